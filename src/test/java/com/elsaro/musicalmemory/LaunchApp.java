/*
 * Robolectric test that starts StandInServer on its default port, launches whatever activity the
 * package's launch intent resolves to, lets the main looper run, then clicks through to the me and
 * settings pages and saves a PNG of each. The server is stopped in finally, so a failing step
 * still frees the port.
 */
package com.elsaro.musicalmemory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

/**
 * The start example (README): starts the stand-in server, then the launcher activity that the
 * manifest names, under Robolectric, and writes a screenshot of each top-level page to target/screens/.
 * Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT);
        try {
            App app = App.getInstance();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity from create through resume and makes its window visible,
            // so the decor view is laid out and has a size before the screenshot.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
            // Lets the pages' answers from the stand-in arrive.
            for (int i = 0; i < 300; i++) {
                // Each pass runs the main-thread work posted so far and the sleep gives background
                // threads time; 300 passes of 10 ms wait at least three seconds.
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            screenshot(activity, "main");
            activity.findViewById(R.id.ll_me).performClick();
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            screenshot(activity, "me");
            activity.findViewById(R.id.ll_setting).performClick();
            // Only one pass here, so anything the settings page loads later is not in its
            // screenshot.
            ShadowLooper.idleMainLooper();
            screenshot(activity, "settings");
        } finally {
            server.stop();
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        try {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Screenshot: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
