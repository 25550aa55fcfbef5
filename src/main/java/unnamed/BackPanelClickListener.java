/*
 * Routes clicks on a BackPanel's two buttons to its select listener: the continue button calls
 * onBack and the exit button calls onClose.
 */
package unnamed;

import android.view.View;

import com.calvatix.recitewords.view.BackPanel;

public final class BackPanelClickListener implements View.OnClickListener {
	
	final BackPanel panel;
	
	public BackPanelClickListener(BackPanel panel) {
		this.panel = panel;
	}
	
	/**
	 * Buttons are matched by identity. A click from any other view, or with no listener set, does
	 * nothing.
	 */
	@Override  final public void onClick(View view) {
		if (view == BackPanel.getContinueButton(panel)) {
			if (BackPanel.getSelectListener(panel) != null) {
				BackPanel.getSelectListener(panel).onBack();
			}
		} else if (view == BackPanel.getExitButton(panel)) {
			if (BackPanel.getSelectListener(panel) != null) {
				BackPanel.getSelectListener(panel).onClose();
			}
		}
	}
}
