/*
 * Dismiss listener for the update dialog that takes no action, so dismissing the dialog alone
 * leaves any download running.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdateViewDismissListener implements DialogInterface.OnDismissListener {
    final UpdateManager manager;

    UpdateViewDismissListener(UpdateManager owner) {
        this.manager = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
