/*
 * Callbacks a choice panel uses as its options are shown, picked and dismissed; ChoiceBlinkTask
 * calls onShowing and onShown.
 */
package unnamed;

import android.graphics.Rect;

public interface ChoiceCallback {
	
	public abstract void onShowing();
	
	public abstract void onShown(Rect bounds, int duration, boolean remembered, boolean highlight);
	
	public abstract void onSelected(int index);
	
	public abstract void onDismissed();
}
