/*
 * Robolectric tests of StartAct, the menu that follows the intro. Each test starts the app, builds
 * the activity and waits through the intro before asserting. With the server down, the menu shows
 * its three buttons and the version, and each button starts SelectAct, RecordShowAct or
 * SettingAct. With the server up, StartAct stores the course list in the lib_name preference.
 * After AppHost.newerVersion it also shows the update dialog: a first back closes the dialog, and
 * a second back finishes the activity and records a usage event.
 */
package com.calvatix.recitewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.Analytics;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class StartActTest {

    /**
     * Sixty rounds, each a 20 ms sleep followed by AppHost.idle(100). The sleeps give other
     * threads 1.2 s of real time, and the idles run the main looper between them.
     */
    private static StartAct startAfterIntro() throws Exception {
        AppHost.start();
        StartAct activity = Robolectric.buildActivity(StartAct.class).setup().get();
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            AppHost.idle(100);
        }
        return activity;
    }

    @Test
    public void menuTakesClicksOnceTheIntroHasEnded() throws Exception {
        AppHost.serverDown();
        StartAct activity = startAfterIntro();
        List<String> texts = AppHost.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("开始学习", "成就清单", "设置", "v1.0.0")));
        assertEquals(View.GONE, StartAct.getUpdateDialog(activity).getVisibility());

        // screens[i] is the activity that buttons[i] must start, so both arrays keep the same
        // order.
        Class<?>[] screens = {SelectAct.class, RecordShowAct.class, SettingAct.class};
        View[] buttons = {StartAct.getStartButton(activity), StartAct.getAchievementsButton(activity),
                StartAct.getSettingsButton(activity)};
        for (int i = 0; i < 3; i++) {
            assertTrue(buttons[i].performClick());
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void serverListAndNewerVersionThenBackReportsUsage() throws Exception {
        AppHost.startServer();
        AppHost.newerVersion();
        StartAct activity = startAfterIntro();
        String stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("lib_name", null);
        // lib_name holds the fetched course list, including the 大学四级 entry and its zip URL at this
        // server's base address.
        assertTrue(stored, stored.contains("大学四级") && stored.contains(AppHost.server.base() + "/libs/4.zip"));

        assertEquals(View.VISIBLE, StartAct.getUpdateDialog(activity).getVisibility());
        List<String> texts = AppHost.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("检查到有新版本，是否更新", "更新", "取消"))
                && texts.get(1).contains("新增大学四级词库"));

        // back closes the dialog, then leaves the app with a usage report
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, StartAct.getUpdateDialog(activity).getVisibility());
        // Focus moves to the start button, and the activity is not finishing, so the first back
        // only closed the dialog.
        assertTrue(StartAct.getStartButton(activity).isFocused());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Analytics keeps its events newest last, so the last one must be the usage event recorded
        // on leaving.
        assertTrue(Analytics.events.toString(), Analytics.events.get(Analytics.events.size() - 1).startsWith("Usage"));
    }

    @Test
    public void equalVersionShowsNoDialog() throws Exception {
        AppHost.startServer();
        StartAct activity = startAfterIntro();
        // Without AppHost.newerVersion no dialog appears, and the start button stays visible.
        assertEquals(View.GONE, StartAct.getUpdateDialog(activity).getVisibility());
        assertEquals(View.VISIBLE, StartAct.getStartButton(activity).getVisibility());
    }
}
