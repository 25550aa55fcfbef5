/*
 * Takes one library download from start to import and posts staged codes to the listener through
 * the Handler. The codes are 0 to 100 while downloading, 100 once the zip is complete, 200 after
 * unzipping, 300 after the import and version save, and -1 on any failure. The success path and
 * every failure path remove the registry key, so a later downloadLibrary call starts a new task.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class LibraryDownloadCallback extends DownloadTaskCallback {
    private final String zipPath;
    private final String unzipDir;
    private final Handler handler;
    private final CallbackRegistry callbackRegistry;
    private final LibraryBean library;

    LibraryDownloadCallback(String zipPath, String unzipDir, Handler handler, CallbackRegistry callbackRegistry, LibraryBean library) {
        this.zipPath = zipPath;
        this.unzipDir = unzipDir;
        this.handler = handler;
        this.callbackRegistry = callbackRegistry;
        this.library = library;
    }

    @Override
    public final void onStart() {
        //delete old files
        ApkInstaller.deleteRecursively(new File(zipPath));
        // Clearing the old zip and the unpacked folder first keeps stale word files out of the
        // import in onComplete.
        ApkInstaller.deleteRecursively(new File(unzipDir));
    }

    @Override
    public final void onProgress(int perc, int max) {
        // Integer arithmetic: 512 of 1024 gives 50. The result is clamped to 0..100 in case perc
        // falls outside 0..max.
        progress = perc * 100 / max; //0 ~ 100
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        // listener is read at each post, so a listener swapped in by a later downloadLibrary call
        // gets the following updates. The Handler runs the post on the thread that created it.
        handler.post(new CallbackPoster(listener, progress));
    }

    @Override
    public final void onComplete(File file) {
        //before unpacking
        progress = 100;

        handler.post(new CallbackPoster(listener, progress));

        //unzip
        ZipUtils zu = new ZipUtils();
        // Unzips into unzipDir, the same directory compareLocalData reads the JSON word files
        // from.
        boolean unpackOK = zu.unpackZip(zipPath, unzipDir);
        if (unpackOK) {
            //after unpacking
            progress = 200;

            handler.post(new CallbackPoster(listener, progress));

            //update database
            boolean parseOK = LibraryManager.compareLocalData(library, null);
            // compareLocalData received no LoadListener, so no changed-word list comes back and
            // this path fetches no sounds.
            if (parseOK) {
                //download text successful, insert version
                progress = 300;

                handler.post(new CallbackPoster(listener, progress));
                // Only the zip is deleted; the unpacked directory stays in place.
                ApkInstaller.deleteRecursively(new File(zipPath));
                LibraryManager.saveLibraryVersion(library);
                callbackRegistry.removeDownloadCallback("download_callback_" + library.type);

                // Records an analytics event that carries the library name.
                Map<String, String> value = new HashMap<String, String>();
                value.put("\u4e8b\u4ef6\u7c7b\u578b", "\u4e0b\u8f7d\u8bcd\u5e93");
                value.put("\u8bcd\u5e93\u540d\u79f0", library.name);
                Analytics.onEvent("Library", value);
                UsageTracker.getInstance().setChannel("\u672a\u8fdb\u5165\u8bcd\u5e93");

            } else {
                //unable to update database
                Log.e("myLog", "onLoadJsonDataOver parseData false");
                progress = -1;

                handler.post(new CallbackPoster(listener, progress));
                callbackRegistry.removeDownloadCallback("download_callback_" + library.type);
            }
        } else {
            //unable to unpack
            Log.e("myLog", "onLoadJsonDataOver unpack false");
            progress = -1;

            handler.post(new CallbackPoster(listener, progress));
            callbackRegistry.removeDownloadCallback("download_callback_" + library.type);
        }
    }

    @Override
    public final void onFailure() {
        //download failed
        Log.e("myLog", "onDownloadError ... ");
        // A download failure takes the same route as an unpack or import failure: post -1, then
        // remove the registry key.
        progress = -1;

        handler.post(new CallbackPoster(listener, progress));
        callbackRegistry.removeDownloadCallback("download_callback_" + library.type);
    }
}
