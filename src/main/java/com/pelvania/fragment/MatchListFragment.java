/*
 * Shows a paged list of matches from the common API, either referee stage matches or ordinary
 * matches, filtered by type, status, club and area. newInstance puts the filters in the arguments
 * bundle, and onCreate reads them back. Unless the list is the user's own, onCreate takes the area
 * ids from App.areaInfo; for the user's own list all three stay "0". onActivityCreated sets up the
 * adapter, a broadcast receiver and the refresh listeners, then starts a refresh. Refresh resets
 * mPage to 1 and load-more increments it, and getData sends that page; a page-1 reply replaces the
 * rows and later pages append.
 */
package com.pelvania.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.pelvania.activity.MatchDetailActivity;
import com.pelvania.activity.TeamScoreBoardActivity;
import com.pelvania.base.App;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.MatchInfo;
import com.pelvania.model.MatchListInfo;
import com.pelvania.model.RefereeMatchListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.view.adapter.JoinMatchListAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is both the refresh and the load-more listener of its layout, so every request goes
 * from onRefresh or onLoadMore into getData.
 */
public class MatchListFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.can_content_view)
    RecyclerView listRv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;

    private int mType = 0;
    private int mStatus = 0;
    /**
     * Page number sent as "p", counted from 1; on page 1 the reply replaces mList instead of
     * appending to it.
     */
    private int mPage = 1;
    /** The page shown before a refresh, gone back to when the refresh fails. */
    private int mShownPage;
    private int mClubId = 0;
    private int mMatchItemStyle = 0;
    /**
     * Area ids are kept as strings and parsed with Integer.valueOf in getData, so each must hold a
     * decimal integer or building the request throws NumberFormatException.
     */
    private String mCityId = "0";
    private String mAreaId = "0";
    private String mProId = "0";
    private boolean mIsReferee = false;
    /**
     * When true, the area ids are set to "0" both in onCreate and on an area broadcast, rather
     * than read from App.areaInfo.
     */
    boolean mIsMyself = false;
    private JoinMatchListAdapter mAdapter;

    /**
     * Rows handed to the adapter; click positions index into this list, so it must hold the same
     * rows the adapter shows.
     */
    private List<MatchInfo> mList = new ArrayList<>();


    /**
     * The filters go into the arguments bundle so they come back when the fragment is re-created;
     * onCreate reads them under the same keys.
     */
    public static MatchListFragment newInstance(int type, int status, int clubId, int matchItemStyle, boolean isReferee, boolean isMyself) {
        Bundle args = new Bundle();
        args.putInt("MatchType", type);
        args.putInt("MatchStatus", status);
        args.putInt("ClubId", clubId);
        args.putInt("MatchStyle", matchItemStyle);
        args.putBoolean("IsReferee", isReferee);
        args.putBoolean("IsMyself", isMyself);
        MatchListFragment pageFragment = new MatchListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance: without arguments getArguments() returns null and
        // these reads throw.
        mType = getArguments().getInt("MatchType");
        mStatus = getArguments().getInt("MatchStatus");
        mClubId = getArguments().getInt("ClubId");
        mMatchItemStyle = getArguments().getInt("MatchStyle");
        mIsReferee = getArguments().getBoolean("IsReferee");
        mIsMyself = getArguments().getBoolean("IsMyself");
        if (mIsMyself) {
            mCityId = "0";
            mAreaId = "0";
            mProId = "0";
        } else {
            // App.areaInfo is read once here; later area changes reach this fragment only through
            // the com.update.area broadcast.
            mCityId = App.areaInfo.parentId;
            mAreaId = App.areaInfo.regionId;
            mProId = App.areaInfo.parentParentId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_list_layout, container, false);
        // Fills listRv and mCanRefreshLayout, which onActivityCreated uses straight after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before setListener because the click listener is set on the adapter
        // initData creates; autoRefresh comes last so both listeners are in place before the first
        // load.
        initData();
        setListener();
        mCanRefreshLayout.autoRefresh();
    }

    /**
     * Kept in a field so onDestroy unregisters the same instance that initData registered.
     */
    UpdateAreaBr updateAreaBr;

    private void initData() {
        updateAreaBr = new UpdateAreaBr();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.inner_match_list");
        filter.addAction("com.update.area");
        // Registered on the activity, so broadcasts keep arriving until onDestroy unregisters the
        // receiver.
        getActivity().registerReceiver(updateAreaBr, filter);
        mAdapter = new JoinMatchListAdapter();
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setAdapter(mAdapter);
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Referee lists open the score board with the row id as StageMatchId; other lists
                // open match detail with it as MatchId.
                if (mIsReferee) {
                    Intent intent = new Intent();
                    intent.putExtra("StageMatchId", mList.get(position).id);
                    intent.setClass(getActivity(), TeamScoreBoardActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("MatchId", mList.get(position).id);
                    intent.setClass(getActivity(), MatchDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    // Reloads the list when it is invalidated or the selected area changes
    class UpdateAreaBr extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // mPage is set to 1 before autoRefresh. If the refresh then goes through onRefresh,
            // mShownPage records 1, so a failed reload leaves mPage at 1, not at the page shown
            // before the broadcast.
            if (intent.getAction().equals("com.update.inner_match_list")) {
                mPage = 1;
                mCanRefreshLayout.autoRefresh();
            }
            // The area ids are re-read before the reload, so the next getData filters by the newly
            // chosen area.
            if (intent.getAction().equals("com.update.area")) {
                if (mIsMyself) {
                    mCityId = "0";
                    mAreaId = "0";
                    mProId = "0";
                } else {
                    mCityId = App.areaInfo.parentId;
                    mAreaId = App.areaInfo.regionId;
                    mProId = App.areaInfo.parentParentId;
                }
                mPage = 1;
                mCanRefreshLayout.autoRefresh();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onActivityCreated never ran, in which case nothing was registered.
        if (updateAreaBr != null) {
            getActivity().unregisterReceiver(updateAreaBr);
        }
    }

    private void getData() {
        // The page asked for: a failed page 1 is a failed refresh.
        final int page = mPage;
        // The area strings are parsed on each call, so a request always uses the ids set by the
        // latest area broadcast.
        Map<String, Integer> params = new HashMap<>();
        params.put("areaId", Integer.valueOf(mAreaId));
        params.put("cityId", Integer.valueOf(mCityId));
        params.put("proId", Integer.valueOf(mProId));
        params.put("p", mPage);
        params.put("type", mType);
        params.put("status", mStatus);
        params.put("cid", mClubId);
        if (mIsReferee) {
            // The request runs on the io scheduler and the callbacks run on the main thread, so
            // they can touch views and mList directly.
            Network.getCommonApi().getRefereeMatchList(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseInfo<RefereeMatchListInfo>>(new IonNextListener<ResponseInfo<RefereeMatchListInfo>>() {
                @Override
                public void onNext(ResponseInfo<RefereeMatchListInfo> responseInfo) {
                    // A refresh clears the old rows before adding the reply. For example, a
                    // refresh returns 10 rows, and a load-more of page 2 returns 10 more, leaving
                    // 20 in mList.
                    if (mPage == 1) {
                        mCanRefreshLayout.refreshComplete();
                        mList.clear();
                    }
                    mList.addAll(responseInfo.result.subGameList);
                    mAdapter.setItems(mList, mMatchItemStyle);
                    // Called on every reply so that a pending load-more indicator ends as well.
                    mCanRefreshLayout.loadMoreComplete();
                }

                @Override
                public void onError(int type, String message) {
                    // This undoes the increment done in onLoadMore, so the next load-more asks for
                    // the same page again. For example, if page 3 fails, mPage goes back to 2 and
                    // the retry requests 3. A failed refresh of page 1 goes back to the page shown
                    // before it.
                    if (mPage != 1) {
                        mPage--;
                    } else if (page == 1) {
                        mPage = mShownPage;
                    }
                    // Both indicators end because the failed call may have come from either
                    // gesture.
                    mCanRefreshLayout.refreshComplete();
                    mCanRefreshLayout.loadMoreComplete();
                }

                @Override
                public void onCancel() {
                }
            }));
        } else {
            // Same flow as the referee branch, with the rows read from gameList.
            Network.getCommonApi().getMatchList(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseInfo<MatchListInfo>>(new IonNextListener<ResponseInfo<MatchListInfo>>() {
                @Override
                public void onNext(ResponseInfo<MatchListInfo> responseInfo) {
                    if (mPage == 1) {
                        mCanRefreshLayout.refreshComplete();
                        mList.clear();
                    }
                    mList.addAll(responseInfo.result.gameList);
                    mAdapter.setItems(mList, mMatchItemStyle);
                    mCanRefreshLayout.loadMoreComplete();
                }

                @Override
                public void onError(int type, String message) {
                    // Same page rollback as the referee branch above.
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
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request, and onError steps it back if that page fails.
        mPage++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Saving the page lets a failed refresh restore it. For example, after page 3 is loaded a
        // refresh fails, mPage goes back to 3, and the next load-more asks for 4.
        mShownPage = mPage;
        mPage = 1;
        getData();
    }
}
