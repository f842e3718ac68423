package com.example.lham.joshan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts Navigation as the launcher does, with the player's duration told as StartApp does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Navigation activity;

    @Before
    public void newPlayer() {
        // The player is static, so a player of an earlier test would outlive its host.
        Navigation.mediaPlayer = null;
        StartApp.addMediaInfo();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("save_setting", Context.MODE_PRIVATE);
    }

    protected Navigation start() {
        activity = Robolectric.buildActivity(Navigation.class).setup().get();
        idle(0);
        return activity;
    }

    protected static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The card of a row, laid out in the list. */
    protected View card(int position) {
        RecyclerView list = view(R.id.my_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int imageOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
