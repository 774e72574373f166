/*
 * Serves a ViewPager a fixed list of fragments, taking the title of page i from the same index of
 * the titles list.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the heart rate screen; fragments and titles are parallel lists.
 */
public class HeartRateTabAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are kept by reference; titles must be at least as long as fragments, because
     * getCount counts only fragments while getPageTitle indexes titles.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public HeartRateTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
