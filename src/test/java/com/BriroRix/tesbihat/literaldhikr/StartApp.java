package com.BriroRix.tesbihat.literaldhikr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does and writes what the main screen shows to
 * target/main-screen.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view; createBitmap throws if either size is 0.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // target/ is relative to the working directory and must exist; the file is overwritten on
        // each run.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // Quality 100 has no effect for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
