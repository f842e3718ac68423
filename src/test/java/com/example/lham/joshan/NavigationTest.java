/*
 * Checks Navigation's first screen, the trip to the settings and back, and restoring after a
 * recreate or after the process ends. Each test starts the activity through AppTest, whose setup
 * clears the static player first. assertTheListIsShown is the shared end check. It reads the title
 * through the static text_titel, so it also shows that the static points at the live activity's
 * view.
 */
package com.example.lham.joshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class NavigationTest extends AppTest {

    @Test
    public void startShowsTitleAndTheRowsAsCards() {
        start();
        assertTheListIsShown();

        // Row 0 is expected to show only its Arabic text and translation, with its title and
        // textView3 gone. Row 1 shows both.
        View first = card(0);
        assertEquals(View.GONE, first.findViewById(R.id.textView_titel).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.textView3).getVisibility());
        assertEquals("بِسْمِ اللّهِ الرَّحْمنِ الرَّحیمِ", text(first, R.id.textView1));
        assertEquals("به نام خداوند بخشنده مهربان", text(first, R.id.textView2));

        View second = card(1);
        assertEquals("فراز 1", text(second, R.id.textView_titel));
        assertEquals(View.VISIBLE, second.findViewById(R.id.textView3).getVisibility());
        assertEquals("النَّصُّ الْعَرَبِیُّ لِلْفِقْرَةِ 1", text(second, R.id.textView1));
        assertEquals("ترجمه فارسی فراز 1", text(second, R.id.textView2));
    }

    @Test
    public void settingsOpenFromTheTitleBarAndBackReturnsToTheList() {
        start();
        view(R.id.btn_setting).performClick();
        idle(0);
        assertEquals("تنظیمات", Navigation.text_titel.getText().toString());
        ViewPager pager = view(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        List<Fragment> tabs = activity.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof FragmentSetting);
        assertTrue(tabs.get(1) instanceof FragmentMatnFarsi);

        // The first back press returns to the list, because Navigation shows HomeFragment while
        // check_fragment is 3. The second press, made from the list, falls through to the default
        // and finishes the activity.
        activity.onBackPressed();
        idle(0);
        assertTheListIsShown();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTurnAndARestoreAfterTheProcessEndedKeepTitleAndList() {
        ActivityController<Navigation> controller = Robolectric.buildActivity(Navigation.class).setup();
        // recreate() keeps the process, as a screen turn does, so the static fields survive. Only
        // the restored fragment comes back, because Navigation skips show(homeFragment) when there
        // is saved state.
        activity = controller.recreate().get();
        idle(0);
        assertTheListIsShown();

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // Nulling the statics mimics a new process. Navigation must set the title view and
        // translation font again before super.onCreate attaches the restored fragments.
        Navigation.text_titel = null;
        Navigation.mediaPlayer = null;
        Navigation.font_Bnazanin = null;
        activity = Robolectric.buildActivity(Navigation.class).setup(saved).get();
        idle(0);
        assertTheListIsShown();
    }

    /** The title reads the app's name over the list of all 101 rows. */
    private void assertTheListIsShown() {
        assertEquals(activity.getString(R.string.app_name), Navigation.text_titel.getText().toString());
        assertEquals(101, ((RecyclerView) view(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
