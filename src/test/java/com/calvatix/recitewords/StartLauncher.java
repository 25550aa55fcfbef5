package com.calvatix.recitewords;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the app's StartAct in its host here, Robolectric, on a
 * 1920x1080 landscape screen against the stub server, waits through the intro, saves a screenshot
 * to target/start-screen.png and prints the texts on screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        // Running with -Dserver=down starts the app with no server, to show the offline screen.
        if (!"down".equals(System.getProperty("server"))) {
            System.out.println("stub server at " + AppHost.startServer().base());
        }
        AppHost.start();
        StartAct activity = Robolectric.buildActivity(StartAct.class).setup().get();
        // The loop waits 6 s of wall-clock time, idling the looper every 50 ms, to get past the
        // intro.
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            AppHost.idle(100);
        }
        View window = activity.getWindow().getDecorView();
        // draw only yields real pixels because this class runs in NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + window.getWidth() + "x" + window.getHeight()
                + ", screenshot target/start-screen.png");
        for (String text : AppHost.texts(window)) {
            System.out.println("  " + text);
        }
    }
}
