package unnamed;

/**
 * Called once an animation or background step has finished.
 */
public interface ActionCallback {
	/**
	 * NtpClock.sync calls this on its background thread, whether the sync worked or not.
	 */
	void onFinished();
}
