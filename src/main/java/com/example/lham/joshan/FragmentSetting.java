/*
 * Manages three on/off settings: day or night colours, whether test2 shows the R.string.farsi
 * text, and a scroll mode. Each is kept in the "save_setting" preferences and copied to a static
 * field of Navigation. onCreateView binds the views and fonts, then runs load to restore the
 * switches and the preview. It then attaches one listener per switch, each with its own editor,
 * which updates the preview, the field and the preferences together.
 */
package com.example.lham.joshan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

public class FragmentSetting extends Fragment {

    private SwitchCompat simpleSwitch,test_mani,simpleSwitch3;
    private TextView test,test2;
    private RelativeLayout relativeLayout;
   /**
    * The last value set for each setting: "day" or "night", "nok" or "ok", and "scroll_on" or
    * "scroll_off".
    */
   private String mood,mood__test_mani,mood_scroll;
    private SharedPreferences sp;


    /**
     * Restores each setting from preferences, with the defaults "scroll_off", "day" and "nok".
     * Each key is compared with its two expected strings. Any other stored value matches neither
     * branch, so that switch, the preview and the Navigation field keep their current state.
     */
    private void load(){
        String t1= sp.getString("Scroll", "scroll_off");
        if(t1.equals("scroll_on")){
            mood_scroll="scroll_on";
            simpleSwitch3.setChecked(true);
            Navigation.mood_scroll=mood_scroll;
        }
        if(t1.equals("scroll_off")){
            mood_scroll="scroll_off";
            simpleSwitch3.setChecked(false);
            Navigation.mood_scroll=mood_scroll;
        }

        String t=  sp.getString("mood", "day");
        if(t.equals("day")){
            test.setTextColor(Color.BLACK);
            // These day and night colours and backgrounds must match those in the simpleSwitch
            // change listener, or restoring and toggling would look different.
            test2.setTextColor(Color.parseColor("#DC8E2222"));
            relativeLayout.setBackgroundResource(R.drawable.border_day);
            mood="day";
            simpleSwitch.setChecked(false);
            Navigation.mood=mood;
        }
        if(t.equals("night")){
            test.setTextColor(Color.WHITE);
            test2.setTextColor(Color.parseColor("#FFF5F1A2"));
            relativeLayout.setBackgroundResource(R.drawable.border_black);
            mood="night";
            simpleSwitch.setChecked(true);
            Navigation.mood=mood;
        }

        // Checked means "nok", which shows the R.string.farsi text in test2; unchecked means "ok"
        // and empties it. The test_mani listener uses the same mapping.
        t=  sp.getString("mani", "nok");
        if(t.equals("nok")){
            test_mani.setChecked(true);
            mood__test_mani="nok";
            Navigation.mood_test=mood__test_mani;
            test2.setText(R.string.farsi);
        }
        if(t.equals("ok")){
            test_mani.setChecked(false);
            mood__test_mani="ok";
            Navigation.mood_test=mood__test_mani;
            test2.setText("");
        }


    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        simpleSwitch = view.findViewById(R.id.simpleSwitch);
        test_mani = view.findViewById(R.id.mani);
        simpleSwitch3=view.findViewById(R.id.simpleSwitch3);
        test = view.findViewById(R.id.test);
        test2 = view.findViewById(R.id.test2);
        relativeLayout=view.findViewById(R.id.relativeLayout1);
        // Amiri Regular is used for the sample text, and Samim for test2 and the labels.
        Typeface face=  Typeface.createFromAsset(getActivity().getAssets(),"font/Samim.ttf");
        Typeface face2 =Typeface.createFromAsset(getActivity().getAssets(),"font/Amiri Regular.ttf");
        test.setTypeface(face2);
        test2.setTypeface(face);

        TextView t1 = view.findViewById(R.id.textView3);
        TextView t2 = view.findViewById(R.id.textView2);


        TextView t22= view.findViewById(R.id.textView22);

        t1.setTypeface(face);
        t2.setTypeface(face);
        t22.setTypeface(face);

        sp =getContext().getSharedPreferences("save_setting", Context.MODE_PRIVATE);
        // Three editors work on one preferences file, one for each listener, and each put is
        // followed by apply, so each switch saves its own key as soon as it changes.
        final SharedPreferences.Editor editor=sp.edit();
        final SharedPreferences.Editor editor2=sp.edit();
        final SharedPreferences.Editor editor3=sp.edit();
        load();

        // Change listeners, so a dragged thumb saves as a tap does. They are set after load, so
        // its setChecked calls never trigger a write back.
        test_mani.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {

                if (isChecked) {
                    mood__test_mani="nok";
                    test2.setText(R.string.farsi);
                }
                else {
                    // The toggle is disabled
                    mood__test_mani="ok";
                    test2.setText("");
                }

                editor3.putString("mani",mood__test_mani);
                Navigation.mood_test=mood__test_mani;
                editor3.apply();



            }
        });

        // Only the stored string and Navigation.mood_scroll change here; nothing on this screen
        // previews scrolling.
        simpleSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {

                if (isChecked) {
                    mood_scroll="scroll_on";

                }
                else {
                    // The toggle is disabled
                    mood_scroll="scroll_off";

                }
                // The key "Scroll" is written with a capital S, matching the read in load.
                editor.putString("Scroll", mood_scroll);
                Navigation.mood_scroll=mood_scroll;
                editor.apply();


            }
        });

        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                // Night uses border_black with white sample text, and day uses border_day with
                // black text. The result is stored as "night" or "day" under the mood key.
                if (isChecked) {
                    relativeLayout.setBackgroundResource(R.drawable.border_black);
                    test.setTextColor(Color.WHITE);
                    test2.setTextColor(Color.parseColor("#FFF5F1A2"));
                    mood="night";
                }
                else {
                    relativeLayout.setBackgroundResource(R.drawable.border_day);
                    test.setTextColor(Color.BLACK);
                    test2.setTextColor(Color.parseColor("#DC8E2222"));
                    mood="day";
                }



                editor2.putString("mood",mood);
                Navigation.mood=mood;
                editor2.apply();

            }


        });

        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }


}
