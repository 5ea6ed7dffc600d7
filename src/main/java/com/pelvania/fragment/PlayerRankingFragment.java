/*
 * Shows a paged player ranking for one gender, taken from the Gender argument, with the user's own
 * score above it. Refresh and load-more both move mPage and call getData, which requests that page
 * for mGender. On success it clears mList on page 1, appends the rows and gives the list and
 * gender to the adapter. A failed request rolls mPage back so the same page is asked for again.
 * Tapping a row opens RankingMemberDetailActivity with that row's member id.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.activity.RankingMemberDetailActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.MemberRankingInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.view.adapter.PlayerRankingAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的用途：球员排行榜
 */
public class PlayerRankingFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.my_score_tv)
    TextView myScoreTv;
    PlayerRankingAdapter mAdapter;
    List<MemberInfo> mList = new ArrayList<>();
    int mPage = 1;
    /** The page shown before a refresh, gone back to when the refresh fails. */
    int mShownPage;
    /**
     * Read once from the arguments, then sent with every request and to the adapter.
     */
    int mGender;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_ranking_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be set by whoever creates this fragment; getInt returns 0 when Gender
        // is absent.
        mGender = getArguments().getInt("Gender");
        initData();
        setListener();
        mCanRefreshLayout.autoRefresh();
    }

    private void initData() {
        listRv.setVisibility(View.VISIBLE);
        mAdapter = new PlayerRankingAdapter();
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
                intent.setClass(getActivity(), RankingMemberDetailActivity.class);
                // position indexes mList, the list last given to the adapter, so the tapped row
                // and the member id match.
                intent.putExtra("MemberId", mList.get(position).id);
                startActivity(intent);
            }
        });
    }

    private void setData(MemberRankingInfo info) {
        myScoreTv.setText(info.myScore);
        mList.addAll(info.userList);
        // The gender goes to the adapter along with the rows.
        mAdapter.setItems(mList, mGender);
    }

    private void getData() {
        // The page asked for: a failed page 1 is a failed refresh.
        final int page = mPage;
        Network.getCommonApi().getUserRanking(mPage, mGender)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<MemberRankingInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MemberRankingInfo> res) {

                        // Only a successful page 1 drops earlier rows; load-more pages are
                        // appended after them.
                        if (mPage == 1) {
                            mList.clear();
                        }

                        mCanRefreshLayout.loadMoreComplete();
                        mCanRefreshLayout.refreshComplete();

                        setData(res.result);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // Undoes the increment from onLoadMore so the next load-more retries the
                        // same page. For example, if page 4 fails, mPage goes back to 3. A failed
                        // refresh of page 1 goes back to the page shown before it.
                        if (mPage != 1) {
                            mPage--;
                        } else if (page == 1) {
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

    @Override
    public void onLoadMore() {
        mPage++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Saves the page count before the reset. For example, with 4 pages loaded, mShownPage
        // becomes 4 and mPage becomes 1, and a failed refresh puts 4 back.
        mShownPage = mPage;
        mPage = 1;
        getData();
    }
}
