package unnamed;

import com.calvatix.recitewords.RWApplication;

public final class FirstInstallReward {
	/**
	 * With isOld false, returns null unless a type-1 record exists; with isOld true, returns a
	 * placeholder with icon -1 instead of null.
	 */
	public static RecordBean getFirstInstallReward(boolean isOld) {
		RecordBean reword = null;
		WordDatabaseHelper databaseHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
		if(RecordDao.countByType(databaseHelper.getReadableDatabase(), 1) > 0){
			reword = new RecordBean();
			reword.type = 1;
			reword.title = "初来乍到";
			reword.iconResId = 2130837520;
			reword.description = "首次下载安装词库";
			reword.tip = "";
		}
		else if(isOld){
			reword = new RecordBean();
			reword.type = 1;
			reword.title = "初来乍到";
			reword.iconResId = -1;
			reword.description = "首次下载安装词库";
			reword.tip = "";
		}
		return reword;
	}
}
