/*
 * Runs the app once instead of checking it: nothing is asserted. It sets a device id, starts
 * MainActivity on the screen size from @Config, and gives its startup work two seconds of looper
 * time. It then prints every shown text view, walking the view tree depth first, and draws the
 * decor view into a bitmap saved as a PNG.
 */
package com.renrarex.myguess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrarex.myguess.game.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app: the manifest's launcher activity under Robolectric, with a device id and the
 * store page on this machine. Prints the screen's texts and saves a picture to target/.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StorePage store = new StorePage(AppConfig.versionName, "1A2B");
        // The device id is set before the activity is built, so startup already reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6a7b");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of looper time let posted and delayed startup work change the screen before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        System.out.println("title: " + main.getTitle());
        printTexts(main.getWindow().getDecorView());
        View decor = main.getWindow().getDecorView();
        // The decor view has already been laid out at the @Config size, which gives the bitmap its
        // width and height.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/main-screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("picture: " + out.getAbsolutePath());
        store.stop();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is hidden, so only visible texts
        // are printed; Button extends TextView and is included.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getClass().getSimpleName() + ": " + text.getText()
                    + (text.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
