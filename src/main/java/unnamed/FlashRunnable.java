package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Rect;

import com.calvatix.recitewords.view.StarView;

public final class FlashRunnable extends StarBlinkAnimation {
	
	final StarView view2;
	private final ActionCallback callback;

	public FlashRunnable(StarView view, int targetStarCount, ActionCallback callback) {
		super(view, targetStarCount);
		this.view2 = view;
		this.callback = callback;
	}
	
	@Override public final void onBlinkFinished() {
		Rect startRect = StarView.getStarRects(view2)[targetStar - 1];
		Rect endRect = new Rect(startRect.left, startRect.bottom, startRect.right, startRect.bottom);
		ObjectAnimator animator = ObjectAnimator.ofObject(view2, "animationRect", 
				StarView.getRectEvaluator(view2), startRect, endRect);
		animator.setDuration(200);
		animator.addListener(new StarMoveListener(this, callback));
		animator.start();
	}
}
