/*
 * Shows the user's score lists on a two-page pager, with tabs titled from the my_score_type array,
 * and opens a rules page in WebActivity. initData builds the two fragments in order, hands them
 * and the titles to the pager adapter, and links the TabLayout to the pager. It then gives each
 * tab a TabView and registers a listener that moves the highlight as tabs change. onClick either
 * closes the screen or starts WebActivity with a title and a fixed page address.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.fragment.InnerScoreListFragment;
import com.pelvania.fragment.OpenScoreListFragment;
import com.pelvania.view.adapter.RankingAdapter;
import com.pelvania.view.custom.TabView;

import java.util.ArrayList;
import java.util.List;

public class MyScoreActivity extends BaseActivity{

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.introduction_iv)
    ImageView introductionIv;


    RankingAdapter mRankingAdapter;
    String[] tabName;
    /**
     * Pager pages in order, the open score list first and the inner list second, so tab i's title
     * must describe fragment i.
     */
    List<Fragment> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_score_layout);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        // Shown on this screen because it is the entry point to the rules page handled in onClick.
        introductionIv.setVisibility(View.VISIBLE);
        mList.add(new OpenScoreListFragment());
        mList.add(new InnerScoreListFragment());
        tabName = getResources().getStringArray(R.array.my_score_type);
        mRankingAdapter = new RankingAdapter(getSupportFragmentManager(), tabName, mList);
        viewPager.setAdapter(mRankingAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The count comes from the titles rather than the two fragments, so the array must have no
        // more than two entries or getTabAt(i) returns null for the extra tab.
        int count = tabName.length;
        for (int i = 0; i < count; i++) {
            TabView tab = new TabView(this);
            tab.setTitle(tabName[i]);
            // The first tab starts highlighted to match the pager's first page, because the
            // listener only reacts to later changes.
            if (i == 0) {
                tab.selected(true);
            }
            tabLayout.getTabAt(i).setCustomView(tab);
        }
        setListener();
    }

    @OnClick({R.id.back_iv, R.id.introduction_iv})
    void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.introduction_iv:
                // WebActivity receives the page title and the address as the "WebTitle" and
                // "WebUrl" extras.
                intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra("WebTitle", "积分规则");
                intent.putExtra("WebUrl", "http://scores.example/Public/App/scoreIntroduction.html");
                startActivity(intent);
                break;
        }
    }

    private void setListener() {
        // Moves the TabView highlight onto the selected tab and off the previous one; reselecting
        // the current tab changes nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabView tabView = (TabView)tab.getCustomView();
                tabView.selected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabView tabView = (TabView)tab.getCustomView();
                tabView.selected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
