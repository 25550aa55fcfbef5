/*
 * Queues a DownloadTask through TaskExecutor for a non-null URL and returns true. The target path
 * is dir and fileName concatenated directly, so dir must end with a separator.
 */
package unnamed;

import java.io.File;

public final class FileDownloader {

    public final boolean download(String url, String dir, String fileName, DownloadListener listener) {
        ApkInstaller.ensureDirectory(dir);
        String path = dir + fileName;
        File target = new File(path);
        boolean ret = false;
        if (url != null && target != null) {
            TaskExecutor.execute(new DownloadTask(this, url, target, listener));
            ret = true;
        }
        return ret;
    }
}
