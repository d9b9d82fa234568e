/*
 * Gives the main screen's ViewPager a fixed four pages and makes a new fragment for an index
 * whenever FragmentPagerAdapter asks for one.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tormeria.diligent.diligent.ui.fragment.main.MailListFragment;
import com.tormeria.diligent.diligent.ui.fragment.main.PersonalCenterFragment;
import com.tormeria.diligent.diligent.ui.fragment.main.WorkLogFragment;
import com.tormeria.diligent.diligent.ui.fragment.main.YuleFragment;

/**
 * Main's four pages, in the order of its tabs: work log, contacts, ranking, personal centre.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a page, so each
        // case makes a new instance.
        switch (position) {
            case 0:
                return new WorkLogFragment();
            case 1:
                return new MailListFragment();
            case 2:
                return new YuleFragment();
            // Index 3 lands here; because getCount is 4, no other index reaches the default.
            default:
                return new PersonalCenterFragment();
        }
    }

    @Override
    public int getCount() {
        // Must agree with the cases above.
        return 4;
    }
}
