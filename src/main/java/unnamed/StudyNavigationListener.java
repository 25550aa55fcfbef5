package unnamed;

import com.calvatix.recitewords.StudyAct;

/**
 * BackPanel's buttons: "继续学习" brings the card back, "退出" leaves the study screen.
 */
public final class StudyNavigationListener implements BackPanelListener {
	final StudyAct activity;

	public StudyNavigationListener(StudyAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClose() {
		// onClose ends the activity at once, while onBack goes through exitStudy.
		activity.finish();
	}

	@Override
	public final void onBack() {
		activity.exitStudy();
	}
}
