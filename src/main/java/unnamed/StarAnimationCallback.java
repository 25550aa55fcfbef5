/*
 * ActionCallback that, when finished, sets the StarView to StarView.getStarCount() stars. It then
 * waits 200 ms and, through StarDelayedCallback, passes completion on to the wrapped callback.
 */
package unnamed;

import com.calvatix.recitewords.view.StarView;

public final class StarAnimationCallback implements ActionCallback {
	final StarView view;
	private final ActionCallback callback;
	@Override public final void onFinished() {
		view.setStar(StarView.getStarCount());
		view.postDelayed(new StarDelayedCallback(this, callback), 200);
	}

	public StarAnimationCallback(StarView view, ActionCallback callback) {
		this.view = view;
		this.callback = callback;
	}
}
