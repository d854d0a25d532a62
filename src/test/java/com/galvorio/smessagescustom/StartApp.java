/*
 * Renders each of the four pages to a PNG for viewing, with no assertions. The qualifiers fix the
 * window at 360 by 720 dp at xhdpi.
 */
package com.galvorio.smessagescustom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android does, under Robolectric, swipes through its four pages and saves
 * what each shows as target/page-N-Name.png, drawn by Robolectric's native graphics. Run: see
 * README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = App.start();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            App.page(activity, i);
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size, so the whole window is captured.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist, or FileOutputStream throws; the PNG quality
            // argument is ignored because PNG is lossless.
            File file = new File("target", "page-" + (i + 1) + "-" + App.PAGE_NAMES[i] + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Page " + (i + 1) + ", " + App.PAGE_NAMES[i] + ": " + file.getAbsolutePath());
        }
    }
}
