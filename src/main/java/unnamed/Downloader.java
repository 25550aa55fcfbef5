/*
 * Chooses where an update package is saved and hands its download to TaskExecutor as an
 * ApkDownloadTask. The public cancelled flag is read by each task this instance starts, so setting
 * it stops their downloads.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class Downloader {
    private final String baseUrl;
    public boolean cancelled;

    public Downloader() {
        this.baseUrl = "http://app.appstore.example";
        this.cancelled = false;
    }

    public final boolean download(Context context, String url, String name, ApkDownloadListener down, boolean ext) {
        String dir;
        // External storage uses Config.downloadDir when it is set, adding a trailing separator if
        // needed, or else a DOWNLOAD folder on external storage; internal storage uses the app's
        // files directory.
        if (ext) {
            if (Config.downloadDir != null) {
                dir = Config.downloadDir;
                if (!dir.endsWith(File.separator)) {
                    dir = dir + File.separator;
                }
            } else {
                dir = Environment.getExternalStorageDirectory() + File.separator + "DOWNLOAD" + File.separator;
            }
        } else {
            dir = context.getFilesDir() + File.separator;
        }
        File path = new File(dir);
        if (path.exists()) {
            // A plain file sitting at the directory path is deleted and replaced by a directory.
            if (path.isFile()) {
                path.delete();
                path.mkdirs();
            }
        } else {
            path.mkdirs();
        }
        // The name is appended as it is; a name that starts with a slash gives a doubled
        // separator, which File normalizes.
        dir = dir + name;
        File file = new File(dir);
        if (url == null || file == null) {
            return false;
        }
        TaskExecutor.execute(new ApkDownloadTask(this, url, file, down));
        // True only means the task was queued; the outcome arrives through the listener.
        return true;
    }

    /**
     * Creates any missing parent directories, then returns true only if a new file was created; it
     * returns false if the file already existed or creation threw.
     */
    static boolean createFile(File file) {
        file.getParentFile().mkdirs();
        boolean success = false;
        try {
            success = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }
}
