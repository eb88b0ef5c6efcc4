/*
 * Uses the test runner as an app host: it serves the ad lists and starts Main. It then walks the
 * window's view tree to print each visible text, and draws the decor view into a bitmap saved as
 * PNG. The fixed qualifier gives a 360 by 640 dp screen at mdpi, so the picture comes out at about
 * that size in pixels.
 */
package com.zenroro.lateststory;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, the host here, with the ad server's stand-in served: prints
 * the texts on Main's screen after the splash and writes it to target/main.png. Not a test; run it
 * as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void run() throws Exception {
        TestApp.serveAds();
        Main main = TestApp.startMain();
        android.view.View decor = main.getWindow().getDecorView();
        printTexts(decor);
        // The size comes from the laid-out decor view, so startMain must already have measured it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // target/ must exist relative to the working directory, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/main.png");
    }

    static void printTexts(android.view.View view) {
        // Skipping a view that isn't visible also skips its whole subtree, so a hidden splash's
        // texts are not printed.
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof TextView) System.out.println("screen text: " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so texts print in layout-tree
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
