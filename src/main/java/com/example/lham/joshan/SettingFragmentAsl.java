/*
 * Hosts a tab bar and a ViewPager whose pages come from ViewPagerAdapter. onCreate sets
 * Navigation.check_fragment to 3. Each time the view is created, it retitles the shared
 * Navigation.text_titel view and sets it to the bold Samim font.
 */
package com.example.lham.joshan;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.lham.joshan.adapter.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class SettingFragmentAsl extends Fragment {



    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onAttach( Activity activity) {

        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Navigation.check_fragment=3;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_doa, container, false);
        Typeface face=Typeface.createFromAsset(getActivity().getAssets(),"font/Samim_Bold.ttf");

        tabLayout = view.findViewById(R.id.tabs);
        viewPager =view.findViewById(R.id.viewPager);

        // The child fragment manager makes the pages children of this fragment, so they are
        // managed with it rather than with the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Posted so that the tabs are bound to the pager after this method returns and the view is
        // in place.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        Navigation.text_titel.setText("تنظیمات");
        Navigation.text_titel.setTypeface(face);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
