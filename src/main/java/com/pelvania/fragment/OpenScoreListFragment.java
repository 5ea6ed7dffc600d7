/*
 * Shows a paged score list for open matches, along with the user's own score and ranking.
 * onRefresh sets mPage to 1 and onLoadMore advances it; both then call getData, which fetches that
 * page and either clears and refills mList on page 1 or appends to it. The whole list then goes to
 * the adapter. On failure the page counter is rolled back so the next attempt asks for the same
 * page, and the request handle is disposed when the view is destroyed.
 */
package com.pelvania.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.ScoreInfo;
import com.pelvania.model.ScoreListInfo;
import com.pelvania.view.adapter.MyScoreAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的用途：开放比赛积分榜列表
 */
public class OpenScoreListFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.ranking_tv)
    TextView rankingTv;
    /**
     * mList holds every loaded row across pages, and setData passes it in full to the adapter
     * after each page.
     */
    MyScoreAdapter mAdapter;
    List<ScoreInfo> mList = new ArrayList<>();
    /**
     * The page last requested, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    int mPage = 1;
    /** The page shown before a refresh, gone back to when the refresh fails. */
    int mShownPage;
    Disposable mDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_score_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        setListener();
        // The first load runs as a refresh, after the listeners are set.
        mCanRefreshLayout.autoRefresh();
    }

    private void initData() {
        listRv.setVisibility(View.VISIBLE);
        mAdapter = new MyScoreAdapter();
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setAdapter(mAdapter);
    }

    private void setListener() {
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);
    }

    private void setData(ScoreListInfo info) {
        // myScore is shown as given, while maxRanking is shown after a label.
        scoreTv.setText(info.myScore);
        rankingTv.setText("我的排名:" + info.maxRanking);

        mList.addAll(info.scoreList);
        mAdapter.setItems(mList);
    }

    private void getData() {
        // The page asked for: a failed page 1 is a failed refresh.
        final int page = mPage;
        mDisposable = Network.getCommonApi().getOpenScoreList(mPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new BaseSubscriber(new IonNextListener<ResponseInfo<ScoreListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<ScoreListInfo> res) {
                        // Rows are cleared only on success, so a failed refresh leaves the old
                        // rows showing. For example, if each page holds 20 rows, pages 1 and 2
                        // show 40; a successful refresh clears them and shows page 1's 20.
                        if (mPage == 1) {
                            mList.clear();
                        }
                        // Both complete calls are made because the same callback serves refresh
                        // and load-more.
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();

                        setData(res.result);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // Undoes the increment from onLoadMore so the next load-more retries the
                        // same page. For example, if page 3 fails, mPage goes back to 2 and the
                        // next attempt asks for 3 again. A failed refresh of page 1 goes back to
                        // the page shown before it.
                        if (mPage != 1) {
                            mPage--;
                        } else if (page == 1) {
                            mPage = mShownPage;
                        }
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    /**
     * A request still under way ends with the view; the view made again loads anew.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onLoadMore() {
        mPage++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Saves the current page before the reset so that a failed refresh can restore it. For
        // example, with 3 pages loaded, mShownPage becomes 3 and mPage becomes 1.
        mShownPage = mPage;
        mPage = 1;
        getData();
    }
}
