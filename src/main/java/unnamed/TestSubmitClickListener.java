package unnamed;

import android.view.View;

import com.calvatix.recitewords.TestAct;

/**
 * "下一个" on the test screen: loads the word due.
 */
public final class TestSubmitClickListener implements View.OnClickListener {
	final TestAct activity;

	public TestSubmitClickListener(TestAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		TestAct.reloadWords(activity);
	}
}
