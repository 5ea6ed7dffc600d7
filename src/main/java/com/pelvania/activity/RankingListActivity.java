/*
 * Shows rankings in three tabs: two PlayerRankingFragment instances that differ only in a Gender
 * argument of 1 or 2, followed by a club ranking. initData builds the fragments, pairs them with
 * the ranking_type names in a RankingAdapter and links the TabLayout to the pager. It then gives
 * each tab a TabView with the first marked selected, and wires a listener that mirrors selection
 * changes onto those views. The back icon finishes the activity.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.fragment.ClubRankingFragment;
import com.pelvania.fragment.PlayerRankingFragment;
import com.pelvania.view.adapter.RankingAdapter;
import com.pelvania.view.custom.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */

public class RankingListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<Fragment> mList = new ArrayList<>();
    private RankingAdapter mRankingAdapter;
    private String[] tabName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_list_layout);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        PlayerRankingFragment playerRankingFragment = new PlayerRankingFragment();
        Bundle bundle = new Bundle();
        // Gender is passed as an argument rather than through a setter, so the value is restored
        // if the system recreates the fragment.
        bundle.putInt("Gender", 1);
        playerRankingFragment.setArguments(bundle);
        mList.add(playerRankingFragment);
        PlayerRankingFragment girlPlayerRankingFragment = new PlayerRankingFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("Gender", 2);
        girlPlayerRankingFragment.setArguments(bundle1);
        mList.add(girlPlayerRankingFragment);

        // The list order fixes page order: the two player rankings come first, then clubs.
        mList.add(new ClubRankingFragment());

        tabName = getResources().getStringArray(R.array.ranking_type);

        // The adapter pairs tabName[i] with mList[i], so ranking_type needs three entries in the
        // same order.
        mRankingAdapter = new RankingAdapter(getSupportFragmentManager(), tabName, mList);
        viewPager.setAdapter(mRankingAdapter);

        tabLayout.setupWithViewPager(viewPager);

        // The loop uses the name count, and an extra name beyond the three pages makes getTabAt
        // return null.
        int size = tabName.length;
        for (int i = 0; i < size; i++) {
            TabView tabView = new TabView(this);
            tabView.setTitle(tabName[i]);
            // Only the first view is set to selected. The others keep the view's default look
            // until the listener changes them.
            if (i == 0) {
                tabView.selected(true);
            }
            tabLayout.getTabAt(i).setCustomView(tabView);
        }

        setListener();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.back_iv})
    void onClick(){
        finish();
    }

    /**
     * 监听
     */
    private void setListener() {
        // Selection changes flip the custom view's state. Reselection is ignored, and the cast
        // relies on every tab having a TabView.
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
}
