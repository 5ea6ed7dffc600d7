package com.pelvania.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per fragment, titled by the tab name at the same position (TabLayout.setupWithViewPager
 * reads the titles).
 */
public class RankingAdapter extends FragmentPagerAdapter {

    private String[] mTabName;
    private List<Fragment> mList;

    public RankingAdapter(FragmentManager fm, String[] tabName, List<Fragment> list) {
        super(fm);
        mTabName = tabName;
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabName[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept instead of being detached.
    }
}
