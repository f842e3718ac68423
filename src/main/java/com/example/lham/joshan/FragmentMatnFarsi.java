/*
 * Lets the user pick the reading font, text size and line spacing, previewing each choice on one
 * sample TextView. onCreateView binds the views, opens the "save_setting" preferences and restores
 * the saved values with load. Only after that does it attach the listeners, so restoring never
 * triggers a save. Each later change is written to preferences and also to static fields of
 * Navigation. sfont holds the current font name, which the radio handlers set and load_checkbox
 * reads.
 */
package com.example.lham.joshan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FragmentMatnFarsi extends Fragment {

    private Typeface font=null;
    private TextView test;
    /**
     * The current font name, which is also the asset file name without the "font/" prefix and the
     * ".ttf" suffix. It is null until load runs.
     */
    public  String sfont=null;
    private SharedPreferences sp =null;
    private RadioButton rbsamim,rbnazanin,rbhoma,rbkoodak,rbmitra,rbyekan;
    private SeekBar sbsize,sbspace;
    /**
     * Restores the saved font, size and spacing. The font defaults to "nazanin" and is loaded from
     * "font/" plus the name plus ".ttf", so a saved "B Mitra" opens "font/B Mitra.ttf". Only the
     * radio button whose name matches is set to checked; a name that matches none leaves every
     * button unchanged.
     */
    private void load()
    {

        sfont=sp.getString("font","nazanin");
        font = Typeface.createFromAsset(getActivity().getAssets(),"font/"+sfont+".ttf");
        test.setTypeface(font);
        if(sfont.equals("Samim"))
        {
            rbsamim.setChecked(true);
        }
        if(sfont.equals("nazanin"))
        {rbnazanin.setChecked(true);
        }
        if(sfont.equals("homa"))
        {rbhoma.setChecked(true);
        }
        if(sfont.equals("koodak"))
        {rbkoodak.setChecked(true);}
        if(sfont.equals("B Mitra"))
        {rbmitra.setChecked(true);
        }
        if(sfont.equals("yekan")){
            rbyekan.setChecked(true);
        }
        // Size defaults to 17 and is applied to both the preview and the seek bar, so the bar
        // starts at the position that matches the text.
        int size=sp.getInt("size",17);
        test.setTextSize(size);
        sbsize.setProgress(size);
        int space=sp.getInt("space",1);
        // Space is extra spacing added to each line, with a multiplier of 1; the default of 1 adds
        // one pixel.
        test.setLineSpacing(space,1);
        sbspace.setProgress(space);


    }
    /**
     * Sets all six buttons explicitly: the one matching sfont to checked and the other five to
     * unchecked, so after any font click exactly one shows as selected. If sfont matches no name,
     * no button changes.
     */
    private void load_checkbox(){
        if(sfont.equals("Samim"))
        {
            rbsamim.setChecked(true);
            rbnazanin.setChecked(false);
            rbhoma.setChecked(false);
            rbkoodak.setChecked(false);
            rbmitra.setChecked(false);
            rbyekan.setChecked(false);
        }
        if(sfont.equals("nazanin"))
        {rbsamim.setChecked(false);
            rbnazanin.setChecked(true);
            rbhoma.setChecked(false);
            rbkoodak.setChecked(false);
            rbmitra.setChecked(false);
            rbyekan.setChecked(false);
        }
        if(sfont.equals("homa"))
        {rbsamim.setChecked(false);
            rbnazanin.setChecked(false);
            rbhoma.setChecked(true);
            rbkoodak.setChecked(false);
            rbmitra.setChecked(false);
            rbyekan.setChecked(false);
        }
        if(sfont.equals("koodak"))
        {rbsamim.setChecked(false);
            rbnazanin.setChecked(false);
            rbhoma.setChecked(false);
            rbkoodak.setChecked(true);
            rbmitra.setChecked(false);
            rbyekan.setChecked(false);
        }
        if(sfont.equals("B Mitra"))
        {
            rbsamim.setChecked(false);
            rbnazanin.setChecked(false);
            rbhoma.setChecked(false);
            rbkoodak.setChecked(false);
            rbmitra.setChecked(true);
            rbyekan.setChecked(false);
        }
        if(sfont.equals("yekan"))
        {
            rbsamim.setChecked(false);
            rbnazanin.setChecked(false);
            rbhoma.setChecked(false);
            rbkoodak.setChecked(false);
            rbmitra.setChecked(false);
            rbyekan.setChecked(true);
        }

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The six font buttons, the preview text and both seek bars must be looked up before load,
        // which reads all of them.
        View view = inflater.inflate(R.layout.fragment_farsi, container, false);
        rbsamim=view.findViewById(R.id.rbsamim);
        rbnazanin=view.findViewById(R.id.rbnazanin);
        rbhoma=view.findViewById(R.id.rbhoma);
        rbkoodak=view.findViewById(R.id.rbkoodak);
        rbmitra=view.findViewById(R.id.mitra);
        rbyekan=view.findViewById(R.id.yekan);

        test=view.findViewById(R.id.test);
        sbsize=view.findViewById(R.id.sbsize);
        sbspace=view.findViewById(R.id.sbspace);

        // The three labels always use Samim, so only the preview text shows the chosen font.
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),"font/Samim.ttf");
        TextView t1 = view.findViewById(R.id.textView2);
        TextView t2 = view.findViewById(R.id.TextView01);
        TextView t3 = view.findViewById(R.id.TextView02);


        t1.setTypeface(face1);
        t2.setTypeface(face1);
        t3.setTypeface(face1);
        // This is the same preferences file that FragmentSetting uses for its mood, mani and
        // Scroll keys, alongside font, size and space.
        sp =getContext().getSharedPreferences("save_setting", Context.MODE_PRIVATE);
        // One editor serves every listener here. Each put is followed at once by apply or commit,
        // so no change waits on a later call.
        final SharedPreferences.Editor editor =sp.edit();
        load();
        sbsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onProgressChanged also runs for programmatic setProgress calls, which is why
                // this listener is attached only after load. The stored size is the raw progress,
                // so progress 20 gives 20sp text and stores 20.
                test.setTextSize(progress);
                editor.putInt("size",sbsize.getProgress());
                Navigation.size=sbsize.getProgress();
                editor.apply();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is applied as pixels of extra line spacing. This listener writes with
                // commit, which saves synchronously, while the size listener uses apply, which
                // saves in the background.
                test.setLineSpacing(progress,1);
                editor.putInt("space",sbspace.getProgress());
                Navigation.space=sbspace.getProgress();

                editor.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Every font button follows the same order: load the asset, preview it, then record the
        // name in sfont, Navigation.font_Bnazanin and preferences, then fix the check states. The
        // name must match the asset file exactly, including case and the space in "B Mitra", and
        // must match a comparison in load.
        rbsamim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font = Typeface.createFromAsset(getActivity().getAssets(),"font/Samim.ttf");
                test.setTypeface(font);
                sfont="Samim";
                Navigation.font_Bnazanin="Samim";
                editor.putString("font","Samim");
                editor.commit();
                load_checkbox();
            }

        });

        rbnazanin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                font = Typeface.createFromAsset(getActivity().getAssets(),"font/nazanin.ttf");
                test.setTypeface(font);
                sfont="nazanin";
                Navigation.font_Bnazanin="nazanin";
                editor.putString("font","nazanin");
                editor.commit();
                load_checkbox();
            }
        });
        rbhoma.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                font = Typeface.createFromAsset(getActivity().getAssets(),"font/homa.ttf");
                test.setTypeface(font);
                sfont="homa";
                Navigation.font_Bnazanin="homa";
                editor.putString("font","homa");
                editor.commit();
                load_checkbox();
            }
        });
        rbkoodak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                font = Typeface.createFromAsset(getActivity().getAssets(),"font/koodak.ttf");
                test.setTypeface(font);
                sfont="koodak";
                Navigation.font_Bnazanin="koodak";
                editor.putString("font","koodak");
                editor.commit();
                load_checkbox();
            }
        });
        rbmitra.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                font = Typeface.createFromAsset(getActivity().getAssets(),"font/B Mitra.ttf");
                test.setTypeface(font);
                sfont="B Mitra";
                Navigation.font_Bnazanin="B Mitra";
                editor.putString("font","B Mitra");
                editor.commit();
                load_checkbox();
            }
        });
        rbyekan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                font = Typeface.createFromAsset(getActivity().getAssets(),"font/yekan.ttf");
                test.setTypeface(font);
                sfont="yekan";
                Navigation.font_Bnazanin="yekan";
                editor.putString("font","yekan");
                editor.commit();
                load_checkbox();
            }
        });


        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }


}
