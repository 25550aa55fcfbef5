package unnamed;

import com.calvatix.recitewords.LibManagerAct;

/**
 * Deletes a library on its own thread, then lets input through and rebuilds the list on the UI
 * thread.
 */
public final class DeleteLibTask implements Runnable {
    final LibManagerAct activity;
    private final LibraryBean library;

    public DeleteLibTask(LibManagerAct activity, LibraryBean library) {
        this.activity = activity;
        this.library = library;
    }

    @Override
    public final void run() {
        // Runs off the UI thread, so views are touched only inside the posted runnable.
        LibraryManager.deleteLibrary(library);
        LibManagerAct.getHandler(activity).post(new Runnable() {
            @Override
            public void run() {
                // Loading is hidden first, then the list is rebuilt without the deleted library.
                LibManagerAct.hideLoading(activity);
                LibManagerAct.refreshList(activity);
            }
        });
    }
}
