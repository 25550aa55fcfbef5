/*
 * Redraws a LoadingViewEx every 300 ms by reposting itself after each invalidate. It stops only
 * when removed from the view's queue.
 */
package unnamed;

import com.calvatix.recitewords.view.LoadingViewEx;

public final class LoadingRedrawTask implements Runnable {
	
	final LoadingViewEx view;

	public LoadingRedrawTask(LoadingViewEx view) {
		this.view = view;
	}

	@Override  final public void run() {
		view.invalidate();
		view.postDelayed(this, 300);
	}

}
