/*
 * Lays its children out as a LinearLayout, then paints a translucent black wash over all of them.
 * The wash's strength is set with setColor and can be animated with fade.
 */
package com.calvatix.recitewords.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaskLayerView extends LinearLayout {

	private long color;

	public MaskLayerView(Context context) {
		super(context);
	}

	public MaskLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskLayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setColor(int color) {
		// The argument is used as the alpha byte of black. For example, 0x80 becomes 0x80000000, a
		// half-transparent black. The int shift sign-extends into the long, and the cast in
		// dispatchDraw restores the same 32 bits.
		this.color = color << 24;
		invalidate();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawing after super paints the wash over the children rather than under them.
		canvas.drawColor((int) color);
		
	}
	
	/**
	 * The "color" property resolves to setColor. With up true the mask clears from 0x80 to 0;
	 * otherwise it darkens from 0 to 0x80. The animators use the library's default duration.
	 */
	public final void fade(boolean up) {
		if (up) {
			ObjectAnimator ani = ObjectAnimator.ofInt(this, "color", new int[]{0x80, 0});
			ani.start();
		} else {
			ObjectAnimator ani = ObjectAnimator.ofInt(this, "color", new int[]{0, 0x80});
			ani.start();
		}
	}

}
