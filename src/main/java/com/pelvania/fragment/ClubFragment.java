/*
 * Shows the club screen: an area label at the top, a pager of club categories with a custom
 * TabView on each tab, and a receiver that relabels the area when an UPDATE_AREA broadcast
 * arrives. onCreateView binds the views, and onActivityCreated then runs initData, which needs
 * those bound views. The receiver is registered with the host activity in initData and
 * unregistered in onDestroy. Clicks on the area label, search icon and add icon open the area
 * dialog, club search, or club creation (login first if no session exists).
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.activity.CreateClubActivity;
import com.pelvania.activity.LoginActivity;
import com.pelvania.activity.SearchClubActivity;
import com.pelvania.base.App;
import com.pelvania.constants.ConstantsParams;
import com.pelvania.view.adapter.ClubAdapter;
import com.pelvania.view.custom.TabView;
import com.pelvania.view.dialog.SelectAreaDialog;

public class ClubFragment extends Fragment {


    @BindView(R.id.area_tv)
    TextView areaTv;



    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    String[] tabName;
    private ClubAdapter mClubAdapter;
    SelectAreaDialog selectAreaDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.club_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {

        // The label picks the most specific known level. A regionId other than "0" shows
        // parentName followed by chineseName. Otherwise a parentId other than "0" shows parentName
        // alone. Otherwise parentParentName is shown. The same rule is repeated in
        // UpdateAreaBr.onReceive, so both must change together.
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
        IntentFilter filter = new IntentFilter(ConstantsParams.UPDATE_AREA);
        // The receiver is tied to the activity rather than the fragment, so it must be removed in
        // onDestroy to stop it outliving this fragment.
        getActivity().registerReceiver(updateAreaBr, filter);

        selectAreaDialog = new SelectAreaDialog(getActivity());

        tabName = getResources().getStringArray(R.array.club_category);
        mClubAdapter = new ClubAdapter(getChildFragmentManager(), tabName,false);
        viewPager.setAdapter(mClubAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages; the loop below then expects
        // a tab at every index of tabName, because getTabAt(i) is dereferenced directly.
        tabLayout.setupWithViewPager(viewPager);
        int size = tabName.length;
        for (int i = 0; i < size; i++) {
            TabView tabView = new TabView(getActivity());
            tabView.setTitle(tabName[i]);
            // The first tab is marked selected by hand because the selection listener is only
            // attached later in setListener and never sees the initial selection.
            if (i == 0) {
                tabView.selected(true);
            }
            tabLayout.getTabAt(i).setCustomView(tabView);
        }

        setListener();
    }

    UpdateAreaBr updateAreaBr;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initData ran, when nothing was
        // registered.
        if (updateAreaBr != null) {
            getActivity().unregisterReceiver(updateAreaBr);
        }
    }

    /**
     * Runs on each UPDATE_AREA broadcast and re-reads App.areaInfo, which the sender is expected
     * to have updated first.
     */
    class UpdateAreaBr extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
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

    private void setListener() {

        // Each callback casts the custom view to TabView, which holds because initData gives every
        // tab one.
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

    /**
     * The search icon needs no login. The add icon sends the user to LoginActivity when sessionKey
     * is null or empty, and to CreateClubActivity otherwise.
     */
    @OnClick({R.id.search_iv, R.id.add_iv, R.id.area_tv})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.area_tv:
                selectAreaDialog.show();
                break;
            case R.id.search_iv:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchClubActivity.class);
                startActivity(intent);
                break;
            case R.id.add_iv:
                if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), CreateClubActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }


}
