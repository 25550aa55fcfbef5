/*
 * Handles clicks on an UpdateDialog's three buttons. The left button calls its own listener,
 * switches the dialog to a single button and, when a download URL is set, starts the APK download
 * and shows the progress bar. The right and center buttons call their own listener and then the
 * dismiss listener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.calvatix.recitewords.view.UpdateDialog;

public final class ButtonClickListener implements View.OnClickListener {
	
	final UpdateDialog dialog;
	
	public ButtonClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override  final public void onClick(View view) {
		if (view == UpdateDialog.getLeftButton(dialog)) {
			if (UpdateDialog.getLeftClickListener(dialog) != null) {
				UpdateDialog.getLeftClickListener(dialog).onClick(view);
			}
			
			dialog.showSingleButton();
			
			// The file name is the URL's String.hashCode plus ".apk", so the same URL always maps
			// to the same name, and a negative hash gives a name like "-42.apk". The last argument
			// tells the downloader whether external storage is usable.
			if (!TextUtils.isEmpty(UpdateDialog.getDownloadUrl(dialog))) {
				// hashCode of download url as filename
				String filename = UpdateDialog.getDownloadUrl(dialog).hashCode() + ".apk";
				// download start
				UpdateDialog.getDownloader(dialog).download(dialog.getContext(), 
						UpdateDialog.getDownloadUrl(dialog), filename, 
						UpdateDialog.getUpdateListener(dialog), ApkInstaller.isExternalStorageReady());
				UpdateDialog.getProgressBar(dialog).setVisibility(View.VISIBLE); // show loading progress
			} 
		} else if (view == UpdateDialog.getRightButton(dialog)) {
			if (UpdateDialog.getRightClickListener(dialog) != null) {
				UpdateDialog.getRightClickListener(dialog).onClick(view);
			}
			if (UpdateDialog.getDismissListener(dialog) != null) {
				UpdateDialog.getDismissListener(dialog).onDismiss();
			}
		} else if (view == UpdateDialog.getCenterButton(dialog)) {
			if (UpdateDialog.getCenterClickListener(dialog) != null) {
				UpdateDialog.getCenterClickListener(dialog).onClick(view);
			}
			if (UpdateDialog.getDismissListener(dialog) != null) {
				UpdateDialog.getDismissListener(dialog).onDismiss();
			}
		}
	}
}
