/*
 * Reads the word the test screen currently holds from TestAct and asks TestAct to play it; a click
 * while no word is held does nothing.
 */
package unnamed;

import android.view.View;

import com.calvatix.recitewords.TestAct;

/**
 * The test screen's sound button: pronounces the word shown.
 */
public final class TestSoundClickListener implements View.OnClickListener {
	final TestAct activity;

	public TestSoundClickListener(TestAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		WordItem word = TestAct.getCurrentWord(activity);
		if (word != null) {
			TestAct.playWord(activity, word);
		}
	}
}
