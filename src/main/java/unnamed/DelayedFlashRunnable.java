/*
 * Ends a star flash: passes null to StarView.clearAnimationRect and false to
 * StarView.clearFlashing, then calls onFinished on the callback if it is not null.
 */
package unnamed;

import com.calvatix.recitewords.view.StarView;

public final class DelayedFlashRunnable implements Runnable {
	
	final StarView view;
	private final ActionCallback callback;
	
	public DelayedFlashRunnable(StarView view, ActionCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override final public void run() {
		StarView.clearAnimationRect(view, null);
		StarView.clearFlashing(view, false);
		
		if (callback != null) {
			callback.onFinished();
		}
	}
	
}
