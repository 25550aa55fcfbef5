/*
 * Negative button of the delete-confirm dialog: it only dismisses the dialog it was clicked in, so
 * nothing is deleted and no task is started.
 */
package unnamed;

import android.content.DialogInterface;

import com.calvatix.recitewords.LibManagerAct;

/**
 * "取消" of the delete dialog: only closes it.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    final LibManagerAct activity;

    public DismissListener(LibManagerAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
