/*
 * Shows a referee's matches as tabbed pages. initData sets the title, loads the tab names from the
 * match_status string array and gives them to RefereeMatchAdapter on the ViewPager. It then links
 * the TabLayout and replaces each tab with a TabView, whose selected state the tab listener
 * toggles. Clicks close the screen or open CreateInnerMatchActivity with a club id.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.view.adapter.RefereeMatchAdapter;
import com.pelvania.view.custom.TabView;

/**
 * 裁判员比赛列表
 */
public class RefereeMatchListActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] tabName;
    private RefereeMatchAdapter mMatchAdapter;
    private int mClubId = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_match_layout);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleTv.setText("我是裁判");
        tabName = getResources().getStringArray(R.array.match_status);
        mMatchAdapter = new RefereeMatchAdapter(getSupportFragmentManager(), tabName);
        viewPager.setAdapter(mMatchAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager because that call creates the tabs.
        // getTabAt relies on the adapter giving one page per tab name.
        for (int i = 0, size = tabName.length; i < size; i++) {
            TabView tabView = new TabView(RefereeMatchListActivity.this);
            tabView.setTitle(tabName[i]);
            if (i == 0) {
                // The first tab is marked selected by hand because the listener only reacts to
                // later changes.
                tabView.selected(true);
            }
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        setListener();
    }

    private void setListener() {
        // Selecting a tab highlights its TabView and leaving a tab clears it, while reselecting
        // changes nothing.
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

    @OnClick({R.id.back_iv, R.id.add_match_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_match_iv:
                //新建比赛
                Intent intent = new Intent();
                // Passes mClubId, which this class sets to 0 and never reassigns, under the key
                // "ClubId".
                intent.putExtra("ClubId", mClubId);
                intent.setClass(this, CreateInnerMatchActivity.class);
                startActivity(intent);
                break;
        }
    }
}
