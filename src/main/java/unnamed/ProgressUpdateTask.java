/*
 * Posted by UpdateListenerImpl.onProgress, so the dialog's setProgress call runs on the view's
 * thread with one fixed percentage.
 */
package unnamed;

final class ProgressUpdateTask implements Runnable {

	private final int progress;
	final UpdateListenerImpl listener;

	ProgressUpdateTask(UpdateListenerImpl listener, int progress) {
		this.listener = listener;
		this.progress = progress;
	}

	@Override
	public final void run() {
		listener.dialog.setProgress(progress);
	}

}
