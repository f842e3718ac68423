/*
 * Binds an array of text passages, plus a parallel array of second texts, into card rows of a
 * RecyclerView, one card per entry of result_matn. Display choices come from three string
 * preferences: scroll mode, day or night, and whether the second text is shown. Each new
 * DoaViewHolder reads them into adapter-wide fields, so onBindViewHolder relies on a holder having
 * been created first, which RecyclerView does before any bind. Fonts, sizes and spacing come from
 * static fields of HomeFragment and Navigation on every bind. In scroll mode the card whose
 * position equals HomeFragment.tempPosition is highlighted.
 */
package com.example.lham.joshan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lham.joshan.HomeFragment;
import com.example.lham.joshan.Navigation;
import com.example.lham.joshan.R;

public class CardViewDataAdapter extends RecyclerView.Adapter<CardViewDataAdapter.DoaViewHolder> {
    /**
     * result_matn decides the item count and fills the primary text; result_mani fills the
     * secondary text at the same index.
     */
    private String[] result_matn = null, result_mani = null;
    /**
     * Hold the last values any holder constructor read from preferences; they stay null until the
     * first holder is created and are shared by every bind.
     */
    private String mood = null, mood__test_mani, mood_scroll;
    /**
     * Taken from the fragment at construction and used only by the holder constructor to open
     * preferences, so the adapter should be built while the fragment is attached and getContext()
     * is non-null.
     */
    private Context myContext;
    /**
     * Number shown in each card title, indexed by position; id[0] is never read because row 0 has
     * no title.
     */
    int[] id;

    /**
     * result_mani and id must be at least as long as result_matn wherever they are read, or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    public CardViewDataAdapter(HomeFragment fragment, String[] result_matn, String[] result_mani, int[] id) {
        this.result_matn = result_matn;
        this.myContext = fragment.getContext();
        this.result_mani = result_mani;
        this.id = id;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids move with their rows if the arrays are reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means a holder is only reused for the position
        // it was created for, so a list of n items can create up to n holders, each rereading
        // preferences.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null result_matn makes this throw NullPointerException, so the constructor must
        // receive a real array.
        return result_matn.length;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull DoaViewHolder holder, int position) {

        // Texts are cleared first so that a bind whose mode strings match no branch below shows
        // empty views instead of text from an earlier bind.
        holder.primaryTextView.setText("");
        holder.secondaryTextView.setText("");

        // Row 0 has no title or footer; GONE also removes the space they would take.
        if (position == 0) {
            holder.titleView.setText("");
            holder.footerView.setText("");
            holder.titleView.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.GONE);

        } else if (position != 0) {
            // Visibility is set in both branches so the outcome does not depend on the holder's
            // earlier state.
            holder.titleView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.VISIBLE);
            // Title is the fixed prefix followed by id[position]; for example, with id[3] = 7, row
            // 3 shows the prefix then 7.
            holder.titleView.setText("فراز " + id[position]);
            holder.footerView.setText("سُبْحانَکَ یا لا اِلهَ اِلاّ اَنْتَ الْغَوْثَ الْغَوْثَ خَلِّصْنا مِنَ النّارِ یا رَبِّ");
        }


        // The static typefaces must already be set by HomeFragment before the first bind.
        holder.primaryTextView.setTypeface(HomeFragment.tf_matn);
        holder.secondaryTextView.setTypeface(HomeFragment.tf_mani);
        holder.footerView.setTypeface(HomeFragment.tf_matn);
        holder.titleView.setTypeface(HomeFragment.faraz);

        // Title and footer are three units smaller than the primary text; with size_arabi = 22
        // they get 19, passed to setTextSize(float), which reads it as sp.
        holder.footerView.setTextSize(Navigation.size_arabi - 3);
        holder.titleView.setTextSize(Navigation.size_arabi - 3);

        holder.secondaryTextView.setTextSize(Navigation.size);
        // With a multiplier of 1, only the added spacing value from Navigation changes the line
        // height.
        holder.secondaryTextView.setLineSpacing(Navigation.space, 1);
        holder.primaryTextView.setTextSize(Navigation.size_arabi);
        holder.primaryTextView.setLineSpacing(Navigation.space_arabi, 1);

        // Snapshot of the position to highlight, read once per bind from the fragment's static
        // field.
        int tempPosition = HomeFragment.tempPosition;
        // scroll_on adds per-card highlighting of tempPosition; scroll_off gives every card the
        // same background and toggles the secondary view's visibility.
        if (mood_scroll.equals("scroll_on")) {
            if (mood.equals("day")) {
                holder.titleView.setTextColor(Color.parseColor("#FF236C0D"));
                holder.footerView.setTextColor(Color.parseColor("#FF236C0D"));
                // "ok" shows only the primary text with an empty secondary view; "nok" shows both
                // texts at this position.
                if (mood__test_mani.equals("ok")) {
                    holder.primaryTextView.setText(result_matn[position]);
                    holder.secondaryTextView.setText("");

                } else if (mood__test_mani.equals("nok")) {
                    holder.primaryTextView.setText(result_matn[position]);
                    holder.secondaryTextView.setText(result_mani[position]);

                }
                //faraz_color
                holder.cardView.setCardBackgroundColor(Color.parseColor("#D0C7BE83"));
                // In scroll_on mode the secondary view's visibility is left as it is, only its
                // text is set.
                holder.primaryTextView.setTextColor(Color.BLACK);
                holder.secondaryTextView.setTextColor(Color.parseColor("#DC8E2222"));
                // Every clause pairs the same number, so this is true exactly when position equals
                // tempPosition and both lie in 0 to 100. For example, tempPosition 5 matches only
                // row 5, while tempPosition 120 matches no row.
                if ((tempPosition == 0 && position == 0) || (tempPosition == 1 && position == 1) || (tempPosition == 2 && position == 2) || (tempPosition == 3 && position == 3) || (tempPosition == 4 && position == 4) || (tempPosition == 5 && position == 5) || (tempPosition == 6 && position == 6) || (tempPosition == 7 && position == 7) || (tempPosition == 8 && position == 8) || (tempPosition == 9 && position == 9) || (tempPosition == 10 && position == 10) || (tempPosition == 11 && position == 11) || (tempPosition == 12 && position == 12) || (tempPosition == 13 && position == 13) || (tempPosition == 14 && position == 14) || (tempPosition == 15 && position == 15) || (tempPosition == 16 && position == 16) || (tempPosition == 17 && position == 17) || (tempPosition == 18 && position == 18) || (tempPosition == 19 && position == 19) || (tempPosition == 20 && position == 20) || (tempPosition == 21 && position == 21) || (tempPosition == 22 && position == 22) || (tempPosition == 23 && position == 23) || (tempPosition == 24 && position == 24) || (tempPosition == 25 && position == 25) || (tempPosition == 26 && position == 26) || (tempPosition == 27 && position == 27) || (tempPosition == 28 && position == 28) || (tempPosition == 29 && position == 29) || (tempPosition == 30 && position == 30) || (tempPosition == 31 && position == 31) || (tempPosition == 32 && position == 32) || (tempPosition == 33 && position == 33) || (tempPosition == 34 && position == 34) || (tempPosition == 35 && position == 35) || (tempPosition == 36 && position == 36) || (tempPosition == 37 && position == 37) || (tempPosition == 38 && position == 38) || (tempPosition == 39 && position == 39) || (tempPosition == 40 && position == 40) || (tempPosition == 41 && position == 41) || (tempPosition == 42 && position == 42) || (tempPosition == 43 && position == 43) || (tempPosition == 44 && position == 44) || (tempPosition == 45 && position == 45) || (tempPosition == 46 && position == 46) || (tempPosition == 47 && position == 47) || (tempPosition == 48 && position == 48) || (tempPosition == 49 && position == 49) || (tempPosition == 50 && position == 50) || (tempPosition == 51 && position == 51) || (tempPosition == 52 && position == 52) || (tempPosition == 53 && position == 53) || (tempPosition == 54 && position == 54) || (tempPosition == 55 && position == 55) || (tempPosition == 56 && position == 56) || (tempPosition == 57 && position == 57) || (tempPosition == 58 && position == 58) || (tempPosition == 59 && position == 59) || (tempPosition == 60 && position == 60) || (tempPosition == 61 && position == 61) || (tempPosition == 62 && position == 62) || (tempPosition == 63 && position == 63) || (tempPosition == 64 && position == 64) || (tempPosition == 65 && position == 65) || (tempPosition == 66 && position == 66) || (tempPosition == 67 && position == 67) || (tempPosition == 68 && position == 68) || (tempPosition == 69 && position == 69) || (tempPosition == 70 && position == 70) || (tempPosition == 71 && position == 71) || (tempPosition == 72 && position == 72) || (tempPosition == 73 && position == 73) || (tempPosition == 74 && position == 74) || (tempPosition == 75 && position == 75) || (tempPosition == 76 && position == 76) || (tempPosition == 77 && position == 77) || (tempPosition == 78 && position == 78) || (tempPosition == 79 && position == 79) || (tempPosition == 80 && position == 80) || (tempPosition == 81 && position == 81) || (tempPosition == 82 && position == 82) || (tempPosition == 83 && position == 83) || (tempPosition == 84 && position == 84) || (tempPosition == 85 && position == 85) || (tempPosition == 86 && position == 86) || (tempPosition == 87 && position == 87) || (tempPosition == 88 && position == 88) || (tempPosition == 89 && position == 89) || (tempPosition == 90 && position == 90) || (tempPosition == 91 && position == 91) || (tempPosition == 92 && position == 92) || (tempPosition == 93 && position == 93) || (tempPosition == 94 && position == 94) || (tempPosition == 95 && position == 95) || (tempPosition == 96 && position == 96) || (tempPosition == 97 && position == 97) || (tempPosition == 98 && position == 98) || (tempPosition == 99 && position == 99) || (tempPosition == 100 && position == 100)) {

                    // The matching card keeps the same colour set just above; tempPosition 5
                    // leaves row 5 at #D0C7BE83 while row 6 falls to the else branch.
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#D0C7BE83"));
                } else {
                    // Non-matching cards get the translucent white also used by scroll_off day
                    // mode.
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#A2FFFFFF"));

                }
                //faraz_color_end
                //night_mood
            } else if (mood.equals("night")) {
                // Night mode mirrors day mode but with light text on dark cards.
                holder.titleView.setTextColor(Color.parseColor("#FFABD16F"));
                holder.footerView.setTextColor(Color.parseColor("#FFABD16F"));
                if (mood__test_mani.equals("ok")) {
                    holder.primaryTextView.setText(result_matn[position]);
                    holder.secondaryTextView.setText("");

                } else if (mood__test_mani.equals("nok")) {
                    holder.primaryTextView.setText(result_matn[position]);
                    holder.secondaryTextView.setText(result_mani[position]);

                }
                holder.secondaryTextView.setTextColor(Color.parseColor("#FFEDDD73"));
                // Black is applied to every card first, so the matching card needs no call in the
                // branch below to keep it.
                holder.cardView.setCardBackgroundColor(Color.BLACK);
                holder.primaryTextView.setTextColor(Color.WHITE);


                //faraz
                if ((tempPosition == 0 && position == 0) || (tempPosition == 1 && position == 1) || (tempPosition == 2 && position == 2) || (tempPosition == 3 && position == 3) || (tempPosition == 4 && position == 4) || (tempPosition == 5 && position == 5) || (tempPosition == 6 && position == 6) || (tempPosition == 7 && position == 7) || (tempPosition == 8 && position == 8) || (tempPosition == 9 && position == 9) || (tempPosition == 10 && position == 10) || (tempPosition == 11 && position == 11) || (tempPosition == 12 && position == 12) || (tempPosition == 13 && position == 13) || (tempPosition == 14 && position == 14) || (tempPosition == 15 && position == 15) || (tempPosition == 16 && position == 16) || (tempPosition == 17 && position == 17) || (tempPosition == 18 && position == 18) || (tempPosition == 19 && position == 19) || (tempPosition == 20 && position == 20) || (tempPosition == 21 && position == 21) || (tempPosition == 22 && position == 22) || (tempPosition == 23 && position == 23) || (tempPosition == 24 && position == 24) || (tempPosition == 25 && position == 25) || (tempPosition == 26 && position == 26) || (tempPosition == 27 && position == 27) || (tempPosition == 28 && position == 28) || (tempPosition == 29 && position == 29) || (tempPosition == 30 && position == 30) || (tempPosition == 31 && position == 31) || (tempPosition == 32 && position == 32) || (tempPosition == 33 && position == 33) || (tempPosition == 34 && position == 34) || (tempPosition == 35 && position == 35) || (tempPosition == 36 && position == 36) || (tempPosition == 37 && position == 37) || (tempPosition == 38 && position == 38) || (tempPosition == 39 && position == 39) || (tempPosition == 40 && position == 40) || (tempPosition == 41 && position == 41) || (tempPosition == 42 && position == 42) || (tempPosition == 43 && position == 43) || (tempPosition == 44 && position == 44) || (tempPosition == 45 && position == 45) || (tempPosition == 46 && position == 46) || (tempPosition == 47 && position == 47) || (tempPosition == 48 && position == 48) || (tempPosition == 49 && position == 49) || (tempPosition == 50 && position == 50) || (tempPosition == 51 && position == 51) || (tempPosition == 52 && position == 52) || (tempPosition == 53 && position == 53) || (tempPosition == 54 && position == 54) || (tempPosition == 55 && position == 55) || (tempPosition == 56 && position == 56) || (tempPosition == 57 && position == 57) || (tempPosition == 58 && position == 58) || (tempPosition == 59 && position == 59) || (tempPosition == 60 && position == 60) || (tempPosition == 61 && position == 61) || (tempPosition == 62 && position == 62) || (tempPosition == 63 && position == 63) || (tempPosition == 64 && position == 64) || (tempPosition == 65 && position == 65) || (tempPosition == 66 && position == 66) || (tempPosition == 67 && position == 67) || (tempPosition == 68 && position == 68) || (tempPosition == 69 && position == 69) || (tempPosition == 70 && position == 70) || (tempPosition == 71 && position == 71) || (tempPosition == 72 && position == 72) || (tempPosition == 73 && position == 73) || (tempPosition == 74 && position == 74) || (tempPosition == 75 && position == 75) || (tempPosition == 76 && position == 76) || (tempPosition == 77 && position == 77) || (tempPosition == 78 && position == 78) || (tempPosition == 79 && position == 79) || (tempPosition == 80 && position == 80) || (tempPosition == 81 && position == 81) || (tempPosition == 82 && position == 82) || (tempPosition == 83 && position == 83) || (tempPosition == 84 && position == 84) || (tempPosition == 85 && position == 85) || (tempPosition == 86 && position == 86) || (tempPosition == 87 && position == 87) || (tempPosition == 88 && position == 88) || (tempPosition == 89 && position == 89) || (tempPosition == 90 && position == 90) || (tempPosition == 91 && position == 91) || (tempPosition == 92 && position == 92) || (tempPosition == 93 && position == 93) || (tempPosition == 94 && position == 94) || (tempPosition == 95 && position == 95) || (tempPosition == 96 && position == 96) || (tempPosition == 97 && position == 97) || (tempPosition == 98 && position == 98) || (tempPosition == 99 && position == 99) || (tempPosition == 100 && position == 100)) {
                    // the current item keeps its black background
                } else {
                    // Every card except the highlighted one turns grey; with tempPosition 2, rows
                    // 0, 1 and 3 onward become #E6646463.
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#E6646463"));

                }
                //faraz_end
            }
        } else if (mood_scroll.equals("scroll_off")) {
            // No tempPosition check here: every day card gets the same translucent white
            // background.
            if (mood.equals("day")) {
                holder.titleView.setTextColor(Color.parseColor("#FF236C0D"));
                holder.footerView.setTextColor(Color.parseColor("#FF236C0D"));
                if (mood__test_mani.equals("ok")) {
                    holder.primaryTextView.setText(result_matn[position]);
                    holder.secondaryTextView.setText("");
                    // GONE rather than just empty text, so the hidden view takes no space in the
                    // card.
                    holder.secondaryTextView.setVisibility(View.GONE);
                } else if (mood__test_mani.equals("nok")) {
                    // Made visible again because a holder reused for this position may still hold
                    // GONE from an earlier bind under "ok".
                    holder.secondaryTextView.setVisibility(View.VISIBLE);
                    holder.primaryTextView.setText(result_matn[position]);
                    holder.secondaryTextView.setText(result_mani[position]);
                }
                holder.cardView.setCardBackgroundColor(Color.parseColor("#A2FFFFFF"));
                holder.primaryTextView.setTextColor(Color.BLACK);
                holder.secondaryTextView.setTextColor(Color.parseColor("#DC8E2222"));
            } else if (mood.equals("night")) {
                holder.titleView.setTextColor(Color.parseColor("#FFABD16F"));
                holder.footerView.setTextColor(Color.parseColor("#FFABD16F"));
                if (mood__test_mani.equals("ok")) {
                    holder.primaryTextView.setText(result_matn[position]);
                    holder.secondaryTextView.setText("");
                    holder.secondaryTextView.setVisibility(View.GONE);
                } else if (mood__test_mani.equals("nok")) {
                    holder.secondaryTextView.setVisibility(View.VISIBLE);
                    holder.primaryTextView.setText(result_matn[position]);
                    holder.secondaryTextView.setText(result_mani[position]);
                }
                // A different yellow from the one used for the secondary text in scroll_on night
                // mode.
                holder.secondaryTextView.setTextColor(Color.parseColor("#FFF5F1A2"));
                holder.cardView.setCardBackgroundColor(Color.BLACK);
                holder.primaryTextView.setTextColor(Color.WHITE);
            }
        }

    }

    @NonNull
    @Override
    public CardViewDataAdapter.DoaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not turned into
        // layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_doa, null);

        return new CardViewDataAdapter.DoaViewHolder(v);
    }

    /**
     * A non-static inner class, so its constructor can reach myContext and write the adapter's
     * mode fields.
     */
    class DoaViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        private TextView primaryTextView;
        private TextView secondaryTextView, footerView, titleView;
        private SharedPreferences settingsPreferences;
        private CardView cardView;

        DoaViewHolder(View v) {
            super(v);
            // View ids come from R.layout.text_doa; each lookup returns null if that id is not in
            // the inflated layout.
            titleView = v.findViewById(R.id.textView_titel);
            footerView = v.findViewById(R.id.textView3);
            recyclerView = v.findViewById(R.id.my_recycler_view);
            primaryTextView = v.findViewById(R.id.textView1);
            secondaryTextView = v.findViewById(R.id.textView2);
            cardView = v.findViewById(R.id.card_view);

            // read display settings shared by the whole adapter
            settingsPreferences = myContext.getSharedPreferences("save_setting", Context.MODE_PRIVATE);
            // Preferences are reread for every new holder, so a changed setting reaches all later
            // binds once any new holder is created.
            String moodStr_scroll = settingsPreferences.getString("Scroll", "scroll_off");
            // Only the two exact strings are copied; any other stored value leaves mood_scroll
            // unchanged, which is null if no earlier holder set it.
            if (moodStr_scroll.equals("scroll_off")) {
                mood_scroll = "scroll_off";
            }
            if (moodStr_scroll.equals("scroll_on")) {
                mood_scroll = "scroll_on";
            }
            // Defaults to "day" when the key is absent; again only "day" or "night" change the
            // field.
            String moodStr_mood = settingsPreferences.getString("mood", "day");
            if (moodStr_mood.equals("day")) {
                mood = "day";
            }
            if (moodStr_mood.equals("night")) {
                mood = "night";
            }
            // Defaults to "nok", so with no saved setting both texts are shown.
            String moodStr_test_mani = settingsPreferences.getString("mani", "nok");
            if (moodStr_test_mani.equals("nok")) {
                mood__test_mani = "nok";
            }
            if (moodStr_test_mani.equals("ok")) {
                mood__test_mani = "ok";
            }


        }
    }

}
