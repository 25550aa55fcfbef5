package unnamed;

import android.view.View;

import com.calvatix.recitewords.TestAct;

/**
 * "下一个" on the test screen: saves the shown word as remembered, then loads the word due.
 */
public final class TestSubmitClickListener implements View.OnClickListener {
	final TestAct activity;

	public TestSubmitClickListener(TestAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		WordItem word = TestAct.getCurrentWord(activity);
		// Only the save needs a current word. The reload runs either way.
		if (word != null) {
			TranslationPool.updateLibraryRecord(TestAct.getLibraryBean(activity),
					TestAct.buildRecordValues(activity, 0, 0, 0), word.wordId);
		}
		TestAct.reloadWords(activity);
	}
}
