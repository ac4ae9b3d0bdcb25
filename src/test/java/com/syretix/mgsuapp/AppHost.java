package com.syretix.mgsuapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syretix.mgsuapp.activites.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host that starts the app as Android does, here under Robolectric, against the API at the
 * app's api_base_url setting (the stand-in server of stubs/server). It launches activites.Start,
 * lets the screen and its requests settle, and draws the window to target/screen.png. Not part of
 * the test run; README "Run" starts it. -Dtype=X launches with the intent extra "Type" (as a
 * notification does); -Dmenu=N then taps the side menu's item N.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Start.class);
        if (System.getProperty("type") != null)
            intent.putExtra("Type", System.getProperty("type"));
        Start start = Robolectric.buildActivity(Start.class, intent).setup().get();
        settle();
        if (System.getProperty("menu") != null) {
            start.findViewById(Integer.parseInt(System.getProperty("menu"))).performClick();
            settle();
        }
        View window = start.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen is drawn to " + png.getAbsolutePath());
    }

    /** Runs the main thread for two seconds, while the server's answers arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
