/*
 * Chains the start screen's animations: when the animation it is attached to ends, the title
 * fade-out begins. Start, cancel and repeat events are ignored.
 */
package unnamed;

import android.animation.Animator;

import com.calvatix.recitewords.StartAct;

public final class StartAnimEndListener implements Animator.AnimatorListener {

    final StartAct activity;

    public StartAnimEndListener(StartAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        StartAct.fadeTitleOut(activity);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
