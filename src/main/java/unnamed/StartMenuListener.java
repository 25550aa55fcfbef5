/*
 * Last step of the start screen's animation chain. When the animation begins, the button row
 * appears and the start button takes focus. Click listeners are attached only when the animation
 * ends.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.calvatix.recitewords.StartAct;

public final class StartMenuListener implements Animator.AnimatorListener {

    final StartAct activity;

    public StartMenuListener(StartAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        StartAct.getButtonLayout(activity).setVisibility(View.VISIBLE);
        StartAct.getStartButton(activity).requestFocus();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The three buttons and their layout share the activity's single click listener, and they
        // receive it only after the animation ends.
        StartAct.getStartButton(activity).setOnClickListener(StartAct.getClickListener(activity));
        StartAct.getAchievementsButton(activity).setOnClickListener(StartAct.getClickListener(activity));
        StartAct.getSettingsButton(activity).setOnClickListener(StartAct.getClickListener(activity));
        StartAct.getButtonLayout(activity).setOnClickListener(StartAct.getClickListener(activity));
        // The animating flag is cleared first; then any pending update dismissal is handled.
        StartAct.resetAnimating(activity, false);
        if (StartAct.isPendingDismiss(activity)) {
            StartAct.handleUpdateDismiss(activity);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
