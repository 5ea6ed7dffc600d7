/*
 * Paged schedule list for one match; the match id comes from the "MatchId" extra. Each refresh
 * reloads page 1, and each load-more asks for the next page. onCreate and onResume both call
 * autoRefresh, whose listener calls onRefresh, so the list reloads whenever the screen returns to
 * the front. getData appends each page's timeList to mList and hands the whole list to the
 * adapter. A failed request moves mPage back, so the next load-more asks for the same page again.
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
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.ScheduleInfo;
import com.pelvania.model.StageScheduleListInfo;
import com.pelvania.view.adapter.ScheduleAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛程和出场列表
 */
public class ScheduleActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.can_content_view)
    RecyclerView listRv;

    ScheduleAdapter mAdapter;

    int mMatchId;
    /**
     * The page most recently asked for: onLoadMore raises it before the request, and onRefresh
     * sets it to 1.
     */
    int mPage = 1;
    /** The page shown before a refresh, gone back to when the refresh fails. */
    int mShownPage;
    List<StageScheduleListInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();

        mCanRefreshLayout.autoRefresh();

    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, mMatchId stays 0; getInt also returns 0 when the key is missing.
        if (bundle != null)
            mMatchId = bundle.getInt("MatchId");
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
        mCanRefreshLayout.setOnLoadMoreListener(this);

    }

    private void getData() {
        // The page asked for: a failed page 1 is a failed refresh.
        final int page = mPage;
        Network.getCommonApi()
                .getSchedule(mMatchId, mPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<ScheduleInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<ScheduleInfo> responseInfo) {
                        // A page-1 result replaces the list; later pages are appended to it.
                        if (mPage == 1) mList.clear();
                        // Both indicators are ended on every result, since one request may come
                        // from either a refresh or a load-more.
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                        mList.addAll(responseInfo.result.timeList);
                        // The adapter's second argument is true only when the page just received
                        // was empty.
                        if(responseInfo.result.timeList.size() != 0)
                            mAdapter.setItems(mList, false);
                        else mAdapter.setItems(mList, true);
                    }

                    @Override
                    public void onError(int type, String message) {
                        // A failed later page is asked for again next time: after a failed page 4,
                        // mPage drops to 3, so the next load-more asks for 4 again. A failed
                        // refresh restores the page shown before it: with page 3 shown, onRefresh
                        // saved mShownPage 3, so mPage returns to 3.
                        if (mPage != 1) mPage--; else if (page == 1) mPage = mShownPage;
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    private void initData() {
        titleTv.setText("赛程及出场列表");
        mAdapter = new ScheduleAdapter(this);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(mAdapter);
    }

    @OnClick(R.id.back_iv)
    void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Saved so onError can undo the reset to page 1 if the refresh fails.
        mShownPage = mPage;
        mPage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        mPage++;
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCanRefreshLayout.autoRefresh();
    }
}
