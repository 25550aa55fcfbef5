package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.calvatix.recitewords.SelectAct;

/**
 * Handles the confirm press in the update dialog. It picks between a fresh download and
 * delete-then-refresh, depending on whether a local version exists.
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {

    private final LibraryItemView libraryView;
    final LibraryClickListener owner;

    UpdateConfirmListener(LibraryClickListener owner, LibraryItemView libraryView) {
        this.owner = owner;
        this.libraryView = libraryView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        Log.e("myLog", "onClick ... LibraryManager.getLibraryVer(iv.getLibraryBean()) = " + LibraryManager.getLibraryVersion(libraryView.getLibrary()));

        //本地没有版本，则直接下载
        if (LibraryManager.getLibraryVersion(libraryView.getLibrary()) == null) {
            SelectAct.startDownloadFor(owner.activity, libraryView);
        } else {
            // With a local version present, the existing data is removed first through
            // startDeleteFor.
            SelectAct.startDeleteFor(owner.activity, libraryView);
        }

    }
}
