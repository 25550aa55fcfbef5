/*
 * Runs one library update as a chain of callbacks. onJsonLoaded reads the index and sound URLs
 * from the server reply and starts the index zip download. onFileLoaded clears the library's
 * top-level files, unzips the index and merges it into the table. onWordsLoaded then downloads a
 * sound for each new or changed word, and onItemDone counts them. The Handler posts -1 on failure,
 * 502 when sound downloads begin, then finished*100/total, and 503 at the end, when the version is
 * saved and the registry key is removed.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

final class LibraryUpdateCallback extends UpdateTaskCallback {
    private String indexUrl;
    /**
     * Set in onJsonLoaded; each word's id is appended to soundUrl to form its download URL.
     */
    private String soundUrl;
    /**
     * Set in onWordsLoaded and advanced by onItemDone, which IndexDownloadListener calls for each
     * sound.
     */
    private int totalCount;
    private int finishedCount;

    private final Handler handler;
    private final CallbackRegistry callbackRegistry;
    private final LibraryBean library;
    private final String libDir;

    LibraryUpdateCallback(Handler handler, CallbackRegistry callbackRegistry, LibraryBean library, String libDir) {
        this.handler = handler;
        this.callbackRegistry = callbackRegistry;
        this.library = library;
        this.libDir = libDir;
    }

    @Override
    public final void onJsonLoaded(String json) {
        //词库有更新，需要进行更新
        if (json == null) {
            Log.e("myLog", "onLoadJsonDataOver jsonData = null");
            progress = -1;

            handler.post(new CallbackPoster(listener, progress));
            callbackRegistry.removeUpdateCallback("update_callback_" + library.type);
            return;
        }

        try {
            JSONObject object = new JSONObject(json);
            // Expects data.<type>.index and data.<type>.sound; for type 3 it reads the object
            // under "3". A missing key throws and is logged, and the field stays null for the
            // check below.
            indexUrl = object.getJSONObject("data").getJSONObject(String.valueOf(library.type)).getString("index");
            soundUrl = object.getJSONObject("data").getJSONObject(String.valueOf(library.type)).getString("sound");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (indexUrl == null || soundUrl == null) {
            Log.e("myLog", "onLoadJsonDataOver downloadUrl = null || soundPath == null");
            progress = -1;

            handler.post(new CallbackPoster(listener, progress));
            callbackRegistry.removeUpdateCallback("update_callback_" + library.type);
            return;
        }

        //下载索引文件
        LibraryManager.downloadIndex(library, indexUrl, this);
    }

    @Override
    public final void onFileLoaded(File zipFile) {
        // null arrives from ZipDownloadListener when the download fails, or from downloadIndex
        // when the URL is null.
        if (zipFile == null) {
            Log.e("myLog", "onLoadJsonDataOver zipFile = null");
            progress = -1;

            handler.post(new CallbackPoster(listener, progress));
            callbackRegistry.removeUpdateCallback("update_callback_" + library.type);
            return;
        }

        //清空原先的文件
        File dir = new File(libDir);
        // Only plain files directly in libDir are deleted, so old word JSON cannot mix with the
        // new index, while subdirectories such as sound/ survive.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].exists())
                    if (files[i].isFile()) {
                        files[i].delete();
                    }
            }
        }

        //解压并更新
        ZipUtils zu = new ZipUtils();
        // Unpacks into libDir, the same directory compareLocalData reads back.
        boolean unpackOK = zu.unpackZip(zipFile.getAbsolutePath(), libDir);
        if (!unpackOK) {
            Log.e("myLog", "onLoadJsonDataOver unpackZip false");
            progress = -1;

            handler.post(new CallbackPoster(listener, progress));
            callbackRegistry.removeUpdateCallback("update_callback_" + library.type);
            return;
        }

        // Passing this makes compareLocalData call onWordsLoaded with the changed-word list when
        // the table already exists. On success nothing more happens here, because the chain
        // continues in that method.
        boolean parseOK = LibraryManager.compareLocalData(library, this);
        if (!parseOK) {
            Log.e("myLog", "onLoadJsonDataOver compareLocalData false");
            progress = -1;

            handler.post(new CallbackPoster(listener, progress));
            callbackRegistry.removeUpdateCallback("update_callback_" + library.type);
        }
    }

    @Override
    public final void onWordsLoaded(List<WordItem> words) {
        if (words == null) {
            Log.e("myLog", "onLoadJsonDataOver changeList = null");
            progress = -1;

            handler.post(new CallbackPoster(listener, progress));
            callbackRegistry.removeUpdateCallback("update_callback_" + library.type);

        } else if (words.size() == 0) {
            progress = 503;

            handler.post(new CallbackPoster(listener, progress));
            callbackRegistry.removeUpdateCallback("update_callback_" + library.type);
            LibraryManager.saveLibraryVersion(library);

        } else {
            //下载声音文件
            progress = 502;

            handler.post(new CallbackPoster(listener, progress));

            //从资源队列中获取需要下载的文件的id
            totalCount = words.size();
            finishedCount = 0;
            for (int i = 0; i < totalCount; ++i) {
                WordItem wordItem = words.get(i);
                if (wordItem != null) {
                    Log.e("myLog", "id = " + wordItem.wordId);

                    String mp3Url = soundUrl + wordItem.wordId;
                    String soundDir = LibraryManager.getSoundDir(library);
                    //按id对256取模的两位十六进制数分子目录
                    String subDir = Integer.toString(wordItem.wordId % 256, 16);
                    if (subDir.length() == 1) {
                        subDir = "0" + subDir;
                    }
                    String saveDir = soundDir + subDir + File.separator;
                    // The file is named after the word text from the downloaded data. isInsideDir
                    // rejects a name that resolves outside saveDir, such as one containing "../",
                    // and the word is then counted as done without a download.
                    String saveName = wordItem.word;
                    if (!isInsideDir(saveDir, saveName)) {
                        Log.e("myLog", "invalid sound file name id = " + wordItem.wordId);
                        onItemDone();
                        continue;
                    }

                    boolean b = callbackRegistry.getDownloader().download(
                            mp3Url, saveDir, saveName, new IndexDownloadListener(this)
                    );
                    // When download returns false, the item is counted here so finishedCount can
                    // still reach totalCount.
                    if (!b) {
                        Log.e("myLog", "b = false id = " + wordItem.wordId);
                        onItemDone();
                    }
                } else {
                    Log.e("myLog", "wb = null");
                    // Null entries are counted for the same reason.
                    onItemDone();
                }
            }
        }
    }

    /**
     * Compares canonical paths and rejects a null or empty name. The separator added to base stops
     * a name like "../0ab" from passing as inside ".../sound/0a", since ".../sound/0ab" would
     * otherwise start with that prefix. An IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        if (name == null || name.length() == 0) return false;
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Called once for each word, whether it succeeds, fails or is skipped; the final call saves
     * the version. Synchronized, so the count, its check and the progress it posts belong to one
     * call.
     */
    final synchronized void onItemDone() {
        finishedCount++;
        Log.i("myLog", "mDownloadOverCount = " + finishedCount + " / " + totalCount);
        if (finishedCount == totalCount) {
            //download finished
            progress = 503;

            handler.post(new CallbackPoster(listener, progress));
            callbackRegistry.removeUpdateCallback("update_callback_" + library.type);
            // The version is saved last, so needsUpdate keeps reporting true until every sound has
            // been counted.
            LibraryManager.saveLibraryVersion(library);

        } else {
            // Integer percent of items done: 3 of 8 gives 37. The final item posts 503 instead of
            // 100.
            progress = finishedCount * 100 / totalCount;

            handler.post(new CallbackPoster(listener, progress));
        }
    }
}
