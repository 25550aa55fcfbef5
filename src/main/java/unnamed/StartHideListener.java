/*
 * Ends the title fade-out step. Once the animation finishes, the title is set INVISIBLE, which
 * keeps its layout space, and the word fade-in starts. Start, cancel and repeat events are
 * ignored.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.calvatix.recitewords.StartAct;

public final class StartHideListener implements Animator.AnimatorListener {

    final StartAct activity;

    public StartHideListener(StartAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        StartAct.getTitleView(activity).setVisibility(View.INVISIBLE);
        StartAct.fadeInWords(activity);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
