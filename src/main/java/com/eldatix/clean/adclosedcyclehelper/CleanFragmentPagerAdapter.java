/*
 * Feeds a FragmentPagerAdapter from a list it shares with its creator, so both see the same pages.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments kept in the caller's own list, which grows as pages are added.
 */
public class CleanFragmentPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public CleanFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // Without this notify, the pager keeps its old count and never shows the added page.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
