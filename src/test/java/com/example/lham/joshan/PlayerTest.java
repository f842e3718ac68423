/*
 * Drives the player through HomeFragment's controls on a started Navigation. It covers play and
 * pause, the periodic tick that updates the seek bar, time label and followed row, the go-to
 * dialog, the end of playback and the pause on a ringing call. Following is turned on by saving
 * "Scroll" as "scroll_on" before start. Time passes only through idle, which advances the main
 * looper's clock and with it the shadow player's position. Ticks are counted by the adapter's
 * onChanged calls, and the call pause depends on the "allow" flag Navigation saves.
 */
package com.example.lham.joshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PlayerTest extends AppTest {

    @Test
    public void playPauseAndTheTickFollowThePlayer() {
        start();
        ImageView play = view(R.id.btn_play);
        assertEquals(R.drawable.ic_action_play, imageOf(play));

        play.performClick();
        assertTrue(Navigation.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_action_pause, imageOf(play));

        idle(5000);
        play.performClick();
        assertFalse(Navigation.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_action_play, imageOf(play));

        idle(100);
        SeekBar seekbar = view(R.id.seekbar);
        int position = Navigation.mediaPlayer.getCurrentPosition();
        assertTrue(position >= 5000);
        assertEquals(position, seekbar.getProgress());
        assertEquals(StartApp.DURATION, seekbar.getMax());
        // The seek bar and remaining-time label must match the paused position. For example, at
        // 5100 ms the time left is (4060500 − 5100) / 1000 = 4055 s, shown as "67 : 35 ".
        int left = (StartApp.DURATION - position) / 1000;
        assertEquals((left / 60) + " : " + (left % 60) + " ", ((TextView) view(R.id.songDuration)).getText());

        // A change made by the user (fromUser true) to 600000 ms must seek the player there. The
        // listener is called directly because setProgress from code reports fromUser as false.
        shadowOf(seekbar).getOnSeekBarChangeListener().onProgressChanged(seekbar, 600000, true);
        idle(0);
        assertEquals(600000, Navigation.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void followingKeepsTheListOnTheRecitedRow() {
        prefs().edit().putString("Scroll", "scroll_on").commit();
        start();
        view(R.id.btn_play).performClick();
        // At 90 s into playback, the tick must pick row 3 as the recited row, scroll the list to
        // it and colour it apart from row 2.
        Navigation.mediaPlayer.seekTo(90000);
        idle(200);
        assertEquals(3, HomeFragment.tempPosition);
        LinearLayoutManager rows = (LinearLayoutManager) ((RecyclerView) view(R.id.my_recycler_view)).getLayoutManager();
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        assertTrue(rows.findFirstVisibleItemPosition() <= 3 && 3 <= rows.findLastVisibleItemPosition());
        assertEquals(Color.parseColor("#D0C7BE83"), background(3));
        assertEquals(Color.parseColor("#A2FFFFFF"), background(2));
    }

    @Test
    public void followingKeepsTheLastRowWhereNoTimeMatches() {
        prefs().edit().putString("Scroll", "scroll_on").commit();
        start();
        view(R.id.btn_play).performClick();
        // At 4060500 − 782000 = 3278500 ms row 83 is expected. Eleven seconds later, at 4060500 −
        // 771000 = 3289500 ms, row 83 must still be kept.
        Navigation.mediaPlayer.seekTo(StartApp.DURATION - (13 * 60 + 2) * 1000);
        idle(200);
        assertEquals(83, HomeFragment.tempPosition);

        Navigation.mediaPlayer.seekTo(StartApp.DURATION - (12 * 60 + 51) * 1000);
        idle(200);
        assertEquals(83, HomeFragment.tempPosition);
    }

    @Test
    public void goToARowSeeksAndPlaysWhenFollowing() {
        prefs().edit().putString("Scroll", "scroll_on").commit();
        start();
        // With following on, going to row 3 seeks to 87 s, starts playback and shows the pause
        // icon.
        Dialog dialog = goTo("3", R.id.ic_ok);

        assertFalse(dialog.isShowing());
        assertEquals(87, Navigation.mediaPlayer.getCurrentPosition() / 1000);
        assertTrue(Navigation.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_action_pause, imageOf(view(R.id.btn_play)));
    }

    @Test
    public void goToARowOnlyMovesTheListWithoutFollowing() {
        start();
        // Without following, the dialog only scrolls the list: row 40 becomes the first visible
        // row while the player stays stopped at 0.
        goTo("40", R.id.ic_ok);
        RecyclerView list = view(R.id.my_recycler_view);
        assertEquals(40, firstRow(list));
        assertFalse(Navigation.mediaPlayer.isPlaying());
        assertEquals(0, Navigation.mediaPlayer.getCurrentPosition());

        list.scrollToPosition(0);
        idle(0);
        // Cancel closes the dialog and leaves the list at row 0.
        Dialog cancelled = goTo("7", R.id.ic_cancel);
        assertFalse(cancelled.isShowing());
        assertEquals(0, firstRow(list));

        // An empty entry confirmed with OK is expected to bring back row 40, the row of the
        // earlier go-to.
        goTo("", R.id.ic_ok);
        assertEquals(40, firstRow(list));
    }

    @Test
    public void tapsAndGoTosKeepOneTickAndLeavingTheListStopsIt() {
        prefs().edit().putString("Scroll", "scroll_on").commit();
        start();
        ImageView play = view(R.id.btn_play);
        // Three taps end in the playing state. The limit of 11 changes a second fails if each tap
        // left its own tick running.
        play.performClick();
        play.performClick();
        play.performClick();
        RecyclerView.Adapter<?> rows = ((RecyclerView) view(R.id.my_recycler_view)).getAdapter();
        assertTrue(ticksInASecond(rows) <= 11);

        goTo("3", R.id.ic_ok);
        goTo("5", R.id.ic_ok);
        assertTrue(ticksInASecond(rows) <= 11);

        // Replacing HomeFragment with the settings must stop the tick, so no changes reach the
        // adapter the test still holds.
        view(R.id.btn_setting).performClick();
        idle(0);
        assertEquals(0, ticksInASecond(rows));
    }

    @Test
    public void theEndReturnsToPlayAndWaitsAtTheStart() {
        start();
        view(R.id.btn_play).performClick();
        // Half a second before the end, a full second of idle lets playback complete. The player
        // must then be stopped at 0 with the play icon back.
        Navigation.mediaPlayer.seekTo(StartApp.DURATION - 500);
        idle(1000);

        assertEquals(R.drawable.ic_action_play, imageOf(view(R.id.btn_play)));
        assertFalse(Navigation.mediaPlayer.isPlaying());
        assertEquals(0, Navigation.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void aCallPausesOnlyWhereThePermissionWasGranted() {
        // The permission is granted before start, so Navigation saves "allow" as "1" in onCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        assertEquals("1", prefs().getString("allow", null));
        view(R.id.btn_play).performClick();
        ring();
        assertFalse(Navigation.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_action_play, imageOf(view(R.id.btn_play)));
    }

    @Test
    public void withoutThePermissionACallDoesNotPause() {
        // Robolectric denies permissions that were not granted, so "allow" is "0" and a ring
        // leaves playback running.
        start();
        assertEquals("0", prefs().getString("allow", null));
        view(R.id.btn_play).performClick();
        ring();
        assertTrue(Navigation.mediaPlayer.isPlaying());
    }

    @Test
    public void aPermissionGrantedLaterTakesEffectWhenTheListIsShownAgain() {
        start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission result is delivered by hand. The new flag takes effect only once the list
        // is shown again, which the round trip through the settings does.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("1", prefs().getString("allow", null));

        view(R.id.btn_setting).performClick();
        idle(0);
        activity.onBackPressed();
        idle(0);
        view(R.id.btn_play).performClick();
        ring();
        assertFalse(Navigation.mediaPlayer.isPlaying());
    }

    private void ring() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow reports the ringing state to registered phone-state listeners, and idle(0)
        // runs whatever they post to the main looper.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "0");
        idle(0);
    }

    /** Opens the go-to dialog from the FAB, types the text and taps the given button. */
    private Dialog goTo(String row, int button) {
        view(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tedad)).setText(row);
        dialog.findViewById(button).performClick();
        idle(0);
        return dialog;
    }

    /** How often the tick, which rebinds all rows while following, runs in a second. */
    private static int ticksInASecond(RecyclerView.Adapter<?> rows) {
        // A one-element array is used because the anonymous observer can only capture effectively
        // final locals. Each notifyDataSetChanged on the adapter calls onChanged once.
        int[] ticks = {0};
        RecyclerView.AdapterDataObserver counter = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                ticks[0]++;
            }
        };
        // The observer is registered for only one second of looper time, so earlier changes are
        // not counted.
        rows.registerAdapterDataObserver(counter);
        idle(1000);
        rows.unregisterAdapterDataObserver(counter);
        return ticks[0];
    }

    private static int firstRow(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private int background(int position) {
        // The card's colour is read as the default of its colour state list.
        return ((CardView) card(position)).getCardBackgroundColor().getDefaultColor();
    }
}
