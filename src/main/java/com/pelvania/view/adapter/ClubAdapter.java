/*
 * Feeds a tabbed ViewPager one ClubListFragment per tab name, built from the tab position and the
 * constructor's isMyself flag; the page count is the length of the name array.
 */
package com.pelvania.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelvania.fragment.ClubListFragment;

public class ClubAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private String[] mTabName;
    private boolean mIsMyself;

    public ClubAdapter(FragmentManager fm, String[] tabName, boolean isMyself) {
        super(fm);
        mTabName = tabName;
        mIsMyself = isMyself;
    }

    @Override
    public Fragment getItem(int position) {
        return ClubListFragment.newInstance(position, mIsMyself);
    }

    @Override
    public int getCount() {
        return mTabName.length;
    }

    /**
     * Left empty, so the superclass never detaches a page's fragment when that page leaves the
     * kept range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
