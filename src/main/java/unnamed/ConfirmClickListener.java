/*
 * Confirm button handler that switches the dialog to its progress view and starts downloading the
 * update's URL through the manager's Downloader. One DownloadCallback is built per listener and
 * reused on every click. Whether external storage is writable decides where the file is stored.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.calvatix.update.view.UpdateView;

final class ConfirmClickListener implements View.OnClickListener {
    private ApkDownloadListener callback;
    private final AlertDialog dialog;
    private final UpdateView view;
    private final UpdateInfo info;
    final UpdateManager manager;

    ConfirmClickListener(UpdateManager manager, final AlertDialog dialog, final UpdateView view, UpdateInfo info) {
        this.manager = manager;
        this.dialog = dialog;
        this.view = view;
        this.info = info;
        this.callback = new DownloadCallback(this, dialog, info, view);
    }

    @Override
    public final void onClick(View v) {
        // Without a context no download can start, so the click is ignored.
        if (this.manager.context == null) {
            return;
        }
        if (this.dialog.isShowing()) {
            this.view.showProgressView();
        }
        String url = this.info.getUrl();
        if (url != null) {
            String name = null;
            try {
                // The name keeps its leading slash: for ".../app-2.apk" it is "/app-2.apk". A URL
                // with no slash makes substring(-1) throw, which leaves name null.
                name = url.substring(url.lastIndexOf("/"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty name falls back to the fixed default file name.
            if (TextUtils.isEmpty(name)) {
                name = "AppUpdate.apk";
            }
            if (UpdateManager.canWriteExternal()) {
                this.manager.downloader.download(this.manager.context, url, name, callback, true);
            } else {
                this.manager.downloader.download(this.manager.context, url, name, callback, false);
            }
        }
    }
}
