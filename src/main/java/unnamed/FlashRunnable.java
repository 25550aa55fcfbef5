/*
 * After the inherited blink, shrinks the target star's rectangle down to its bottom edge over 200
 * ms by animating the view's animationRect property. StarMoveListener then calls flashStars with
 * the callback.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Rect;

import com.calvatix.recitewords.view.StarView;

public final class FlashRunnable extends StarBlinkAnimation {
	
	private final ActionCallback callback;

	public FlashRunnable(StarView view, int targetStarCount, ActionCallback callback) {
		super(view, targetStarCount);
		this.callback = callback;
	}
	
	/**
	 * targetStar counts from 1, so targetStar 3 reads getStarRects(view)[2]. The end rect has zero
	 * height and lies along the start rect's bottom edge.
	 */
	@Override public final void onBlinkFinished() {
		Rect startRect = StarView.getStarRects(view)[targetStar - 1];
		Rect endRect = new Rect(startRect.left, startRect.bottom, startRect.right, startRect.bottom);
		ObjectAnimator animator = ObjectAnimator.ofObject(view, "animationRect", 
				StarView.getRectEvaluator(view), startRect, endRect);
		animator.setDuration(200);
		animator.addListener(new StarMoveListener(this, callback));
		animator.start();
	}
}
