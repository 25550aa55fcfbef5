package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Look of a RoundProgressBar: its square size, ring radii and colours, and the thumb drawn at the
 * arc's end, with its bounds relative to that point.
 */
public final class ProgressBarConfig {
    public int size;
    /**
     * The ring's thickness is the difference between these two radii.
     */
    public int innerRadius;
    public int outerRadius;
    public int trackColor;
    public int progressColor;
    public Drawable thumbDrawable;
    public Rect thumbBounds;
}
