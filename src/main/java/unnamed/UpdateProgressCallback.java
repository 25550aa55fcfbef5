/*
 * Maps update progress codes onto a library tile. -1 resets the tile and shows a failure toast.
 * 502 shows the download bar, 0 to 99 advance that bar, and 503 reloads the learning progress,
 * resets the tile and toasts completion. Other codes are ignored.
 */
package unnamed;

import android.widget.Toast;

import com.calvatix.recitewords.SelectAct;

/**
 * 学习课程更新回调
 */
public final class UpdateProgressCallback implements ProgressListener {

    private final LibraryItemView libraryView;
    final SelectAct activity;

    public UpdateProgressCallback(SelectAct activity, LibraryItemView libraryView) {
        this.activity = activity;
        this.libraryView = libraryView;
    }

    @Override
    public final void onProgress(int progress) {
        if (progress == -1) {
            libraryView.setState(1);
            Toast.makeText(activity, "词库更新失败，请稍后尝试", Toast.LENGTH_SHORT).show();
        } else if (progress == 502) {
            libraryView.setState(2);
        } else if (progress == 503) {
            // Progress is re-read before setState(1), because state 1 formats library.progress
            // into the status line.
            libraryView.getLibrary().progress = LibraryManager.getLibraryProgress(libraryView.getLibrary());
            libraryView.setState(1);
            Toast.makeText(activity, "词库更新完成", Toast.LENGTH_SHORT).show();
        } else if (progress >= 0 && progress < 100) {
            // The bar only moves forward, so a lower value arriving late doesn't rewind it.
            if (progress >= libraryView.getProgress()) {
                libraryView.setProgress(progress);
            }
        }
    }
}
