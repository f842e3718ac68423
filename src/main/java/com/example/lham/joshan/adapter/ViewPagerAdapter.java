/*
 * Maps a ViewPager position to one of the two settings pages and its tab title. Any position other
 * than 0 gets the translation page and its title.
 */
package com.example.lham.joshan.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.lham.joshan.FragmentMatnFarsi;
import com.example.lham.joshan.FragmentSetting;

/**
 * The two tabs of SettingFragmentAsl: display settings, then the translation text settings.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call. FragmentPagerAdapter calls getItem only when it
        // holds no fragment for that position yet.
        if (position == 0) {
            return new FragmentSetting();
        }
        return new FragmentMatnFarsi();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "نمایش";
        }
        return "متن فارسی";
    }
}
