/*
 * Forwards every click it gets to the InterpretPanel's next-click listener when one is set; the
 * clicked view is not checked.
 */
package unnamed;

import android.view.View;

import com.calvatix.recitewords.view.InterpretPanel;

public final class InterpretClickListener implements View.OnClickListener {
	
	final InterpretPanel panel;
	
	public InterpretClickListener(InterpretPanel panel) {
		this.panel = panel;
	}
	
	@Override  final public void onClick(View view) {
		if (InterpretPanel.getOnNextClickListener(panel) != null) {
			InterpretPanel.getOnNextClickListener(panel).onClick(view);
		}
	}
}
