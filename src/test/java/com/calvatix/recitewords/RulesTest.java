/*
 * Checks rules used across screens, each on its own. LibraryBean and RecordBean must round-trip
 * through a Parcel field by field, and ZipUtils must refuse an entry that escapes its folder as
 * well as a file that is not a zip. BackPanel must show the words new this visit with the before
 * and after shares, RecordDao must count and delete only rows of the given type, and LoadingView
 * must size its dots once it has layout params.
 */
package com.calvatix.recitewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.RectF;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvatix.recitewords.view.BackPanel;
import com.calvatix.recitewords.view.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.LibraryBean;
import unnamed.ProgressView;
import unnamed.RecordBean;
import unnamed.RecordDao;
import unnamed.WordDatabaseHelper;
import unnamed.ZipUtils;

/** Rules the jobs rest on, outside their screens' own paths. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void extrasSurviveParcelling() {
        LibraryBean library = new LibraryBean();
        library.type = 4;
        library.name = "大学四级";
        library.file = "http://host/libs/4.zip";
        library.extra = "3";
        library.progress = 12.5f;
        Parcel parcel = Parcel.obtain();
        // The parcel is rewound to position 0 after writing, or createFromParcel would start
        // reading past the data.
        library.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LibraryBean read = LibraryBean.CREATOR.createFromParcel(parcel);
        assertEquals("4 大学四级 http://host/libs/4.zip 3 12.5",
                read.type + " " + read.name + " " + read.file + " " + read.extra + " " + read.progress);

        RecordBean record = new RecordBean();
        record.type = 2;
        record.iconResId = 2130837522;
        record.title = "持之以恒";
        record.description = "累计10天打开词库学习";
        record.tip = "再坚持20天，可获得新成就！";
        parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RecordBean back = RecordBean.CREATOR.createFromParcel(parcel);
        assertEquals("2 2130837522 持之以恒 累计10天打开词库学习 再坚持20天，可获得新成就！",
                back.type + " " + back.iconResId + " " + back.title + " " + back.description + " " + back.tip);
    }

    @Test
    public void unzipRefusesEntriesOutsideItsFolderAndBrokenFiles() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "lib.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A name starting with ../ resolves to the parent of the lib folder, which unpackZip
            // must refuse.
            out.putNextEntry(new ZipEntry("../escaped.json"));
            out.write("[]".getBytes());
            out.closeEntry();
        }
        assertFalse(new ZipUtils().unpackZip(zip.getPath(), new File(dir, "lib").getPath()));
        // The refused entry must leave no file outside the folder, so the check runs before
        // anything is written.
        assertFalse(new File(dir, "escaped.json").exists());

        // Plain text in place of the zip must also give false.
        Files.write(zip.toPath(), "not a zip".getBytes());
        assertFalse(new ZipUtils().unpackZip(zip.getPath(), new File(dir, "lib").getPath()));
    }

    @Test
    public void backPanelShowsTheShareLearnedAndTheWordsNewThisVisit() throws Exception {
        BackPanel panel = new BackPanel(RWApplication.instance);
        // 2 of 10 words learned when the visit began, 5 now
        panel.setData(2, 5, 10);
        Field message = BackPanel.class.getDeclaredField("messageView");
        message.setAccessible(true);
        // The 3 new words are 5 learned now minus 2 at the start.
        assertEquals("这次新学了3个新单词！", ((TextView) message.get(panel)).getText().toString());
        Field bar = BackPanel.class.getDeclaredField("progressView");
        bar.setAccessible(true);
        ProgressView view = (ProgressView) bar.get(panel);
        // 50 and 20 are 5 of 10 and 2 of 10 as percentages.
        assertEquals("50 20", read(view, "after") + " " + read(view, "before"));
    }

    @Test
    public void recordsAreCountedAndDeletedByTheirOwnType() {
        SQLiteDatabase db = WordDatabaseHelper.getInstance(RWApplication.instance).getWritableDatabase();
        // The two type 3 rows are both kept, as the count of 2 below shows, and the type 999 row
        // must survive the delete.
        for (int type : new int[]{3, 3, 999}) {
            ContentValues values = new ContentValues();
            values.put("record_type", type);
            values.put("record_time", 86400000L);
            RecordDao.insertRecord(db, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        assertEquals(2, RecordDao.countByTypeAndTime(db, 3, 86400000L));
        assertEquals(2, RecordDao.deleteByType(db, 3));
        assertEquals(1, RecordDao.countByType(db, 999));
    }

    @Test
    public void loadingViewShownBeforeItHasASizeAnimatesOnceItHasOne() throws Exception {
        LoadingView view = new LoadingView(RWApplication.instance);
        view.setVisibility(View.VISIBLE);
        view.setLayoutParams(new ViewGroup.LayoutParams(300, 60));
        // The second call comes after the view has layout params, which is the case the test name
        // describes.
        view.setVisibility(View.VISIBLE);
        // at 1.2 the first dot has 0.8 of the largest radius, 30
        view.setAnim(1.2f);
        // 0.8 of radius 30 is 24, so the first dot's bounds are 48 wide.
        assertEquals(48, ((RectF[]) read(view, "bounds"))[0].width(), 0.01);
    }

    /**
     * Reads a private field by reflection; the field must be declared on the object's own class,
     * not on a superclass.
     */
    private static Object read(Object object, String name) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
