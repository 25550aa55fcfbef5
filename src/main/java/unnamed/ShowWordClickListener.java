package unnamed;

import android.view.View;

import com.calvatix.recitewords.StudyAct;

/**
 * The sound button: pronounces the current word again.
 */
public final class ShowWordClickListener implements View.OnClickListener {
	final StudyAct activity;

	public ShowWordClickListener(StudyAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		WordItem word = StudyAct.getCurrentWord(activity);
		if (word != null) {
			StudyAct.updateStudyRecord(activity, word);
		}
	}
}
