/*
 * Runnable that asks UpdateDialog to install the package at the given file's path, using the
 * owner's dialog.
 */
package unnamed;

import com.calvatix.recitewords.view.UpdateDialog;

import java.io.File;

final class FileOpenRunnable implements Runnable {
    private final File file;

    final UpdateListenerImpl owner;

    FileOpenRunnable(UpdateListenerImpl owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void run() {
        UpdateDialog.installApk(owner.dialog, file.getPath());
    }
}
