/*
 * Receives download events for one update dialog. Progress becomes a percentage on the view, and
 * completion checks the file's MD5 against the update info before launching the package installer.
 * On a checksum mismatch, the info is posted to the manager's handler as message 2 and
 * installation is skipped. All events are ignored once the manager has no context.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calvatix.update.view.UpdateView;

import java.io.File;

final class DownloadCallback implements ApkDownloadListener {
    private final AlertDialog dialog;
    private final UpdateInfo info;
    private final UpdateView view;
    final ConfirmClickListener owner;

    DownloadCallback(ConfirmClickListener owner, AlertDialog dialog, UpdateInfo info, UpdateView view) {
        this.owner = owner;
        this.dialog = dialog;
        this.info = info;
        this.view = view;
    }

    @Override
    public final void onProgress(int progress, int total) {
        if (this.owner.manager.context == null) {
            return;
        }
        // Clamps progress into 0..total before scaling; e.g. 51200 of 204800 bytes gives
        // 51200*100/204800 = 25 percent.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > total) {
            progress = total;
        }
        int val = ((progress * 100) / total);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.view.setProgressAsync(val);
        }
    }

    @Override
    public final void onComplete(File file) {
        if (this.owner.manager.context == null) {
            return;
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // The check runs only for valid info with a non-empty MD5; an exception while hashing is
        // only logged, and the code goes on to the install steps.
        if (this.info != null && this.info.isValid()) {
            if (!TextUtils.isEmpty(this.info.getMd5())) {
                try {
                    String md5 = Md5Util.fileMd5(file.getAbsolutePath());
                    if (!this.info.getMd5().equals(md5)) {
                        if(Config.debugLog) {
                            Log.e("app_udapte AppUpdateImpl", "" + md5);
                        }
                        if(Config.debugLog) {
                            Log.e("app_udapte AppUpdateImpl", "sub.getMd5() = " + this.info.getMd5());
                        }
                        Message reportMsg = this.owner.manager.handler.obtainMessage();
                        reportMsg.what = 2;
                        reportMsg.obj = this.info;
                        // Returning here keeps a file that failed verification from being
                        // installed.
                        this.owner.manager.handler.sendMessage(reportMsg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!file.exists()) {
            return;
        }
        try {
            Runtime runtime = Runtime.getRuntime();
            // Sets the files directory to 755 and the package to 644 so the installer can read a
            // file kept in app storage; each waitFor lets one change finish before the next step
            // starts.
            runtime.exec(new String[]{"chmod", "755", this.owner.manager.context.getFilesDir() + File.separator}).waitFor();
            runtime.exec(new String[]{"chmod", "644", file.getAbsolutePath()}).waitFor();
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                this.owner.manager.context.startActivity(intent);
            } catch (Exception e) {
                // If starting the install activity throws, the encoded file path is handed to
                // ShellExecutor instead.
                ShellExecutor.exec("", false, PathEncoder.encode("" + PathEncoder.encode(file.getAbsolutePath())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
