/*
 * Checks both settings pages. Each change must be previewed on the page, saved under
 * "save_setting" at once, shown again when the page is reopened and used by the list after back.
 * Pages are reached through the settings fragment's child fragment manager, in tab order. Switches
 * are changed both by tap and by drag, since a drag changes the checked state without a click.
 * Values saved before start check that a new start reads them.
 */
package com.example.lham.joshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import org.junit.Test;

public class SettingsTest extends AppTest {

    @Test
    public void displaySettingsArePreviewedSavedRestoredAndUsedByTheList() {
        start();
        View page = openSettings(0);
        click(page, R.id.simpleSwitch);
        click(page, R.id.mani);
        click(page, R.id.simpleSwitch3);

        assertEquals("night", prefs().getString("mood", null));
        assertEquals("ok", prefs().getString("mani", null));
        assertEquals("scroll_on", prefs().getString("Scroll", null));
        assertEquals(Color.WHITE, ((TextView) page.findViewById(R.id.test)).getCurrentTextColor());
        // With "mani" saved as "ok", the preview's translation line is emptied.
        assertEquals("", ((TextView) page.findViewById(R.id.test2)).getText().toString());
        assertEquals(R.drawable.border_black,
                shadowOf(page.findViewById(R.id.relativeLayout1).getBackground()).getCreatedFromResId());

        activity.onBackPressed();
        idle(0);
        page = openSettings(0);
        assertTrue(checked(page, R.id.simpleSwitch));
        assertFalse(checked(page, R.id.mani));
        assertTrue(checked(page, R.id.simpleSwitch3));

        activity.onBackPressed();
        idle(0);
        // Following is on: the recited row keeps the night black, the others are grey.
        assertEquals(Color.BLACK, ((CardView) card(0)).getCardBackgroundColor().getDefaultColor());
        CardView card = (CardView) card(1);
        assertEquals(Color.parseColor("#E6646463"), card.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, ((TextView) card.findViewById(R.id.textView1)).getCurrentTextColor());
        // The list follows the saved settings: white Arabic text on night cards and an empty
        // translation.
        assertEquals("", ((TextView) card.findViewById(R.id.textView2)).getText().toString());
        assertEquals("scroll_on", HomeFragment.mood_scroll);
    }

    @Test
    public void switchesDraggedInsteadOfTappedAreSavedToo() {
        start();
        View page = openSettings(0);
        drag(page.findViewById(R.id.simpleSwitch));
        drag(page.findViewById(R.id.mani));
        drag(page.findViewById(R.id.simpleSwitch3));

        assertTrue(checked(page, R.id.simpleSwitch));
        assertEquals("night", prefs().getString("mood", null));
        assertEquals(Color.WHITE, ((TextView) page.findViewById(R.id.test)).getCurrentTextColor());
        assertFalse(checked(page, R.id.mani));
        assertEquals("ok", prefs().getString("mani", null));
        assertTrue(checked(page, R.id.simpleSwitch3));
        assertEquals("scroll_on", prefs().getString("Scroll", null));
    }

    @Test
    public void translationTextSettingsArePreviewedSavedRestoredAndUsedByTheList() {
        start();
        View page = openSettings(1);
        // Font, size and spacing are each saved as soon as they change; there is no save step.
        page.findViewById(R.id.rbhoma).performClick();
        ((SeekBar) page.findViewById(R.id.sbsize)).setProgress(25);
        ((SeekBar) page.findViewById(R.id.sbspace)).setProgress(9);

        assertEquals("homa", prefs().getString("font", null));
        assertEquals(25, prefs().getInt("size", 0));
        assertEquals(9, prefs().getInt("space", 0));
        assertTrue(checked(page, R.id.rbhoma));
        assertFalse(checked(page, R.id.rbnazanin));
        TextView preview = page.findViewById(R.id.test);
        // The preview's size is compared in sp, and its extra line spacing must equal the saved
        // number.
        assertEquals(25f, textSizeSp(preview), 0.01f);
        assertEquals(9f, preview.getLineSpacingExtra(), 0.01f);

        activity.onBackPressed();
        idle(0);
        page = openSettings(1);
        assertTrue(checked(page, R.id.rbhoma));
        assertEquals(25, ((SeekBar) page.findViewById(R.id.sbsize)).getProgress());
        assertEquals(9, ((SeekBar) page.findViewById(R.id.sbspace)).getProgress());

        activity.onBackPressed();
        idle(0);
        assertTranslation(25f, 9f, "homa");
    }

    @Test
    public void aNewStartUsesTheSavedTranslationSettings() {
        // The values are written with commit before start, so Navigation reads them into its
        // statics in onCreate.
        prefs().edit().putString("font", "yekan").putInt("size", 30).putInt("space", 4).commit();
        start();
        assertTranslation(30f, 4f, "yekan");
    }

    @Test
    public void withoutFollowingAHiddenTranslationTakesNoRoom() {
        // With "mani" set to "ok" and no "Scroll" saved, the translation view is GONE rather than
        // just empty as when following.
        prefs().edit().putString("mani", "ok").commit();
        start();
        assertEquals(View.GONE, card(1).findViewById(R.id.textView2).getVisibility());
    }

    /** Opens the settings from the title bar and returns the view of the given tab. */
    private View openSettings(int tab) {
        view(R.id.btn_setting).performClick();
        idle(0);
        Fragment settings = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The pager's pages are the settings fragment's children. With two pages and the default
        // offscreen limit of one, both exist, listed in tab order.
        return settings.getChildFragmentManager().getFragments().get(tab).getView();
    }

    /** The list's translation shows the given size in sp and spacing, in the given font. */
    private void assertTranslation(float sizeSp, float spacing, String font) {
        TextView translation = card(1).findViewById(R.id.textView2);
        assertEquals(sizeSp, textSizeSp(translation), 0.01f);
        assertEquals(spacing, translation.getLineSpacingExtra(), 0.01f);
        assertEquals(font, Navigation.font_Bnazanin);
    }

    /** Slides the switch's thumb from one end to the other, as a finger does, without a tap. */
    private static void drag(View view) {
        // The gesture runs along the switch's vertical middle, through 10%, 50% and 90% of its
        // width.
        float y = view.getHeight() / 2f;
        float[] xs = {view.getWidth() * 0.1f, view.getWidth() * 0.5f, view.getWidth() * 0.9f};
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // The thumb sits on the right when the switch is checked in a left-to-right layout, or
        // unchecked in a right-to-left one, hence the inequality.
        boolean thumbOnRight = ((CompoundButton) view).isChecked() != rtl;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The four events use points 0, 1, 2 and 2, so the up lands where the last move ended.
            // For example, width 200 gives 20, 100, 180, 180, mirrored to 180, 100, 20, 20 when
            // the thumb starts on the right.
            float x = xs[Math.min(i, 2)];
            // Event times step by 100 ms from a single down time, as a real gesture's do.
            MotionEvent event = MotionEvent.obtain(t, t + 100 * i, actions[i], thumbOnRight ? view.getWidth() - x : x, y, 0);
            view.dispatchTouchEvent(event);
            // recycle returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        idle(0);
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
    }

    private static float textSizeSp(TextView text) {
        // getTextSize is in pixels, and dividing by scaledDensity gives sp. For example, 50 px at
        // a scaled density of 2 is 25 sp.
        return text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity;
    }

    private static boolean checked(View page, int id) {
        return ((CompoundButton) page.findViewById(id)).isChecked();
    }
}
