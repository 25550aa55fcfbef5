/*
 * Plain holder for one star's drawable, bounds, offset, position and size, all kept as public
 * mutable fields with no logic.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class StarSlot {
	
	//-----------------------------------------------------------------
	// public variables
	//-----------------------------------------------------------------
	
	public Drawable icon;
	public Rect bounds;
	public int offsetX, offsetY;
	public int positionX, positionY;
	public int width, height;
		
}
