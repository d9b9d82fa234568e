/*
 * Gives a ViewPager the caller's list of fragments in list order; the list is kept by reference,
 * and a null list gives no pages.
 */
package com.tormeria.diligent.diligent.ui.adapter.scoreshop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the score shop screens: one page per fragment, in the order of the given list.
 */
public class ScoreShopAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public ScoreShopAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance, so each fragment in the list backs exactly one page.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
