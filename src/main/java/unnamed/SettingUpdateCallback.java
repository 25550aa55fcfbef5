/*
 * Connects the update checker to the settings screen. It shows and supplies the update dialog,
 * returns to the menu when the dialog closes, and hides the loading overlay whenever a check
 * finishes.
 */
package unnamed;

import android.widget.Toast;

import com.calvatix.recitewords.SettingAct;
import com.calvatix.recitewords.view.UpdateDialog;

public final class SettingUpdateCallback implements UpdateDialogHost {
    final SettingAct activity;

    public SettingUpdateCallback(SettingAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogShown() {
        SettingAct.showUpdateDialog(activity);
    }

    @Override
    public final UpdateDialog createDialog() {
        return SettingAct.getUpdateDialog(activity);
    }

    @Override
    public final void onDialogDismissed() {
        SettingAct.showMenu(activity);
    }

    @Override
    public final void onUpdateCheckResult(int checkResult) {
        SettingAct.hideLoading(activity);
        // Results 0 and 2 show no toast; any other code tells the user the app is already up to
        // date.
        if (checkResult != 2 && checkResult != 0) {
            Toast.makeText(activity, "当前已是最新版", Toast.LENGTH_SHORT).show();
        }
    }
}
