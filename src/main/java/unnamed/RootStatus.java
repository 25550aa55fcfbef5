package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Tells whether the device is rooted, that is whether an su binary is installed.
 */
public final class RootStatus {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    private final Context context;

    public RootStatus(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        // Only checks whether an su file exists at these fixed paths; the file is never run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
