package unnamed;

import android.widget.Toast;

import com.calvatix.recitewords.view.UpdateDialog;

import java.io.File;

public final class UpdateListenerImpl implements DownloadListener2 {
	
	final UpdateDialog dialog;
	
	public UpdateListenerImpl(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgress(int progress, int max) {
		if (max != 0) {
			int percentage = (progress * 100) / max;
			dialog.post(new ProgressUpdateTask(this, percentage));
		}
	}
	
	@Override
	public void onComplete(File file) {
		if (file == null) {
			Toast.makeText(dialog.getContext(), 
					"更新文件下载失败，请稍后尝试", Toast.LENGTH_SHORT).show();
			dialog.post(new ClearDialogRunnable(this));
		} else {
				dialog.post(new FileOpenRunnable(this, file));
		}
	}
}
