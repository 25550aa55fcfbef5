/*
 * Posted by StarAnimationCallback; calls onFinished on the wrapped callback, and does nothing when
 * that callback is null.
 */
package unnamed;

final class StarDelayedCallback implements Runnable {
	final StarAnimationCallback wrapper;
	private final ActionCallback callback;

	@Override public final void run() {
		if (callback != null) 
			callback.onFinished();
	}

	StarDelayedCallback(StarAnimationCallback wrapper, ActionCallback callback) {
		this.wrapper = wrapper;
		this.callback = callback;
	}
}
