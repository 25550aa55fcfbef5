/*
 * Static helpers over word tables whose names the caller passes in, reading and writing columns
 * such as id, word, translation, star, remember_flag, new_flag and sound_md5. Table names become
 * part of the SQL text, so each must be a valid table identifier. Failures are caught, printed and
 * reported as -1, null, false, or a list holding whatever was read. tableExists keeps its answers
 * in SettingsCache, where -1 marks a name not yet looked up.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WordTableDao {

    public static List<String> listTableNames(SQLiteDatabase db) {
        List<String> items = new ArrayList<String>();
        try {
            // sqlite_master lists every table, including internal ones such as sqlite_sequence,
            // which AUTOINCREMENT in the record table creates; the version 1 upgrade filters these
            // names by prefix.
            String sql = "SELECT name FROM sqlite_master WHERE type=\'table\'";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                items.add(name);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean b = false;
        // Cached flag: -1 means not yet known and triggers a sqlite_master lookup, 1 means the
        // table exists, and any other value means it does not.
        int flag = SettingsCache.getInstance().getIntSetting(tableName);
        if (flag == -1) {
            Cursor cursor = null;
            try {
                String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?";
                cursor = db.rawQuery(sql, new String[]{tableName});
                cursor.moveToFirst();
                b = cursor.getInt(0) > 0;
                cursor.close();
                // Cached only after a successful query, so a failed lookup is retried on the next
                // call; once cached, the answer is reused without reading sqlite_master again,
                // even if the table is later created or dropped.
                SettingsCache.getInstance().putFlag(tableName, b);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag == 1) {
            b = true;
        }
        return b;
    }

    public static int countRows(SQLiteDatabase db, String tableName) {
        int cnt = -1;
        boolean b = tableExists(db, tableName);
        // -1 separates a missing table or failed query from an empty table, which counts 0.
        if (b) {
            Cursor cursor = null;
            try {
                String sql = "SELECT count(*) FROM " + tableName;
                cursor = db.rawQuery(sql, null);
                cursor.moveToFirst();
                cnt = cursor.getInt(0);
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cnt;
    }

    public static int countNewWords(SQLiteDatabase db, String tableName, boolean newWords) {
        // There is no tableExists check here: a missing table makes the query throw, and the
        // method returns -1.
        int cnt = -1;
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT count(*) FROM ");
            builder.append(tableName);
            builder.append(" WHERE ");
            // true counts words flagged new; false counts words with new_flag 0 except those whose
            // remember_flag is -1, so flags (0, -1) are excluded and (0, 2) are counted.
            if (newWords) {
                builder.append("new_flag=1");
            } else {
                builder.append("new_flag=0 AND remember_flag!=-1");
            }
            cursor = db.rawQuery(builder.toString(), null);
            cursor.moveToFirst();
            cnt = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cnt;
    }

    public static int batchInsertOrReplace(
            SQLiteDatabase db, String tableName, ContentValues[] rows) {
        // 1 means success or nothing to do (null db, or null or empty rows); -1 means a row failed
        // and the whole batch was rolled back.
        int ret = 1;
        if (db != null && rows != null && rows.length > 0) {
            // column names are taken from the first row
            ContentValues row1 = rows[0];
            // Columns found only in later rows are dropped, and first-row columns that a later row
            // lacks are bound as empty strings.
            List<String> colNames = new ArrayList<String>();
            for (Map.Entry<String, Object> item : row1.valueSet()) {
                String colName = item.getKey();
                colNames.add(colName);
            }
            int length = colNames.size();
            StringBuilder builder = new StringBuilder();
            builder.append("INSERT OR REPLACE INTO " + tableName + " ( ");
            // Example: first-row columns id and word yield INSERT OR REPLACE INTO t ( id , word )
            // values ( ? , ? ), spacing aside; each row's values are bound in the same colNames
            // order.
            for (int i = 0; i < length; i++) {
                if (i == (length - 1)) {
                    builder.append(" " + colNames.get(i) + " ");
                } else {
                    builder.append(" " + colNames.get(i) + " , ");
                }
            }
            builder.append(" ) ");
            builder.append("values ( ");
            for (int j = 0; j < length; j++) {
                if (j == (length - 1)) {
                    builder.append(" ? ");
                } else {
                    builder.append(" ? , ");
                }
            }
            builder.append(" ) ");
            String sql = builder.toString();
            // Compiled once and reused for each row; it is closed in finally after the transaction
            // ends.
            SQLiteStatement statement = db.compileStatement(sql);
            // A single transaction: setTransactionSuccessful runs only after every row is
            // inserted, otherwise endTransaction rolls back all of them.
            db.beginTransaction();
            try {
                for (ContentValues row : rows) {
                    // Null entries in the array are skipped.
                    if (row != null) {
                        String[] values = new String[length];
                        for (int k = 0; k < length; k++) {
                            String value = row.getAsString(colNames.get(k));
                            // All values are bound as text and a null becomes an empty string;
                            // SQLite column affinity then converts them, so "5" in an INTEGER
                            // column is stored as 5, while an empty string stays text.
                            if (value == null) {
                                value = "";
                            }
                            values[k] = value;
                        }
                        statement.bindAllArgsAsStrings(values);
                        // OR REPLACE removes any existing row that clashes on a unique or primary
                        // key, such as the same id, before inserting.
                        statement.executeInsert();
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                ret = -1;
            } finally {
                db.endTransaction();
                statement.close();
            }
        }
        return ret;
    }

    public static int updateRowById(SQLiteDatabase db, String tableName, ContentValues values, int id) {
        int ret = -1;
        try {
            // Matches the column named id; returns the number of rows changed, 0 for an unknown
            // id, -1 on error.
            ret = db.update(tableName, values, "id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int deleteRowById(SQLiteDatabase db, String tableName, int id) {
        int ret = -1;
        try {
            // Returns the number of rows deleted, 0 for an unknown id, -1 on error.
            ret = db.delete(tableName, "id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int decrementRememberFlags(SQLiteDatabase db, String tableName, boolean withStar) {
        int ret = -1;
        try {
            String sql;
            // withStar true lowers every positive remember_flag; false also requires star = 0, so
            // starred rows keep their flag. Example: flags 2, 1 and 0 become 1, 0 and 0; zero and
            // negative values are never changed.
            if (withStar) {
                sql = "UPDATE " + tableName + " SET remember_flag = remember_flag-1 WHERE remember_flag > 0";
            } else {
                sql = "UPDATE " + tableName + " SET remember_flag = remember_flag-1 WHERE remember_flag > 0 AND star = 0";
            }
            // The transaction starts before compiling, so the finally block ends it even if
            // compiling fails; without setTransactionSuccessful the update is rolled back, and ret
            // stays -1 unless the update ran.
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(sql);
            ret = statement.executeUpdateDelete();
            statement.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    public static List<WordItem> listWords(SQLiteDatabase db, String tableName, int limit) {
        List<WordItem> items = new ArrayList<WordItem>();
        Cursor cursor = null;
        try {
            String[] columns = new String[]{"word", "translation"};
            // Returns the first limit rows in id order with only word and translation set; limit
            // becomes SQL LIMIT text, and SQLite treats a negative LIMIT as no limit.
            cursor = db.query(tableName, columns, null, null, null, null, "id ASC", String.valueOf(limit));
            int idxAnswer = cursor.getColumnIndex("word");
            int idxMeans = cursor.getColumnIndex("translation");
            WordItem item = null;
            while (cursor.moveToNext()) {
                item = new WordItem();
                item.word = cursor.getString(idxAnswer);
                item.translation = cursor.getString(idxMeans);
                items.add(item);
            }
            cursor.close();
            return items;
        } catch (Exception e) {
            // Unlike the other list readers here, a failure returns null rather than an empty or
            // partial list, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    public static WordItem getFirstUnremembered(SQLiteDatabase db, String tableName) {
        WordItem item = null;
        Cursor cursor = null;
        try {
            // All columns are fetched; the lowest-id row with remember_flag 0 is returned, or null
            // when none matches.
            cursor = db.query(tableName, null, "remember_flag=?", new String[]{"0"}, null, null, "id ASC", "1");
            if (cursor.moveToNext()) {
                item = new WordItem();
                item.wordId = cursor.getInt(cursor.getColumnIndex("id"));
                item.word = cursor.getString(cursor.getColumnIndex("word"));
                item.phonetic = cursor.getString(cursor.getColumnIndex("symbol"));
                item.star = cursor.getInt(cursor.getColumnIndex("star"));
                item.translation = cursor.getString(cursor.getColumnIndex("translation"));
                item.exampleText = cursor.getString(cursor.getColumnIndex("example_en"));
                item.exampleTranslation = cursor.getString(cursor.getColumnIndex("example_cn"));
                item.similarWord = cursor.getString(cursor.getColumnIndex("similar_word"));
                item.rememberFlag = cursor.getInt(cursor.getColumnIndex("remember_flag"));
                item.weight = cursor.getInt(cursor.getColumnIndex("weight"));
                item.newFlag = cursor.getInt(cursor.getColumnIndex("new_flag"));
                item.soundMd5 = cursor.getString(cursor.getColumnIndex("sound_md5"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one while reading a column, discards the partly filled
            // item, so callers get null and never half a word.
            item = null;
        }
        return item;
    }

    /**
     * Reads the words whose ids are listed, comma separated, in text.
     */
    public static List<WordItem> listWordsByIds(SQLiteDatabase db, String tableName, String text) {
        List<WordItem> items = new ArrayList<WordItem>();
        if (text != null) {
            String[] split = text.split(",");
            // split never returns null and yields at least one part, so an empty text gives one
            // empty part whose parse throws, leaving the list empty.
            if (split != null && split.length > 0) {
                try {
                    String selection = "";
                    // Example: "3, 7" builds id = 3 OR id = 7. Each part goes through
                    // Long.parseLong, so only numbers reach the SQL, and one part that cannot be
                    // parsed abandons the whole query with an empty result.
                    for (int j = 0; j < split.length; j++) {
                        if (j > 0) {
                            selection += " OR ";
                        }
                        selection += "id = " + Long.parseLong(split[j].trim());

                    }
                    if (!TextUtils.isEmpty(selection)) {
                        String[] columns = new String[]{"word", "translation"};
                        // Rows come back in id order, not in the order given in text; a repeated
                        // id yields one row and an unknown id none.
                        Cursor cursor = db.query(tableName, columns, selection, null, null, null, "id ASC");
                        int idxAnswer = cursor.getColumnIndex("word");
                        int idxMeans = cursor.getColumnIndex("translation");
                        WordItem item = null;
                        while (cursor.moveToNext()) {
                            item = new WordItem();
                            item.word = cursor.getString(idxAnswer);
                            item.translation = cursor.getString(idxMeans);
                            items.add(item);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    public static List<WordItem> listWordStates(SQLiteDatabase db, String tableName) {
        List<WordItem> items = new ArrayList<WordItem>();
        try {
            // Reads only the state columns for every row, with no ORDER BY, so row order is
            // whatever SQLite returns; on failure the items read so far are returned.
            String[] columns = new String[]{"id", "star", "remember_flag", "weight", "new_flag", "sound_md5"};
            Cursor cursor = db.query(tableName, columns, null, null, null, null, null);
            int idxId = cursor.getColumnIndex("id");
            int idxStar = cursor.getColumnIndex("star");
            int idxRemFlag = cursor.getColumnIndex("remember_flag");
            int idxWeight = cursor.getColumnIndex("weight");
            int idxNewFlag = cursor.getColumnIndex("new_flag");
            int idxSoundMd5 = cursor.getColumnIndex("sound_md5");
            WordItem item = null;
            while (cursor.moveToNext()) {
                item = new WordItem();
                item.wordId = cursor.getInt(idxId);
                item.star = cursor.getInt(idxStar);
                item.rememberFlag = cursor.getInt(idxRemFlag);
                item.weight = cursor.getInt(idxWeight);
                item.newFlag = cursor.getInt(idxNewFlag);
                item.soundMd5 = cursor.getString(idxSoundMd5);
                items.add(item);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

}
