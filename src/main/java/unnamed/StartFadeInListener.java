/*
 * One step of the start screen's animation chain. The logo group becomes visible when this
 * animation starts, not before it, and the logo slide-up runs once it ends. Cancel and repeat
 * events are ignored.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.calvatix.recitewords.StartAct;

public final class StartFadeInListener implements Animator.AnimatorListener {

    final StartAct activity;

    public StartFadeInListener(StartAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        StartAct.getLogoGroup(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        StartAct.slideLogoUp(activity);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
