/*
 * Runnable that downloads one URL over HTTP into a target file and reports to an optional
 * listener. It connects with a five-second connect timeout and requires status 200. It then
 * recreates the target file, preallocated to the announced content length, and copies the body in
 * 102400-byte chunks, calling onProgress after each write and onComplete at end of stream. Errors
 * are printed and reported through onFailure rather than thrown.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask implements Runnable {
    final FileDownloader downloader;
    private final String url;
    private final File targetFile;
    private final DownloadListener listener;

    DownloadTask(FileDownloader downloader, String url, File targetFile, DownloadListener listener) {
        this.downloader = downloader;
        this.url = url;
        this.targetFile = targetFile;
        this.listener = listener;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        InputStream stream = null;
        RandomAccessFile file = null;
        if (listener != null) {
            listener.onStart();
        }

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect phase gets the 5000 ms limit; no read timeout is set here.
            connection.setConnectTimeout(5000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connection == null) {
            if (listener != null) {
                listener.onFailure();
            }

        } else {
            int responseCode;
            try {
                // getResponseCode sends the request; an IOException is mapped to 0, so it takes
                // the non-200 failure branch below.
                responseCode = connection.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
                responseCode = 0;
            }

            if (responseCode != 200) {
                connection.disconnect();
                if (listener != null) {
                    listener.onFailure();
                }

            } else {
                // -1 when the server sends no length; the same value is used as the preallocated
                // size and as the total passed to every onProgress call.
                int length = connection.getContentLength();
                // Any earlier file is removed so the download starts from a new, empty file.
                if (targetFile.exists()) {
                    targetFile.delete();
                }

                ApkInstaller.createFileSafely(targetFile);

                try {
                    file = new RandomAccessFile(targetFile, "rw");
                    // The file has its final size before any data arrives, so its size alone does
                    // not show that a download finished.
                    file.setLength(length);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    stream = connection.getInputStream();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (stream == null) {
                    connection.disconnect();
                    if (listener != null) {
                        listener.onFailure();
                    }

                } else {
                    // Each loop pass writes at most this many bytes and reports progress once.
                    byte[] buffer = new byte[102400];

                    try {
                        int offset = 0;

                        while (true) {
                            int read = stream.read(buffer);
                            // End of stream counts as success: onComplete fires before the return,
                            // and the finally block still closes the file and disconnects.
                            if (read == -1) {
                                if (listener != null) {
                                    listener.onComplete(targetFile);
                                }
                                return;
                            }
                            // Writes go to an explicit offset, the running byte total: reads of
                            // 102400 and then 500 bytes write at 0 and 102400 and report 102400
                            // and then 102900.
                            file.seek(offset);
                            file.write(buffer, 0, read);
                            offset += read;
                            if (listener != null) {
                                listener.onProgress(offset, length);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFailure();
                        }
                    } finally {
                        if (file != null) {
                            try {
                                file.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        connection.disconnect();
                    }

                }
            }
        }
    }
}
