/*
 * Handles update messages for one UpdateManager on the looper of the thread that built it. Message
 * 0 carries an UpdateInfo or null, message 1 signals a failed request, and message 2 a checksum
 * failure with the info to report. For message 0, it compares the installed versionCode with the
 * latest one and passes the resulting level to the result callback. With autoInstall on, it also
 * shows the update dialog for levels 0 and 2.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

public final class UpdateHandler extends Handler {
    private UpdateManager manager = null;

    public UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // update level: 0 newer version, 1 up to date, 2 forced update, 3 no result
        int updateLevel = 0;
        if (this.manager == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                UpdateInfo data = (UpdateInfo) msg.obj;

                // A missing context throws here rather than returning, since the version check
                // needs the package manager.
                if (manager.context == null) {
                    throw new NullPointerException("context is null");
                }
                // A null payload is reported as level 3 with null info.
                if (data == null) {
                    if (manager.callback != null) {
                        manager.callback.onResult(3, data);
                        return;
                    }
                    return;
                }
                PackageManager pm = manager.context.getPackageManager();
                try {
                    int currentVersionCode = pm.getPackageInfo(manager.context.getPackageName(), 0).versionCode;
                    // E.g. installed 5 and latest 7: the level is 2 if the update is forced,
                    // otherwise it stays 0.
                    if (currentVersionCode < data.getLatestVersionCode()) {
                        if (data.isForced()) {
                            updateLevel = 2;
                        }
                    } else {
                        // In this branch the installed code is at least the latest one, so the
                        // level is 1.
                        updateLevel = currentVersionCode >= data.getLatestVersionCode() ? 1 : 3;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // If the app's own package can't be found, it is treated as up to date.
                    updateLevel = 1;
                }
                // The callback hears every level before any dialog is shown.
                if (manager.callback != null) {
                    manager.callback.onResult(updateLevel, data);
                }
                if (Config.autoInstall) {
                    switch (updateLevel) {
                        case 0:
                            manager.showUpdateDialog(data);
                            return;
                        case 2:
                            manager.showUpdateDialog(data);
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 1:
                if (this.manager.callback != null) {
                    this.manager.callback.onResult(3, null);
                    return;
                }
                return;
            case 2:
                if (this.manager.context == null) {
                    return;
                }
                Toast toast = Toast.makeText(this.manager.context, "文件校验失败，请重试或联系我们获取支持", Toast.LENGTH_LONG);
                toast.show();
                // Only a message carrying an UpdateInfo can be reported; the toast is shown either
                // way.
                if (msg.obj == null || !(msg.obj instanceof UpdateInfo)) {
                    return;
                }
                UpdateInfo sub = (UpdateInfo) msg.obj;
                if (sub != null) {
                    String report = sub.getReportUrl();
                    if (!TextUtils.isEmpty(report)) {
                        // The report request is queued on TaskExecutor and the handler returns at
                        // once.
                        TaskExecutor.execute(new ReportRunnable(this.manager, report));
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
