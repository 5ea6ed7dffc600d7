/*
 * Lists the teams entered in a match. The match id comes from the launching intent, and a
 * pull-to-refresh (started on open) fetches the teams through getData. Each response replaces
 * teamList, which goes to the adapter together with the role from the same response. A broadcast
 * receiver registered for the screen's lifetime triggers the same refresh whenever an update
 * broadcast arrives, and it is unregistered in onDestroy.
 */
package com.pelvania.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ClubTeamInfo;
import com.pelvania.model.JoinMatchClubInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.ClubTeamAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 参赛队伍列表
 */

public class ClubTeamActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.can_content_view)
    RecyclerView listRv;
    private ClubTeamAdapter mAdapter;
    private List<ClubTeamInfo> teamList = new ArrayList<>();
    /**
     * Match id sent with the request; it stays 0 when the intent has no extras or no MatchId key.
     */
    private int mMatchId = 0;
    private UpdateBr mUpdateBr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_team_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
        // Comes after setListener so the refresh it starts reaches onRefresh and loads the teams.
        mCanRefreshLayout.autoRefresh();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mMatchId = bundle.getInt("MatchId");
        }
    }

    private void initData() {
        mUpdateBr = new UpdateBr();
        // Any broadcast with this action that arrives while the activity is alive reloads the
        // list.
        IntentFilter intentFilter = new IntentFilter("com.update.match_info");
        registerReceiver(mUpdateBr, intentFilter);
        titleTv.setText("参赛队伍");
        mCanRefreshLayout.setLoadMoreEnabled(false);
        mAdapter = new ClubTeamAdapter(this);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(mAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before initData created the receiver.
        if (null != mUpdateBr) {
            unregisterReceiver(mUpdateBr);
        }
    }

    @OnClick(R.id.back_iv)
    void onClick() {
        finish();
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        getData();
    }


    private void getData() {
        // The request runs on an IO thread and results come back on the main thread, so the
        // adapter can be updated directly.
        Network.getCommonApi().getJoinMatchClubTeam(mMatchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>(new IonNextListener<ResponseInfo<JoinMatchClubInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<JoinMatchClubInfo> data) {
                        // Cleared first so each refresh replaces the list instead of appending to
                        // it.
                        teamList.clear();
                        mCanRefreshLayout.refreshComplete();
                        teamList.addAll(data.result.teamList);
                        // The role is passed along with the items, so the adapter gets both from
                        // the same response.
                        mAdapter.setItems(teamList, data.result.role);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On failure the old teams stay on screen; only the message is shown and
                        // the spinner stopped.
                        UtilComm.showToast(getApplicationContext(), message);
                        mCanRefreshLayout.refreshComplete();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }


    private class UpdateBr extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reuses the pull-to-refresh path, so the refresh indicator shows while the data
            // reloads.
            mCanRefreshLayout.autoRefresh();
        }
    }
}
