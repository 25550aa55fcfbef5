/*
 * Runnable that shows a fixed short toast in the context of the owner's dialog and, when that
 * dialog has a dismiss listener, switches it back to its normal buttons.
 */
package unnamed;

import android.widget.Toast;

import com.calvatix.recitewords.view.UpdateDialog;

final class ClearDialogRunnable implements Runnable {
    final UpdateListenerImpl owner;

    ClearDialogRunnable(UpdateListenerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.dialog.getContext(),
                "更新文件下载失败，请稍后尝试", Toast.LENGTH_SHORT).show();
        if (UpdateDialog.getDismissListener(owner.dialog) != null) {
            owner.dialog.showNormalButtons();
        }
    }
}
