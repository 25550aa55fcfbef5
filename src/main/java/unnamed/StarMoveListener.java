/*
 * Listens to FlashRunnable's shrink animation and, when it ends, calls flashStars on the same
 * StarView with the original callback. Android's Animator also calls onAnimationEnd after a
 * cancel, so a cancelled shrink still flashes.
 */
package unnamed;

import android.animation.Animator;

final class StarMoveListener implements Animator.AnimatorListener {
	final FlashRunnable move;
	private final ActionCallback callback;

	@Override
	public final void onAnimationStart(Animator animation) {
	}
	
	@Override
	public final void onAnimationRepeat(Animator animation) {
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		move.view.flashStars(callback);
	}
	
	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	StarMoveListener(FlashRunnable move, ActionCallback callback) {
		this.move = move;
		this.callback = callback;
	}
}
