/*
 * Sends a GET for request.url with request.params through the blocking HttpRequester, parses the
 * body as one JSON object and fills an UpdateInfo, then reports exactly one of onData or onError.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Asks the version server and hands the answer, read as an UpdateInfo, to the callback.
 */
public final class RequestTask implements Runnable {
    private final DataCallback callback;
    private final UpdateApiRequest request;

    public RequestTask(DataCallback callback, UpdateApiRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void run() {
        UpdateInfo info;
        try {
            JSONObject object = new JSONObject(new HttpRequester().request(request.url, request.params));
            info = new UpdateInfo();
            // latestVersionCode is the only required key, and a missing one throws and ends in
            // onError; the other keys fall back to null, 0 or false.
            info.setLatestVersionCode(object.getInt("latestVersionCode"));
            info.setVersionName(object.optString("versionName", null));
            info.setUrl(object.optString("url", null));
            info.setSize(object.optLong("size"));
            info.setMode(object.optInt("mode"));
            info.setForced(object.optBoolean("forced"));
            info.setSilent(object.optBoolean("silent"));
            info.setContent(object.optString("content", null));
            info.setMd5(object.optString("md5", null));
            info.setReportUrl(object.optString("reportUrl", null));
        } catch (Exception e) {
            // Every failure, whether network, non-200 status or bad JSON, reaches the callback as
            // the exception's string, and the method returns without calling onData.
            callback.onError(String.valueOf(e));
            return;
        }
        callback.onData(info);
    }
}
