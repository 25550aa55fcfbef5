/*
 * Animator listener for a StarView animation. When the animation ends, it waits 300 ms and runs
 * StarResetTask, which clears the view's animation fields, sets the star count and fires the
 * stored callback.
 */
package unnamed;

import android.animation.Animator;

import com.calvatix.recitewords.view.StarView;

public final class StarAnimatorListener implements Animator.AnimatorListener {
	
	final StarView view;
	
	public StarAnimatorListener(StarView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (StarView.getAnimationCallback(view) != null) {
			StarView.getAnimationCallback(view);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) { //结束动画
		view.postDelayed(new StarResetTask(this), 300);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}
}
