/*
 * Hide button handler that only dismisses the dialog; unlike the cancel handler, it leaves any
 * running download going.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    final UpdateManager manager;

    DismissClickListener(UpdateManager manager, final AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
