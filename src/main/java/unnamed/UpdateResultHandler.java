/*
 * Bridges the request callback to the manager's handler. Data becomes message 0 with the result as
 * its object. An error becomes empty message 1 and is logged when debugLog is on.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

final class UpdateResultHandler implements DataCallback {
    final UpdateManager manager;

    UpdateResultHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onData(Object data) {
        Log.d("app_udapte AppUpdateImpl", "self update onGetData");
        Message message = manager.handler.obtainMessage(0, data);
        manager.handler.sendMessage(message);
    }

    @Override
    public final void onError(String error) {
        if(Config.debugLog) {
            Log.e("app_udapte AppUpdateImpl", error);
        }
        manager.handler.sendEmptyMessage(1);
    }
}
