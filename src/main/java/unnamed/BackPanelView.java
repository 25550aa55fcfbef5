/*
 * A custom View that keeps a back panel's drawables and sizes in public fields and paints them.
 * Other code, such as BarAnimator, sets the bounds and calls invalidate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calvatix.recitewords.view.BackPanel;

public final class BackPanelView extends View {
	
	final BackPanel panel;

	public BackPanelView(BackPanel panel,Context context) {
		super(context);
		this.panel = panel;
	}
	
	public int viewWidth, viewHeight;

	public Drawable backgroundDrawable;
	public int offsetX, offsetY;
	public Drawable topDrawable, shadowDrawable;
	public Drawable barDrawable, indicatorDrawable, labelDrawable, highlightDrawable;
	public int barWidth, barHeight, indicatorWidth, indicatorHeight, labelWidth, labelHeight;
	public Drawable selectedDrawable;
	
	/**
	 * Draws in a fixed order, so later drawables cover earlier ones: background, top, bar,
	 * indicator, label, and the shadow last. Each of these six drawables must be set before the
	 * first draw, or a NullPointerException is thrown.
	 */
	@Override protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		backgroundDrawable.draw(canvas);
		topDrawable.draw(canvas);
		barDrawable.draw(canvas);
		indicatorDrawable.draw(canvas);
		labelDrawable.draw(canvas);
		shadowDrawable.draw(canvas);
	}

}
