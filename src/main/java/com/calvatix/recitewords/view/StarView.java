/*
 * Draws a row of star icons, with the first filledCount stars filled and the rest empty, and
 * animates stars being filled. animateFillStar runs an ObjectAnimator that feeds interpolated
 * rectangles into setAnimationRect, and onDraw paints the filled star at that moving rectangle on
 * top of the row. flashStars switches on a flashing mode in which onDraw paints cropped slices of
 * the filled bitmap over the filled stars. The star geometry is static, and each constructor
 * rewrites it. The animator listener and the runnables read and reset the view's private state
 * through the static accessors at the bottom.
 */
package com.calvatix.recitewords.view;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calvatix.recitewords.R;

import unnamed.ActionCallback;
import unnamed.DelayedFlashRunnable;
import unnamed.FlashRunnable;
import unnamed.RectEvaluator;
import unnamed.ScreenScaler;
import unnamed.StarAnimationCallback;
import unnamed.StarAnimatorListener;

public class StarView extends View {

	/**
	 * Row geometry shared by every StarView; the constructor sets starCount to 3 and scales the
	 * sizes, so the last view built decides them.
	 */
	private static int starCount = 0;
	private static int starWidth;
	private static int starHeight;
	private static int starGap;
	/**
	 * Number of stars drawn filled; setStar does not clamp it, so values at or above starCount
	 * fill the whole row and zero or less fills none.
	 */
	private int filledCount = 0;

	private Drawable emptyDrawable;
	private Drawable filledDrawable;
	/**
	 * Pixel source for the flashing branch of onDraw, which crops it by hand instead of drawing
	 * the Drawable.
	 */
	private Bitmap filledBitmap;
	private Paint paint;
	private Rect[] starRects;
	private static int startX;
	private static int startY;
	
	private boolean animating = false;
	private boolean flashing = false;
	/**
	 * Current bounds of the moving or flashing star, written by the animator through
	 * setAnimationRect; null means there is nothing extra to draw.
	 */
	private Rect animationRect = null;
	private TypeEvaluator<Rect> rectEvaluator = new RectEvaluator(this);
	private ActionCallback animationCallback = null;

	public StarView(Context context) {
		super(context);
		ScreenScaler S = ScreenScaler.INSTANCE;
		starWidth = S.scaleInt(50);
		starHeight = S.scaleIntFit(50);
		starGap = S.scaleInt(10);
		startX = S.scaleInt(90);
		startY = S.scaleIntFit(90);
		starCount = 3;
		animating = false;
		animationCallback = null;
		flashing = false;
		initResources(context);
	}

	public void setStar(int filledCount) {
		this.filledCount = filledCount;
		invalidate();
	}

	private void initResources(Context context) {
		emptyDrawable = context.getResources().getDrawable(
				R.drawable.mytask_star_empty);
		filledDrawable = context.getResources().getDrawable(
				R.drawable.mytask_star_filled);
		filledBitmap = ((BitmapDrawable)filledDrawable).getBitmap();
		paint = new Paint();
		// The array length comes from starCount, so the constructor must assign starCount before
		// it calls this method.
		starRects = new Rect[starCount];
		for (int i = 0; i < starCount; i++) {
			starRects[i] = new Rect();
			// Each slot is offset by i*(starWidth+starGap); if scaling returned its input
			// unchanged, star 1 would span left 150 to right 200.
			starRects[i].left = startX + starWidth * i + starGap * i;
			starRects[i].top = startY;
			starRects[i].right = startX + starWidth * (i + 1) + starGap * i;
			starRects[i].bottom = startY + starHeight;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (starRects == null)
			return;
		for (int i = 0; i < starRects.length; i++) {
			if (i < filledCount) {
				if (filledDrawable != null && starRects[i] != null) {
					filledDrawable.setBounds(starRects[i]);
					filledDrawable.draw(canvas);
				}
			} else {
				if (emptyDrawable != null && starRects[i] != null) {
					emptyDrawable.setBounds(starRects[i]);
					emptyDrawable.draw(canvas);
				}
			}
		}
		// Painted after the row so the moving star covers whatever slot it passes over.
		if (animating) {
			if (animationRect != null) {
				filledDrawable.setBounds(animationRect);
				filledDrawable.draw(canvas);
			}
		}
		if (flashing) {
			if (animationRect != null) {
				// Finds the star whose left edge matches the flash rectangle; every star up to and
				// including that one is then painted.
				int index = starCount;
				for (int i = 0; i < starCount; i++) {
					if (animationRect.left == starRects[i].left) {
						index = i;
						break;
					}
				}
				// Redraw every star up to the flashed one, cropping the bitmap from the rect's current top
				for (int i = 0; i <= index; i++) {
					// Moves the rectangle's horizontal edges onto each star in turn, so it is left
					// on the last star painted.
					animationRect.left = starRects[i].left;
					animationRect.right = starRects[i].right;
					Rect source = new Rect();
					source.left = 0;
					// Maps the rectangle's offset below the row onto bitmap rows: with a top of
					// startY+25, starHeight 50 and a 100-pixel bitmap, source.top is 50, so only
					// the lower half is drawn.
					source.top = (animationRect.top - startY) * filledBitmap.getHeight() / starHeight;
					source.right = filledBitmap.getWidth();
					source.bottom = filledBitmap.getHeight();
					canvas.drawBitmap(filledBitmap, source, animationRect, paint);
				}
			}
		}
	}

	public final boolean isAnimating() {
		return animating || flashing;
	}

	public final void animateFillWithCallback(final Rect start, final ActionCallback cb, final int dur) {
		// With the row already full there is nothing to animate, so the callback runs at once.
		if (filledCount >= starCount) {
			if (cb != null) cb.onFinished();
		} else
			animateFillStar(start, new StarAnimationCallback(this, cb), dur);
	}
	
	public final void animateFillStar(Rect start, ActionCallback callback, int dur) {
		if (filledCount >= starCount) {
			if (callback != null) callback.onFinished();
			return;
		}
		animationCallback = callback;
		// The target is the first empty slot; filledCount is not advanced here.
		Rect end = starRects[filledCount];
		// ObjectAnimator finds setAnimationRect by this property name, so renaming either one
		// stops the animation.
		ObjectAnimator ani = ObjectAnimator.ofObject(this, "animationRect", rectEvaluator, start, end);
		ani.setDuration(dur);
		ani.addListener(new StarAnimatorListener(this));
		// Set before start so that frames drawn while the animator runs include the moving star.
		animating = true;
		ani.start();
	}
	
	public final void flashStars(ActionCallback callback) {
		// With no filled stars there is nothing to flash, so the callback path runs after 300 ms
		// instead.
		if (filledCount <= 0) 
			postDelayed(new DelayedFlashRunnable(this, callback), 300);
		else {
			flashing = true;
			// Cleared so the flashing branch draws nothing until the posted runnable supplies a
			// rectangle.
			animationRect = null;
			post(new FlashRunnable(this, filledCount, callback));
		}
	}

	// Property setter driven by the "animationRect" animator
	public void setAnimationRect(Rect animationRect) {
		this.animationRect = animationRect;
		invalidate();
	}
	
	public static int getStarCount() {
		return starCount;
	}

	// Accessors used by the animation helpers
	public static int getFilledCount(StarView view) {
		return view.filledCount;
	}

	public static Rect[] getStarRects(StarView view) {
		return view.starRects;
	}

	public static void clearAnimating(StarView view, boolean value) {
		view.animating = false;
	}

	public static ActionCallback getAnimationCallback(StarView view) {
		return view.animationCallback;
	}

	public static void clearAnimationCallback(StarView view, ActionCallback callback) {
		view.animationCallback = null;
	}

	public static void clearFlashing(StarView view, boolean value) {
		view.flashing = false;
	}

	public static TypeEvaluator getRectEvaluator(StarView view) {
		return view.rectEvaluator;
	}

	public static void clearAnimationRect(StarView view, Rect rect) {
		view.animationRect = null;
	}

}
