package unnamed;

import android.content.ContentValues;
import android.graphics.Rect;

import com.calvatix.recitewords.RWApplication;
import com.calvatix.recitewords.StudyAct;
import com.calvatix.recitewords.TestAct;
import com.calvatix.recitewords.service.RecordService;
import com.calvatix.recitewords.view.StarView;

/**
 * The study screen's answer rules. A right option adds a star, three stars master the word; a
 * wrong option or "don't know" clears the stars and brings the word back next round; "already
 * remembered" masters it at once. Every answer is saved and counts toward the daily task.
 */
public final class StudyCallbacks implements ChoiceCallback {
	final StudyAct activity;

	public StudyCallbacks(StudyAct activity) {
		this.activity = activity;
	}

	/**
	 * @param index 1 right option, 0 wrong option, -1 don't know, -2 already remembered
	 */
	@Override
	public final void onSelected(int index) {
		// Without a current word nothing is saved and no reward is checked.
		WordItem word = StudyAct.getCurrentWord(activity);
		if (word == null) {
			return;
		}
		if (index == 1) {
			// Capped, so repeated right answers never push star past the star count.
			word.star = Math.min(word.star + 1, StarView.getStarCount());
		} else if (index == -2) {
			word.star = StarView.getStarCount();
		} else {
			word.star = 0;
			word.weight++;
		}
		ContentValues values;
		if (word.star >= StarView.getStarCount()) {
			// Weight and remember_flag are read back from the built record, so the word in memory
			// matches the saved row.
			values = TestAct.buildRecordValues(null, 0, 0, 0);
			word.weight = values.getAsInteger("weight");
			word.rememberFlag = values.getAsInteger("remember_flag");
		} else {
			// More stars, longer until the word comes back; a cleared word returns next round.
			word.rememberFlag = Math.max(word.star, 1);
			values = new ContentValues();
			values.put("star", word.star);
			values.put("weight", word.weight);
			values.put("remember_flag", word.rememberFlag);
			values.put("new_flag", 0);
		}
		// The word is no longer new, whatever the answer.
		word.newFlag = 0;
		TranslationPool.updateLibraryRecord(StudyAct.getLibraryBean(activity), values, word.wordId);
		// showRecord ignores null, so a day without a reward shows nothing.
		showRecord(RewardProvider.checkDailyReward());
	}

	/**
	 * @param bounds the right option's place, where the star flies from; null after a wrong option
	 */
	@Override
	public final void onShown(Rect bounds, int duration, boolean remembered, boolean highlight) {
		ActionCallback showMeaning = new ActionCallback() {
			@Override
			public void onFinished() {
				StudyAct.refreshViews(activity);
			}
		};
		// Without bounds there is no place to fly from, so the stars flash instead.
		if (bounds == null) {
			StudyAct.getStarView(activity).flashStars(showMeaning);
		} else if (remembered) {
			StudyAct.getStarView(activity).animateFillWithCallback(bounds, showMeaning, duration);
		} else {
			StudyAct.getStarView(activity).animateFillStar(bounds, showMeaning, duration);
		}
	}

	@Override
	public final void onShowing() {
		StudyAct.reloadWords(activity);
	}

	@Override
	public final void onDismissed() {
		StudyAct.reloadWords(activity);
	}

	static void showRecord(RecordBean record) {
		if (record == null) {
			return;
		}
		// While the service is not bound, the record is not shown.
		RecordService service = RWApplication.instance.getRecordService();
		if (service != null) {
			service.showRecord(record);
		}
	}
}
