/*
 * Ends the card's scale-out animation on the study screen by swapping the card layout for the
 * summary panel, reading every figure from the StudyAct it was built with.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.calvatix.recitewords.StudyAct;

/**
 * Once the card has scaled out, hides it and shows BackPanel with this visit's figures.
 */
public final class CardFadeOutListener implements Animation.AnimationListener {
	final StudyAct activity;

	public CardFadeOutListener(StudyAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		StudyAct.getRootLayout(activity).setVisibility(View.INVISIBLE);
		// The panel gets the count learned when the visit began, the count learned now and the
		// library's total, in that order, and is filled in before it is made visible.
		StudyAct.getBackPanel(activity).setData(StudyAct.getInitialLearned(activity),
				StudyAct.getCurrentLearned(activity), StudyAct.getTotalCount(activity));
		StudyAct.getBackPanel(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
