/*
 * Supplies the pages of a tabbed pager. The number of pages is the length of the tab name array.
 * Each page is a RefereeMatchListFragment built from its position.
 */
package com.pelvania.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelvania.fragment.RefereeMatchListFragment;

public class RefereeMatchAdapter extends FragmentPagerAdapter {

    private String[] mTabName;

    public RefereeMatchAdapter(FragmentManager fm, String[] names) {
        super(fm);
        mTabName = names;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet, so
        // each index gets one new fragment.
        return RefereeMatchListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mTabName.length;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept instead of being detached.
    }
}
