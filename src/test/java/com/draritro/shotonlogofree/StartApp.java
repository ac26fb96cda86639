/*
 * Boots the app under Robolectric as a launcher tap would: it finds the activity named by the
 * package's launch intent, drives it to resumed, and lets queued main-thread work run. It then
 * draws the window to a PNG and prints its visible texts. NATIVE graphics mode draws real pixels,
 * and the qualifiers fix a 360×640 dp xhdpi screen (720×1280 px at 2x density).
 */
package com.draritro.shotonlogofree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the phone does (README: the start command), not part of the test run:
 * MyApplication, then the launcher intent's activity created, started and resumed. Its screen is
 * drawn to target/start-screen.png and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line would then throw a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in that order, so the view
        // tree is attached and laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Twenty rounds of 50 ms give about a second for work posted from other threads to reach
        // the main looper, and each idle() runs what has arrived so far.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // A zero width or height would make createBitmap throw, so the screen qualifiers above are
        // needed.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws FileNotFoundException unless the target folder already exists.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + ", screen in target/start-screen.png; visible texts:");
        for (String text : Helpers.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
