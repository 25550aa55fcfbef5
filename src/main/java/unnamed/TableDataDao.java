/*
 * Helpers for the table_data catalogue, which maps a table name to its version text, plus a
 * generic insert into any named table. Errors are printed and become null or -1.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class TableDataDao {

    public static String getTableVersion(SQLiteDatabase db, String tableName) {
        String ver = null;
        Cursor cursor = null;
        try {
            // Limit 1: with duplicate names only one row is read, in unspecified order; no match
            // returns null.
            cursor = db.query("table_data", new String[]{"column_table_ver"}, "column_table_name=?", new String[]{tableName}, null, null, null, String.valueOf(1));
            if (cursor.moveToNext()) {
                ver = cursor.getString(cursor.getColumnIndex("column_table_ver"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver;
    }

    public static int insertRow(SQLiteDatabase db, String tableName, ContentValues values, int conflictAlgorithm) {
        int id = -1;
        try {
            id = (int) db.insertWithOnConflict(tableName, null, values, conflictAlgorithm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
