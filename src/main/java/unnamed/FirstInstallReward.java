/*
 * Builds the first-install reward. When a type-1 record exists it returns the earned form with its
 * icon. Otherwise it returns an unearned form with icon -1 if isOld is true, and null if isOld is
 * false.
 */
package unnamed;

import com.calvatix.recitewords.RWApplication;

public final class FirstInstallReward {
	public static RecordBean getFirstInstallReward(boolean isOld) {
		RecordBean reward = null;
		WordDatabaseHelper databaseHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
		if(RecordDao.countByType(databaseHelper.getReadableDatabase(), 1) > 0){
			reward = new RecordBean();
			reward.type = 1;
			reward.title = "初来乍到";
			reward.iconResId = 2130837520;
			reward.description = "首次下载安装词库";
			reward.tip = "";
		}
		else if(isOld){
			reward = new RecordBean();
			reward.type = 1;
			reward.title = "初来乍到";
			reward.iconResId = -1;
			reward.description = "首次下载安装词库";
			reward.tip = "";
		}
		return reward;
	}
}
