/*
 * Stops the RecitePanel's animation on any click, whichever view the listener is attached to.
 */
package unnamed;

import android.view.View;

import com.calvatix.recitewords.view.RecitePanel;

public final class ReciteClickListener implements View.OnClickListener {
	
	final RecitePanel panel;
	
	public ReciteClickListener(RecitePanel panel) {
		this.panel = panel;
	}
	
	@Override  final public void onClick(View view) {
		panel.stopAnimation();
	}
	
}
