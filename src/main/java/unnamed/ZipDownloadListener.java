/*
 * Passes the index zip download on to UpdateTaskCallback.onFileLoaded: the downloaded File on
 * completion and null on failure. Null makes LibraryUpdateCallback post -1 and remove its key.
 * Progress and start events are dropped.
 */
package unnamed;

import android.util.Log;

import java.io.File;

final class ZipDownloadListener implements DownloadListener {
    private final UpdateTaskCallback callback;

    ZipDownloadListener(UpdateTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onProgress(int perc, int max) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete(File result) {
        if (callback != null) {
            callback.onFileLoaded(result);
        }
    }

    @Override
    public final void onFailure() {
        Log.e("myLog", "downloadJsonData .. onDownloadError");
        if (callback != null) {
            callback.onFileLoaded(null);
        }
    }
}
