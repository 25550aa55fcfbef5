/*
 * Receives the result of a self-update check, reports the level to the UpdateDialogHost and, for
 * levels 0 and 2, may show the update dialog that host creates. It reads forceCheck and callback
 * from the owning UpdateChecker, so checkUpdate must set them before the result arrives. The
 * cancel button stores the version as ignored, and dismissal is reported back through
 * DialogDismissListener.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calvatix.recitewords.RWApplication;
import com.calvatix.recitewords.view.UpdateDialog;

final class UpdateCallback implements UpdateResultCallback {
	final UpdateChecker owner;
	
	UpdateCallback(UpdateChecker owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(int updateLevel, UpdateInfo updateInfo) {
		// Without a host nothing is reported; a null updateInfo still reports the level but never
		// shows a dialog.
		if (owner.callback == null) {
			return;
		}
		owner.callback.onUpdateCheckResult(updateLevel);
		if (updateInfo == null) {
			return;
		}
		SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(RWApplication.instance);
		// Levels 0 and 2 share one branch; every other level gets only the onUpdateCheckResult
		// report.
		switch (updateLevel) {
			case 0:
			case 2:
				// 非手动检测时，已忽略的版本或非静默更新不弹出对话框
				if (!owner.forceCheck && updateInfo.getLatestVersionCode() <= sf.getInt("calvatix_update_ignore_version_code", 0)
						|| !owner.forceCheck && !updateInfo.isSilent()) {
					// E.g. with a stored ignored code of 12 and a latest code of 12, a non-forced
					// check stops here, while a forced one goes on to the dialog.
					break;
				}
				// 显示对话框
				UpdateDialog calvatixUpdateDialog = owner.callback.createDialog();
				calvatixUpdateDialog.setTitle("检查到有新版本，是否更新");
				calvatixUpdateDialog.setContent(updateInfo.getContent());
				calvatixUpdateDialog.setDownloadUrl(updateInfo.getUrl());
				calvatixUpdateDialog.showNormalButtons();
				// The update and hide buttons get null listeners, so only cancel records the
				// ignored version.
				calvatixUpdateDialog.setLeftButton("更新", null);
				calvatixUpdateDialog.setRightButton("取消", new IgnoreVersionClickListener(this, sf, updateInfo));
				calvatixUpdateDialog.setCenterButton("隐藏", null);
				calvatixUpdateDialog.setOnDismissListener(new DialogDismissListener(this));
				owner.callback.onDialogShown();
				break;
			default:
				break;
		}
	}
}
