/*
 * Listener for the download of each sound file in LibraryUpdateCallback. It ignores progress and
 * start events; completion and failure both call onItemDone, so every file counts toward the
 * total.
 */
package unnamed;

import java.io.File;

final class IndexDownloadListener implements DownloadListener {
    final LibraryUpdateCallback owner;

    IndexDownloadListener(LibraryUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int perc, int max) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete(File file) {
        owner.onItemDone();
    }

    @Override
    public final void onFailure() {
        owner.onItemDone();
    }
}
