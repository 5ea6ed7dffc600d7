/*
 * Shows a paged list of club rankings and opens a club's details when a row is tapped.
 * onActivityCreated sets up the adapter and the refresh layout's listeners, then starts a refresh.
 * onRefresh and onLoadMore move mPage and call getData, whose callbacks either clear or extend
 * mList and hand it to the adapter. mPage and mShownPage are shared between those callbacks, so
 * the outcome of each request decides which page the next load-more asks for.
 */
package com.pelvania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.activity.ClubDetailActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ClubInfo;
import com.pelvania.model.ClubRankingInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.view.adapter.ClubRankingAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClubRankingFragment extends Fragment implements CanRefreshLayout.OnRefreshListener,CanRefreshLayout.OnLoadMoreListener{

    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;

    ClubRankingAdapter mAdapter;

    /**
     * Every loaded page, in order. The click listener indexes it with adapter positions, so its
     * order must match what was given to setItems.
     */
    List<ClubInfo> mList = new ArrayList<>();

    /**
     * Starts at 1, the first page. onLoadMore raises it before the request, and onError lowers it
     * again.
     */
    int mPage = 1;//页数
    /** The page shown before a refresh, gone back to when the refresh fails. */
    int mShownPage;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.club_ranking_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        setListener();
        // Runs last, once the adapter and both listeners are set, so the first load has a listener
        // to answer it and a list to fill.
        mCanRefreshLayout.autoRefresh();
    }

    private void initData() {
        mAdapter = new ClubRankingAdapter(getActivity());
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setAdapter(mAdapter);
    }

    private void setListener() {
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);

        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Sends the club id under "ClubId", the same key the home page uses for
                // ClubDetailActivity.
                intent.putExtra("ClubId",mList.get(position).id);
                intent.setClass(getActivity(), ClubDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    private void setData(ClubRankingInfo res) {
        // Appends, so page 2 lands after page 1. For a refresh, the list has already been cleared
        // in onNext before this runs.
        mList.addAll(res.rankList);
        mAdapter.setItems(mList,1);
    }

    private void getData(){
        // The page asked for: a failed page 1 is a failed refresh.
        final int page = mPage;
        Network.getCommonApi()
                .getClubRanking(mPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<ClubRankingInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<ClubRankingInfo> res) {
                        // Tests mPage as it is when the response arrives, not the captured page. A
                        // first-page result replaces the list instead of adding to it.
                        if(mPage == 1){
                            mList.clear();
                        }
                        // Both indicators are ended because the same callback serves refresh and
                        // load-more.
                        mCanRefreshLayout.loadMoreComplete();
                        mCanRefreshLayout.refreshComplete();
                        setData(res.result);

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(int failure, String message) {
                        // Undo the increment from onLoadMore so the next load-more asks for the
                        // same page again. A failed refresh of page 1 goes back to the page shown
                        // before it.
                        if(mPage != 1){
                            // Example: page 3 is shown, load-more asks for 4, the request fails,
                            // and mPage is 3 again.
                            mPage--;
                        }else if (page == 1){
                            // Example: refreshing from page 3 sets mPage to 1; if that fails,
                            // mPage returns to 3, so the next load-more asks for 4 rather than 2.
                            mPage = mShownPage;
                        }
                        mCanRefreshLayout.loadMoreComplete();
                        mCanRefreshLayout.refreshComplete();
                    }
                }));

    }

    @Override
    public void onLoadMore() {
        mPage++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Saved before the reset to 1 so that a failed refresh can restore it.
        mShownPage = mPage;
        mPage = 1;
        getData();
    }
}
