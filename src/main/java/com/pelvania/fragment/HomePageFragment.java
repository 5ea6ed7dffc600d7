/*
 * Builds the home screen from one home-page request: an auto-turning banner carousel, a list of
 * matches and a club ranking. onActivityCreated sets up views, adapters and listeners, then posts
 * a refresh whose onRefresh calls getData. On success, getData hands the result to setData, which
 * replaces all three lists and restarts the carousel. The carousel is bannerRunnable reposting
 * itself on mHandler; isLoading, set by getData and cleared by either callback, decides whether it
 * keeps going. Taps open club or match details, or move to another tab or screen.
 */
package com.pelvania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.activity.ClubDetailActivity;
import com.pelvania.activity.NewMainContainerActivity;
import com.pelvania.activity.MatchDetailActivity;
import com.pelvania.activity.RankingListActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.BannerInfo;
import com.pelvania.model.ClubInfo;
import com.pelvania.model.HomePageInfo;
import com.pelvania.model.MatchInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.BannerAdapter;
import com.pelvania.view.adapter.ClubRankingAdapter;
import com.pelvania.view.adapter.JoinMatchListAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends Fragment implements CanRefreshLayout.OnRefreshListener{

    @BindView(R.id.banner_vp)
    ViewPager bannerVp;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.game_rv)
    RecyclerView gameRv;
    @BindView(R.id.ranking_list_rv)
    RecyclerView rankingListRv;
    @BindView(R.id.game_more_layout)
    RelativeLayout gameMoreLayout;
    @BindView(R.id.ranking_list_more_layout)
    RelativeLayout rankingListMoreLayout;

    JoinMatchListAdapter gameAdapter;
    ClubRankingAdapter rankingListAdapter;

    /**
     * Created with the fragment, so it posts to the looper of the thread that builds it. Both the
     * carousel and the delayed first refresh run through it.
     */
    Handler mHandler = new Handler();

    /**
     * The click listeners index these lists with adapter positions, so each list must stay in the
     * order it was given to its adapter.
     */
    List<BannerInfo> bannerList = new ArrayList<>();//轮播
    List<MatchInfo> matchList = new ArrayList<>();//赛事
    List<ClubInfo> rankingList = new ArrayList<>();//排行

    /**
     * While true, the banner carousel stops rescheduling itself. setData, or a failed load, starts
     * it again.
     */
    boolean isLoading = false;

    /**
     * setData resets it to 0 for each new banner list.
     */
    int index = 0;//轮播图当前位置

    /**
     * Moves the banner forward one page every 3000 ms. Once a load is in progress it does not post
     * itself again, so the loop ends until setData, or a failed load, restarts it.
     */
    Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if(!isLoading){
                index++;
                // Wraps to the first page: with 3 banners, index 2 becomes 3 and comes back to 0.
                if(index >= bannerList.size()){
                    index = 0;
                }
                bannerVp.setCurrentItem(index);
                // This self-repost is what keeps the loop going; each run schedules at most one
                // next run.
                mHandler.postDelayed(bannerRunnable,3000);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        setListener();

        // Posted with a 100 ms delay rather than called directly, so the refresh starts after this
        // method has returned.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = true;
                mCanRefreshLayout.autoRefresh();
            }
        },100);
    }

    private void initView() {
        // This fragment implements only OnRefreshListener, so load-more is turned off.
        mCanRefreshLayout.setLoadMoreEnabled(false);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The height is width × 23 / 55, computed in integer steps: for 1080 px, 1080/55 gives 19,
        // and 19 × 23 gives 437 px. The division truncates before the multiply.
        bannerVp.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth/55*23));



    }

    @OnClick({R.id.game_more_layout, R.id.ranking_list_more_layout})void onClick(View v){
        switch (v.getId()){
            case R.id.game_more_layout:{
                ((NewMainContainerActivity)getActivity()).selectTab(2);
                break;
            }
            case R.id.ranking_list_more_layout:{
                Intent intent = new Intent();
                intent.setClass(getActivity(), RankingListActivity.class);
                getActivity().startActivity(intent);
                break;
            }
        }
    }

    private void initData() {
        titleTv.setText(getResources().getString(R.string.app_name));
        gameRv.setVisibility(View.VISIBLE);
        rankingListRv.setVisibility(View.VISIBLE);
        gameAdapter = new JoinMatchListAdapter();
        gameRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        gameRv.setAdapter(gameAdapter);

        rankingListAdapter = new ClubRankingAdapter(getActivity());
        rankingListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankingListRv.setAdapter(rankingListAdapter);
    }

    private void setData(HomePageInfo res) {
        // Clears any pending carousel step first, so the post below leaves a single self-reposting
        // loop instead of two running at double speed.
        mHandler.removeCallbacks(bannerRunnable);

        index = 0;

        bannerList.clear();
        matchList.clear();
        rankingList.clear();


        bannerList.addAll(res.bannerList);
        matchList.addAll(res.gameList);
        rankingList.addAll(res.ranking);

        // An empty banner list gets one blank BannerInfo, so the pager and the wrap in
        // bannerRunnable always have at least one page.
        if(bannerList != null && bannerList.size() == 0){
            BannerInfo bannerInfo = new BannerInfo();
            bannerList.add(bannerInfo);
        }

        rankingListAdapter.setItems(rankingList,0);
        gameAdapter.setItems(matchList, JoinMatchListAdapter.TYPE_COMMON);


        // A new adapter is built on each load, so the pager rebuilds its pages from the new list.
        BannerAdapter mBannerAdapter = new BannerAdapter(bannerList,getActivity());
        bannerVp.setAdapter(mBannerAdapter);

        mHandler.postDelayed(bannerRunnable,3000);

    }

    private void getData(){
        // While this is true, the next carousel step moves nothing and does not repost. The banner
        // stays still until one of the callbacks below restarts it.
        isLoading = true;

        Network.getCommonApi()
                .getHomePageInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<HomePageInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<HomePageInfo> homePageInfoResponseInfo) {
                        isLoading = false;
                        mCanRefreshLayout.refreshComplete();
                        // setData runs after isLoading is cleared, so the carousel it restarts
                        // keeps reposting.
                        setData(homePageInfoResponseInfo.result);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(int failure, String error) {
                        isLoading = false;
                        mCanRefreshLayout.refreshComplete();
                        // On failure the previous data stays on screen, its carousel turns again,
                        // and the server's message is shown.
                        mHandler.removeCallbacks(bannerRunnable);
                        mHandler.postDelayed(bannerRunnable,3000);
                        UtilComm.showToast(getActivity(),error);
                    }
                }));
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);


        rankingListAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Sends the club id under "ClubId", the same key ClubRankingFragment uses.
                intent.putExtra("ClubId",rankingList.get(position).id);
                intent.setClass(getActivity(), ClubDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });

        gameAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Sends the match id under "MatchId" to MatchDetailActivity.
                intent.putExtra("MatchId",matchList.get(position).id);
                intent.setClass(getActivity(), MatchDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Each pull reloads all three sections with a single request.
        getData();
    }

    /**
     * The carousel stops with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(bannerRunnable);
    }

}
