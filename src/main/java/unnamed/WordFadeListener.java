/*
 * Makes the start screen's word layout visible at the moment the fade-in animator starts, so the
 * layout is on screen for the whole fade; the end, cancel and repeat callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.calvatix.recitewords.StartAct;

/**
 * Shows the proverb as its fade-in starts.
 */
public final class WordFadeListener implements Animator.AnimatorListener {

    final StartAct activity;

    public WordFadeListener(StartAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        StartAct.getWordLayout(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
