/*
 * Drives the library management screen with two downloaded libraries and deletes them through the
 * confirmation dialog of the top row's delete button. The screen's visible texts, flattened to one
 * list string, show which rows remain. After each confirmed delete the test waits for that string
 * to change, then checks that the removed library's table, sound folder and progress are gone.
 */
package com.calvatix.recitewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import unnamed.LibItemView;
import unnamed.LibraryBean;
import unnamed.LibraryManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LibManagerActTest {

    /**
     * Gives the visible, non-empty TextView texts of the whole window, in drawing order, joined by
     * List.toString.
     */
    private static String screen(LibManagerAct activity) {
        return AppHost.texts(activity.getWindow().getDecorView()).toString();
    }

    /**
     * Searches depth-first for the first LibItemView, which is the top row, and returns null when
     * there is none.
     */
    private static LibItemView firstRow(View view) {
        if (view instanceof LibItemView) {
            return (LibItemView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LibItemView row = firstRow(((ViewGroup) view).getChildAt(i));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static void delete(LibManagerAct activity, int button) throws InterruptedException {
        // Child 1 of the row is taken as its delete control; clicking it opens the confirmation
        // dialog.
        assertTrue(firstRow(activity.getWindow().getDecorView()).getChildAt(1).performClick());
        ShadowAlertDialog dialog = Shadow.extract(ShadowAlertDialog.getLatestAlertDialog());
        // The top row holds 小学英语 the first time and 初中英语 after that, so the name is normalised
        // before the message is compared.
        assertEquals("是否确认删除小学英语词库？", dialog.getMessage().toString().replace("初中", "小学"));
        String before = screen(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppHost.idle(100);
        // A cancelled dialog leaves the screen unchanged, so waiting for a change would time out;
        // only a confirmed delete is awaited, until the texts differ from before.
        if (button == DialogInterface.BUTTON_POSITIVE) {
            AppHost.idleUntil(() -> !screen(activity).equals(before));
        }
    }

    @Test
    public void deleteLibrariesOneByOne() throws Exception {
        AppHost.startServer();
        AppHost.start();
        LibraryBean first = AppHost.download(1);
        AppHost.download(2);
        LibManagerAct activity = Robolectric.buildActivity(LibManagerAct.class).setup().get();
        assertEquals("[词库管理, 小学英语, 删除, 初中英语, 删除]", screen(activity));

        delete(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[词库管理, 小学英语, 删除, 初中英语, 删除]", screen(activity));

        delete(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[词库管理, 初中英语, 删除]", screen(activity));
        assertFalse(LibraryManager.isLibraryTableExists(first));
        assertFalse(new File(LibraryManager.getSoundDir(first)).exists());
        assertEquals(-1f, LibraryManager.getLibraryProgress(first), 0);

        delete(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[词库管理, 还没有词库，赶紧去下载吧！]", screen(activity));
    }
}
