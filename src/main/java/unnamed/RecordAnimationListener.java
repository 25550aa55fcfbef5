/*
 * When a RecordView animation ends, starts a 100 ms return animation on the view's content.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.calvatix.recitewords.view.RecordView;

public final class RecordAnimationListener implements Animation.AnimationListener {
	
	final RecordView view;

	public RecordAnimationListener(RecordView view) {
		this.view = view;
	}
	
	@Override public void onAnimationStart(Animation animation) {
	}
	
	@Override public void onAnimationRepeat(Animation animation) {
	}
	
	/**
	 * The content moves horizontally from 10% of its own width back to 0, with no vertical
	 * movement. fillAfter keeps it at the final, unshifted position.
	 */
	@Override public void onAnimationEnd(Animation animation) {
		TranslateAnimation backAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				0.1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, 
				Animation.RELATIVE_TO_SELF, 0);
		{
			backAnimation.setDuration(100);
			backAnimation.setFillAfter(true);
		}
		RecordView.getContent(view).startAnimation(backAnimation);
	}
}
