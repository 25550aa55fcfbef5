package com.calvatix.recitewords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvatix.recitewords.service.RecordService;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.StubServer;

/**
 * Does the host's part for the app under Robolectric: binds RecordService, runs the stub server on
 * a copy of its data, idles the paused main looper while background work finishes, and clears the
 * app's process-wide singletons that outlive one test in the shared class loader.
 */
public final class AppHost {
    public static StubServer server;
    public static File data;
    public static RecordService service;

    /** A fresh process: singletons cleared, the record service bound. */
    public static RecordService start() throws Exception {
        // Each of these classes keeps a static field named instance. Clearing it makes the next
        // getInstance build anew, as in a fresh process.
        for (String name : new String[]{"unnamed.WordDatabaseHelper", "unnamed.SettingsCache",
                "unnamed.CallbackRegistry", "unnamed.RequestManager", "unnamed.CourseApi",
                "unnamed.UsageTracker"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        unnamed.Analytics.events.clear();
        // Otherwise libraries downloaded by an earlier test would still show up.
        deleteTree(new File(unnamed.LibraryManager.dataLibsDir));
        deleteTree(new File(unnamed.LibraryManager.externalLibsDir));
        // The device decodes every sound file.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // A TV has no touch mode: focus moves with the remote.
        android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
        // The service's binder is registered so the app's bindService connects to it, and
        // getRecordService starts that bind.
        service = Robolectric.setupService(RecordService.class);
        IBinder binder = service.onBind(new Intent());
        shadowOf(RWApplication.instance).setComponentNameAndServiceForBindService(
                new ComponentName(RWApplication.instance, RecordService.class), binder);
        RWApplication.instance.getRecordService();
        // Lets the queued connection callback run on the paused main looper.
        idle(10);
        return service;
    }

    /** Asks the server for the course list, as the start screen does, and waits for it. */
    public static void loadCourses() throws InterruptedException {
        android.content.SharedPreferences prefs =
                android.preference.PreferenceManager.getDefaultSharedPreferences(RWApplication.instance);
        // Removed first, so the wait below sees the new answer and not a value left by an earlier
        // test.
        prefs.edit().remove("lib_name").commit();
        unnamed.CourseApi.getInstance().loadCourses(RWApplication.instance);
        idleUntil(() -> prefs.contains("lib_name"));
    }

    /** Downloads the library of that type from the server's list, as a click on its card does. */
    public static unnamed.LibraryBean download(int type) throws Exception {
        loadCourses();
        for (unnamed.LibraryBean library : unnamed.LibraryManager.loadLibraries(RWApplication.instance)) {
            if (library.type == type) {
                // An array, so the lambda can write to it.
                int[] last = {0};
                unnamed.LibraryManager.downloadLibrary(library, progress -> last[0] = progress);
                // Stops at 300, the value the assert expects, or at -1, so a failed download fails
                // the assert instead of waiting out the timeout.
                idleUntil(() -> last[0] == 300 || last[0] == -1);
                assertEquals(300, last[0]);
                return library;
            }
        }
        throw new AssertionError("no library " + type);
    }

    /** The texts of the achievement overlay, empty while none is shown. */
    public static List<String> overlayTexts() throws ReflectiveOperationException {
        Field field = RecordService.class.getDeclaredField("recordView");
        field.setAccessible(true);
        View view = (View) field.get(service);
        return view == null ? new ArrayList<String>() : texts(view);
    }

    /** Runs the stub server on a copy of stubs/server/data, and points the app at it. */
    public static StubServer startServer() throws IOException {
        // Tests edit this copy, never stubs/server/data itself.
        data = Files.createTempDirectory("stubdata").toFile();
        Path source = new File("stubs/server/data").toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = data.toPath().resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        server = new StubServer(data, 0);
        server.start();
        // The app reads its server address from this property.
        System.setProperty("recitewords.server", server.base());
        return server;
    }

    /** Points the app at a port where nothing answers. */
    public static void serverDown() {
        if (server != null) {
            server.stop();
            server = null;
        }
        System.setProperty("recitewords.server", "http://127.0.0.1:9");
    }

    /** The server offers version 1.1.0 (code 2), newer than the app's. */
    public static void newerVersion() throws IOException {
        String version = new String(Files.readAllBytes(new File(data, "version.json").toPath()), "UTF-8");
        // The text must match version.json exactly. If it does not, nothing is replaced and the
        // file keeps version 1.
        write("version.json", version.replace("\"latestVersionCode\": 1, \"versionName\": \"1.0.0\"",
                "\"latestVersionCode\": 2, \"versionName\": \"1.1.0\""));
    }

    public static void write(String name, String text) throws IOException {
        Files.write(new File(data, name).toPath(), text.getBytes("UTF-8"));
    }

    private static void deleteTree(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, while background threads run. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Wall time, because the background threads run in real time while the main looper is
        // paused.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Sleeping lets the background threads progress, and idling then runs what they
            // posted.
            Thread.sleep(20);
            idle(50);
        }
    }

    /** A word's learning state in table: star,weight,remember_flag,new_flag. */
    public static String row(String table, int id) {
        try (android.database.Cursor cursor = unnamed.WordDatabaseHelper.getInstance(RWApplication.instance)
                .getReadableDatabase().rawQuery("SELECT star, weight, remember_flag, new_flag FROM " + table
                        + " WHERE id = " + id, null)) {
            // The row must exist. A missing id makes getInt throw.
            cursor.moveToFirst();
            return cursor.getInt(0) + "," + cursor.getInt(1) + "," + cursor.getInt(2) + "," + cursor.getInt(3);
        }
    }

    /** The texts of the shown TextViews under view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
