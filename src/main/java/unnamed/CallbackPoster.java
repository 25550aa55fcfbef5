/*
 * Wraps one progress value and its listener as a Runnable, so a Handler can deliver it later; with
 * a null listener it does nothing.
 */
package unnamed;

//排队发送进度
final class CallbackPoster implements Runnable {
    ProgressListener callback;
    int progress;

    CallbackPoster(ProgressListener callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }
}
