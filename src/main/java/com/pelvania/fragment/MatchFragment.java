/*
 * Shows match listings in a view pager with one custom-styled tab per status name from a
 * string-array resource, plus a label for the current area read from App.areaInfo.
 * onActivityCreated fills the label, registers a receiver for the "com.update.area" broadcast that
 * refills it, sets up the pager and tabs, then attaches the tab listener; onDestroy unregisters
 * the receiver. Tapping the area label opens an area-picking dialog, and tapping the search icon
 * opens the match search screen.
 */
package com.pelvania.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.activity.SearchMatchActivity;
import com.pelvania.base.App;
import com.pelvania.constants.ConstantsMatch;
import com.pelvania.view.adapter.MatchAdapter;
import com.pelvania.view.custom.TabView;
import com.pelvania.view.dialog.SelectAreaDialog;

/**
 * 赛事
 */

public class MatchFragment extends Fragment {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.area_tv)
    TextView areaTv;
    UpdateAreaBr updateAreaBr;
    SelectAreaDialog selectAreaDialog;
    MatchAdapter mMatchAdapter;
    String[] tabName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Picks the most specific area name: when regionId is not "0", parentName and chineseName
        // are joined; otherwise parentName is shown, or parentParentName when parentId is also
        // "0". The receiver repeats this rule, so both must change together.
        if (!App.areaInfo.regionId.equals("0")) {
            areaTv.setText(App.areaInfo.parentName + App.areaInfo.chineseName);
        } else {
            if (!App.areaInfo.parentId.equals("0")) {
                areaTv.setText(App.areaInfo.parentName);
            } else {
                areaTv.setText(App.areaInfo.parentParentName);
            }

        }
        updateAreaBr = new UpdateAreaBr();
        IntentFilter filter = new IntentFilter("com.update.area");
        // Registered on the activity, so onDestroy unregisters through getActivity() as well; its
        // null check skips that if initData never ran.
        getActivity().registerReceiver(updateAreaBr, filter);
        selectAreaDialog = new SelectAreaDialog(getActivity());
        tabName = getResources().getStringArray(R.array.match_status);
        mMatchAdapter = new MatchAdapter(getChildFragmentManager(), tabName, ConstantsMatch.OPEN_MATCH,0,2,false,false);
        // 设置adapter
        viewPager.setAdapter(mMatchAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // Gives each tab a TabView; getTabAt(i) must find a tab for each name, and
        // setupWithViewPager creates tabs from the adapter's pages. The first tab is marked
        // selected here because the listener is attached afterwards and only sees later changes.
        for (int i = 0, size = tabName.length; i < size; i++) {
            TabView view = new TabView(getActivity());
            view.setTitle(tabName[i]);
            if (i == 0) {
                view.selected(true);
            }
            tabLayout.getTabAt(i).setCustomView(view);
        }
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateAreaBr != null) {
            getActivity().unregisterReceiver(updateAreaBr);
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // The casts to TabView hold because the loop in initData installed one on each named tab.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TabView) tab.getCustomView()).selected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TabView) tab.getCustomView()).selected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @OnClick({R.id.area_tv, R.id.search_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_tv:
                selectAreaDialog.show();
                break;
            case R.id.search_iv:
                // Explicit intent naming SearchMatchActivity; no extras are passed.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchMatchActivity.class);
                startActivity(intent);
                break;
        }
    }

    //更新地区
    class UpdateAreaBr extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each "com.update.area" broadcast and ignores the intent's contents,
            // re-reading App.areaInfo with the same rule as initData.
            if (!App.areaInfo.regionId.equals("0")) {
                areaTv.setText(App.areaInfo.parentName + App.areaInfo.chineseName);
            } else {
                if (!App.areaInfo.parentId.equals("0")) {
                    areaTv.setText(App.areaInfo.parentName);
                } else {
                    areaTv.setText(App.areaInfo.parentParentName);
                }
            }
        }
    }
}
