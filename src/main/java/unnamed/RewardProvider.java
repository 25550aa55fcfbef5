/*
 * Decides and describes three achievement categories from rows of a records table. Type 1 marks
 * the first installed word library, type 2 days the library was opened, and type 3 completed daily
 * tasks; type 999 holds daily check-ins. checkReward writes the record for a newly met condition
 * and returns a reward only when a milestone is hit. getCurrentReward only reads counts and
 * describes the current tier. Day boundaries come from ApkInstaller.startOfDay applied to
 * NtpClock.now().
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.calvatix.recitewords.RWApplication;

import java.util.List;

public final class RewardProvider {
	/**
	 * 检查是否有新成就
	 * @param category 成就类型
	 * @return 新获得的成就，没有则为null
	 */
	public static RecordBean checkReward(int category) {
		RecordBean reward = null;
		WordDatabaseHelper databaseHelper;
		switch (category) {
		case 1:// 初来乍到
			databaseHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
			// The type-1 record works as a once-only flag: once it is inserted, later calls skip
			// the table scan and return null.
			if(RecordDao.countByType(databaseHelper.getReadableDatabase(), 1) <= 0) {// 只要存在一本词库就算是首次下载
				boolean isExisted = false;
				List<String> tables = WordTableDao.listTableNames(databaseHelper.getReadableDatabase());
				for(String item:tables) {
					// Any table whose name starts with lib_table_ counts as an installed library;
					// null names are skipped.
					if(item != null && item.startsWith("lib_table_")) {
						isExisted = true;
						break;
					}
				}
				if(isExisted) {
					ContentValues values = new ContentValues();
					values.put("record_type", 1);
					values.put("record_time", NtpClock.now());
					long recordid = RecordDao.insertRecord(databaseHelper.getWritableDatabase(), values, SQLiteDatabase.CONFLICT_REPLACE);
					//保证插入成功
					if(recordid > 0) {
						// With isOld false the helper returns the earned form, because the type-1
						// record now exists.
						reward = FirstInstallReward.getFirstInstallReward(false);
					}
				}
			}
			break;
		case 2:// 持之以恒
			databaseHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
			long latestStudyTime = RecordDao.getLatestRecordTime(databaseHelper.getReadableDatabase(), 2);
			// At most one type-2 record is written per calendar day, so a second call on the same
			// day writes nothing and returns null.
			if(ApkInstaller.startOfDay(NtpClock.now()) > ApkInstaller.startOfDay(latestStudyTime)){
				ContentValues values = new ContentValues();
				values.put("record_type", 2);
				values.put("record_time", NtpClock.now());
				long recordid = RecordDao.insertRecord(databaseHelper.getWritableDatabase(), values, SQLiteDatabase.CONFLICT_REPLACE);
				//保证插入成功
				if(recordid > 0) {
					int count = RecordDao.countByType(databaseHelper.getReadableDatabase(), 2);
					// Only the exact counts 1, 10 and 30 give a reward, on the day each is
					// reached; e.g. at count 10 the tip asks for 30 - 10 = 20 more days.
					if(count == 30){
						reward = new RecordBean();
						reward.type = 2;
						reward.iconResId = 2130837523;
						reward.title = "持之以恒";
						reward.description = "累计30天打开词库学习";
						reward.tip = "";
					}
					else if(count == 10){
						reward = new RecordBean();
						reward.type = 2;
						reward.iconResId = 2130837522;
						reward.title = "持之以恒";
						reward.description = "累计10天打开词库学习";
						reward.tip = "再坚持"+(30-count)+"天，可获得新成就！";
					}
					else if(count == 1){
						reward = new RecordBean();
						reward.type = 2;
						reward.iconResId = 2130837521;
						reward.title = "持之以恒";
						reward.description = "打开词库学习";
						reward.tip = "再坚持"+(10-count)+"天，可获得新成就！";
					}
				}
			}
			break;
		case 3:// 日积月累
			// Category 3 goes to DailyStreakReward, which applies the same once-per-day rule to
			// type-3 records.
			reward = DailyStreakReward.getStreakReward();
			break;
		default:
			break;
		}
		return reward;
	}

	/**
	 * 获取当前成就
	 * @param category 成就类型
	 * @return 当前成就，未获得时图标为-1
	 */
	public static RecordBean getCurrentReward(int category){
		RecordBean reward = null;
		int count;
		switch (category) {
		case 1:// 初来乍到
			// isOld true makes the helper return the unearned form with icon -1 rather than null
			// when no type-1 record exists.
			reward = FirstInstallReward.getFirstInstallReward(true);
			break;
		case 2:// 持之以恒
			count = RecordDao.countByType(WordDatabaseHelper.getInstance(RWApplication.instance).getReadableDatabase(), 2);//查询所有累计天数。
			// Unlike checkReward, tiers here are ranges: any count of 30 or more shows the top
			// tier, and count 15 shows the middle tier with a tip of 30 - 15 = 15 days.
			if(count >= 30){
				reward = new RecordBean();
				reward.type = 2;
				reward.iconResId = 2130837523;
				reward.title = "持之以恒";
				reward.description = "累计30天打开词库学习";
				reward.tip = "";
			}
			else if(count >= 10){
				reward = new RecordBean();
				reward.type = 2;
				reward.iconResId = 2130837522;
				reward.title = "持之以恒";
				reward.description = "累计10天打开词库学习";
				reward.tip = "再坚持"+(30-count)+"天，可获得新成就！";
			}
			else if(count > 0){
				reward = new RecordBean();
				reward.type = 2;
				reward.iconResId = 2130837521;
				reward.title = "持之以恒";
				reward.description = "打开词库学习";
				reward.tip = "再坚持"+(10-count)+"天，可获得新成就！";
			}
			else{// 未得
				reward = new RecordBean();
				reward.type = 2;
				// Icon -1 marks the category as not yet earned, so a zero count still returns a
				// bean.
				reward.iconResId = -1;
				reward.title = "持之以恒";
				reward.description = "每日打开词库学习";
				reward.tip = "";
			}
			break;
		case 3:// 日积月累
			count = RecordDao.countByType(WordDatabaseHelper.getInstance(RWApplication.instance).getReadableDatabase(), 3);//查询所有累计次数。
			// Same ranges as category 2, counted over type-3 records.
			if(count >= 30){
				reward = new RecordBean();
				reward.type = 3;
				reward.iconResId = 2130837526;
				reward.title = "日积月累";
				reward.description = "累计30次完成每日任务";
				reward.tip = "";
			}
			else if(count >= 10){
				reward = new RecordBean();
				reward.type = 3;
				reward.iconResId = 2130837525;
				reward.title = "日积月累";
				reward.description = "累计10次完成每日任务";
				reward.tip = "再坚持"+(30-count)+"天，可获得新成就！";
			}
			else if(count > 0){
				reward = new RecordBean();
				reward.type = 3;
				reward.iconResId = 2130837524;
				reward.title = "日积月累";
				reward.description = "完成每日任务";
				reward.tip = "再坚持"+(10-count)+"天，可获得新成就！";
			}
			else{// 未得
				reward = new RecordBean();
				reward.type = 3;
				reward.iconResId = -1;
				reward.title = "日积月累";
				reward.description = "完成每日学习任务";
				reward.tip = "";
			}
			break;
		default:
			break;
		}
		return reward;
	}

	/**
	 * 今日是否已有日积月累记录
	 */
	public static boolean isTodayRecorded(){
		// Compares the day of the latest type-3 record with today; both go through ApkInstaller.startOfDay,
		// so time of day does not matter.
		long latest = RecordDao.getLatestRecordTime(WordDatabaseHelper.getInstance(RWApplication.instance).getReadableDatabase(), 3);
		latest = ApkInstaller.startOfDay(latest);
		long now = ApkInstaller.startOfDay(NtpClock.now());
		return now == latest;
	}

	/**
	 * 获取签到总数
	 */
	public static int getTodayCount(){
		WordDatabaseHelper databaseHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
		// The query gets type 999 and today's day start, the same value checkDailyReward stores as
		// record_time for a check-in.
		long now = ApkInstaller.startOfDay(NtpClock.now());
		return RecordDao.countByTypeAndTime(databaseHelper.getReadableDatabase(), 999, now);
	}

	/**
	 * 签到，满30天时检查是否获得成就
	 * @return 获得的成就，没有则为null
	 */
	public static RecordBean checkDailyReward(){
		RecordBean reward = null;
		// isTodayRecorded looks at type-3 records, not check-ins, so once a type-3 record exists
		// for today no check-in is written.
		if(!RewardProvider.isTodayRecorded()){// 如果今日还没记录
			WordDatabaseHelper databaseHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
			// The + 1 counts today's pending check-in: with 29 counted, 29 + 1 = 30 reaches the
			// threshold, and the streak reward is tried instead of writing another check-in row.
			if(RewardProvider.getTodayCount() + 1 >= 30){// 30天签到成就 
				reward = DailyStreakReward.getStreakReward();
				// Only when a reward comes back are all type-999 rows deleted so that counting
				// starts over; a null reward leaves them in place.
				if(reward != null){
					//如果领取了长期签到，应该把所有天全部删除
					RecordDao.deleteByType(databaseHelper.getWritableDatabase(), 999);
				}
			}
			else{// 签到
				ContentValues values = new ContentValues();
				values.put("record_type", 999);
				// The stored time is the day start rather than the current instant, so every
				// check-in of one day carries the same value; CONFLICT_REPLACE replaces a
				// conflicting row instead of failing the insert.
				values.put("record_time", ApkInstaller.startOfDay(NtpClock.now()));
				RecordDao.insertRecord(databaseHelper.getWritableDatabase(), values, SQLiteDatabase.CONFLICT_REPLACE);
			}
		}
		return reward;
	}
}
