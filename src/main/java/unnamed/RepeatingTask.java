/*
 * A single runnable reposts itself through the activity's handler, counting remaining down on each
 * run.
 */
package unnamed;

import com.calvatix.recitewords.StudyAct;

/**
 * Pronounces a word a given number of times, the given milliseconds apart.
 */
public final class RepeatingTask implements Runnable {
	final StudyAct activity;
	private final WordItem word;
	private int remaining;
	private final int interval;

	public RepeatingTask(StudyAct activity, WordItem word, int times, int interval) {
		this.activity = activity;
		this.word = word;
		this.remaining = times;
		this.interval = interval;
	}

	@Override
	public final void run() {
		if (word == null || remaining <= 0) {
			return;
		}
		StudyAct.playWord(activity, word);
		// With times 3 and interval 500, the word plays at 0, 500 and 1000 ms; after the last play
		// remaining is 0 and nothing more is posted.
		if (--remaining > 0) {
			StudyAct.getHandler(activity).postDelayed(this, interval);
		}
	}
}
