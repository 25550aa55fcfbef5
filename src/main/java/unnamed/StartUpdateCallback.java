/*
 * Connects the update checker to the start screen. It supplies the activity's dialog, calls
 * handleUpdateDismiss when the dialog is shown, restores the main content when it closes, and
 * ignores the check result.
 */
package unnamed;

import com.calvatix.recitewords.StartAct;
import com.calvatix.recitewords.view.UpdateDialog;

public final class StartUpdateCallback implements UpdateDialogHost {
    final StartAct activity;

    public StartUpdateCallback(StartAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogShown() {
        StartAct.handleUpdateDismiss(activity);
    }

    @Override
    public final UpdateDialog createDialog() {
        return StartAct.getUpdateDialog(activity);
    }

    @Override
    public final void onDialogDismissed() {
        StartAct.restoreMainContentStatic(activity);
    }

    @Override
    public final void onUpdateCheckResult(int checkResult) {

    }
}
