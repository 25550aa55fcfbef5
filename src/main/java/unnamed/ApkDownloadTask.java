/*
 * Downloads one URL over HTTP into a target file and reports to an optional listener: progress
 * after each chunk, then onComplete with the file on success or null on failure. It opens the
 * connection and requires status 200. It then recreates the target file, preallocates it to the
 * reported content length, and copies the stream in 100 KB reads. The owning Downloader's
 * cancelled flag is polled before each write; once it is set, the task stops quietly without
 * reporting completion.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadTask implements Runnable {
    private final ApkDownloadListener listener;
    private final String url;
    private final File target;
    final Downloader owner;

    ApkDownloadTask(Downloader owner, String url, File target, ApkDownloadListener listener) {
        this.owner = owner;
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void run() {
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.addRequestProperty("Referer", "http://app.appstore.example");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null connection means either the URL was malformed or opening it threw; both end as a
        // failed download.
        if (connection == null) {
            fail(listener);
            return;
        }
        int responseCode = 0;
        try {
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // responseCode stays 0 if reading it threw, so that case fails here too, along with any
        // status other than 200, such as a redirect or 404.
        if (responseCode != 200) {
            connection.disconnect();
            fail(listener);
            return;
        }
        int total = connection.getContentLength();
        // Any old file at the target is removed so the download starts from an empty file.
        if (target.exists()) {
            target.delete();
        }
        Downloader.createFile(target);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(target, "rw");
            // Preallocates the file to the server's content length; a failure here is only logged
            // and the copy still runs.
            raf.setLength(total);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            is = connection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (is == null) {
            connection.disconnect();
            fail(listener);
            return;
        }
        byte[] data = new byte[102400];
        int downloadCount = 0;
        try {
            while (true) {
                int readCount = is.read(data);
                if (readCount == -1) {
                    break;
                }
                // Cancellation is checked after a read but before the write, so the chunk just
                // read is dropped and neither onProgress nor onComplete fires; the finally block
                // still closes the file and the connection.
                if (owner.cancelled) {
                    if (raf != null) {
                        try {
                            raf.close();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                // Seeking to the running count writes the chunks back to back; e.g. reads of
                // 102400 and then 5000 bytes land at offsets 0 and 102400.
                raf.seek(downloadCount);
                raf.write(data, 0, readCount);
                downloadCount += readCount;
                if (listener != null) {
                    listener.onProgress(downloadCount, total);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            is = null;
            fail(listener);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            connection.disconnect();
        }
        // Success needs a stream that never failed and no cancel set in the meantime.
        if (is != null && listener != null && !owner.cancelled) {
            listener.onComplete(target);
        }
    }

    /** A failed download completes with no file. */
    private static void fail(ApkDownloadListener listener) {
        if (listener != null) {
            listener.onComplete(null);
        }
    }
}
