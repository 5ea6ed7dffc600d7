/*
 * Keyword search for matches, using the club search layout with a match hint, plus pull-to-refresh
 * and load-more paging. Tapping search checks only that the keyword is not empty, then calls
 * autoRefresh; its listener runs onRefresh, which starts a page-1 search with the current text.
 * Result pages are collected in mList, and the whole list is handed to the adapter each time.
 * Tapping an item opens MatchDetailActivity with that match's id. Failures show the server's
 * message and move mPage back, so the same page is asked for again.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.common.collect.ImmutableMap;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.MatchInfo;
import com.pelvania.model.MatchListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.JoinMatchListAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索比赛
 */
public class SearchMatchActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.can_content_view)
    RecyclerView listRv;

    JoinMatchListAdapter mAdapter;

    /**
     * Starts at 0, so a load-more before any refresh asks for page 1, and that result then clears
     * the list as a refresh would.
     */
    int mPage = 0;
    /** The page shown before a refresh, gone back to when the refresh fails. */
    int mShownPage;
    List<MatchInfo> mList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The club search layout is reused here; initData changes only the hint text.
        setContentView(R.layout.search_club_layout);
        ButterKnife.bind(this);

        initData();
        setListener();

    }

    private void initData() {
        searchEt.setHint("请输入要搜索的比赛名");
        mAdapter = new JoinMatchListAdapter();
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(mAdapter);
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // position indexes mList, the list last passed to setItems.
                intent.putExtra("MatchId", mList.get(position).id);
                intent.setClass(getApplicationContext(), MatchDetailActivity.class);
                startActivity(intent);
            }
        });

        mCanRefreshLayout.setOnRefreshListener(this);
        mCanRefreshLayout.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.back_iv, R.id.search_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                String keyword = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword))
                    UtilComm.showToast(this, "关键词不能为空");
                else {
                    // onRefresh reads the keyword again, so the search uses whatever the field
                    // holds when the refresh starts.
                    mCanRefreshLayout.autoRefresh();

                }
                break;

        }
    }


    private void search(String keyword) {
        // The page asked for: a failed page 1 is a failed refresh.
        final int page = mPage;
        Network.getCommonApi()
                .searchMatchList(ImmutableMap.of("kw", "" + keyword, "p", "" + mPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<MatchListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MatchListInfo> responseInfo) {
                        // Only a page-1 result ends the refresh indicator and replaces the list;
                        // other pages are appended.
                        if (mPage == 1) {
                            mCanRefreshLayout.refreshComplete();
                            mList.clear();
                        }
                        // The toast appears for any empty page, including a load-more that runs
                        // past the last result.
                        if (responseInfo.result.gameList.size() == 0)
                            UtilComm.showToast(getApplicationContext(), "没有相关的比赛");
                        mList.addAll(responseInfo.result.gameList);
                        // Every call passes the whole accumulated list, always with TYPE_COMMON.
                        mAdapter.setItems(mList, JoinMatchListAdapter.TYPE_COMMON);
                        mCanRefreshLayout.loadMoreComplete();
                    }

                    @Override
                    public void onError(int type, String message) {
                        UtilComm.showToast(getApplicationContext(), message);
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                        // A failed page 5 sets mPage to 4, so the next load-more asks for 5 again.
                        // A failed refresh returns mPage to the page saved in mShownPage.
                        if (mPage != 1) mPage--; else if (page == 1) mPage = mShownPage;
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    @Override
    public void onLoadMore() {
        mPage++;
        // Load-more reads the field again, so it searches the current text even if it was edited
        // after the last refresh.
        String keyword = searchEt.getText().toString().trim();
        search(keyword);
    }

    @Override
    public void onRefresh() {
        // Saved so onError can undo the reset to page 1 if the refresh fails.
        mShownPage = mPage;
        mPage = 1;
        String keyword = searchEt.getText().toString().trim();
        search(keyword);
    }
}
