/*
 * A single shared instance holds one FileDownloader and two maps of running task callbacks, keyed
 * by strings such as "download_callback_" or "update_callback_" followed by the library type.
 * LibraryManager registers a callback before it starts a task, and the callback removes its own
 * key when it ends. So a key that is present means the task is still running, and a later caller
 * attaches to that task instead of starting a second one.
 */
package unnamed;

import java.util.HashMap;

//管理Callback和FileDownloader（单例）
public final class CallbackRegistry {

    private static CallbackRegistry instance = null;

    private HashMap<String, DownloadTaskCallback> downloadCallbacks =
            new HashMap<String, DownloadTaskCallback>();
    private HashMap<String, UpdateTaskCallback> updateCallbacks =
            new HashMap<String, UpdateTaskCallback>();
    private FileDownloader downloader = null;

    private CallbackRegistry() {
        this.downloader = new FileDownloader();
    }

    //单例模式
    public static CallbackRegistry getInstance() {
        if (instance == null) {
            instance = new CallbackRegistry();
        }
        return instance;
    }

    public final FileDownloader getDownloader() {
        return downloader;
    }

    public final void putDownloadCallback(String key, DownloadTaskCallback callback) {
        downloadCallbacks.put(key, callback);
    }

    public final void removeDownloadCallback(String key) {
        downloadCallbacks.remove(key);
    }

    public final DownloadTaskCallback getDownloadCallback(String key) {
        return downloadCallbacks.get(key);
    }

    public final void putUpdateCallback(String key, UpdateTaskCallback callback) {
        updateCallbacks.put(key, callback);
    }

    public final void removeUpdateCallback(String key) {
        updateCallbacks.remove(key);
    }

    public final UpdateTaskCallback getUpdateCallback(String key) {
        return updateCallbacks.get(key);
    }
}
