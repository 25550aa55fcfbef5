package unnamed;

import com.calvatix.recitewords.view.UpdateDialog;

final class ClearDialogRunnable implements Runnable {
    final UpdateListenerImpl owner;

    ClearDialogRunnable(UpdateListenerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (UpdateDialog.getDismissListener(owner.dialog) != null) {
            owner.dialog.showNormalButtons();
        }
    }
}
