/*
 * Supplies a pager with pages taken by index from a list of fragments held by reference, not
 * copied.
 */
package com.fenlevex.winhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments; page i shows fragments.get(i).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem, which would fail on null, is never asked for
        // one.
        return fragments == null ? 0 : fragments.size();
    }
}
