package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.calvatix.recitewords.StudyAct;

/**
 * Shows the card as it scales back in, and gives the focus back to the panel on screen.
 */
public final class CardFadeInListener implements Animation.AnimationListener {
	final StudyAct activity;

	public CardFadeInListener(StudyAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Shown at the start, so the card can be seen while it scales in.
		StudyAct.getRootLayout(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Focus goes to the panel that is showing: the meaning panel's next button if visible,
		// else the choice options.
		if (StudyAct.getInterpretPanel(activity).getVisibility() == View.VISIBLE) {
			StudyAct.getInterpretPanel(activity).focusNextButton();
		} else {
			StudyAct.getChoicePanel(activity).focusOption();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
