/*
 * Holds the state of one update check: the context, a handler that receives the results, the
 * optional result callback and state listener, and the Downloader of the current dialog.
 * showUpdateDialog builds a transparent AlertDialog holding an UpdateView sized to 640 design
 * pixels wide. It shows the version and notes and wires hide, confirm and cancel listeners that
 * all share this manager. It also replaces the Downloader, so the cancel flag belongs to that
 * dialog. getChannel reads the channel from manifest meta-data, and canWriteExternal tells the
 * confirm handler where to store the file.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.WindowManager;

import com.calvatix.update.view.UpdateView;

import java.io.File;

final class UpdateManager {
    StateListener listener;
    Downloader downloader;
    Context context;
    UpdateHandler handler;
    UpdateResultCallback callback;

    public UpdateManager(Context context, UpdateResultCallback callback) {
        this.listener = null;
        // The handler is built here, so results are delivered on the looper of the thread that
        // creates the manager.
        this.handler = new UpdateHandler(this);
        this.context = context;
        this.callback = callback;
    }

    public final void showUpdateDialog(UpdateInfo data) {
        if (this.context == null) {
            throw new NullPointerException("context is null");
        }
        // A fresh Downloader starts uncancelled, so a cancel from an earlier dialog does not stop
        // this one.
        this.downloader = new Downloader();
        final AlertDialog dialog = new AlertDialog.Builder(this.context).create();
        dialog.show();
        UpdateView updateView = new UpdateView(this.context);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(updateView);
        // The width scales 640 design pixels to the screen, e.g. 960 on a display 1920 pixels
        // wide; the height wraps the content.
        dialog.getWindow().setLayout(ScreenAdapter.getInstance(this.context).scaleWidth(640), WindowManager.LayoutParams.WRAP_CONTENT);
        updateView.showButtonView();
        updateView.setContent(data.getContent());
        updateView.setVersion(data.getVersionName());
        updateView.setOnHideBtnListener(new DismissClickListener(this, dialog));
        updateView.setOnConfirmBtnListener(new ConfirmClickListener(this, dialog, updateView, data));
        updateView.setOnCancelBtnListener(new CancelClickListener(this, dialog, data));
        updateView.focusConfirmButton();
        dialog.setOnDismissListener(new UpdateViewDismissListener(this));
    }

    String getChannel() {
        String value = null;
        try {
            PackageManager packageManager = this.context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has none, and a non-string value fails the cast;
            // both cases land in the generic catch and return null.
            value = (String) applicationInfo.metaData.get("CALVATIX_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean canWriteExternal() {
        boolean result = true;
        boolean externalStorageAvailable;
        boolean externalStorageWriteable;
        try {
            String state = Environment.getExternalStorageState();
            // Any state other than MEDIA_MOUNTED, including read-only, means no writing.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                externalStorageAvailable = true;
                externalStorageWriteable = true;
            } else {
                externalStorageWriteable = false;
                externalStorageAvailable = false;
            }
            if (!externalStorageAvailable || !externalStorageWriteable) {
                return false;
            }
            // A mounted volume must also be readable and writable by this process through File;
            // any exception returns false.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            externalStorageAvailable = file.canRead();
            externalStorageWriteable = file.canWrite();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (!externalStorageAvailable || !externalStorageWriteable) {
            result = false;
        }
        return result;
    }
}
