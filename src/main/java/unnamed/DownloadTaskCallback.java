/*
 * Adds DownloadListener events to TaskCallback's progress and listener, for library downloads.
 */
package unnamed;

public abstract class DownloadTaskCallback extends TaskCallback implements DownloadListener {
}
