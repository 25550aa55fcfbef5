/*
 * Singleton SQLiteOpenHelper for words.db at schema version 2; getInstance synchronizes on the
 * class so only one helper is built. A new database gets table_data and the record table.
 * Upgrading from version 1 creates the same two tables, adds a sound_md5 column to each table
 * named lib_table_ followed by a number, and registers each such table in table_data under that
 * number.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

public class WordDatabaseHelper extends SQLiteOpenHelper {

    /**
     * 数据库版本号
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * 数据库名字
     */
    private static final String DATABASE_NAME = "words.db";

    private static WordDatabaseHelper instance = null;

    public static WordDatabaseHelper getInstance(Context context) {
        synchronized (WordDatabaseHelper.class) {
            if (instance == null) {
                instance = new WordDatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
            }
            return instance;
        }
    }

    private WordDatabaseHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        // The factory and version arguments are ignored; null and DATABASE_VERSION are passed
        // instead.
        super(context, name, null, DATABASE_VERSION);
    }


    /**
     * 创建本地表格
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = " CREATE TABLE IF NOT EXISTS table_data ( "
                + "column_table_id INTEGER PRIMARY KEY, "
                + "column_table_name TEXT , "
                + "column_table_ver TEXT ) ";
        db.execSQL(sql);
        RecordDao.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 needs work; that case falls through to default, and any other old version
        // is left unchanged.
        switch (oldVersion) {
            case 1:
                String sql = " CREATE TABLE IF NOT EXISTS table_data ( "
                        + "column_table_id INTEGER PRIMARY KEY, "
                        + "column_table_name TEXT , "
                        + "column_table_ver TEXT ) ";
                db.execSQL(sql);
                RecordDao.createTables(db);

                List<String> names = WordTableDao.listTableNames(db);
                for (int i = 0; i < names.size(); i++) {
                    String tableName = names.get(i);
                    Log.e("myLog", "tableName = " + tableName);
                    // Example: lib_table_12 gets the new column and a table_data row with id 12
                    // and that name; tables without the prefix are skipped.
                    if (tableName != null && tableName.startsWith("lib_table_")) {
                        sql = String.format("ALTER TABLE %s ADD COLUMN sound_md5 TEXT", tableName);
                        db.execSQL(sql);
                        // A suffix that is not a number throws inside this try, so that table
                        // keeps its new column but gets no table_data row, and the loop moves on.
                        try {
                            int table_id = Integer.valueOf(tableName.substring(tableName.indexOf("lib_table_") + "lib_table_".length()));
                            ContentValues values = new ContentValues();
                            values.put("column_table_id", table_id);
                            values.put("column_table_name", tableName);
                            // CONFLICT_REPLACE replaces any row that already holds this id instead
                            // of failing; column_table_ver stays null, so getTableVersion returns
                            // null for these tables until a version is written.
                            TableDataDao.insertRow(db, "table_data", values, SQLiteDatabase.CONFLICT_REPLACE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            default:
                break;
        }
    }
}
