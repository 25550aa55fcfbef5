/*
 * Robolectric tests of StudyAct's study loop over library 1, which holds six words. The helpers
 * download the library and open StudyAct with it. They pick the option that does or does not show
 * the current word's meaning, answer, and move on through the interpret panel. After each answer
 * the tests check the screen texts and the word's database row from AppHost.row. Back opens the
 * BackPanel, where 退出 closes the activity and 继续学习 returns to study. Answering right until every
 * word has three stars ends the library with a toast and finishes the activity.
 */
package com.calvatix.recitewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.recitewords.view.ChoicePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.LibraryBean;
import unnamed.TranslationPool;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class StudyActTest {
    /**
     * Set by study. Every other helper reads it, so study must run first in each test.
     */
    private StudyAct activity;

    /** Downloads library 1 (six words) and opens it to study, as the grid does. */
    private void study() throws Exception {
        AppHost.startServer();
        AppHost.start();
        LibraryBean library = AppHost.download(1);
        TranslationPool.loadLibrary(library);
        activity = Robolectric.buildActivity(StudyAct.class,
                new Intent(RWApplication.instance, StudyAct.class).putExtra("LibraryBean", library)).setup().get();
        // The idle lets the first word appear before the test reads it.
        AppHost.idle(600);
    }

    private String screen() {
        return AppHost.texts(activity.getWindow().getDecorView()).toString();
    }

    private static String row(int id) {
        return AppHost.row("lib_table_1", id);
    }

    /** The option showing the word's meaning (right) or another one. */
    private RelativeLayout option(boolean right) {
        ChoicePanel panel = StudyAct.getChoicePanel(activity);
        String meaning = StudyAct.getCurrentWord(activity).translation;
        for (RelativeLayout option : new RelativeLayout[]{ChoicePanel.getOptionA(panel), ChoicePanel.getOptionB(panel),
                ChoicePanel.getOptionC(panel), ChoicePanel.getOptionD(panel)}) {
            // An option's second child holds its meaning text. With right set to false, the first
            // option whose text differs from the translation is returned. If no option fits, the
            // AssertionError fails the test.
            if (meaning.equals(((TextView) option.getChildAt(1)).getText().toString()) == right) {
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    private void answer(View view) throws InterruptedException {
        assertTrue(view.performClick());
        // Waits until the star animation has stopped and the screen has reached one of four
        // states: the interpret panel is shown; the activity is finishing; the choice panel is
        // shown again with the clicked view hidden; or 不认识 was clicked and the current word is at
        // zero stars. The one-second idle after that lets any delayed step finish.
        AppHost.idleUntil(() -> !StudyAct.getStarView(activity).isAnimating()
                && (StudyAct.getInterpretPanel(activity).getVisibility() == View.VISIBLE || activity.isFinishing()
                || StudyAct.getChoicePanel(activity).getVisibility() == View.VISIBLE && !view.isShown()
                || StudyAct.getCurrentWord(activity) != null && StudyAct.getCurrentWord(activity).star == 0
                        && view == ChoicePanel.getUnknownButton(StudyAct.getChoicePanel(activity))));
        AppHost.idle(1000);
    }

    private void next() {
        if (StudyAct.getInterpretPanel(activity).getVisibility() == View.VISIBLE) {
            // On the interpret panel, clicking the focused view moves to the next word. Otherwise
            // the next word is already showing, and only the idle runs.
            assertTrue(activity.findViewById(android.R.id.content).getRootView().findFocus().performClick());
        }
        AppHost.idle(600);
    }

    @Test
    public void eachAnswerGivesItsScreenAndRow() throws Exception {
        study();
        assertEquals("apple", StudyAct.getCurrentWord(activity).word);
        assertTrue(screen(), screen().startsWith("[每日任务：0/30, [ ˈ æ p l ], A, "));
        assertTrue(screen(), screen().endsWith("不认识]"));

        answer(option(true));
        // row joins four columns of lib_table_1. A right first answer turns apple's row into
        // 1,1,1,0, and apple gets one star.
        assertEquals("1,1,1,0", row(1));
        assertTrue(screen(), screen().contains("每日任务：1/30, [ ˈ æ p l ], n. 苹果, She eats an apple every day., 她每天吃一个苹果。, 下一个"));
        assertEquals(1, StudyAct.getCurrentWord(activity).star);
        next();

        assertEquals("banana", StudyAct.getCurrentWord(activity).word);
        answer(option(false));
        // A wrong answer gives 0,2,1,0 and still shows the interpret panel, with the task count
        // raised to 2.
        assertEquals("0,2,1,0", row(2));
        assertTrue(screen(), screen().contains("每日任务：2/30, [ b ə ˈ n ɑ ː n ə ], n. 香蕉"));
        next();

        assertEquals("orange", StudyAct.getCurrentWord(activity).word);
        // 不认识 leaves orange's row at 0,2,1,0, the same as a wrong answer, but skips the interpret
        // panel. teacher is shown at once, so next is not called here.
        answer(ChoicePanel.getUnknownButton(StudyAct.getChoicePanel(activity)));
        assertEquals("0,2,1,0", row(3));
        assertEquals("teacher", StudyAct.getCurrentWord(activity).word);
        assertTrue(screen(), screen().contains("每日任务：3/30, [ ˈ t i ː t ʃ ə ], A"));

        // Answers teacher and the two words after it, which brings the task count to 6 before
        // apple comes back.
        for (int i = 0; i < 3; i++) {
            answer(option(true));
            next();
        }
        // every new word seen: apple (one star) comes back, with 已经记住 in place of 不认识
        assertEquals("apple", StudyAct.getCurrentWord(activity).word);
        assertTrue(screen(), screen().endsWith("已经记住]"));
        // 已经记住 on a one-star word sets it to three stars with row 3,1,-1,0, and counts as task 7.
        answer(ChoicePanel.getKnownButton(StudyAct.getChoicePanel(activity)));
        assertEquals("3,1,-1,0", row(1));
        assertEquals(3, StudyAct.getCurrentWord(activity).star);
        assertTrue(screen(), screen().contains("每日任务：7/30"));

        // all six words were new this visit: back shows the panel, 退出 closes
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle(400);
        assertTrue(com.calvatix.recitewords.view.BackPanel.getExitButton(StudyAct.getBackPanel(activity)).performClick());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterSixNewWordsShowsThePanelAndTheEndCloses() throws Exception {
        study();
        for (int i = 0; i < 6; i++) {
            answer(option(true));
            next();
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle(400);
        assertEquals(View.VISIBLE, StudyAct.getBackPanel(activity).getVisibility());
        // The panel counts the six words that were new on this visit.
        assertTrue(screen(), screen().contains("这次新学了6个新单词！, 继续学习, 退出"));
        assertTrue(com.calvatix.recitewords.view.BackPanel.getContinueButton(StudyAct.getBackPanel(activity)).performClick());
        AppHost.idle(400);
        assertEquals(View.VISIBLE, StudyAct.getRootLayout(activity).getVisibility());
        assertFalse(StudyAct.getBackPanel(activity).isShown());

        // answering right until every word has three stars ends the library
        List<String> seen = new ArrayList<String>();
        // Each of the six words has one star from the first loop. The expected 12 answers equal
        // two more right answers for each word.
        while (!activity.isFinishing()) {
            assertNotNull(StudyAct.getCurrentWord(activity));
            seen.add(StudyAct.getCurrentWord(activity).word);
            answer(option(true));
            next();
        }
        // The last right answer ends the library with this toast and finishes the activity, which
        // stops the loop.
        assertEquals("单词背诵结束", ShadowToast.getTextOfLatestToast());
        assertEquals(seen.toString(), 12, seen.size());
    }
}
