/*
 * Maps download progress codes onto a library tile: -1 is a failure, 0 to 99 is a percentage, 100
 * and 200 switch to the unpacking and importing states, and 300 marks completion and calls
 * SelectAct.playSelected.
 */
package unnamed;

import android.widget.Toast;

import com.calvatix.recitewords.SelectAct;

/**
 * 学习课程下载回调
 */
public final class DownloadProgressCallback implements ProgressListener {

    private final LibraryItemView libraryView;
    final SelectAct activity;

    public DownloadProgressCallback(SelectAct activity, LibraryItemView libraryView) {
        this.activity = activity;
        this.libraryView = libraryView;
    }

    @Override
    public final void onProgress(int progress) {
        if (progress == -1) {
            libraryView.setState(1);
            //下载出错
            Toast.makeText(activity, "词库下载失败，请稍后尝试", Toast.LENGTH_SHORT).show();
        } else if (progress == 100) {
            libraryView.setState(3);
        } else if (progress == 200) {
            libraryView.setState(4);
        } else if (progress == 300) {
            // Progress is re-read before setState(1), because state 1 formats library.progress
            // into the status line.
            libraryView.getLibrary().progress = LibraryManager.getLibraryProgress(libraryView.getLibrary());
            libraryView.setState(1);
            Toast.makeText(activity, "词库下载完成", Toast.LENGTH_SHORT).show();
            SelectAct.playSelected(activity);
        } else if (progress >= 0 && progress < 100) {
            // The bar only moves forward, so a lower percentage arriving late never rewinds it.
            if (progress >= libraryView.getProgress()) {
                libraryView.setProgress(progress);
            }
        }
    }
}
