/*
 * Posted by StarAnimatorListener after an animation ends. It passes null to clearAnimationRect and
 * false to clearAnimating, sets the view to getFilledCount plus one stars, and then fires the
 * stored animation callback.
 */
package unnamed;

import com.calvatix.recitewords.view.StarView;

final class StarResetTask implements Runnable {

	final StarAnimatorListener listener;
	StarResetTask(StarAnimatorListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		StarView.clearAnimationRect(listener.view, null);
		StarView.clearAnimating(listener.view, false);
		listener.view.setStar(StarView.getFilledCount(listener.view) + 1);
		// The callback is read into a local first, because clearAnimationCallback is passed null
		// before onFinished runs.
		if (StarView.getAnimationCallback(listener.view) != null) {
			ActionCallback callback = StarView.getAnimationCallback(listener.view);
			StarView.clearAnimationCallback(listener.view, null);
			callback.onFinished();
		}
	}
}
