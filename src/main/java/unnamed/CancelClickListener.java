/*
 * Cancel button handler that closes the update dialog if it is showing and raises the manager's
 * downloader cancelled flag, which a running download task polls so that it stops.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final UpdateInfo info;
    final UpdateManager manager;

    CancelClickListener(UpdateManager manager, AlertDialog dialog, UpdateInfo info) {
        this.manager = manager;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.manager.downloader != null) {
            this.manager.downloader.cancelled = true;
        }
    }
}
