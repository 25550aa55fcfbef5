/*
 * Writes at most one type-3 record per calendar day and turns the running total of those records
 * into a milestone reward. Days are compared through ApkInstaller.startOfDay applied to
 * NtpClock.now() and to the latest stored type-3 time. A record is inserted and counted only when
 * today is later than that time. Counts of exactly 1, 10 and 30 return a reward; any other count,
 * or a second call on the same day, returns null.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.calvatix.recitewords.RWApplication;

public final class DailyStreakReward {
	/**
	 * 获取连续学习相关成就
	 * @return 新获得的成就，没有则为null
	 */
	public static RecordBean getStreakReward() {
		RecordBean reward = null;
		WordDatabaseHelper databaseHelper = WordDatabaseHelper.getInstance(RWApplication.instance);

		long latestLearnTime = RecordDao.getLatestRecordTime(databaseHelper.getReadableDatabase(), 3);
		
		int count = 0;
		if(ApkInstaller.startOfDay(NtpClock.now()) > ApkInstaller.startOfDay(latestLearnTime)){
			ContentValues values = new ContentValues();
			values.put("record_type", 3);
			values.put("record_time", NtpClock.now());
			long recordid = RecordDao.insertRecord(databaseHelper.getWritableDatabase(), values, SQLiteDatabase.CONFLICT_REPLACE);
			//保证插入成功
			if(recordid > 0){
				//查询总数
				count = RecordDao.countByType(databaseHelper.getReadableDatabase(), 3);
				
				// Only exact counts match, so the reward comes on the day a threshold is reached
				// and not afterwards; the tip gives the days left to the next one, e.g. count 10
				// gives 30 - 10 = 20.
				if(count == 30){
					reward = new RecordBean();
					reward.type = 3;
					reward.iconResId = 2130837526;
					reward.title = "日积月累";
					reward.description = "累计30次完成每日任务";
					reward.tip = "";
				}
				else if(count == 10){
					reward = new RecordBean();
					reward.type = 3;
					reward.iconResId = 2130837525;
					reward.title = "日积月累";
					reward.description = "累计10次完成每日任务";
					reward.tip = "再坚持"+(30-count)+"天，可获得新成就！";
				}
				else if(count == 1){
					reward = new RecordBean();
					reward.type = 3;
					reward.iconResId = 2130837524;
					reward.title = "日积月累";
					reward.description = "完成每日任务";
					reward.tip = "再坚持"+(10-count)+"天，可获得新成就！";
				}
			}
		}
		
		return reward;
	}
}
