/*
 * Shows the clubs entered in one match as a pull-to-refresh list with loading more turned off.
 * onCreate reads the match id from the launch extras, builds the list, wires the refresh listener
 * and then starts a refresh, which reaches getData through onRefresh. The request runs on an io
 * thread and its result is handled on the main thread, where the list is replaced. Back closes the
 * screen.
 */
package com.pelvania.activity;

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
import com.pelvania.model.ClubInfo;
import com.pelvania.model.ClubListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.view.adapter.ClubListAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class JoinMatchClubActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.can_content_view)
    RecyclerView listRv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    private ClubListAdapter mAdapter;
    /**
     * Match id from the "MatchId" extra; stays 0 when the activity is started without extras.
     */
    private int mMatchId;
    /**
     * Backing list handed to the adapter; cleared and refilled on each successful load, so it
     * holds only the latest response.
     */
    private List<ClubInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_match_club_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
        // Runs after setListener so the registered onRefresh is already in place when this first
        // refresh starts.
        mCanRefreshLayout.autoRefresh();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMatchId = bundle.getInt("MatchId");
        }
    }

    private void initData() {
        titleTv.setText("参赛俱乐部");
        // Only pull-down refresh is used: getData takes no page number and asks for the whole club
        // list at once.
        mCanRefreshLayout.setLoadMoreEnabled(false);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClubListAdapter(this);
        listRv.setAdapter(mAdapter);
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    private void getData() {
        Network.getCommonApi().getJoinMatchClub(mMatchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>(new IonNextListener<ResponseInfo<ClubListInfo>>() {

                    @Override
                    public void onNext(ResponseInfo<ClubListInfo> responseInfo) {
                        // Clearing before addAll makes each refresh replace, not append to, the
                        // previous clubs.
                        mList.clear();
                        // Stops the refresh indicator as soon as a response arrives; onError does
                        // the same so a failed request does not leave it spinning.
                        mCanRefreshLayout.refreshComplete();
                        mList.addAll(responseInfo.result.clubList);
                        mAdapter.setItems(mList);
                    }

                    @Override
                    public void onError(int type, String message) {
                        // On failure the list keeps whatever the last successful load put in it.
                        mCanRefreshLayout.refreshComplete();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Every pull-down and the initial autoRefresh end up here, re-requesting the full club
        // list for mMatchId.
        getData();
    }

    @OnClick({R.id.back_iv})
    void onClick() {
        finish();
    }
}
