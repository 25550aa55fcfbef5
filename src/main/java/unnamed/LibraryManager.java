/*
 * Manages word libraries on disk and in SQLite. It lists them, downloads and unpacks their zip,
 * imports the JSON word files into a table named "lib_table_" plus the type, and updates an
 * installed library while keeping learning state. Downloads and updates start here and are then
 * driven by LibraryDownloadCallback and LibraryUpdateCallback, which CallbackRegistry holds under
 * "download_callback_" or "update_callback_" plus the type until they finish. Files go to the
 * external directory when external storage is ready and to the app's data directory otherwise;
 * this choice is made again on every call. Installed versions live in table_data and are mirrored
 * in SettingsCache.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.calvatix.recitewords.RWApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The two directory constants are computed when the class first loads, so RWApplication.instance
 * must already be set by then.
 */
public final class LibraryManager {

    //获取外部存储的词库目录
    public static final String externalLibsDir = Environment.getExternalStorageDirectory() + "/recitewords/libs/";
    //获取内部存储的词库目录
    public static final String dataLibsDir = Environment.getDataDirectory().getAbsolutePath() + "/data/"
            + RWApplication.instance.getPackageName() + "/libs/";

    /**
     * 加载所有词库信息
     */
    public static LibraryBean[] loadLibraries(Context context) {
        //先从缓存中读取所有词库信息
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonData = prefs.getString("lib_name", null);
        // parseLibraries returns null both when nothing is cached and when the cached JSON is
        // malformed; either case falls back to the bundled asset.
        LibraryBean[] list = parseLibraries(jsonData);
        if (list == null) { //缓存中读不到就从assets中读取
            jsonData = ApkInstaller.readAssetText(context, "librarys.json");
            list = parseLibraries(jsonData);
        }
        // The result can still be null if the asset also fails to parse.
        return list;
    }

    /**
     * 解析json，失败时返回null
     */
    private static LibraryBean[] parseLibraries(String jsonData) {
        LibraryBean[] libraries = null;
        try {
            // Expects an object whose "data" array holds one library per element. Any exception,
            // for example from a missing string or a missing "data" key, discards the partly built
            // array.
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            libraries = new LibraryBean[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                libraries[i] = LibraryBean.fromJson(jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            libraries = null;
        } catch (Error err) {
            err.printStackTrace();
            libraries = null;
        }
        return libraries;
    }

    /**
     * 获取某个词库的进度
     */
    public static float getLibraryProgress(LibraryBean bean) {
        // The result is -1 when the row count is not positive; otherwise it lies between 0 and
        // 100. When newCount is positive the value falls from 95; when newCount is zero it is 100
        // if the count with false is also zero, 95 if that count is positive, and 0 if it is
        // negative.
        float result = 95f;

        WordDatabaseHelper helper = WordDatabaseHelper.getInstance(RWApplication.instance);
        int total = WordTableDao.countRows(helper.getReadableDatabase(), "lib_table_" + bean.type);
        if (total > 0) {
            int newCount = WordTableDao.countNewWords(helper.getReadableDatabase(), "lib_table_" + bean.type, true);
            if (newCount > 0 && total > 0) {
                // Float arithmetic: total 200 and newCount 50 give 95 - 50*95/200 = 71.25, and
                // newCount equal to total gives exactly 0.
                result = 95f - (newCount * 95f / total);
            } else {
                if (newCount == 0) {
                    int learningCount = WordTableDao.countNewWords(helper.getReadableDatabase(), "lib_table_" + bean.type, false);
                    if (learningCount > 0 && total > 0) {
                        //不调整
                    } else if (learningCount == 0) {
                        result = 100f;
                    } else {
                        result = 0f;
                    }
                } else {
                    result = 0f;
                }
            }
        } else {
            result = -1f;
        }
        return result;
    }

    /**
     * check word table exists
     */
    public static boolean isLibraryTableExists(LibraryBean bean) {
        WordDatabaseHelper helper = WordDatabaseHelper.getInstance(RWApplication.instance);
        return WordTableDao.tableExists(helper.getReadableDatabase(), "lib_table_" + bean.type);
    }

    /**
     * validate sound files (check getSoundDir for more info)
     */
    public static void checkLibrarySounds(LibraryBean bean, ProgressListener callback) {
        if (bean == null) return;

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the 401 or 402 result arrives back on that thread.
        Handler handler = new Handler();
        // The database query and the file count run on the TaskExecutor pool, not on the caller's
        // thread.
        TaskExecutor.execute(new SoundCheckTask(bean, handler, callback));
    }

    /**
     * 声音文件数量不少于单词数量时返回true
     */
    static boolean isSoundComplete(LibraryBean bean) {
        int numWords = WordTableDao.countRows(WordDatabaseHelper.getInstance(RWApplication.instance).getReadableDatabase(), "lib_table_" + bean.type);
        String soundDir = getSoundDir(bean);
        // Only counts are compared: 300 rows against 310 files gives true, and 300 against 299
        // gives false.
        return numWords <= ApkInstaller.countFiles(new File(soundDir));
    }

    /**
     * 比较词库
     * @return 导入是否成功
     */
    static boolean compareLocalData(LibraryBean bean, LoadListener callback) {
        // This is the same directory downloadLibrary and updateLibrary unpack into, provided
        // storage readiness has not changed in between.
        String tmpDir = ApkInstaller.isExternalStorageReady() ? externalLibsDir : dataLibsDir;
        String tableDirectory = tmpDir + "lib_table_" + bean.type + File.separator;

        WordFilter filter = null;
        //获取本地词库（wordId与WordItem）
        WordDatabaseHelper helper = WordDatabaseHelper.getInstance(RWApplication.instance);
        SparseArray<WordItem> localDataMap = new SparseArray<WordItem>();
        // When the table does not exist, the else branch imports with no filter. Every word then
        // gets the default learning state, and callback is never called.
        if ( WordTableDao.tableExists(helper.getReadableDatabase(), "lib_table_" + bean.type) ){

            List<WordItem> list = WordTableDao.listWordStates(helper.getReadableDatabase(), "lib_table_" + bean.type);
            for (WordItem item : list) {
                if (item != null) {
                    localDataMap.put(item.wordId, item);
                }
            }
            Log.e("myLog", "list.size = " + list.size());

            List<WordItem> changeList = new ArrayList<WordItem>();
            // Merge mode. The map starts with every local row by id, and WordMatcher removes each
            // id that appears in the new files. After the import, only ids missing from the new
            // data remain, and the loop below deletes those rows. The import must therefore run
            // before the deletion loop.
            filter = new WordMatcher(localDataMap, changeList);

            boolean ret = importWordsFromDir(bean, tableDirectory, filter);

            //处理多余的词
            Log.e("myLog", "parse over localDataMap.size = " + localDataMap.size());
            if (localDataMap.size() > 0) {
                for (int i = 0; i < localDataMap.size(); i++) {
                    Log.e("myLog", i + " : " + localDataMap.keyAt(i));
                    // keyAt walks the leftover ids without removing them, so the indices stay
                    // valid during the loop.
                    int tmp = WordTableDao.deleteRowById(helper.getWritableDatabase(), "lib_table_" + bean.type, localDataMap.keyAt(i));
                    Log.e("myLog", "ret = " + tmp);
                }
            }

            // Words whose sound checksum changed and new words are reported; the caller uses this list
            // to decide which sounds to fetch.
            if (callback != null) {
                callback.onWordsLoaded(changeList);
            }

            // The result reflects only the import; the deletions above do not affect it.
            return ret;

        } else {
            //插入新词库
            return importWordsFromDir(bean, tableDirectory, null);
        }
    }

    /**
     * 获取声音文件结合所在目录
     */
    public static String getSoundDir(LibraryBean bean) {
        String tmpDir = ApkInstaller.isExternalStorageReady() ? externalLibsDir : dataLibsDir;
        // For type 3 on external storage this gives externalLibsDir + "lib_table_3/sound/".
        // LibraryUpdateCallback adds a two-hex-digit subdirectory per word below it.
        String soundPath = tmpDir + "lib_table_" + bean.type + File.separator + "sound" + File.separator;
        return soundPath;
    }

    /**
     * 删除某个词库的数据库表
     */
    public static void deleteLibrary(LibraryBean bean) {
        //直接删除词库压缩包
        String tmpDir = ApkInstaller.isExternalStorageReady() ? externalLibsDir : dataLibsDir;
        String zipFile = tmpDir + "lib_table_" + bean.type + ".zip";
        String directory = tmpDir + "lib_table_" + bean.type + File.separator;

        // Removes the downloaded zip and the unpacked folder, including its sounds, before the
        // table is dropped.
        ApkInstaller.deleteRecursively(new File(zipFile));
        ApkInstaller.deleteRecursively(new File(directory));

        //删除词库数据
        SQLiteDatabase db = WordDatabaseHelper.getInstance(RWApplication.instance).getWritableDatabase();
        String tableName = "lib_table_" + bean.type;
        db.execSQL(String.format(" DROP TABLE IF EXISTS %s", tableName));
        // Clears the flag that importWordsFromDir sets to true after it creates the table.
        SettingsCache.getInstance().putFlag(tableName, false);
    }

    /* Library Download */

    public static boolean isDownloading(LibraryBean bean) {
        String key = "download_callback_" + bean.type;
        // A registered callback means a download is still running; LibraryDownloadCallback removes
        // the key on success and on every failure path.
        return CallbackRegistry.getInstance().getDownloadCallback(key) != null;
    }

    public static void downloadLibrary(LibraryBean bean, ProgressListener callback) {
        if (bean == null) return;

        CallbackRegistry registry = CallbackRegistry.getInstance();
        Handler handler = new Handler();

        String tmpDir = ApkInstaller.isExternalStorageReady() ? externalLibsDir : dataLibsDir;
        String zipFile = tmpDir + "lib_table_" + bean.type + ".zip";
        String directory = tmpDir + "lib_table_" + bean.type + File.separator;

        String key = "download_callback_" + bean.type;
        DownloadTaskCallback existingCallback = registry.getDownloadCallback(key);
        // First call for this type: the callback is registered before the download starts, so
        // isDownloading and repeated calls see the running task.
        if (existingCallback == null) {
            LibraryDownloadCallback newCallback =
                    new LibraryDownloadCallback(zipFile, directory, handler, registry, bean);
            newCallback.listener = callback;
            registry.putDownloadCallback(key, newCallback);
            // Downloads bean.file into tmpDir as lib_table_<type>.zip, which is the zipFile path
            // the callback unpacks and later deletes.
            registry.getDownloader().download(bean.file, tmpDir, "lib_table_" + bean.type + ".zip", newCallback);

        } else {
            // A download is already running. The new listener gets the last posted progress at
            // once and then replaces the old listener, so only the latest listener receives later
            // posts.
            int progress = existingCallback.getProgress();
            if (callback != null) {
                callback.onProgress(progress);
            }
            existingCallback.listener = callback;
        }
    }

    /**
     * load words from json files into database
     */
    static boolean importWordsFromDir(LibraryBean bean, String directory, WordFilter filter) {
        File dir = new File(directory);
        // A missing path, or one that is not a directory, returns false before any table is
        // created.
        if (!dir.exists() || !dir.isDirectory()) return false;

        try {
            //create table
            WordDatabaseHelper helper = WordDatabaseHelper.getInstance(RWApplication.instance);
            SQLiteDatabase db = helper.getWritableDatabase();
            String tableName = "lib_table_" + bean.type;
            String create_lib_table_query = " CREATE TABLE IF NOT EXISTS %s ( " +
                    "id INTEGER PRIMARY KEY, " + "word TEXT NOT NULL , " +
                    "symbol TEXT , " + "star INTEGER DEFAULT 0 , " + "translation TEXT , " +
                    "example_en TEXT , " + "example_cn TEXT , " + "similar_word TEXT , " +
                    "remember_flag INTEGER DEFAULT 0 , " + "weight INTEGER DEFAULT 1 , " +
                    "new_flag INTEGER DEFAULT 1 , " + "sound_md5 TEXT " + " ) ";

            // IF NOT EXISTS lets a merge reuse the existing table and its rows.
            db.execSQL(String.format(create_lib_table_query, tableName));
            SettingsCache.getInstance().putFlag(tableName, true);

            boolean b = true;

            //读取json文件并插入到表中
            File[] files = dir.listFiles();
            // Only plain files at the top level are read, and each must hold a JSON array of word
            // objects. Subdirectories such as sound/ are skipped.
            for (File f : files) {
                if (f.isFile()) {
                    String fileContent = ApkInstaller.readFileText(f);
                    if (fileContent == null)
                        continue;

                    try {
                        JSONArray jsonWords = new JSONArray(fileContent);
                        // There is one slot per array element; a null word leaves its slot null in
                        // the array passed to the batch insert.
                        ContentValues[] values = new ContentValues[jsonWords.length()];

                        for (int i = 0; i < jsonWords.length(); i++) {
                            JSONObject jsonObject = jsonWords.getJSONObject(i);

                            /**
                             * 判断以下是否已经在本地数据中出现．．．
                             */
                            boolean contains = false;
                            WordItem word = WordItem.fromJson(jsonObject);
                            if (filter != null) {
                                // This must run before the values are built. When WordMatcher
                                // returns true it copies the local star, weight, remember and new
                                // flags into word, and those are the fields the contains branch
                                // writes.
                                contains = filter.accept(word);
                            }

                            if (word != null) {
                                values[i] = new ContentValues();
                                values[i].put("id", word.wordId);
                                values[i].put("word", word.word);
                                values[i].put("symbol", word.phonetic);
                                values[i].put("translation", word.translation);
                                values[i].put("example_en", word.exampleText);
                                values[i].put("example_cn", word.exampleTranslation);
                                values[i].put("similar_word", word.similarWord);
                                values[i].put("sound_md5", word.soundMd5);
                                if (contains) {
                                    // Each learning-state column is written back from the field
                                    // read from it.
                                    values[i].put("star", word.star);
                                    values[i].put("remember_flag", word.rememberFlag);
                                    values[i].put("weight", word.weight);
                                    values[i].put("new_flag", word.newFlag);
                                } else {
                                    // These defaults match the column defaults in the CREATE
                                    // TABLE: star 0, remember_flag 0, weight 1, new_flag 1.
                                    values[i].put("star", 0);
                                    values[i].put("remember_flag", 0);
                                    values[i].put("weight", 1);
                                    values[i].put("new_flag", 1);
                                }
                            }
                        }; //end for i

                        int ret = WordTableDao.batchInsertOrReplace(helper.getWritableDatabase(),
                                "lib_table_" + bean.type, values);
                        // Non-short-circuit AND: any file whose batch insert returns 0 or less
                        // makes the result false, so returns of 10, 0 and 5 give false. A file
                        // whose JSON fails to parse is only logged below and leaves b unchanged.
                        b = ret > 0 & b;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (f.isDirectory()) {
                    //子目录不处理
                }
            }

            //构建索引
            String create_lib_index_query = " CREATE INDEX IF NOT EXISTS %s ON %s ( new_flag ) ";
            // Created with IF NOT EXISTS, so a repeated import reuses the index on new_flag.
            helper.getWritableDatabase().execSQL(String.format(create_lib_index_query, "index_new_flag", "lib_table_" + bean.type));

            return b;

        } catch (Exception e) {
            // Any exception outside the per-file parsing, such as one from the database, makes the
            // import return false.
            e.printStackTrace();
        }
        return false;
    }

    /* Library Update */

    public static boolean isUpdating(LibraryBean bean) {
        String key = "update_callback_" + bean.type;
        // A registered callback means an update is still running; LibraryUpdateCallback removes
        // the key on completion and on every failure.
        return CallbackRegistry.getInstance().getUpdateCallback(key) != null;
    }

    public static void updateLibrary(LibraryBean bean, ProgressListener callback) {
        if (bean == null) return;

        Handler handler = new Handler();
        CallbackRegistry registry = CallbackRegistry.getInstance();

        String tmpDir = ApkInstaller.isExternalStorageReady() ? externalLibsDir : dataLibsDir;
        String directory = tmpDir + "lib_table_" + bean.type + File.separator;

        String key = "update_callback_" + bean.type;
        UpdateTaskCallback existingCallback = registry.getUpdateCallback(key);
        if (existingCallback == null) {
            // Registered before the request is sent, so repeated calls and isUpdating see the
            // running update.
            LibraryUpdateCallback newCallback = new LibraryUpdateCallback(handler, registry, bean, directory);
            newCallback.listener = callback;
            registry.putUpdateCallback(key, newCallback);

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("type", String.valueOf(bean.type));
            // Requests the update info for this library type. JsonRequestCallback passes the JSON,
            // or null on failure, to onJsonLoaded, which starts the chain.
            CourseApi.getInstance().updateProgress(data, new JsonRequestCallback(newCallback));

        } else {
            // The same attach-and-replace behaviour as in downloadLibrary: report the current
            // progress, then swap in the new listener.
            int progress = existingCallback.getProgress();
            if (callback != null) {
                callback.onProgress(progress);
            }
            existingCallback.listener = callback;
        }
    }

    /**
     * 下载Json数据
     */
    static void downloadIndex(LibraryBean bean, String downloadUrl, UpdateTaskCallback callback) {
        // A null URL is reported at once as a failed file load, on the calling thread, and no
        // download starts.
        if (downloadUrl == null) {
            Log.e("myLog", "downloadJsonData .. url == null");
            if (callback != null) {
                callback.onFileLoaded(null);
            }
            return;
        }

        String tmpDir = ApkInstaller.isExternalStorageReady() ? externalLibsDir : dataLibsDir;
        // For type 3 this downloads to tmpDir + "index_3.zip"; ZipDownloadListener then passes the
        // file to onFileLoaded.
        String filename = "index_" + bean.type + ".zip";
        CallbackRegistry.getInstance().getDownloader().download(
                downloadUrl, tmpDir, filename, new ZipDownloadListener(callback));
    }

    /**
     * 判断某个词库是否需要更新
     */
    public static boolean needsUpdate(LibraryBean bean) {

        if (bean != null) {
            Log.e("myLog", "getLibraryVer(bean) = " + getLibraryVer(bean));
            // TextUtils.equals treats two nulls as equal, so a library with no extra and no stored
            // version counts as current. Any other mismatch, including no stored version against a
            // non-null extra, means an update is needed.
            if (!TextUtils.equals(bean.extra, getLibraryVer(bean))) {
                return true;
            }
        }
        return false;
    }

    //获取词库版本
    public static String getLibraryVer(LibraryBean bean) {
        String tempVer = null;
        if (bean == null) return tempVer;

        SettingsCache settingsCache = SettingsCache.getInstance();
        // Cache first. On a miss, the version is read from table_data and the value read is stored
        // in the cache, so later calls skip the query.
        boolean checkFlag = settingsCache.hasStringSetting("lib_table_" + bean.type);
        if (checkFlag) {
            tempVer = settingsCache.getStringSetting("lib_table_" + bean.type);
        } else {
            WordDatabaseHelper helper = WordDatabaseHelper.getInstance(RWApplication.instance);
            tempVer = TableDataDao.getTableVersion(helper.getReadableDatabase(), "lib_table_" + bean.type);
            settingsCache.putStringSetting("lib_table_" + bean.type, tempVer);
        }

        return tempVer;
    }

    //保存词库数据库表版本
    public static void saveLibraryVersion(LibraryBean bean) {
        if (bean == null) return;

        WordDatabaseHelper helper = WordDatabaseHelper.getInstance(RWApplication.instance);

        ContentValues value = new ContentValues();
        value.put("column_table_id", bean.type);
        value.put("column_table_name", "lib_table_" + bean.type);
        value.put("column_table_ver", bean.extra);
        // With CONFLICT_REPLACE, a row that conflicts on a unique constraint is replaced instead
        // of failing; getLibraryVer reads the cache first, so the cache is updated as well.
        TableDataDao.insertRow(helper.getWritableDatabase(), "table_data", value, SQLiteDatabase.CONFLICT_REPLACE);

        //保存版本号到缓存
        SettingsCache.getInstance().putStringSetting("lib_table_" + bean.type, bean.extra);
    }
}
