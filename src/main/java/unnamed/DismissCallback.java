package unnamed;

/**
 * Called when the update dialog closes.
 */
public interface DismissCallback {
	/**
	 * Gets no argument, so it cannot tell how the dialog closed.
	 */
	void onDismiss();
}
