package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Maps sizes on the 1920x1080 design grid to the real screen: horizontal values by the width ratio
 * (scaleInt, scaleFloat, scaleX), vertical values and text by the height ratio (scaleIntFit,
 * scaleFloatFit, scaleY).
 */
public final class ScreenScaler {
    public static final ScreenScaler DEFAULT = new ScreenScaler();
    public static final ScreenScaler INSTANCE = DEFAULT;

    /**
     * Both ratios stay 1.0, meaning no scaling, until updateScreenSize runs.
     */
    private float ratioX = 1.0f;
    private float ratioY = 1.0f;

    private ScreenScaler() {
    }

    public static void updateScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The longer side is taken as the width, so the ratios are the same in portrait and
        // landscape.
        int width = Math.max(metrics.widthPixels, metrics.heightPixels);
        int height = Math.min(metrics.widthPixels, metrics.heightPixels);
        // For example, 1280x720 gives 0.667 for both ratios, and 1920x1200 gives 1.0 and 1.111.
        DEFAULT.ratioX = width / 1920.0f;
        DEFAULT.ratioY = height / 1080.0f;
    }

    public int scaleInt(int value) {
        return Math.round(value * ratioX);
    }

    public float scaleFloat(float value) {
        return value * ratioX;
    }

    public int scaleX(int value) {
        return scaleInt(value);
    }

    public float scaleX(float value) {
        return scaleFloat(value);
    }

    public int scaleIntFit(int value) {
        return Math.round(value * ratioY);
    }

    public float scaleFloatFit(float value) {
        return value * ratioY;
    }

    public int scaleY(int value) {
        return scaleIntFit(value);
    }

    public float scaleY(float value) {
        return scaleFloatFit(value);
    }
}
