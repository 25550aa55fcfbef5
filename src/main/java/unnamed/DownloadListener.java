/*
 * Events DownloadTask reports: onStart first, then progress, then completion or failure.
 */
package unnamed;

import java.io.File;

public interface DownloadListener {
    void onStart();

    void onProgress(int downloaded, int total);

    void onComplete(File file);

    void onFailure();
}
