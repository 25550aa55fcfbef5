package unnamed;

import android.view.View;

import com.calvatix.recitewords.LibManagerAct;

/**
 * A row's delete control: asks to confirm deleting the library it carries.
 */
public final class LibItemClickListener implements View.OnClickListener {
    final LibManagerAct activity;

    public LibItemClickListener(LibManagerAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only views tagged with a LibraryBean react; LibItemView sets that tag on its delete
        // control.
        if (view.getTag() instanceof LibraryBean) {
            LibManagerAct.confirmDelete(activity, (LibraryBean) view.getTag());
        }
    }
}
