/*
 * Lists the players signed up for one match, page by page, with pull-to-refresh and load-more, and
 * opens a player's detail screen on tap. onRefresh resets the page counter to 1 and onLoadMore
 * advances it; both then call getData, which requests that page on an io thread and handles the
 * result on the main thread. The counter mPage is shared by these callbacks: a successful page 1
 * replaces the list, later pages append, and a failure rolls the counter back so the next load
 * asks for the same page again.
 */
package com.pelvania.activity;

import android.content.Intent;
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
import com.pelvania.model.JoinMatchMemberInfo;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.view.adapter.JoinMatchMemberAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class JoinMatchMemberActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.player_rv)
    RecyclerView playerRv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.join_player_tv)
    TextView joinPlayerTv;

    private JoinMatchMemberAdapter mAdapter;
    /**
     * Page that getData requests; 1 means the list is being reloaded from the start.
     */
    private int mPage = 1;
    /** The page shown before a refresh, gone back to when the refresh fails. */
    private int mShownPage;
    private int mMatchId = 0;
    /**
     * Rows shown by the adapter, in page order; item clicks index into it directly, so it must
     * stay the list handed to setItems.
     */
    private List<MemberInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_match_player_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
        mCanRefreshLayout.autoRefresh();
    }

    private void initData() {
        playerRv.setLayoutManager(new LinearLayoutManager(this));
        titleTv.setText("已报名球员");
        mAdapter = new JoinMatchMemberAdapter();
        playerRv.setAdapter(mAdapter);
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMatchId = bundle.getInt("MatchId");
        }

    }

    private void getData() {
        // The page asked for: a failed page 1 is a failed refresh.
        final int page = mPage;
        Network.getCommonApi().getJoinMatchPlayer(mMatchId, mPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>(new IonNextListener<ResponseInfo<JoinMatchMemberInfo>>() {

                    @Override
                    public void onNext(ResponseInfo<JoinMatchMemberInfo> responseInfo) {
                        // mPage is 1 after onRefresh, so a refresh drops the old rows while any
                        // further page is appended to them.
                        if (mPage == 1) {
                            mList.clear();
                        }
                        // Both indicators are stopped because the same callback serves refresh and
                        // load-more.
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                        // signNum comes from the response and is shown in the header separately
                        // from the rows loaded so far.
                        joinPlayerTv.setText("报名成员（" + responseInfo.result.signNum + "）");
                        mList.addAll(responseInfo.result.userList);
                        mAdapter.setItems(mList);
                    }

                    @Override
                    public void onError(int type, String message) {
                        // roll back the page that failed to load
                        if (mPage != 1) {
                            // A failed load-more, for example of page 3, sets mPage back to 2 so
                            // the next load-more asks for page 3 again.
                            mPage--;
                        } else if (page == 1) {
                            // A failed refresh started while on page 3 restores mPage to 3: the
                            // old rows stay on screen, so the next load-more asks for page 4
                            // rather than 2.
                            mPage = mShownPage;
                        }
                        mCanRefreshLayout.loadMoreComplete();
                        mCanRefreshLayout.refreshComplete();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
        mCanRefreshLayout.setOnLoadMoreListener(this);

        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // position maps straight into mList because the adapter was given that same list.
                intent.putExtra("MemberId", mList.get(position).id);
                intent.setClass(getApplicationContext(), MemberDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Remembered so onError can restore it; on the first autoRefresh mPage is still 1, so a
        // failed first load leaves it at 1.
        mShownPage = mPage;
        mPage = 1;
        getData();
    }


    @OnClick({R.id.back_iv})
    void onClick() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; onError undoes this if the page fails to load.
        mPage++;
        getData();
    }
}
