package unnamed;

import com.calvatix.recitewords.view.UpdateDialog;

import java.io.File;

public final class UpdateListenerImpl implements ApkDownloadListener {
	
	final UpdateDialog dialog;
	
	public UpdateListenerImpl(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgress(int progress, int max) {
		// A max of 0 posts nothing. Example: progress 512 of max 2048 gives 25.
		if (max != 0) {
			int percentage = (progress * 100) / max;
			// Posting moves the update onto the dialog's thread, since this is called from the
			// download thread.
			dialog.post(new ProgressUpdateTask(this, percentage));
		}
	}
	
	@Override
	public void onComplete(File file) {
		if (file == null) {
			// This runs on the download thread, so the toast is shown from the posted runnable.
			dialog.post(new ClearDialogRunnable(this));
		} else {
				// A non-null file is handed to FileOpenRunnable on the dialog's thread.
				dialog.post(new FileOpenRunnable(this, file));
		}
	}
}
