/*
 * Checks updating a downloaded library from its card on the select screen after the server's copy
 * changes. The shared setup gives words 1 to 4 a learning state. It replaces word 6 and every word
 * after it with a new word 7, gives word 2 a different sound, and raises the course's extra from 1
 * to 2. The success test expects the learning state kept, the new and changed sounds fetched and
 * version 2. The failure test expects a toast, version 1 and an idle card.
 */
package com.calvatix.recitewords;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.LibraryItemView;
import unnamed.LibraryManager;
import unnamed.WordDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LibraryUpdateTest {

    /** Downloads library 1, changes the server's data to version 2, and opens the grid. */
    private static LibraryItemView changedLibraryCard() throws Exception {
        AppHost.startServer();
        AppHost.start();
        AppHost.download(1);
        SQLiteDatabase db = WordDatabaseHelper.getInstance(RWApplication.instance).getWritableDatabase();
        // With id % 3 and id % 2, ids 1 to 4 get stars 1,2,0,1, weights equal to their id and
        // remember flags 1,0,1,0, so each kept row can be recognised after the update.
        db.execSQL("UPDATE lib_table_1 SET star = id % 3, weight = id, remember_flag = id % 2, new_flag = 0 WHERE id <= 4");

        String words = new String(Files.readAllBytes(new File(AppHost.data, "libs/1/words.json").toPath()), "UTF-8");
        // Cuts the JSON array just before the entry with id 6 and closes it with word 7, so the
        // new list holds the words before id 6 plus pencil.
        words = words.substring(0, words.indexOf(",\n{\"id\": 6")) + ",\n{\"id\": 7, \"word\": \"pencil\", "
                + "\"symbol\": \"ˈpensl\", \"translation\": \"n. 铅笔\"}\n]";
        AppHost.write("libs/1/words.json", words);
        Files.copy(new File(AppHost.data, "libs/1/sound/1.wav").toPath(), new File(AppHost.data, "libs/1/sound/7.wav").toPath());
        // Word 2's sound now has word 5's bytes, so a fetched changed sound can be told apart from
        // the old one.
        Files.copy(new File(AppHost.data, "libs/1/sound/5.wav").toPath(), new File(AppHost.data, "libs/1/sound/2.wav").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Raising the course list's extra for 1.zip from 1 to 2 is the version change that makes
        // the card ask to update.
        AppHost.write("courses.json", new String(Files.readAllBytes(new File(AppHost.data, "courses.json").toPath()), "UTF-8")
                .replace("1.zip\", \"extra\": \"1\"", "1.zip\", \"extra\": \"2\""));
        AppHost.loadCourses();

        SelectAct activity = Robolectric.buildActivity(SelectAct.class).setup().get();
        LibraryItemView card = (LibraryItemView) ((ViewGroup) activity.findViewById(10000).getParent()).getChildAt(0);
        card.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否更新小学英语词库", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getTitle());
        return card;
    }

    @Test
    public void updateKeepsTheLearningStateAndFetchesChangedAndNewSounds() throws Exception {
        LibraryItemView card = changedLibraryCard();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling for zero milliseconds runs only the work due now, which catches the card in its
        // preparing state before the update ends.
        AppHost.idle(0);
        assertEquals("[小学英语, 词库更新准备中.  ]", AppHost.texts(card).toString());
        AppHost.idleUntil(() -> "词库更新完成".equals(ShadowToast.getTextOfLatestToast()));

        SQLiteDatabase db = WordDatabaseHelper.getInstance(RWApplication.instance).getReadableDatabase();
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = db.rawQuery("SELECT id, word, star, weight, remember_flag, new_flag FROM lib_table_1 ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                rows.append(cursor.getInt(0)).append(cursor.getString(1)).append(cursor.getInt(2)).append(cursor.getInt(3))
                        .append(cursor.getInt(4)).append(cursor.getInt(5)).append(' ');
            }
        }
        // Each entry is id, word, star, weight, remember_flag and new_flag. Rows 1 to 4 keep the
        // state set above, row 5 keeps its defaults, row 6 is dropped, and row 7 arrives with star
        // 0, weight 1, remember_flag 0 and new_flag 1.
        assertEquals("1apple1110 2banana2200 3orange0310 4teacher1400 5student0101 7pencil0101 ", rows.toString());
        // A sound is stored under a two-digit id folder, in a file named after the word; word 2,
        // for example, is at 02/banana.
        assertArrayEquals(Files.readAllBytes(new File(AppHost.data, "libs/1/sound/5.wav").toPath()),
                Files.readAllBytes(new File(LibraryManager.getSoundDir(card.getLibrary()), "02/banana").toPath()));
        assertArrayEquals(Files.readAllBytes(new File(AppHost.data, "libs/1/sound/7.wav").toPath()),
                Files.readAllBytes(new File(LibraryManager.getSoundDir(card.getLibrary()), "07/pencil").toPath()));
        assertEquals("2", LibraryManager.getLibraryVer(card.getLibrary()));
        assertTrue(AppHost.texts(card).toString(), AppHost.texts(card).contains("完成度：63.3%"));
    }

    @Test
    public void failedUpdateToastsAndLeavesTheCardIdle() throws Exception {
        LibraryItemView card = changedLibraryCard();
        // Stopping the server before confirming makes the update's requests fail.
        AppHost.serverDown();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> "词库更新失败，请稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
        // The card shows only its name and its unchanged progress, with no preparing text left.
        assertEquals("[小学英语, 完成度：63.3%]", AppHost.texts(card).toString());
        assertEquals("1", LibraryManager.getLibraryVer(card.getLibrary()));
    }
}
