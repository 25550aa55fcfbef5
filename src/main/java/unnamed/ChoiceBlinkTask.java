/*
 * Blinks a choice view's background, then notifies the panel's item listener. Starting at
 * blinkCount 1, the first run sets the highlight color and reposts after 200 ms. The second run,
 * at count 0, calls onShowing when dismissOnEnd is set, and otherwise calls onShown(null, 0,
 * false, false).
 */
package unnamed;

import android.view.View;

import com.calvatix.recitewords.view.ChoicePanel;

public final class ChoiceBlinkTask implements Runnable {
	
	final ChoicePanel panel;
	private int blinkCount;
	private View target;
	private int highlightColor;
	private boolean dismissOnEnd;
	private int blinkColor;
	
	public ChoiceBlinkTask(ChoicePanel panel, View target, int color, boolean onEndDismiss) {
		this.panel = panel;
		this.target = target;
		highlightColor = color;
		dismissOnEnd = onEndDismiss;
		blinkCount = 1;	
	}
	
	@Override  final public void run() {
		if (blinkCount == 0) {
			if (dismissOnEnd) {
				if (ChoicePanel.getItemListener(panel) != null) {
					ChoicePanel.getItemListener(panel).onShowing();
				}
			} else {
				if (ChoicePanel.getItemListener(panel) != null) {
					ChoicePanel.getItemListener(panel).onShown(null, 0, false, false);
				}
			}
		} else {
			// Odd counts show the highlight color and even counts a fixed dim color. With the
			// starting count of 1, only the highlight is shown.
			if (blinkCount % 2 == 1) {
				blinkColor = highlightColor;
			} else {
				blinkColor = 0x26000000;
			}
			target.setBackgroundColor(blinkColor);
			--blinkCount;
			if (blinkCount >= 0) {
				panel.postDelayed(this, 200);
			}
		}
	}
}
