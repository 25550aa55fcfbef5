package unnamed;

import android.os.Handler;
import android.os.Message;

import com.calvatix.update.view.UpdateView;

/**
 * UpdateView's handler: message 1 sets the download progress (arg1) on the UI thread.
 */
public final class ProgressHandler extends Handler {
    private final UpdateView view;

    /**
     * Uses the looper of the thread that builds it, so build it on the UI thread.
     */
    public ProgressHandler(UpdateView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other message codes are ignored, arg1 carries the progress and obj is not read.
        if (msg.what == 1) {
            view.setProgress(msg.arg1);
        }
    }
}
