package unnamed;

import android.view.View;

import com.calvatix.recitewords.TestAct;

/**
 * The test screen's sound button: pronounces the word shown.
 */
public final class TestShowClickListener implements View.OnClickListener {
	final TestAct activity;

	public TestShowClickListener(TestAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		WordItem word = TestAct.getCurrentWord(activity);
		if (word != null) {
			TestAct.updateRecord(activity, word);
		}
	}
}
