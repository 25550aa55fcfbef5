/*
 * Robolectric tests of SelectAct's library grid on a 1920x1080 landscape screen. Each test first
 * has AppHost start the server and the app and load the courses. A click on a card that has not
 * been downloaded downloads its library, and a second click opens StudyAct. The grid is found as
 * the parent of the view with id 10000, and a card's texts are read with AppHost.texts. Each wait
 * polls with AppHost.idleUntil until a toast text or a started activity appears, so the asserts
 * that follow see the finished result.
 */
package com.calvatix.recitewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.LibraryBean;
import unnamed.LibraryItemView;
import unnamed.WordDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SelectActTest {

    @Test
    public void downloadThenOpenToStudy() throws Exception {
        AppHost.startServer();
        AppHost.start();
        AppHost.loadCourses();
        SelectAct activity = Robolectric.buildActivity(SelectAct.class).setup().get();
        ViewGroup grid = (ViewGroup) ((ViewGroup) activity.findViewById(10000).getParent());
        // There are three cards. The tests click the first one (小学英语, library type 1) and the
        // third one (大学四级).
        assertEquals(3, grid.getChildCount());
        LibraryItemView card = (LibraryItemView) grid.getChildAt(0);
        assertEquals("[小学英语, 词库未下载]", AppHost.texts(card).toString());

        card.performClick();
        AppHost.idleUntil(() -> "词库下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The first click stores the word list in lib_table_1 of the app's word database. The test
        // checks for six rows, and joins apple's five columns with | so they can be compared in
        // one line.
        try (Cursor cursor = WordDatabaseHelper.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT word, symbol, translation, example_en, similar_word FROM lib_table_1 ORDER BY id", null)) {
            assertEquals(6, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("apple|ˈæpl|n. 苹果|She eats an apple every day.|2,3", cursor.getString(0) + "|"
                    + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3) + "|" + cursor.getString(4));
        }
        // After the download the card shows its completion instead of the not-downloaded label,
        // and exactly one achievement overlay text appears.
        assertEquals("[小学英语, 完成度：0%]", AppHost.texts(card).toString());
        assertEquals(List.of("恭喜获得成就！"), AppHost.overlayTexts());

        // A second click on a downloaded card starts StudyAct with the card's LibraryBean (type 1)
        // as a parcelable extra. The test idles until that start is recorded.
        card.performClick();
        AppHost.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ((LibraryBean) intent.getParcelableExtra("LibraryBean")).type);
    }

    @Test
    public void failedDownloadToastsAndLeavesTheCardIdle() throws Exception {
        AppHost.startServer();
        AppHost.start();
        AppHost.loadCourses();
        SelectAct activity = Robolectric.buildActivity(SelectAct.class).setup().get();
        // The third card's download ends in the failure toast, and the card keeps its
        // not-downloaded label rather than showing a completion.
        LibraryItemView card = (LibraryItemView) ((ViewGroup) activity.findViewById(10000).getParent()).getChildAt(2);
        card.performClick();
        AppHost.idleUntil(() -> "词库下载失败，请稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[大学四级, 词库未下载]", AppHost.texts(card).toString());
    }
}
