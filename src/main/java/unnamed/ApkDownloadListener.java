/*
 * Receives progress of an APK download, then the finished file.
 */
package unnamed;

import java.io.File;

public interface ApkDownloadListener {
    void onProgress(int progress, int total);

    void onComplete(File file);
}
