/*
 * Runs on the TaskExecutor pool and compares a library's word count with its sound files. It then
 * posts 401 through the Handler when the sounds are complete and 402 otherwise, so the result
 * reaches the listener on the Handler's thread.
 */
package unnamed;

import android.os.Handler;

final class SoundCheckTask implements Runnable {
    private final LibraryBean library;
    private final Handler handler;
    private final ProgressListener callback;

    SoundCheckTask(LibraryBean library, Handler handler, ProgressListener callback) {
        this.library = library;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (LibraryManager.isSoundComplete(library)) {
            handler.post(new CallbackPoster(callback, 401));
        } else {
            handler.post(new CallbackPoster(callback, 402));
        }
    }
}
