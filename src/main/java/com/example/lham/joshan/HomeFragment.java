/*
 * Shows the rows of the bundled joshan table in a RecyclerView beside playback controls for the
 * shared Navigation.mediaPlayer, and can keep the list scrolled to the row that matches the audio.
 * onCreateView reads the rows, builds the adapter and loads the scroll and day/night preferences,
 * then play() starts a 100 ms Handler tick. Each tick updates the seek bar and the remaining-time
 * label and, in scroll_on mode, maps the remaining minutes and seconds to a row through a fixed
 * table. A floating button opens a dialog for a row number, and get_position_faraz turns that
 * number into an elapsed time for the player to seek to. The tick, the search handler and the seek
 * bar all share the fields minut and mili.
 */
package com.example.lham.joshan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.lham.joshan.adapter.CardViewDataAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Fragment that owns the list, seek bar and play/pause button. setRetainInstance in onAttach keeps
 * this instance across activity recreation, so fields such as faraz_position survive while
 * onCreateView rebuilds the views.
 */
public class HomeFragment extends Fragment{

    /**
     * Built anew in each onCreateView from the table rows. Both the tick and the search dialog
     * scroll it and call notifyDataSetChanged on mAdapter.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    /**
     * Its icon is switched between play and pause by its own click handler, the completion
     * listener, the search dialog and the call-state listener, each following the state of
     * Navigation.mediaPlayer.
     */
    private ImageView btn_play_pause;
    private FloatingActionButton fab;

    /**
     * Font for the remaining-time label, loaded from assets in onCreateView.
     */
    Typeface tf_duration;
    /**
     * Public static, so they outlive this instance. onAttach creates them from asset paths built
     * from Navigation.font and Navigation.font_Bnazanin, plus one fixed bold asset file for faraz.
     */
    public static Typeface tf_matn;
    public static Typeface tf_mani;
    public static Typeface faraz;

    /**
     * Holds "scroll_on" or "scroll_off" once load_data has run. The tick and the submit handler
     * call equals on it, so it must be non-null before play() schedules the first tick.
     */
    public static String mood_scroll;
    /**
     * Set by load_data to "day" or "night" from preferences. It is public static, so it can be
     * read without an instance.
     */
    public static String mood;
    /**
     * Bound to the looper of the thread that constructs the fragment. It runs both runnables with
     * a 100 ms delay, and onDetach clears it.
     */
    private Handler durationHandler = new Handler();
    private SeekBar seekbar;
    private TextView duration;

    /**
     * Created and opened in Database(), then closed in onCreateView once the cursor has been read.
     */
    private AssetDatabaseHelper myDbHelper;

    /**
     * Preferences file "save_setting", read for the scroll mode, the day/night mode and the
     * "allow" flag for call listening.
     */
    private SharedPreferences sp;

    /**
     * Row number last typed in the search dialog. An empty submission leaves it at its previous
     * value, which starts at 0.
     */
    int faraz_position = 0;
    /**
     * Set to false by each tick and by the submit handler.
     */
    private Boolean search_faraz = false;
    /**
     * Row the tick chose last. Each tick scrolls to it whether or not a table entry matched, so
     * when the remaining time matches nothing the list stays on the same row. It starts at 0.
     */
    public static int tempPosition;

    /**
     * Main tick, running every 100 ms while scheduled. It refreshes the seek bar from the player
     * and stores the remaining time in minut and mili. In scroll_on mode, and only while playing,
     * it also picks the matching row and jumps to it.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            // Both values are in milliseconds, so the seek bar's max and progress are in ms, the
            // same unit as the seekTo calls elsewhere.
            double TimeTotal = Navigation.mediaPlayer.getDuration();
            double TimeCurrent = Navigation.mediaPlayer.getCurrentPosition();

            seekbar.setMax((int) TimeTotal);
            seekbar.setProgress((int) TimeCurrent);

            // Example: a duration of 4,100,000 ms at position 50,000 ms leaves 4,050,000 ms. That
            // is 4050 s, giving minut 67 and mili 4050 − 4020 = 30.
            double TimeLeft = TimeTotal - TimeCurrent;
            minut = TimeUnit.MILLISECONDS.toMinutes((long) TimeLeft);
            // mili holds the whole seconds left over after the whole minutes, 0 to 59 for a
            // non-negative remainder, not milliseconds.
            mili = TimeUnit.MILLISECONDS.toSeconds((long) TimeLeft) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                            toMinutes((long) TimeLeft));
            // Queues one run of the second runnable, which does not repost itself. Each tick
            // therefore triggers one more recompute of the seek bar and time fields 100 ms later.
            durationHandler.postDelayed(updateSeekBarTime_search_faraz, 100);

            // A new listener is registered on every tick and replaces the one before it.
            Navigation.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    btn_play_pause.setImageResource(R.drawable.ic_action_play);
                    // Calling start then pause right after completion leaves the player paused,
                    // matching the play icon just set.
                    Navigation.mediaPlayer.start();
                    Navigation.mediaPlayer.pause();
                }
            });

            if (search_faraz) {
                search_faraz = false;
            }

            // Pick the row that matches the remaining playback time
            if (mood_scroll.equals("scroll_on") && Navigation.mediaPlayer.isPlaying()) {

                // Checks run from the largest remaining time downward, and every match overwrites
                // tempPosition, so the last match wins. Each check reads "minut equals M and mili
                // is at most S". With 67:20 left, both 67:≤41 (row 0) and 67:≤30 (row 1) match, so
                // row 1 wins; with 67:35 left only the first matches, giving row 0.
                if (mili == 41 && minut == 67 || mili < 41 && minut == 67) {
                    tempPosition = 0;
                }
                if (mili == 30 && minut == 67 || mili < 30 && minut == 67) {
                    tempPosition = 1;
                }
                // Inside one minute the thresholds fall from check to check. At 66:10, the 66:≤54
                // check gives row 2, then 66:≤13 gives row 3.
                if (mili == 54 && minut == 66 || mili < 54&& minut == 66) {
                    tempPosition = 2;
                }
                if (mili == 13 && minut == 66 || mili < 13&& minut == 66) {
                    tempPosition = 3;
                }

                if (mili == 35 && minut == 65 || mili < 35&& minut == 65) {
                    tempPosition = 4;
                }
                if (mili == 50 && minut == 64 || mili < 50&& minut == 64) {
                    tempPosition = 5;
                }
                if (mili == 16 && minut == 64 || mili < 16&& minut == 64) {
                    tempPosition = 6;
                }
                if (mili == 21 && minut == 63  || mili < 21&& minut == 63) {
                    tempPosition = 7;
                }

                if (mili == 43 && minut == 62 || mili < 43&& minut == 62) {
                    tempPosition = 8;
                }
                if (mili == 3 && minut == 62  || mili < 3&& minut == 62) {
                    tempPosition = 9;
                }
                if (mili == 31 && minut == 61 || mili < 31&& minut == 61) {
                    tempPosition = 10;
                }
                if (mili == 49 && minut == 60  || mili < 49&& minut == 60) {
                    tempPosition = 11;
                }

                if (mili == 5 && minut == 60    || mili < 5&& minut == 60) {
                    tempPosition = 12;
                }
                if (mili == 29 && minut == 59   || mili < 29&& minut == 59) {
                    tempPosition = 13;
                }
                // A threshold of 59 covers every second of minute 58, so 58:40 lands on row 14.
                // Only seconds under 19 go on to row 15.
                if (mili == 59 && minut == 58   || mili < 59&& minut == 58) {
                    tempPosition = 14;
                }
                if (mili == 19 && minut == 58   || mili < 19&& minut == 58) {
                    tempPosition = 15;
                }

                if (mili == 39 && minut == 57   || mili < 39&& minut == 57) {
                    tempPosition = 16;
                }
                if (mili == 53 && minut == 56   || mili < 53&& minut == 56) {
                    tempPosition = 17;
                }
                if (mili == 20 && minut == 56   || mili < 20&& minut == 56) {
                    tempPosition = 18;
                }
                if (mili == 34 && minut == 55   || mili < 34&& minut == 55) {
                    tempPosition = 19;
                }

                if (mili == 45 && minut == 54   || mili < 45&& minut == 54) {
                    tempPosition = 20;
                }
                if (mili == 13 && minut == 54   || mili < 13&& minut == 54) {
                    tempPosition = 21;
                }
                if (mili == 43 && minut == 53   || mili < 43&& minut == 53) {
                    tempPosition = 22;
                }
                if (mili == 4 && minut == 53    || mili < 4&& minut == 53) {
                    tempPosition = 23;
                }

                if (mili == 24 && minut == 52   || mili < 24&& minut == 52) {
                    tempPosition = 24;
                }
                if (mili == 48 && minut == 51   || mili < 48&& minut == 51) {
                    tempPosition = 25;
                }
                if (mili == 17 && minut == 51   || mili < 17&& minut == 51) {
                    tempPosition = 26;
                }
                if (mili == 36 && minut == 50   || mili < 36&& minut == 50) {
                    tempPosition = 27;
                }

                if (mili == 0 && minut == 50    || mili < 0&& minut == 50) {
                    tempPosition = 28;
                }
                if (mili == 18 && minut == 49   || mili < 18&& minut == 49) {
                    tempPosition = 29;
                }
                if (mili == 47 && minut == 48   || mili < 47&& minut == 48) {
                    tempPosition = 30;
                }
                if (mili == 6 && minut == 48    || mili < 6&& minut == 48) {
                    tempPosition = 31;
                }

                if (mili == 28 && minut == 47   || mili < 28&& minut == 47) {
                    tempPosition = 32;
                }
                if (mili == 57 && minut == 46   || mili < 57&& minut == 46) {
                    tempPosition = 33;
                }
                if (mili == 17 && minut == 46   || mili < 17&& minut == 46) {
                    tempPosition = 34;
                }
                if (mili == 44 && minut == 45   || mili < 44&& minut == 45) {
                    tempPosition = 35;
                }

                if (mili == 58 && minut == 44   || mili < 58&& minut == 44) {
                    tempPosition = 36;
                }
                if (mili == 28 && minut == 44   || mili < 28&& minut == 44) {
                    tempPosition = 37;
                }
                if (mili == 36 && minut == 43   || mili < 36&& minut == 43) {
                    tempPosition = 38;
                }
                if (mili == 49 && minut == 42   || mili < 49&& minut == 42) {
                    tempPosition = 39;
                }

                if (mili == 11 && minut == 42   || mili < 11&& minut == 42) {
                    tempPosition = 40;
                }
                if (mili == 40 && minut == 41   || mili < 40&& minut == 41) {
                    tempPosition = 41;
                }
                if (mili == 0 && minut == 41    || mili < 0&& minut == 41) {
                    tempPosition = 42;
                }
                if (mili == 16 && minut == 40   || mili < 16&& minut == 40) {
                    tempPosition = 43;
                }

                if (mili == 27 && minut == 39   || mili < 27&& minut == 39) {
                    tempPosition = 44;
                }
                if (mili == 57 && minut == 38   || mili < 57&& minut == 38) {
                    tempPosition = 45;
                }
                if (mili == 14 && minut == 38   || mili < 14&& minut == 38) {
                    tempPosition = 46;
                }
                if (mili == 34 && minut == 37   || mili < 34&& minut == 37) {
                    tempPosition = 47;
                }

                if (mili == 57 && minut == 36   || mili < 57&& minut == 36) {
                    tempPosition = 48;
                }
                if (mili == 19 && minut == 36   || mili < 19&& minut == 36) {
                    tempPosition = 49;
                }
                if (mili == 47 && minut == 35   || mili < 47&& minut == 35) {
                    tempPosition = 50;
                }
                if (mili == 59 && minut == 34   || mili < 59&& minut == 34) {
                    tempPosition = 51;
                }

                if (mili == 27 && minut == 34   || mili < 27&& minut == 34) {
                    tempPosition = 52;
                }
                if (mili == 47 && minut == 33   || mili < 47&& minut == 33) {
                    tempPosition = 53;
                }
                if (mili == 14 && minut == 33   || mili < 14&& minut == 33) {
                    tempPosition = 54;
                }
                if (mili == 31 && minut == 32   || mili < 31&& minut == 32) {
                    tempPosition = 55;
                }

                if (mili == 37 && minut == 31   || mili < 37&& minut == 31) {
                    tempPosition = 56;
                }
                if (mili == 54 && minut == 30   || mili < 54&& minut == 30) {
                    tempPosition = 57;
                }
                if (mili == 24 && minut == 30   || mili < 24&& minut == 30) {
                    tempPosition = 58;
                }
                if (mili == 36 && minut == 29   || mili < 36&& minut == 29) {
                    tempPosition = 59;
                }

                if (mili == 53 && minut == 28   || mili < 53&& minut == 28) {
                    tempPosition = 60;
                }
                if (mili == 13 && minut == 28   || mili < 13&& minut == 28) {
                    tempPosition = 61;
                }
                if (mili == 43 && minut == 27   || mili < 43&& minut == 27) {
                    tempPosition = 62;
                }
                if (mili == 56 && minut == 26   || mili < 56&& minut == 26) {
                    tempPosition = 63;
                }

                if (mili == 8 && minut == 26   || mili < 8&& minut == 26) {
                    tempPosition = 64;
                }
                if (mili == 34 && minut == 25   || mili < 34&& minut == 25) {
                    tempPosition = 65;
                }
                if (mili == 1 && minut == 25   || mili < 1&& minut == 25) {
                    tempPosition = 66;
                }
                if (mili == 17 && minut == 24   || mili < 17&& minut == 24) {
                    tempPosition = 67;
                }

                if (mili == 23 && minut == 23   || mili < 23&& minut == 23) {
                    tempPosition = 68;
                }
                if (mili == 38 && minut == 22   || mili < 38&& minut == 22) {
                    tempPosition = 69;
                }
                if (mili == 8 && minut == 22   || mili < 8&& minut == 22) {
                    tempPosition = 70;
                }
                if (mili == 18 && minut == 21   || mili < 18&& minut == 21) {
                    tempPosition = 71;
                }

                if (mili == 32 && minut == 20   || mili < 32&& minut == 20) {
                    tempPosition = 72;
                }
                if (mili == 53 && minut == 19   || mili < 53&& minut == 19) {
                    tempPosition = 73;
                }
                if (mili == 22 && minut == 19   || mili < 22&& minut == 19) {
                    tempPosition = 74;
                }
                if (mili == 37 && minut == 18   || mili < 37&& minut == 18) {
                    tempPosition = 75;
                }

                if (mili == 41 && minut == 17   || mili < 41&& minut == 17) {
                    tempPosition = 76;
                }
                if (mili == 59 && minut == 16   || mili < 59&& minut == 16) {
                    tempPosition = 77;
                }
                if (mili == 29 && minut == 16   || mili < 29&& minut == 16) {
                    tempPosition = 78;
                }
                if (mili == 47 && minut == 15   || mili < 47&& minut == 15) {
                    tempPosition = 79;
                }

                if (mili == 59 && minut == 14   || mili < 59&& minut == 14) {
                    tempPosition = 80;
                }
                if (mili == 16 && minut == 14   || mili < 16&& minut == 14) {
                    tempPosition = 81;
                }
                if (mili == 45 && minut == 13   || mili < 45&& minut == 13) {
                    tempPosition = 82;
                }
                if (mili == 4 && minut == 13   || mili < 4&& minut == 13) {
                    tempPosition = 83;
                }

                if (mili == 19 && minut == 12   || mili < 19&& minut == 12) {
                    tempPosition = 84;
                }
                if (mili == 29 && minut == 11   || mili < 29&& minut == 11) {
                    tempPosition = 85;
                }
                if (mili == 58 && minut == 10   || mili < 58&& minut == 10) {
                    tempPosition = 86;
                }
                if (mili == 14 && minut == 10   || mili < 14&& minut == 10) {
                    tempPosition = 87;
                }

                if (mili == 35 && minut == 9   || mili < 35&& minut == 9) {
                    tempPosition = 88;
                }
                if (mili == 55 && minut == 8   || mili < 55&& minut == 8) {
                    tempPosition = 89;
                }
                if (mili == 23 && minut == 8   || mili < 23&& minut == 8) {
                    tempPosition = 90;
                }
                if (mili == 28 && minut == 7   || mili < 28&& minut == 7) {
                    tempPosition = 91;
                }

                if (mili == 53 && minut == 6   || mili < 53&& minut == 6) {
                    tempPosition = 92;
                }
                if (mili == 5 && minut == 6   || mili < 5&& minut == 6) {
                    tempPosition = 93;
                }
                if (mili == 34 && minut == 5   || mili < 34&& minut == 5) {
                    tempPosition = 94;
                }
                if (mili == 43 && minut == 4   || mili < 43&& minut == 4) {
                    tempPosition = 95;
                }

                if (mili == 58 && minut == 3   || mili < 58&& minut == 3) {
                    tempPosition = 96;
                }
                if (mili == 9 && minut == 3   || mili < 9&& minut == 3) {
                    tempPosition = 97;
                }
                if (mili == 36 && minut == 2   || mili < 36&& minut == 2) {
                    tempPosition = 98;
                }
                if (mili == 57 && minut == 1   || mili < 57&& minut == 1) {
                    tempPosition = 99;
                }

                if (mili == 4 && minut == 1   || mili < 4&& minut == 1) {
                    tempPosition = 100;
                }

                if (mili == 0 && minut == 0   || mili < 0&& minut == 0) {
                    minut = 0;
                    mili = 0;
                }

                // scrollToPosition jumps without animation, so the snap-to-start smooth scroller
                // of SmoothLayoutManager plays no part in this jump.
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.scrollToPosition(tempPosition);
                // Rebinds every visible row on every tick for as long as this branch runs.
                mAdapter.notifyDataSetChanged();
            }
            // Runs in both scroll modes. Seconds are not zero-padded, so 67 minutes 5 seconds
            // shows as "67 : 5 ".
            duration.setText(String.format("%d : %d ", minut, mili));
            // Reposting keeps the tick alive until onDetach clears the handler. play() and
            // get_position_faraz remove the pending run before posting a new one, so one chain
            // stays scheduled.
            durationHandler.postDelayed(this, 100);
        }
    };

    /**
     * Repeats the first half of the tick: it refreshes the seek bar and recomputes minut and mili.
     * It touches neither the label nor the list and does not reschedule itself.
     */
    private Runnable updateSeekBarTime_search_faraz = new Runnable() {
        public void run() {
            double TimeTotal = Navigation.mediaPlayer.getDuration();
            double TimeCurrent = Navigation.mediaPlayer.getCurrentPosition();

            seekbar.setMax((int) TimeTotal);
            seekbar.setProgress((int) TimeCurrent);

            double TimeLeft = TimeTotal - TimeCurrent;
            minut = TimeUnit.MILLISECONDS.toMinutes((long) TimeLeft);
            mili = TimeUnit.MILLISECONDS.toSeconds((long) TimeLeft) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                            toMinutes((long) TimeLeft));

        }
    };

    /**
     * Shared time fields. Each tick sets them to the remaining time, while get_position_faraz
     * overwrites them with a row's elapsed start time. The submit handler reads that start time in
     * the same call, before any tick can run.
     */
    long mili;
    long minut;

    /**
     * Opens the bundled database through AssetDatabaseHelper and must run before
     * getWritableDatabase in onCreateView.
     */
    private void Database() throws Error {
        myDbHelper = new AssetDatabaseHelper(getActivity());
        try {

            myDbHelper.prepareDatabase();
        } catch (IOException ioe) {
            // An IOException from prepareDatabase becomes an unchecked Error, which aborts view
            // creation.
            throw new Error("Unable to create database");
        }

        myDbHelper.openDatabase();
    }

    /**
     * Runs before onCreateView, so sp and the static fonts are ready when the views are built. It
     * writes to Navigation.text_titel, which must already be set on the Navigation side.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The retained instance keeps its fields and the handler across activity recreation. The
        // views are rebuilt, and the tick restarted, in onCreateView.
        setRetainInstance(true);
        // Tells Navigation which fragment is showing. The value 2 has meaning only to Navigation.
        Navigation.check_fragment = 2;
        Navigation.text_titel.setText(R.string.app_name);
        sp = getActivity().getSharedPreferences("save_setting", Context.MODE_PRIVATE);

        // Asset paths take the form "font/" + name + ".ttf". Typeface.createFromAsset throws at
        // runtime if the file is not present.
        tf_matn = Typeface.createFromAsset(getContext().getAssets(), "font/" + Navigation.font + ".ttf");
        tf_mani = Typeface.createFromAsset(getContext().getAssets(), "font/" + Navigation.font_Bnazanin + ".ttf");
        faraz = Typeface.createFromAsset(getContext().getAssets(), "font/BMitraBd.ttf");

    }

    /**
     * Builds the views and loads every table row. It then wires the adapter, preferences, call
     * listening, the search button and play/pause, and starts the tick through play().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        ImageView image = view.findViewById(R.id.img_bg);
        // Glide loads the background drawable into the image, center-cropped to fill, with
        // automatic disk caching.
        Glide.with(this)
                .load(R.drawable.background)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().into(image);

        duration = view.findViewById(R.id.songDuration);
        // A separate asset font for the remaining-time label, loaded on each view creation.
        tf_duration = Typeface.createFromAsset(getContext().getAssets(), "font/B Mitra.ttf");
        duration.setTypeface(tf_duration);

        seekbar = view.findViewById(R.id.seekbar);
        btn_play_pause = view.findViewById(R.id.btn_play);

        Database();
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        // Reads every row. Only id, matn and mani are used, and they are looked up by column name,
        // so column order in the table does not matter.
        Cursor cursor = db.rawQuery("select * from joshan", null);

        // The three arrays are sized from getCount before iterating, so each row lands at the same
        // index in all of them. An empty table gives empty arrays and an empty list.
        String[] response = new String[cursor.getCount()];
        String[] response2 = new String[cursor.getCount()];
        int[] response3 = new int[cursor.getCount()];
        int index = 0;
        while (cursor.moveToNext()) {
            int n = cursor.getInt(cursor.getColumnIndex("id"));
            String s1 = cursor.getString(cursor.getColumnIndex("matn"));
            String s2 = cursor.getString(cursor.getColumnIndex("mani"));
            response[index] = s1;
            response2[index] = s2;
            response3[index] = n;
            index++;
        }
        cursor.close();
        // The helper is closed once the cursor is done. The adapter receives plain arrays, not
        // database handles.
        myDbHelper.close();
        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        // The adapter gets this fragment plus the three parallel arrays, so list position i is
        // cursor row i.
        mAdapter = new CardViewDataAdapter(HomeFragment.this, response, response2,response3);
        // Custom manager whose smoothScrollToPosition puts the target row at the top. The
        // scroll_off search branch swaps it for a plain LinearLayoutManager.
        SmoothLayoutManager layoutManager = new SmoothLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // load_data sets mood_scroll and mood before the adapter is attached and before play()
        // schedules the tick that reads mood_scroll.
        load_data();
        mRecyclerView.setAdapter(mAdapter);

        // Attaches the seek bar listener and schedules the first tick 100 ms later.
        play();

        // Reads the same preferences file as onAttach. Call listening is enabled only when "allow"
        // is exactly "1"; the default is "0".
        sp = requireActivity().getSharedPreferences("save_setting", Context.MODE_PRIVATE);
        String permission = sp.getString("allow", "0");
        if (permission.equals("1")) {
            TelephonyManager telephonyManager = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                // Registered on each view creation. It pauses playback when a call rings or is
                // taken.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

        // The floating button opens a dialog that takes a row number and moves the list, and in
        // scroll_on mode the audio, to that row.
        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog's text, buttons and input field share one bold typeface, loaded
                // afresh on every tap.
                Typeface tf_temp= Typeface.createFromAsset(getContext().getAssets(), "font/BMitraBd.ttf");

                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_faraz);

                TextInputEditText editText=dialog.findViewById(R.id.tedad);
                TextView submit=dialog.findViewById(R.id.ic_ok);
                TextView cancel=dialog.findViewById(R.id.ic_cancel);


                TextView txt=dialog.findViewById(R.id.txt1);
                txt.setTypeface(tf_temp);
                submit.setTypeface(tf_temp);
                cancel.setTypeface(tf_temp);
                editText.setTypeface(tf_temp);


                dialog.show();

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        search_faraz = false;

                        // An empty field keeps the previous faraz_position. Text that is not an
                        // int makes Integer.parseInt throw NumberFormatException.
                        if (editText.getText().length() != 0) {
                            faraz_position = Integer.parseInt(editText.getText().toString());
                        }
                        // In scroll_on mode the audio moves to the row's start time, so the
                        // following ticks keep the list near that row. In scroll_off mode only the
                        // list moves.
                        if (mood_scroll.equals("scroll_on")) {
                            // Must run before the seek below: it starts the player and fills minut
                            // and mili with the row's elapsed start time, which the seek then
                            // reads.
                            get_position_faraz(faraz_position);
                            mRecyclerView.clearOnScrollListeners();
                            mRecyclerView.scrollToPosition(faraz_position);
                            mAdapter.notifyDataSetChanged();

                            // Elapsed milliseconds from the row table: row 3 is 1 × 60000 + 27 ×
                            // 1000 = 87000 ms. A row outside 0..100 matches no case, so this uses
                            // the remaining time left by the last tick as the elapsed time.
                            int TimeElapsed = (int) ((minut * 60000) + (mili * 1000));
                            Navigation.mediaPlayer.seekTo(TimeElapsed);
                            // The icon follows the player state after the start call in
                            // get_position_faraz.
                            if (Navigation.mediaPlayer.isPlaying()) {
                                btn_play_pause.setImageResource(R.drawable.ic_action_pause);
                            } else
                                btn_play_pause.setImageResource(R.drawable.ic_action_play);

                        } else if (mood_scroll.equals("scroll_off")) {
                            // Swaps in a plain vertical LinearLayoutManager. Later searches keep
                            // this manager until onCreateView runs again.
                            LinearLayoutManager tempLayoutManager = new LinearLayoutManager(getContext());
                            mRecyclerView.setLayoutManager(tempLayoutManager);
                            mRecyclerView.clearOnScrollListeners();
                            mRecyclerView.scrollToPosition(faraz_position);
                            mAdapter.notifyDataSetChanged();
                        }
                        // The dialog closes in both modes, whether or not either scroll branch
                        // ran.
                        dialog.dismiss();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // The starting icon follows the shared player, which may already be playing when this view
        // is rebuilt.
        if (Navigation.mediaPlayer.isPlaying()) {
            btn_play_pause.setImageResource(R.drawable.ic_action_pause);
        } else
            btn_play_pause.setImageResource(R.drawable.ic_action_play);

        // Toggles the shared player and the icon, then calls play() to re-attach the seek bar
        // listener and restart the tick as one pending run.
        btn_play_pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Navigation.mediaPlayer.isPlaying()) {
                    btn_play_pause.setImageResource(R.drawable.ic_action_play);
                    Navigation.mediaPlayer.pause();

                } else {
                    btn_play_pause.setImageResource(R.drawable.ic_action_pause);
                    Navigation.mediaPlayer.start();
                }
                play();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        // The tick drives this fragment's views; onCreateView starts it again.
        durationHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    /**
     * Copies the stored scroll and day/night settings into the static fields. A stored value other
     * than the two expected ones leaves the field as it was, which is null on first use.
     */
    private void load_data() {
        String temp = sp.getString("Scroll", "scroll_off");
        if (temp.equals("scroll_off"))
            mood_scroll = "scroll_off";
        if (temp.equals("scroll_on"))
            mood_scroll = "scroll_on";

        String temp2 = sp.getString("mood", "day");
        if (temp2.equals("day"))
            mood = "day";
        if (temp2.equals("night"))
            mood = "night";

    }

    /**
     * Public. Besides attaching the seek bar listener, it reschedules the tick.
     */
    public void play() {
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // Only user drags seek the player. Progress set by the tick arrives with fromUser
                // false, so it does not feed back into the player. Values are in ms because the
                // tick sets max to the duration.
                if (Navigation.mediaPlayer != null && fromUser) {
                    Navigation.mediaPlayer.seekTo(progressValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Every run of updateSeekBarTime reposts itself after 100 ms, so a pending run is dropped
        // first. This method runs from onCreateView and after every play/pause tap.
        durationHandler.removeCallbacks(updateSeekBarTime);
        durationHandler.postDelayed(updateSeekBarTime, 100);
    }

    // Sets minut and mili to the playback time of the given row
    private void get_position_faraz(int position) {

        // Starts playback before the time fields are set, so the seek in the submit handler
        // happens while the player is playing.
        Navigation.mediaPlayer.start();

        // Table of elapsed start times for rows 0 to 100, rising row by row; for example row 10 is
        // 6:10. Positions with no case leave minut and mili unchanged.
        switch (position) {
            case 0: {
                minut = 0;
                mili = 0;
                break;
            }
            case 1: {
                minut = 0;
                mili = 10;
                break;
            }
            case 2: {
                minut = 0;
                mili = 46;
                break;
            }
            case 3: {
                minut = 1;
                mili = 27;
                break;
            }
            case 4: {
                minut = 2;
                mili = 5;
                break;
            }
            case 5: {
                minut = 2;
                mili = 50;
                break;
            }
            case 6: {
                minut = 3;
                mili = 24;
                break;
            }
            case 7: {
                minut = 4;
                mili = 19;
                break;
            }
            case 8: {
                minut = 4;
                mili = 57;
                break;
            }
            case 9: {
                minut = 5;
                mili = 37;
                break;
            }
            case 10: {
                minut = 6;
                mili = 10;
                break;
            }
            case 11: {
                minut = 6;
                mili = 51;
                break;
            }
            case 12: {
                minut = 7;
                mili = 36;
                break;
            }
            case 13: {
                minut = 8;
                mili = 11;
                break;
            }
            case 14: {
                minut = 8;
                mili = 41;
                break;
            }
            case 15: {
                minut = 9;
                mili = 21;
                break;
            }
            case 16: {
                minut = 10;
                mili = 2;
                break;
            }
            case 17: {
                minut = 10;
                mili = 48;
                break;
            }
            case 18: {
                minut = 11;
                mili = 20;
                break;
            }
            case 19: {
                minut = 12;
                mili = 5;
                break;
            }
            case 20: {
                minut = 12;
                mili = 54;
                break;
            }
            case 21: {
                minut = 13;
                mili = 26;
                break;
            }
            case 22: {
                minut = 13;
                mili = 56;
                break;
            }
            case 23: {
                minut = 14;
                mili = 36;
                break;
            }
            case 24: {
                minut = 15;
                mili = 16;
                break;
            }
            case 25: {
                minut = 15;
                mili = 53;
                break;
            }
            case 26: {
                minut = 16;
                mili = 23;
                break;
            }
            case 27: {
                minut = 17;
                mili = 4;
                break;
            }
            case 28: {
                minut = 17;
                mili = 40;
                break;
            }
            case 29: {
                minut = 18;
                mili = 23;
                break;
            }
            case 30: {
                minut = 18;
                mili = 53;
                break;
            }
            case 31: {
                minut = 19;
                mili = 34;
                break;
            }
            case 32: {
                minut = 20;
                mili = 12;
                break;
            }
            case 33: {
                minut = 20;
                mili = 43;
                break;
            }
            case 34: {
                minut = 21;
                mili = 24;
                break;
            }
            case 35: {
                minut = 21;
                mili = 56;
                break;
            }
            case 36: {
                minut = 22;
                mili = 41;
                break;
            }
            case 37: {
                minut = 23;
                mili = 13;
                break;
            }
            case 38: {
                minut = 24;
                mili = 4;
                break;
            }
            case 39: {
                minut = 24;
                mili = 51;
                break;
            }
            case 40: {
                minut = 25;
                mili = 29;
                break;
            }
            case 41: {
                minut = 26;
                mili = 0;
                break;
            }
            case 42: {
                minut = 26;
                mili = 40;
                break;
            }
            case 43: {
                minut = 27;
                mili = 24;
                break;
            }
            case 44: {
                minut = 28;
                mili = 13;
                break;
            }
            case 45: {
                minut = 28;
                mili = 44;
                break;
            }
            case 46: {
                minut = 29;
                mili = 26;
                break;
            }
            case 47: {
                minut = 30;
                mili = 7;
                break;
            }
            case 48: {
                minut = 30;
                mili = 43;
                break;
            }
            case 49: {
                minut = 31;
                mili = 21;
                break;
            }
            case 50: {
                minut = 31;
                mili = 54;
                break;
            }
            case 51: {
                minut = 32;
                mili = 41;
                break;
            }
            case 52: {
                minut = 33;
                mili = 13;
                break;
            }
            case 53: {
                minut = 33;
                mili = 53;
                break;
            }
            case 54: {
                minut = 34;
                mili = 26;
                break;
            }
            case 55: {
                minut = 35;
                mili = 9;
                break;
            }
            case 56: {
                minut = 36;
                mili = 3;
                break;
            }
            case 57: {
                minut = 36;
                mili = 46;
                break;
            }
            case 58: {
                minut = 37;
                mili = 16;
                break;
            }
            case 59: {
                minut = 38;
                mili = 4;
                break;
            }
            case 60: {
                minut = 38;
                mili = 47;
                break;
            }
            case 61: {
                minut = 39;
                mili = 27;
                break;
            }
            case 62: {
                minut = 39;
                mili = 57;
                break;
            }
            case 63: {
                minut = 40;
                mili = 44;
                break;
            }
            case 64: {
                minut = 41;
                mili = 33;
                break;
            }
            case 65: {
                minut = 42;
                mili = 6;
                break;
            }
            case 66: {
                minut = 42;
                mili = 39;
                break;
            }
            case 67: {
                minut = 43;
                mili = 24;
                break;
            }
            case 68: {
                minut = 44;
                mili = 18;
                break;
            }
            case 69: {
                minut = 45;
                mili = 2;
                break;
            }
            case 70: {
                minut = 45;
                mili = 32;
                break;
            }
            case 71: {
                minut = 46;
                mili = 21;
                break;
            }
            case 72: {
                minut = 47;
                mili = 8;
                break;
            }
            case 73: {
                minut = 47;
                mili = 48;
                break;
            }
            case 74: {
                minut = 48;
                mili = 19;
                break;
            }
            case 75: {
                minut = 49;
                mili = 4;
                break;
            }
            case 76: {
                minut = 50;
                mili = 0;
                break;
            }
            case 77: {
                minut = 50;
                mili = 42;
                break;
            }
            case 78: {
                minut = 51;
                mili = 12;
                break;
            }
            case 79: {
                minut = 51;
                mili = 54;
                break;
            }
            case 80: {
                minut = 52;
                mili = 42;
                break;
            }
            case 81: {
                minut = 53;
                mili = 23;
                break;
            }
            case 82: {
                minut = 53;
                mili = 55;
                break;
            }
            case 83: {
                minut = 54;
                mili = 36;
                break;
            }
            case 84: {
                minut = 55;
                mili = 21;
                break;
            }
            case 85: {
                minut = 56;
                mili = 11;
                break;
            }
            case 86: {
                minut = 56;
                mili = 42;
                break;
            }
            case 87: {
                minut = 57;
                mili = 26;
                break;
            }
            case 88: {
                minut = 58;
                mili = 5;
                break;
            }
            case 89: {
                minut = 58;
                mili = 45;
                break;
            }
            case 90: {
                minut = 59;
                mili = 17;
                break;
            }
            case 91: {
                minut = 60;
                mili = 11;
                break;
            }
            case 92: {
                minut = 60;
                mili = 48;
                break;
            }
            case 93: {
                minut = 61;
                mili = 35;
                break;
            }
            case 94: {
                minut = 62;
                mili = 6;
                break;
            }
            case 95: {
                minut = 62;
                mili = 58;
                break;
            }
            case 96: {
                minut = 63;
                mili = 42;
                break;
            }
            case 97: {
                minut = 64;
                mili = 32;
                break;
            }
            case 98: {
                minut = 65;
                mili = 4;
                break;
            }
            case 99: {
                minut = 65;
                mili = 43;
                break;
            }
            case 100: {
                minut = 66;
                mili = 36;
                break;
            }

        }
        // Shows the row's elapsed start time until the next tick, 100 ms later, replaces it with
        // the remaining time.
        duration.setText(String.format("%d : %d ", minut, mili));
        // Removing the pending run before posting keeps only one tick chain scheduled.
        durationHandler.removeCallbacks(updateSeekBarTime);
        durationHandler.postDelayed(updateSeekBarTime, 100);
    }

    /**
     * Vertical, non-reversed LinearLayoutManager whose smooth scrolls end with the target row at
     * the top of the list.
     */
    private class SmoothLayoutManager extends LinearLayoutManager {
        SmoothLayoutManager(Context context) {
            super(context, RecyclerView.VERTICAL, false);
        }

        /**
         * Only smoothScrollToPosition is overridden; the scrollToPosition calls in this class keep
         * LinearLayoutManager's default jump.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSmoothScroller extends LinearSmoothScroller {

            TopSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Takes the scroll direction from the outer manager, which points toward the
                // target relative to the first attached child.
                return SmoothLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START aligns the target's top edge with the list's top, not with
                // whichever edge is nearest.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        }
    }

    /**
     * Pauses the shared player and shows the play icon when a call rings or goes off-hook. The
     * idle state matches no case, so playback is not resumed after the call.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Navigation.mediaPlayer.pause();
                    btn_play_pause.setImageResource(R.drawable.ic_action_play);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Navigation.mediaPlayer.pause();
                    btn_play_pause.setImageResource(R.drawable.ic_action_play);
                    break;
            }
            // The superclass call runs after the pause, for both the handled and the unhandled
            // states.
            super.onCallStateChanged(state, incomingNumber);
        }
    };
}
