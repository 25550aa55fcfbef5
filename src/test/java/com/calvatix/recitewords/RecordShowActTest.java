/*
 * Walks the achievements screen from a fresh install. At first, none of its three cards can be
 * focused or clicked. Downloading library 1 and running the select screen's RefreshTask raises the
 * "earned" overlay, which is gone after 5100 ms of looper time, and opening the study screen then
 * earns a second achievement. The reopened screen lets the earned cards be focused, and a click
 * opens the detail screen, whose intent carries the RecordBean.
 */
package com.calvatix.recitewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.LibraryBean;
import unnamed.RecordBean;
import unnamed.RecordItemView;
import unnamed.TranslationPool;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class RecordShowActTest {

    /**
     * The three achievement cards are taken as the first three children of the content view's root
     * layout.
     */
    private static RecordItemView[] cards(RecordShowAct activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) root.getChildAt(0);
        return new RecordItemView[]{(RecordItemView) layout.getChildAt(0), (RecordItemView) layout.getChildAt(1),
                (RecordItemView) layout.getChildAt(2)};
    }

    @Test
    public void earnedAchievementsOpenTheirDetailAndTheOverlayHides() throws Exception {
        AppHost.startServer();
        AppHost.start();
        RecordShowAct activity = Robolectric.buildActivity(RecordShowAct.class).setup().get();
        for (RecordItemView card : cards(activity)) {
            assertFalse(card.isFocusable());
            assertFalse(card.performClick());
        }

        LibraryBean library = AppHost.download(1);
        // RefreshTask is run on the test thread, which is what raises the overlay checked next.
        new unnamed.RefreshTask(Robolectric.buildActivity(SelectAct.class).setup().get()).run();
        assertEquals(List.of("恭喜获得成就！"), AppHost.overlayTexts());
        AppHost.idle(5100);
        assertEquals(List.of(), AppHost.overlayTexts());

        // The library is loaded into TranslationPool before StudyAct starts with it as its
        // LibraryBean extra.
        TranslationPool.loadLibrary(library);
        Robolectric.buildActivity(StudyAct.class,
                new Intent(RWApplication.instance, StudyAct.class).putExtra("LibraryBean", library)).setup();
        // Idling lets the study screen's posted work run before the achievements screen is built
        // again.
        AppHost.idle(600);

        activity = Robolectric.buildActivity(RecordShowAct.class).setup().get();
        RecordItemView[] cards = cards(activity);
        assertEquals("[初来乍到, 首次下载安装词库]", AppHost.texts(cards[0]).toString());
        // By now only the first two achievements are earned, so the third card stays unfocusable.
        assertTrue(cards[0].isFocusable() && cards[1].isFocusable());
        assertFalse(cards[2].isFocusable());
        assertTrue(cards[1].performClick());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailAct.class.getName(), intent.getComponent().getClassName());

        RecordDetailAct detail = Robolectric.buildActivity(RecordDetailAct.class, intent).setup().get();
        // The detail shows the card's title and description, plus how many more days are needed
        // for the next achievement.
        assertEquals("[持之以恒, 打开词库学习, 再坚持9天，可获得新成就！]",
                AppHost.texts(detail.getWindow().getDecorView()).toString());
        // The icon resource id travels with the RecordBean in the intent's record_bean extra.
        assertEquals(2130837521, ((RecordBean) intent.getParcelableExtra("record_bean")).iconResId);
    }
}
