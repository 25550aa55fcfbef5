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
        Downloader downloader = this.owner;
        String _url = this.url;
        File _target = this.target;
        ApkDownloadListener _listener = this.listener;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(_url);
            connection = (HttpURLConnection) url.openConnection();
            connection.addRequestProperty("Referer", "http://app.appstore.example");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (connection == null) {
            fail(_listener);
            return;
        }
        int responseCode = 0;
        try {
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (responseCode != 200) {
            connection.disconnect();
            fail(_listener);
            return;
        }
        int total = connection.getContentLength();
        if (_target.exists()) {
            _target.delete();
        }
        Downloader.createFile(_target);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(_target, "rw");
            raf.setLength((long) total);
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
            fail(_listener);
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
                if (downloader.cancelled) {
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
                raf.seek((long) downloadCount);
                raf.write(data, 0, readCount);
                downloadCount += readCount;
                if (_listener != null) {
                    _listener.onProgress(downloadCount, total);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            is = null;
            fail(_listener);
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
        if (is != null && _listener != null && !downloader.cancelled) {
            _listener.onComplete(_target);
        }
    }

    /** A failed download completes with no file. */
    private static void fail(ApkDownloadListener listener) {
        if (listener != null) {
            listener.onComplete(null);
        }
    }
}
