/*
 * Supplies one MatchListFragment page per tab name to a ViewPager. Each page gets the match type,
 * club id, item style and the two flags passed to the constructor. The page count equals the
 * number of tab names.
 */
package com.pelvania.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelvania.fragment.MatchListFragment;

public class MatchAdapter extends FragmentPagerAdapter {

    private int mMatchType;
    private String[] mTabName;
    private int mClubId;
    private int mMatchItemStyle;
    private boolean mIsReferee;
    private boolean mIsMyself;

    public MatchAdapter(FragmentManager fm, String[] tabName, int type, int clubId, int style, boolean isReferee, boolean myself) {
        super(fm);
        mTabName = tabName;
        mMatchType = type;
        mClubId = clubId;
        mMatchItemStyle = style;
        mIsReferee = isReferee;
        mIsMyself = myself;
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes above 1 are shifted up by one before they reach the fragment. So tabs 0, 1, 2
        // and 3 pass 0, 1, 3 and 4, and the value 2 is never passed.
        if (position > 1) position++;
        return MatchListFragment.newInstance(mMatchType, position, mClubId, mMatchItemStyle, mIsReferee, mIsMyself);
    }

    @Override
    public int getCount() {
        return mTabName.length;
    }

    /**
     * The empty body skips FragmentPagerAdapter's detach, so a page that leaves the window stays
     * attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
