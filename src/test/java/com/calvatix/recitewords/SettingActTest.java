/*
 * Robolectric tests of SettingAct's update check and its two links. Clicking the check-update
 * button either shows the UpdateDialog offering a newer version or toasts that the app is current.
 * With a newer version, the left button 更新 downloads the APK. The test compares the file handed to
 * the installer intent, byte for byte, with apk/recitewords-1.1.0.apk under AppHost.data. When
 * that file is deleted, the download fails, the dialog offers its buttons again, and 取消 stores the
 * ignored version code. Each test calls AppHost.startServer before checkUpdate.
 */
package com.calvatix.recitewords;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.calvatix.recitewords.view.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SettingActTest {
    /**
     * Set by checkUpdate. Every test reads activity and dialog after calling it.
     */
    private SettingAct activity;
    private UpdateDialog dialog;

    /**
     * Starts the app and the activity, clicks check-update, and idles until either the dialog is
     * shown or any toast appears, so it serves both the newer-version and the equal-version case.
     * The dialog is fetched before the click so the wait condition can test it.
     */
    private void checkUpdate() throws Exception {
        AppHost.start();
        activity = Robolectric.buildActivity(SettingAct.class).setup().get();
        dialog = SettingAct.getUpdateDialog(activity);
        assertTrue(SettingAct.getCheckUpdateButton(activity).performClick());
        AppHost.idleUntil(() -> dialog.isShown() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void newerVersionDownloadsAndHandsTheApkToTheInstaller() throws Exception {
        AppHost.startServer();
        AppHost.newerVersion();
        checkUpdate();
        // The message argument prints the whole text list when the check fails. startsWith leaves
        // room for texts after 取消.
        assertTrue(AppHost.texts(dialog).toString(), AppHost.texts(dialog).toString().startsWith(
                "[检查到有新版本，是否更新, 1. 新增大学四级词库\n2. 修复已知问题, 更新, 取消"));
        // The left button 更新 makes the center button and the progress bar visible while the APK
        // downloads.
        assertTrue(UpdateDialog.getLeftButton(dialog).performClick());
        assertEquals(View.VISIBLE, UpdateDialog.getCenterButton(dialog).getVisibility());
        assertEquals(View.VISIBLE, UpdateDialog.getProgressBar(dialog).getVisibility());

        AppHost.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path in the intent's data must name a local file holding exactly the bytes of the
        // APK in the data folder.
        assertArrayEquals(Files.readAllBytes(new File(AppHost.data, "apk/recitewords-1.1.0.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // Once the installer is started the dialog is gone and focus returns to the check-update
        // button.
        assertEquals(View.GONE, dialog.getVisibility());
        assertTrue(SettingAct.getCheckUpdateButton(activity).isFocused());
    }

    @Test
    public void equalVersionToastsUpToDate() throws Exception {
        AppHost.startServer();
        checkUpdate();
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.getVisibility());

        // The other two setting buttons start LibManagerAct and AboutUsAct. The AboutUsAct built
        // from that intent must show its title and end with the group texts.
        assertTrue(SettingAct.getLibManagerButton(activity).performClick());
        assertEquals(LibManagerAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SettingAct.getAboutButton(activity).performClick());
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsAct.class.getName(), about.getComponent().getClassName());
        String texts = AppHost.texts(Robolectric.buildActivity(AboutUsAct.class, about).setup().get()
                .getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("关于我们") && texts.endsWith("扫描二维码加入QQ群, 官方QQ群：123456789]"));
    }

    @Test
    public void missingApkToastsAndOffersTheButtonsAgainThenCancelIgnoresTheVersion() throws Exception {
        AppHost.startServer();
        AppHost.newerVersion();
        // With the APK deleted, the version check still offers the update, but the download of the
        // file fails.
        new File(AppHost.data, "apk/recitewords-1.1.0.apk").delete();
        checkUpdate();
        assertTrue(UpdateDialog.getLeftButton(dialog).performClick());
        AppHost.idleUntil(() -> "更新文件下载失败，请稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
        // The extra idle lets the dialog restore its buttons after the failure toast. Left and
        // right become visible again, and the center button is INVISIBLE rather than GONE.
        AppHost.idle(100);
        assertEquals(View.VISIBLE, UpdateDialog.getLeftButton(dialog).getVisibility());
        assertEquals(View.VISIBLE, UpdateDialog.getRightButton(dialog).getVisibility());
        assertEquals(View.INVISIBLE, UpdateDialog.getCenterButton(dialog).getVisibility());

        // The right button 取消 stores version code 2 under calvatix_update_ignore_version_code,
        // hides the dialog and gives focus back to check-update.
        assertTrue(UpdateDialog.getRightButton(dialog).performClick());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt("calvatix_update_ignore_version_code", 0));
        assertEquals(View.GONE, dialog.getVisibility());
        assertTrue(SettingAct.getCheckUpdateButton(activity).isFocused());
    }
}
