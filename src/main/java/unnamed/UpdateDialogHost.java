/*
 * Callbacks that UpdateChecker uses to report a check result, create the update dialog, and signal
 * when it is shown and dismissed.
 */
package unnamed;

import com.calvatix.recitewords.view.UpdateDialog;

public interface UpdateDialogHost {
	void onUpdateCheckResult(int rc);
	void onDialogShown();
	void onDialogDismissed();
	UpdateDialog createDialog();
}
