/*
 * Static helpers over the record table, which holds typed entries with free text and a timestamp.
 * createTables defines the table plus an index on record_type, the column every query here filters
 * by. Each helper catches exceptions, prints them and returns a sentinel: -1 for failed inserts,
 * counts, lookups and deletes, except countByTypeAndTime, which returns 0.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class RecordDao {

    public static void createTables(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run both from onCreate and from the upgrade from version 1
        // without failing when the table is already there.
        String sql = " CREATE TABLE IF NOT EXISTS record ( "
                + "record_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "record_type INTEGER , "
                + "record_extra TEXT , "
                + "record_time INTEGER DEFAULT 0 ) ";
        db.execSQL(sql);
        sql = " CREATE INDEX IF NOT EXISTS record_index_type ON record ( record_type ) ";
        db.execSQL(sql);
    }

    public static int insertRecord(SQLiteDatabase db, ContentValues values, int conflictAlgorithm) {
        int rowId = -1;
        try {
            // insertWithOnConflict also reports -1 when SQLite rejects the row, so callers see -1
            // both for a rejected row and for an exception.
            rowId = (int) db.insertWithOnConflict("record", null, values, conflictAlgorithm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    public static int countByType(SQLiteDatabase db, int type) {
        int cnt = -1;
        Cursor cursor = null;
        try {
            String sql = "SELECT count(*) FROM record WHERE record_type=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
            // count(*) always yields exactly one row, so moveToFirst needs no check.
            cursor.moveToFirst();
            cnt = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cnt;
    }

    public static long getLatestRecordTime(SQLiteDatabase db, int type) {
        long time = -1;
        try {
            // Latest means the highest record_id, not the highest record_time; AUTOINCREMENT ids
            // only grow, so this is the most recently inserted row of that type.
            Cursor cursor = db.query("record", new String[]{"record_time"}, "record_type=?", new String[]{String.valueOf(type)}, null, null, "record_id DESC", "1");
            // When no row of this type exists, time stays -1.
            if (cursor.moveToNext()) {
                time = cursor.getLong(cursor.getColumnIndex("record_time"));
            }
            cursor.close();
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    public static int countByTypeAndTime(SQLiteDatabase db, int type, long time) {
        // Starts at 0, unlike countByType, so a failure reads as no matching rows.
        int cnt = 0;
        Cursor cursor = null;
        try {
            String sql = "SELECT count(*) FROM record WHERE record_type=? AND record_time=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(type), String.valueOf(time)});
            cursor.moveToFirst();
            cnt = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cnt;
    }

    public static int deleteByType(SQLiteDatabase db, int type) {
        int cnt = -1;
        try {
            // delete returns the number of rows removed; 0 means no row of that type existed.
            cnt = db.delete("record", "record_type=?", new String[]{String.valueOf(type)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cnt;
    }

}
