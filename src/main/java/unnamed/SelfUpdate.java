/*
 * Static entry point for update checks. checkUpdate first cancels the downloads of earlier
 * managers. It then replaces them with one new UpdateManager that carries the stored result
 * callback and, if one is set, the state listener. Finally it queues a request whose reply goes to
 * an UpdateResultHandler. setUrl must be called first, because checkUpdate throws when
 * Config.updateUrl is null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class SelfUpdate {
    public static List<UpdateManager> managers;
    private static UpdateResultCallback callback;
    private static StateListener listener;

    static {
        callback = null;
        listener = null;
    }

    public static void setUrl(String url) {
        Config.updateUrl = url;
    }

    public static void setAutoInstall(boolean autoInstall) {
        Config.autoInstall = autoInstall;
    }

    public static void checkUpdate(Context context) {
        if (managers == null) {
            managers = new ArrayList<>();
        }
        // cancel downloads still running from earlier checks
        int j = 0;
        while (j < managers.size()) {
            UpdateManager updateManager = managers.get(j);
            if (updateManager != null && updateManager.downloader != null) {
                updateManager.downloader.cancelled = true;
            }
            j++;
        }
        // Only the newest manager stays in the list, so the next check can cancel its download.
        managers.clear();

        UpdateManager manager = new UpdateManager(context, callback);
        managers.add(manager);
        if (listener != null) {
            manager.listener = listener;
        }
        if (Config.updateUrl == null) {
            throw new NullPointerException("update url is null");
        }

        UpdateApiRequest request = new UpdateApiRequest();
        String channel = manager.getChannel();
        // The channel parameter is sent only when the manifest meta-data gives a non-empty value.
        if (!TextUtils.isEmpty(channel)) {
            request.params.put("channel", channel);
        }

        DataCallback callback = new UpdateResultHandler(manager);
        try {
            // A failure to queue the request is only logged.
            TaskExecutor.execute(new RequestTask(callback, request));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCallback(UpdateResultCallback callback) {
        SelfUpdate.callback = callback;
    }
}
