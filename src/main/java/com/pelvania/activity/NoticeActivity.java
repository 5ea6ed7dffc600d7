/*
 * Shows notices in two tabs, member notices then match notices, reusing myself_score_layout with
 * its title set to the notice heading. initData fills the fragment list and builds a
 * RankingAdapter from the notice_type names and that list. It links the TabLayout to the pager and
 * places a TabView in every tab, marking the first as selected. setListener, called at the end of
 * initData, keeps each TabView's state in step with the selection, and the back icon finishes the
 * activity.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.fragment.MatchNoticeFragment;
import com.pelvania.fragment.MemberNoticeFragment;
import com.pelvania.view.adapter.RankingAdapter;
import com.pelvania.view.custom.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知
 */

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * The order must match the notice_type names, because the adapter pairs names and fragments by
     * position.
     */
    private List<Fragment> mList = new ArrayList<>();
    private RankingAdapter mRankingAdapter;
    private String[] tabName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_score_layout);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleTv.setText("通知");
        mList.add(new MemberNoticeFragment());//消息通知
        mList.add(new MatchNoticeFragment());//比赛通知

        tabName = getResources().getStringArray(R.array.notice_type);

        mRankingAdapter = new RankingAdapter(getSupportFragmentManager(), tabName, mList);
        viewPager.setAdapter(mRankingAdapter);

        // Tabs are created from the adapter here, so the custom views below must be added
        // afterwards.
        tabLayout.setupWithViewPager(viewPager);

        // The loop follows the name count, so notice_type must not hold more entries than there
        // are tabs, or getTabAt returns null.
        int size = tabName.length;
        for (int i = 0; i < size; i++) {
            TabView tabView = new TabView(this);
            tabView.setTitle(tabName[i]);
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
    void onClick() {
        finish();
    }

    /**
     * 监听
     */
    private void setListener() {
        // The cast to TabView holds only because initData gave every tab one before this listener
        // was attached.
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
