package unnamed;

import android.graphics.Rect;

public interface ChoiceCallback {
	
	public abstract void onShowing();
	
	public abstract void onShown(Rect bounds, int correctIndex, boolean isExactMatch, boolean shouldHighlightWord);
	
	public abstract void onSelected(int index);
	
	public abstract void onDismissed();
}
