/*
 * Lazily created singleton that scales sizes from a 1280x720 design to the display's pixel size.
 * The display size is read from the first context passed in.
 */
package unnamed;

import android.content.Context;

public final class ScreenAdapter {
    private static ScreenAdapter instance = null;
    public float screenWidth = 1280.0f;
    public float screenHeight = 720.0f;
    private float designWidth = 1280.0f;
    private float designHeight = 720.0f;

    private ScreenAdapter() {}

    public static ScreenAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenAdapter();
            instance.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            instance.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        return instance;
    }

    public final int scaleWidth(int value) {
        // E.g. on a screen 1920 pixels wide, scaleWidth(640) = 1920/1280*640 = 960; the cast
        // truncates toward zero.
        return (int) (screenWidth / designWidth * value);
    }

    public float scaleHeight(float value) {
        return screenHeight / designHeight * value;
    }
}
