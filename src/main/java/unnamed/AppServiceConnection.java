/*
 * Keeps the application's record-service reference in step with the binding: on connect it stores
 * the service taken from the binder, and on disconnect it clears it to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calvatix.recitewords.RWApplication;

/**
 * 服务连接回调
 */
public final class AppServiceConnection implements ServiceConnection {

    final RWApplication application;

    public AppServiceConnection(RWApplication application) {
        this.application = application;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Cleared so that callers can see the connection was lost.
        RWApplication.setRecordService(application, null);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        // Any binder that is not a RecordServiceBinder leaves the stored reference unchanged.
        if (binder != null && binder instanceof RecordServiceBinder) {
            RecordServiceBinder recordServiceBinder = (RecordServiceBinder) binder;
            RWApplication.setRecordService(application, recordServiceBinder.getService());
        }
    }
}
