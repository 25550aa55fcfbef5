/*
 * Draws three dots in a row that swell and shrink one after another as a looping loading
 * indicator. setVisibility drives the setup. The first non-GONE call, once a size is known, fixes
 * the dot centers and the largest radius. It then starts an ObjectAnimator that feeds setAnim,
 * which resizes each dot's oval bounds and redraws. Hiding with GONE or detaching from the window
 * ends the animator.
 */
package com.calvatix.recitewords.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LoadingView extends View {
	
	private PointF[] points;
	private RectF[] bounds;
	private float maxRadius;
	private Paint paint;
	
	private ObjectAnimator animator;

	/**
	 * Set only after a real size yields dot centers. It stops the geometry from being recomputed
	 * on later visibility changes.
	 */
	private boolean initialized = false;

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each dot i has a window starting at i times 0.7. Its radius grows from 0 to maxRadius over
	 * the first 1.0 of progress, shrinks back over the next 1.0, and is 0 outside. Example at
	 * progress 1.5: dot 0 is shrinking at 0.5, dot 1 is growing at 0.8 and dot 2 is growing at
	 * 0.1, each as a fraction of maxRadius. This relies on points and bounds already existing.
	 */
	public void setAnim(float progress) {
		
		for (int i = 0; i < 3; ++i) {
			float radius = maxRadius;
			if (progress >= i * 0.7f && progress <= i * 0.7f + 1.0f) {
				radius = (progress - i * 0.7f) * maxRadius;
			} else if (progress >= i * 0.7f + 1.0f && progress <= i * 0.7f + 2.0f) {
				radius = (i * 0.7f + 2.0f - progress) * maxRadius;
			} else {
				radius = 0.0f;
			}
			bounds[i].left = points[i].x - radius;
			bounds[i].top = points[i].y - radius;
			bounds[i].right = points[i].x + radius;
			bounds[i].bottom = points[i].y + radius;
		}
		
		invalidate();
	}
	
	/**
	 * Each oval has equal width and height, so it draws a circle. The null check covers draws that
	 * happen before the first visible call creates bounds.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		if (bounds != null) {
			for (RectF b : bounds) {
				canvas.drawOval(b, paint);
			}
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		
		// Only GONE stops the animation. INVISIBLE takes the other branch, so the dots keep
		// animating while hidden.
		if (visibility == GONE) {
			if (animator != null) {
				animator.end();
				animator = null;
			}
		} else {
			// Geometry is computed once a size is known; until then points stays null and no
			// animator is started, so a later visible call tries again.
			if (!initialized) {
				int width = 0;
				int height = 0;
				// An explicit pixel size in the layout params wins. MATCH_PARENT and WRAP_CONTENT
				// are negative, so they fall back to the measured size, which is 0 before layout.
				ViewGroup.LayoutParams params = getLayoutParams();
				if (params != null) {
					width = params.width;
					height = params.height;
				}
				if (width <= 0) {
					width = getWidth();
				}
				if (height <= 0) {
					height = getHeight();
				}
				
				if (width > 0 && height > 0) {
					points = new PointF[3];
					for (int i = 0; i < 3; ++i) {
						points[i] = new PointF();
						points[i].x = (width / 3.0f / 2.0f + (width/3.0f) * i);
						points[i].y = height / 2.0f;
					}

					// The radius is capped so that a dot fits both its third of the width and the
					// full height. For 300 by 60 the thirds are 100 wide, which is at least 60, so
					// the radius is 30 and the centers are x = 50, 150, 250. For 300 by 200 the
					// radius is 50.
					if (width / 3 >= height) {
						maxRadius = height / 2.0f;
					} else {
						maxRadius = width / 3.0f / 2.0f;
					}
					initialized = true;
				}
				

				bounds = new RectF[3];
				for (int i = 0; i < 3; ++i) {
					bounds[i] = new RectF();
				}

				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(Color.WHITE);
			}
			
			// A new animator starts only when the geometry exists and no animator is running, so
			// repeated visible calls do not stack animations.
			if (points != null && (animator == null || !animator.isRunning())) {
				// The property "anim" resolves to setAnim. The range ends at 3.4, which is exactly
				// when dot 2's window (starting at 1.4) closes, so each one-second cycle ends with
				// all dots at radius 0.
				animator = ObjectAnimator.ofFloat(this, "anim", new float[] {0, 3.4f});
				animator.setDuration(1000);
				animator.setRepeatCount(ValueAnimator.INFINITE);
				animator.start();
			}
		}
	}
	
	

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The animator repeats forever, so it is ended here to stop it from driving a view that is
		// no longer attached.
		if (animator != null) {
			animator.end();
			animator = null;
		}
	}
}
