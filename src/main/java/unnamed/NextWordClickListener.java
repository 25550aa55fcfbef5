package unnamed;

import android.view.View;

import com.calvatix.recitewords.StudyAct;

/**
 * "下一个" on the meaning panel: on to the next word.
 */
public final class NextWordClickListener implements View.OnClickListener {
	final StudyAct activity;

	public NextWordClickListener(StudyAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// StudyAct.reloadWords does all the work of moving on; nothing is recorded here.
		StudyAct.reloadWords(activity);
	}
}
