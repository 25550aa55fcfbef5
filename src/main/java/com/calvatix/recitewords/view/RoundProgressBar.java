/*
 * Draws a circular progress ring from a ProgressBarConfig: a full track circle, a progress arc
 * that starts at the top and runs clockwise, and a thumb drawable at the arc's tip. The
 * constructor derives the center, stroke width and mid-ring radius once from the config. The
 * setProgress methods convert a value into sweepAngle and trigger a redraw.
 * setProgressWithAnimation animates that value through an ObjectAnimator.
 */
package com.calvatix.recitewords.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import unnamed.ProgressBarConfig;

public class RoundProgressBar extends View {
	private Paint paint;
	private RectF arcBounds;
	
	private ProgressBarConfig style;
	
	private int sweepAngle = 0;
	
	private int center = 0;
	private int strokeWidth = 0;
	private int radius = 0;
	
	public RoundProgressBar(Context context, ProgressBarConfig config) {
		super(context);
		
		style = config;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		
		center = style.size / 2;
		strokeWidth = style.outerRadius - style.innerRadius;
		// The stroke is centered on the mid radius, so it fills exactly the band between the inner
		// and outer radii. Example: size 200, outer 90, inner 70 gives center 100, stroke 20 and
		// radius 80, so the ring covers 70 to 90.
		radius = (style.outerRadius + style.innerRadius) / 2;
		
		arcBounds = new RectF(center - radius, center - radius, center + radius, center + radius);
	}
	


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint.setColor(style.trackColor);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(center, center, radius, paint);
		
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(style.progressColor);
		// In canvas angles, 270 is the top of the circle and positive sweeps go clockwise.
		canvas.drawArc(arcBounds, 270, sweepAngle, false, paint);
		
		// The thumb is skipped at 0 and at every full multiple of 360.
		if ((sweepAngle % 360) != 0) {
			//draw thumb
			double dx = center + radius * Math.sin(Math.PI * sweepAngle / 180);
			double dy = center - radius * Math.cos(Math.PI * sweepAngle / 180);
			Drawable thumb = style.thumbDrawable;
			Rect bounds = new Rect(style.thumbBounds);
			bounds.offset((int)dx, (int)dy);
			thumb.setBounds(bounds);
			style.thumbDrawable.draw(canvas);
		}
	}
	
	public void setProgressWithAnimation(int oldProgress, int newProgress, int duration, int delay) {
		// The property "progress" resolves to the one-argument setProgress. The animated values
		// are therefore read with a maximum of 360, that is, as degrees.
		ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", new int[] {oldProgress, newProgress});
		animator.setDuration(duration);
		animator.setStartDelay(delay);
		animator.start();
	}
	
	public void setProgress(int progress) {
		setProgress(progress, 360);
	}
	
	public void setProgress(int progress, int max) {
		// Integer arithmetic truncates. For example, 25 out of 100 gives 90 degrees, and 1 out of
		// 7 gives 51. A max of 0 throws ArithmeticException.
		sweepAngle = progress * 360 / max;
		invalidate();
	}

}
