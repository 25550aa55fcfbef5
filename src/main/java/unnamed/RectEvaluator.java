/*
 * TypeEvaluator that linearly interpolates each edge between two Rects for property animations.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

import com.calvatix.recitewords.view.StarView;

public final class RectEvaluator implements TypeEvaluator<Rect> {
	
	final StarView view;
	
	public RectEvaluator(StarView view) {
		this.view = view;
	}
	
	/**
	 * Each edge is start + (end - start) * fraction, truncated by the int cast; a top going from
	 * 10 to 50 at fraction 0.25 gives 20. A new Rect is built on every call, and start and end are
	 * left unchanged.
	 */
	@Override final public Rect evaluate(float fraction, Rect start, Rect end) {
		Rect newRect = new Rect();
			{
				newRect.left = (int)(start.left + (end.left - start.left) * fraction);
				newRect.top = (int)(start.top + (end.top - start.top) * fraction);
				newRect.right = (int)(start.right + (end.right - start.right) * fraction);
				newRect.bottom = (int)(start.bottom + (end.bottom - start.bottom) * fraction);
			}
			return newRect;
		}
}
