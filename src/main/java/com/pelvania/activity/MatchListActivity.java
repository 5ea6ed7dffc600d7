/*
 * Shows a club's match list as tabbed pages. The match type passed in the intent sets the title,
 * the item style and the referee flag. onCreate binds the views, reads the extras and calls
 * initData. initData builds a MatchAdapter over the status names, links the TabLayout to the
 * ViewPager and gives each tab a TabView; the tab listener keeps each TabView's highlight in step
 * with the selected tab. The add button opens CreateInnerMatchActivity only for roles 10 and 11.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsMatch;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.MatchAdapter;
import com.pelvania.view.custom.TabView;

public class MatchListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_match_iv)
    ImageView addMatchIv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String[] tabName;

    /**
     * If an extra is missing, the club id and role default to 0; mMatchType also stays 0 when the
     * intent carries no bundle at all.
     */
    private int mClubId = 0;
    private int mMatchType;
    private int mRole = 0;
    /**
     * Passed to MatchAdapter: 2 for the inner, joined and referee lists, 1 for the club-wide list.
     */
    private int mMatchItemStyle = 0;
    boolean isReferee = false;//是否裁判
    private MatchAdapter mMatchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_match_layout);
        ButterKnife.bind(this);
        // The extras must be read before initData, because the match type chooses the title and
        // the adapter arguments.
        getIntentParams();
        initData();
    }

    private void getIntentParams(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMatchType = bundle.getInt("MatchType");
            mClubId = bundle.getInt("ClubId");
            mRole = bundle.getInt("Role",0);
        }
    }

    private void initData() {
        if (mMatchType == ConstantsMatch.INNER_MATCH) {//内部比赛
            titleTv.setText("内部比赛");
            addMatchIv.setVisibility(View.VISIBLE);
            mMatchItemStyle = 2;
        } else if (mMatchType == ConstantsMatch.MY_JOIN_MATCH) {//我的比赛
            titleTv.setText("我的比赛");
            mMatchItemStyle = 2;
        } else if (mMatchType == ConstantsMatch.RRFEREE_MATCH) {//我是裁判
            titleTv.setText("我是裁判");
            isReferee = true;
            mMatchItemStyle = 2;
        }else{//全部
            titleTv.setText("俱乐部参与的比赛");
            mMatchItemStyle = 1;
        }
        tabName = getResources().getStringArray(R.array.match_status);
        mMatchAdapter = new MatchAdapter(getSupportFragmentManager(),tabName,mMatchType,mClubId,mMatchItemStyle,isReferee,true);
        viewPager.setAdapter(mMatchAdapter);
        // setupWithViewPager creates one tab per adapter page, and the adapter was built from
        // tabName, so the loop below can look up tabs by the same index into tabName.
        tabLayout.setupWithViewPager(viewPager);
        int count = tabName.length;
        for (int i =0 ; i<count ; i++){
            TabView tabView = new TabView(this);
            tabView.setTitle(tabName[i]);
            // Tab 0 is the page shown first, so its TabView starts highlighted; later highlight
            // changes go through the listener added in setListener.
            if (i == 0){
                tabView.selected(true);
            }
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        setListener();
    }

    private void setListener(){
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabView tabView = (TabView) tab.getCustomView();
                // Every tab got a TabView as its custom view in initData, so this cast holds for
                // each tab.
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
        switch (view.getId()){
            case R.id.back_iv://返回
                finish();
                break;
            case R.id.add_match_iv:
                // Only roles 10 and 11 may create an inner match; the club id is passed on so the
                // new match is tied to this club.
                if (mRole == 10 || mRole == 11){
                    Intent intent = new Intent();
                    intent.putExtra("ClubId",mClubId);
                    intent.setClass(MatchListActivity.this,CreateInnerMatchActivity.class);
                    startActivity(intent);
                }else{
                    UtilComm.showToast(getApplicationContext(),"您没有权限创建内部比赛");
                }
                break;
        }
    }
}
