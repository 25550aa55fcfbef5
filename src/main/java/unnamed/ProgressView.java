/*
 * Draws a horizontal progress bar from drawables and sizes the caller sets, with no measuring of
 * its own: the setters only store values, and only setData asks for a redraw. Positions come from
 * the stored width and height rather than the view's measured size, so setSize has to match the
 * space the view really gets. Any drawable left null is skipped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * BackPanel's bar of learned words: a track with the fill up to the words learned now (after), a
 * marker where this visit started (before), a thumb at the fill's end and an end cap that shows
 * whether the whole library is done.
 */
public final class ProgressView extends View {
    private int width, height;
    private int innerWidth, innerHeight;
    private int markerWidth, markerHeight;
    private int thumbWidth, thumbHeight;
    private int endWidth, endHeight;
    private Drawable track, fill, fillEnd, marker, thumb, endOpen, endReached;
    /**
     * Percentages of innerWidth that onDraw turns into x positions; neither value is clamped here.
     */
    private int after, before;

    public ProgressView(Context context) {
        super(context);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setInnerSize(int width, int height) {
        innerWidth = width;
        innerHeight = height;
    }

    public void setTrackDrawable(Drawable drawable) {
        track = drawable;
    }

    public void setFillDrawable(Drawable drawable) {
        fill = drawable;
    }

    public void setFillEndDrawable(Drawable drawable) {
        fillEnd = drawable;
    }

    public void setMarkerDrawable(Drawable drawable) {
        marker = drawable;
    }

    public void setMarkerSize(int width, int height) {
        markerWidth = width;
        markerHeight = height;
    }

    public void setThumbDrawable(Drawable drawable) {
        thumb = drawable;
    }

    public void setThumbSize(int width, int height) {
        thumbWidth = width;
        thumbHeight = height;
    }

    public void setEndDrawable(Drawable open, Drawable reached) {
        endOpen = open;
        endReached = reached;
    }

    public void setEndSize(int width, int height) {
        endWidth = width;
        endHeight = height;
    }

    /**
     * @param after  percentage learned now, 0 to 100
     * @param before percentage learned when the visit began
     */
    public void setData(int after, int before) {
        this.after = after;
        this.before = before;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is centred in the width by height box: width 600 and innerWidth 500 give left
        // 50, and after 40 puts fillRight at 50 + 500*40/100 = 250.
        int left = (width - innerWidth) / 2;
        int centerY = height / 2;
        int top = centerY - innerHeight / 2;
        int fillRight = left + innerWidth * after / 100;
        draw(canvas, track, left, top, left + innerWidth, top + innerHeight);
        draw(canvas, fill, left, top, fillRight, top + innerHeight);
        // The fill-end cap covers the fill's last innerHeight/2 pixels, so it rounds off the
        // fill's right edge.
        draw(canvas, fillEnd, fillRight - innerHeight / 2, top, fillRight, top + innerHeight);
        int markerX = left + innerWidth * before / 100;
        draw(canvas, marker, markerX - markerWidth / 2, centerY - markerHeight / 2,
                markerX + markerWidth / 2, centerY + markerHeight / 2);
        int endX = left + innerWidth;
        // The end cap is centred on the track's right end and switches to the reached drawable
        // only when after is 100 or more.
        draw(canvas, after >= 100 ? endReached : endOpen, endX - endWidth / 2, centerY - endHeight / 2,
                endX + endWidth / 2, centerY + endHeight / 2);
        // The thumb is drawn last so it lies over the marker and end cap where they meet.
        draw(canvas, thumb, fillRight - thumbWidth / 2, centerY - thumbHeight / 2,
                fillRight + thumbWidth / 2, centerY + thumbHeight / 2);
    }

    /**
     * Places a drawable in the given box and draws it, doing nothing for a drawable that was never
     * set.
     */
    private static void draw(Canvas canvas, Drawable drawable, int left, int top, int right, int bottom) {
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }
}
