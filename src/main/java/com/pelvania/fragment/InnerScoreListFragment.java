/*
 * Shows a paged, pull-to-refresh score ranking for one club at a time, chosen from a spinner of
 * clubs. onActivityCreated builds the dialog and list adapter, attaches listeners, then fetches
 * the club list. A non-empty club list selects the first club and starts a refresh through the
 * refresh layout. onRefresh and onLoadMore move mPage and call getData, whose replies append each
 * page's rows to mList for the adapter. A page captured per request lets getData ignore replies
 * that arrive after mPage has moved.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ClubInfo;
import com.pelvania.model.ClubListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.ScoreInfo;
import com.pelvania.model.ScoreListInfo;
import com.pelvania.view.adapter.ClubSpAdapter;
import com.pelvania.view.adapter.MyScoreAdapter;
import com.pelvania.view.dialog.DisplayTextBtnDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in setListener as both the refresh and the load-more listener, so pulling down calls
 * onRefresh and reaching the end calls onLoadMore.
 */
public class InnerScoreListFragment extends Fragment implements CanRefreshLayout.OnRefreshListener,
        CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.score_tv)
    TextView scoreTv;//积分
    @BindView(R.id.ranking_tv)
    TextView rankingTv;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.club_sp)
    Spinner clubSp;
    @BindView(R.id.loading_tv)
    TextView loadingTv;

    MyScoreAdapter mAdapter;//排行列表
    /**
     * Rows of every loaded page in order; setData appends to it, and it is emptied only when a
     * page-1 reply arrives, so after a club switch the old rows stay until the new first page
     * comes back.
     */
    List<ScoreInfo> mList = new ArrayList<>();
    /**
     * Backs the spinner: spinner position p maps to mClubList.get(p), which the selection listener
     * relies on to read the club id.
     */
    List<ClubInfo> mClubList = new ArrayList<>();
    /**
     * One-based page of the current request: onRefresh resets it to 1, onLoadMore adds one, and
     * onError undoes a failed step.
     */
    int mPage = 1;
    /** The page shown before a refresh, gone back to when the refresh fails. */
    int mShownPage;
    int mClubId = 0;
    ClubSpAdapter mClubAdapter;
    DisplayTextBtnDialog mDisplayTextBtnDialog;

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
        // initData must run before setListener, which attaches a listener to the dialog initData
        // creates, and the adapter must exist before getClubList can start a refresh that fills
        // it.
        initData();
        setListener();
        getClubList();
    }

    private void initData() {
        mDisplayTextBtnDialog = new DisplayTextBtnDialog(getActivity());
        mDisplayTextBtnDialog.setTitleAndContent("提示", "获取俱乐部列表失败,是否重试?");
        topLayout.setVisibility(View.VISIBLE);
        listRv.setVisibility(View.VISIBLE);
        mAdapter = new MyScoreAdapter();
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setAdapter(mAdapter);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        mDisplayTextBtnDialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean confirm) {
                // A failed club fetch adds nothing to mClubList, so a confirmed retry fills the
                // list afresh.
                if (confirm) {
                    loadingTv.setText("加载俱乐部中...");
                    getClubList();
                }
            }
        });
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);
        clubSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position back to its club and reloads that club's ranking from
                // page 1 through the layout's refresh, which calls onRefresh.
                mClubId = mClubList.get(position).id;
                mCanRefreshLayout.autoRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setData(ScoreListInfo info) {
        scoreTv.setText(info.myScore);
        rankingTv.setText("我的排名:" + info.maxRanking);
        // Appends rather than replaces; getData clears mList first for page 1, and the adapter is
        // handed the same list each time.
        mList.addAll(info.scoreList);
        mAdapter.setItems(mList);
    }

    private void getData() {
        // The page asked for: a reply to a load-more that a refresh (or another club) has
        // overtaken is dropped.
        final int page = mPage;
        // Requests page mPage of mClubId's ranking on an IO thread and delivers the callbacks on
        // the main thread, where the views and paging fields are touched.
        Network.getCommonApi().getInnerScoreList(mClubId, mPage)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new
                BaseSubscriber(new IonNextListener<ResponseInfo<ScoreListInfo>>() {
                                   @Override
                                   public void onNext(ResponseInfo<ScoreListInfo> responseInfo) {
                                       // Example: with page 3 shown, a load-more asks for page 4,
                                       // then a refresh sets mPage to 1; the page-4 reply has page
                                       // 4, not 1, so its rows are not added to the refreshed
                                       // list.
                                       if (page != mPage) {
                                           return;
                                       }
                                       if (mPage == 1) {
                                           mList.clear();

                                       }
                                       // Both indicators are stopped because either a refresh or a
                                       // load-more may have started this request.
                                       mCanRefreshLayout.refreshComplete();
                                       mCanRefreshLayout.loadMoreComplete();
                                       setData(responseInfo.result);
                                   }

                                   @Override
                                   public void onError(int type, String message) {
                                       // Rolls back the page that onLoadMore advanced, so the next
                                       // load-more asks for the same page again. A failed refresh
                                       // of page 1 goes back to the page shown before it.
                                       if (mPage != 1) {
                                           // Example: a load-more from page 2 to 3 fails, so mPage
                                           // returns to 2. A refresh from page 3 fails with page
                                           // 1, so mPage returns to 3. A stale load-more failing
                                           // after a refresh leaves mPage at 1.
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
                               }
                ));
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so getData asks for the next page.
        mPage++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Saves the current page before the reset so onError can restore it if the refresh fails.
        mShownPage = mPage;
        mPage = 1;
        getData();
    }

    private void getClubList() {
        Network.getCommonApi().getMyClubList(1)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new
                BaseSubscriber(new IonNextListener<ResponseInfo<ClubListInfo>>() {
                                   @Override
                                   public void onNext(ResponseInfo<ClubListInfo> responseInfo) {
                                       mClubList.addAll(responseInfo.result.clubList);
                                       mClubAdapter = new ClubSpAdapter(getContext(), mClubList);
                                       clubSp.setAdapter(mClubAdapter);
                                       // An empty list hides the spinner and disables load-more,
                                       // so no ranking request starts; otherwise the first club is
                                       // chosen and a refresh begins.
                                       if (mClubList.size() > 0) {
                                           mClubId = mClubList.get(0).id;
                                           mCanRefreshLayout.autoRefresh();
                                           loadingTv.setVisibility(View.GONE);
                                           clubSp.setVisibility(View.VISIBLE);
                                       } else {
                                           loadingTv.setText("您还没加入任何俱乐部");
                                           loadingTv.setVisibility(View.VISIBLE);
                                           clubSp.setVisibility(View.GONE);
                                           mCanRefreshLayout.setLoadMoreEnabled(false);
                                       }

                                   }

                                   @Override
                                   public void onError(int type, String message) {
                                       loadingTv.setText("获取俱乐部失败");
                                       loadingTv.setVisibility(View.VISIBLE);
                                       clubSp.setVisibility(View.GONE);
                                       // The dialog's confirm handler calls this method again.
                                       mDisplayTextBtnDialog.show();
                                   }

                                   @Override
                                   public void onCancel() {

                                   }
                               }
                ));
    }
}
