/*
 * Robolectric test of TestAct on the downloaded library 2. The screen first shows the word that is
 * due, with its phonetics, meaning and example. Its sound button plays the word's file from the
 * library's sound folder. 下一个 saves the word as remembered and shows the next one, until a click
 * on the last word closes the screen.
 */
package com.calvatix.recitewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.LibraryBean;
import unnamed.LibraryManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class TestActTest {

    @Test
    public void showsTheWordDueAndPlaysItsSound() throws Exception {
        AppHost.startServer();
        AppHost.start();
        LibraryBean library = AppHost.download(2);
        TestAct activity = Robolectric.buildActivity(TestAct.class,
                new Intent(RWApplication.instance, TestAct.class).putExtra("LibraryBean", library)).setup().get();
        assertEquals("[j o u r n e y, [ ˈ d ʒ ɜ ː n i ], n. 旅行, It was a long journey., 那是一次漫长的旅行。, 下一个]",
                AppHost.texts(activity.getWindow().getDecorView()).toString());

        // The 3 s idle lets the screen settle. The log is then cleared, so the last myLog entry
        // comes from the click.
        AppHost.idle(3000);
        ShadowLog.clear();
        // The sound button is the first child of the second child of the parent of view 10001.
        Button sound = (Button) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(10001).getParent())
                .getChildAt(1)).getChildAt(0);
        assertTrue(sound.performClick());
        // journey has id 257 (its row is checked below), so its file lies in folder 01, which is
        // 257 mod 256 in two hex digits, and is named after the word.
        File file = new File(LibraryManager.getSoundDir(library), "01/journey");
        assertTrue(file.isFile());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("myLog");
        assertEquals("filePath = " + file.getPath(), logs.get(logs.size() - 1).msg);

        // 下一个 saves the shown word as remembered and shows the next one due
        ArrayList<View> next = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(next, "下一个", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(next.get(0).performClick());
        assertEquals("t r a v e l", AppHost.texts(activity.getWindow().getDecorView()).get(0));
        // journey's row 257 is stored as 3,1,-1,0, the same row that 已经记住 gives in StudyAct.
        assertEquals("3,1,-1,0", AppHost.row("lib_table_2", 257));

        // 下一个 on the last word ends the test and closes the screen
        for (int i = 0; i < 5; i++) {
            // Five more clicks go through travel and the four words after it. Before each click
            // the screen must still be open, and the fifth click ends the test.
            assertTrue(!activity.isFinishing() && next.get(0).performClick());
        }
        assertEquals("单词背诵结束", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
