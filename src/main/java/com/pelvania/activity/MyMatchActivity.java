/*
 * Shows the user's matches on a swipeable pager, with one tab per match-status title from the
 * match_status array. The pager adapter gets those titles and fixed constants, and TabLayout
 * builds its tabs from that pager. Each tab is then given a TabView whose highlight a tab listener
 * keeps matched to the selection. The back button closes the screen.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsMatch;
import com.pelvania.view.adapter.MatchAdapter;
import com.pelvania.view.custom.TabView;

public class MyMatchActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] tabName;
    private MatchAdapter mMatchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_match_layout);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleTv.setText("我的比赛");
        tabName = getResources().getStringArray(R.array.match_status);
        mMatchAdapter = new MatchAdapter(getSupportFragmentManager(), tabName, ConstantsMatch.MY_JOIN_MATCH, 0, 2,
                false, false);
        viewPager.setAdapter(mMatchAdapter);
        // The loop below assumes this call created one tab per title; getTabAt(i) would give null
        // for any title without a matching pager page.
        tabLayout.setupWithViewPager(viewPager);
        int length = tabName.length;
        for (int i = 0; i < length; i++) {
            TabView tab = new TabView(this);
            tab.setTitle(tabName[i]);
            // Only the first tab starts highlighted, matching the pager's first page, because the
            // listener only reacts to later changes.
            if (i == 0) {
                tab.selected(true);
            }
            tabLayout.getTabAt(i).setCustomView(tab);
        }
        setListener();
    }

    private void setListener() {
        // Turns the highlight on for the newly selected TabView and off for the one left;
        // reselecting a tab changes nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabView tabView = (TabView) tab.getCustomView();
                tabView.selected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabView tabView = (TabView) tab.getCustomView();
                tabView.selected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @OnClick(R.id.back_iv)
    void onClick() {
        finish();
    }
}
