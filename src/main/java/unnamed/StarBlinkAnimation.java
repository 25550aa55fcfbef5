/*
 * Base Runnable that blinks a StarView between zero stars and targetStar every 100 ms, then hands
 * off to the subclass's onBlinkFinished.
 */
package unnamed;

import com.calvatix.recitewords.view.StarView;

public abstract class StarBlinkAnimation implements Runnable {
	
	protected int targetStar;
	private int blinkCount;
	final StarView view;
	
	public StarBlinkAnimation(StarView view, int targetStarCount) {
		this.view = view;
		targetStar = targetStarCount;
		blinkCount = 3;
	}
	
	public abstract void onBlinkFinished();

	/**
	 * blinkCount starts at 3: the runs show 0, targetStar and then 0 stars (counts 3, 2, 1). The
	 * fourth run, at count 0, calls onBlinkFinished.
	 */
	@Override  public void run() {
		if (blinkCount == 0) {
			onBlinkFinished();
		} else {
			if (blinkCount % 2 == 0) {
				view.setStar(targetStar);
			} else {
				view.setStar(0);
			}
			--blinkCount;
			if (blinkCount >= 0) {
				view.postDelayed(this, 100);
			}
		}
	}
}
