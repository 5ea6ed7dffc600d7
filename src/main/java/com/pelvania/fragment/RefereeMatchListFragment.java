/*
 * Shows a paged list of referee matches for one status number, with pull-to-refresh and load-more
 * from CanRefreshLayout. newInstance stores the status under "MatchStatus" and onCreate reads it
 * back. onActivityCreated builds the adapter, registers the listeners and then starts an automatic
 * refresh. onRefresh and onLoadMore both set mPage and call getData, which asks for that page off
 * the main thread and handles the answer on it. Page 1 replaces mList and other pages extend it.
 * Tapping a row opens TeamScoreBoardActivity for that match.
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
import com.pelvania.activity.TeamScoreBoardActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.MatchInfo;
import com.pelvania.model.RefereeMatchListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.view.adapter.RefereeMatchListAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefereeMatchListFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

  @BindView(R.id.refresh)
  CanRefreshLayout mCanRefreshLayout;
  @BindView(R.id.can_content_view)
  RecyclerView     listRv;

  private RefereeMatchListAdapter mAdapter;
  /**
   * Sent as the "status" request parameter; the default 0 is replaced in onCreate.
   */
  private int                     mStatus = 0;
  /**
   * One-based page of the next or current request; 1 marks a refresh both when sending and when
   * handling the answer.
   */
  private int                     mPage   = 1;
  /** The page shown before a refresh, gone back to when the refresh fails. */
  private int                     mShownPage;
  /**
   * Holds every page loaded since the last refresh, in adapter order, so a clicked position
   * indexes straight into it.
   */
  private List<MatchInfo> mList = new ArrayList<>();

  public static RefereeMatchListFragment newInstance(int status) {
    Bundle bundle = new Bundle();
    bundle.putInt("MatchStatus", status);
    RefereeMatchListFragment pageFragment = new RefereeMatchListFragment();
    pageFragment.setArguments(bundle);
    return pageFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Relies on the fragment being made through newInstance; without arguments getArguments()
    // returns null here.
    mStatus = getArguments().getInt("MatchStatus");
  }

  @Override
  public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.match_list_layout, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initData();
    setListener();
    // Runs after setListener so the refresh listener is registered before the refresh starts.
    mCanRefreshLayout.autoRefresh();
  }

  private void initData() {
    mAdapter = new RefereeMatchListAdapter();
    listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    listRv.setAdapter(mAdapter);
  }

  private void setListener() {
    mCanRefreshLayout.setOnRefreshListener(this);
    mCanRefreshLayout.setOnLoadMoreListener(this);
    mAdapter.setOnItemClickListener(new KonItemClickListener() {
      @Override
      public void onItemClick(int position) {
        Intent intent = new Intent();
        // The adapter's position is used as an index into mList, which holds what the adapter was
        // last given.
        intent.putExtra("StageMatchId", mList.get(position).id);
        intent.setClass(getActivity(), TeamScoreBoardActivity.class);
        startActivity(intent);
      }
    });
  }

  private void getData() {
    // The page asked for: a failed page 1 is a failed refresh.
    final int page = mPage;
    Map<String, Integer> params = new HashMap<>();
    params.put("p", mPage);
    params.put("status", mStatus);
    // The request runs on an io thread and its callbacks on the main thread, where touching the
    // views and mList is allowed.
    Network.getCommonApi().getRefereeMatchList(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<>(new IonNextListener<ResponseInfo<RefereeMatchListInfo>>() {
      @Override
      public void onNext(ResponseInfo<RefereeMatchListInfo> responseInfo) {
        // A page-1 answer belongs to a refresh: the old items are dropped before the new page is
        // appended.
        if (mPage == 1) {
          mCanRefreshLayout.refreshComplete();
          mList.clear();
        }
        // Appends rather than replaces, so after two pages of 10 items mList holds 20.
        mList.addAll(responseInfo.result.subGameList);
        mAdapter.setItems(mList);
        // Called for every answer, since a refresh answer and a load-more answer both end here.
        mCanRefreshLayout.loadMoreComplete();
      }

      @Override
      public void onCancel() {

      }

      @Override
      public void onError(int code, String message) {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again.
        // A failed refresh of page 1 goes back to the page shown before it.
        if (mPage != 1) {
          mPage--;
        } else if (page == 1) {
          // Example: with page 3 shown, a refresh sets mPage to 1; if it fails, mPage returns to 3
          // and the next load-more asks for page 4, matching the items still in mList.
          mPage = mShownPage;
        }
        // Both indicators are stopped because the failed request may have been either a refresh or
        // a load-more.
        mCanRefreshLayout.refreshComplete();
        mCanRefreshLayout.loadMoreComplete();
      }
    }));
  }

  @Override
  public void onLoadMore() {
    // Incremented before the request so it asks for the next page; onError takes it back if that
    // page fails.
    mPage++;
    getData();
  }

  @Override
  public void onRefresh() {
    // Remembered so a failed refresh can restore the page count that matches the list still shown.
    mShownPage = mPage;
    mPage = 1;
    getData();
  }
}
