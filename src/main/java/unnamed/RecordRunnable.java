package unnamed;

import com.calvatix.recitewords.StudyAct;

/**
 * Counts today as a day of study and shows the days-studied achievement it may earn.
 */
public final class RecordRunnable implements Runnable {
	final StudyAct activity;

	public RecordRunnable(StudyAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 2 is the days-studied type among RecordBean's types.
		StudyCallbacks.showRecord(RewardProvider.checkReward(2));
	}
}
