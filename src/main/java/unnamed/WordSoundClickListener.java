/*
 * Replays the study screen's current word through StudyAct when the sound button is clicked; while
 * StudyAct holds no current word, the click is ignored.
 */
package unnamed;

import android.view.View;

import com.calvatix.recitewords.StudyAct;

/**
 * The sound button: pronounces the current word again.
 */
public final class WordSoundClickListener implements View.OnClickListener {
	final StudyAct activity;

	public WordSoundClickListener(StudyAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		WordItem word = StudyAct.getCurrentWord(activity);
		if (word != null) {
			StudyAct.playWord(activity, word);
		}
	}
}
