/*
 * Shows the user's clubs as a paged list with pull-to-refresh and load-more, and opens a club's
 * details on tap. onCreate binds the views, reads the extras, builds the adapter and listeners,
 * and then starts a refresh. onRefresh and onLoadMore set mPage and call getData, which fetches
 * that page off the main thread. The callback replaces or extends mList and passes it to the
 * adapter. mPage is shared by all of these. onError moves it back so the next request asks again
 * for the page that failed.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class MyAndParticipationClubActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;

    private ClubListAdapter mAdapter;
    /**
     * Taken from the "Type" extra; stays 0 when the intent carries no extras.
     */
    private int mType;
    /**
     * Holds every loaded page in order and is handed to the adapter, so an adapter position
     * indexes this list directly in the item click handler.
     */
    private List<ClubInfo> mList = new ArrayList<>();
    /**
     * Page of the latest request: onRefresh resets it to 1, onLoadMore raises it, and onError
     * lowers it again.
     */
    private int mPage = 1;
    /** The page shown before a refresh, gone back to when the refresh fails. */
    private int mShownPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_and_participation_club_list_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
        // Comes after setListener so the refresh it starts already has a listener registered.
        mCanRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.back_iv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
    private void getIntentParams() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mType = extras.getInt("Type");
        }
    }
    private void getData() {
        // The page asked for: a failed page 1 is a failed refresh.
        final int page = mPage;
        // The request runs on an IO thread and the callbacks on the main thread, so mList and the
        // adapter are touched only from the UI thread.
        Network.getCommonApi()
                .getMyClubList(mPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<ClubListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<ClubListInfo> data) {
                        // Page 1 replaces the list and any later page appends to it.
                        if (mPage == 1){
                            mList.clear();
                        }
                        // Both indicators are stopped whether a refresh or a load-more started the
                        // request.
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                        mList.addAll(data.result.clubList);
                        mAdapter.setItems(mList);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed load-more steps back, so if page 3 fails mPage returns to 2 and
                        // the next load-more asks for 3 again. A failed refresh restores the page
                        // shown before it. For example, with three pages shown, a failed refresh
                        // sets mPage back from 1 to 3.
                        if (mPage != 1){
                            mPage = mPage -1;
                        }else if (page == 1){
                            mPage = mShownPage;
                        }
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                    }
                }));
    }

    private void initData() {
        titleTv.setText("我的俱乐部");
        mAdapter = new ClubListAdapter(this);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(mAdapter);
    }

    private void setListener(){
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent();
                // The tapped position is looked up in mList, which the adapter was given, to send
                // that club's id on.
                intent.putExtra("ClubId",mList.get(pos).id);
                intent.setClass(getApplicationContext(), ClubDetailActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onRefresh() {
        mShownPage = mPage;
        mPage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so getData asks for the next page; onError lowers it again on
        // failure.
        mPage++;
        getData();
    }
}
