package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.calvatix.recitewords.SelectAct;

/**
 * Handles the confirm press in the update dialog. It picks between a fresh download and the
 * library update, depending on whether a local version exists.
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
        Log.e("myLog", "onClick ... LibraryManager.getLibraryVer(iv.getLibraryBean()) = " + LibraryManager.getLibraryVer(libraryView.getLibrary()));

        //本地没有版本，则直接下载
        if (LibraryManager.getLibraryVer(libraryView.getLibrary()) == null) {
            SelectAct.startDownloadFor(owner.activity, libraryView);
        } else {
            // With a local version present, the library is updated in place, keeping the
            // learning state.
            SelectAct.startUpdateFor(owner.activity, libraryView);
        }

    }
}
