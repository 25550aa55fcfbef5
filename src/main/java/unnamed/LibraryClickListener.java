/*
 * Decides what a tap on a library tile does. It is ignored while that library downloads or
 * updates. It asks to update when the local table is outdated, opens the library after its sounds
 * are checked, or starts a download when no local table exists.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.calvatix.recitewords.SelectAct;

/**
 * 课程词库view点击监听
 */
public final class LibraryClickListener implements View.OnClickListener {

    final SelectAct activity;

    public LibraryClickListener(SelectAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only LibraryItemView taps are handled; any other view does nothing.
        if (view instanceof LibraryItemView) {
            LibraryItemView iv = (LibraryItemView) view;

            //如果该课程正在下载或者更新，则点击无效
            if (LibraryManager.isDownloading(iv.getLibrary()) || LibraryManager.isUpdating(iv.getLibrary())) {
                return;
            }

            if (LibraryManager.isLibraryTableExists(iv.getLibrary())) {
                //判断词库是否需要更新
                Log.e("myLog", "hasUpdate = " + LibraryManager.needsUpdate(iv.getLibrary()));
                if (LibraryManager.needsUpdate(iv.getLibrary())) {
                    AlertDialog dialog = new AlertDialog.Builder(activity).create();
                    dialog.setTitle("是否更新" + iv.getLibrary().name + "词库");
                    // The confirm button hands off to UpdateConfirmListener; no cancel button is
                    // set on this dialog.
                    dialog.setButton("确定", new UpdateConfirmListener(this, iv));
                    dialog.show();
                } else {
                    //词库直接可以学习
                    SelectAct.showLoading(activity);
                    // The loading overlay shown just before this is hidden by LibraryOpenCallback
                    // on its 401 or 402 result.
                    LibraryManager.checkLibrarySounds(iv.getLibrary(), new LibraryOpenCallback(this, iv));
                }

            } else {
                //下载词库
                SelectAct.startDownloadFor(activity, iv);
            }
        }
    }
}
