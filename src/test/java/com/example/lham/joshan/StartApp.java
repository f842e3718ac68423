package com.example.lham.joshan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here (README: mvn test -Dtest=StartApp). It does the
 * host's part only: tells the player the recitation's duration, which a device's decoder would
 * report, starts Navigation and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The length of res/raw/joshan.ogg, 67:40.5. */
    static final int DURATION = 4060500;

    static void addMediaInfo() {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.example.lham.joshan/" + R.raw.joshan),
                new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    @Test
    public void start() throws Exception {
        addMediaInfo();
        Navigation activity = Robolectric.buildActivity(Navigation.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
