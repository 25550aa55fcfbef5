/*
 * Turns clicks on a ChoicePanel's views into an index and passes it to ChoicePanel.handleClick.
 */
package unnamed;

import android.view.View;

import com.calvatix.recitewords.view.ChoicePanel;

public final class ChoiceClickListener implements View.OnClickListener {
	
	final ChoicePanel panel;
	
	public ChoiceClickListener(ChoicePanel panel) {
		this.panel = panel;
	}
	
	/**
	 * Options A to D pass 0 to 3, the unknown button passes -1 and the known button passes -2.
	 * Clicks on any other view are ignored.
	 */
	@Override  final public void onClick(View view) {
		if (view == ChoicePanel.getOptionA(panel)) {
			ChoicePanel.handleClick(panel, 0);
		} else if (view == ChoicePanel.getOptionB(panel)) {
			ChoicePanel.handleClick(panel, 1);
		} else if (view == ChoicePanel.getOptionC(panel)) {
			ChoicePanel.handleClick(panel, 2);
		} else if (view == ChoicePanel.getOptionD(panel)) {
			ChoicePanel.handleClick(panel, 3);
		} else if (view == ChoicePanel.getUnknownButton(panel)) {
			ChoicePanel.handleClick(panel, -1);
		} else if (view == ChoicePanel.getKnownButton(panel)) {
			ChoicePanel.handleClick(panel, -2);
		}
	}
}
