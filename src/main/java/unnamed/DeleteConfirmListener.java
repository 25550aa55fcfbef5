/*
 * Positive button of the delete-confirm dialog: it keeps the activity and the library picked when
 * the dialog was built, and hands both to LibManagerAct.startDelete on click.
 */
package unnamed;

import android.content.DialogInterface;

import com.calvatix.recitewords.LibManagerAct;

/**
 * "确定" of the delete dialog: deletes the library.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final LibManagerAct activity;
    private final LibraryBean library;

    public DeleteConfirmListener(LibManagerAct activity, LibraryBean library) {
        this.activity = activity;
        this.library = library;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LibManagerAct.startDelete(activity, library);
    }
}
