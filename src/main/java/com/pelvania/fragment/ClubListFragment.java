/*
 * Shows one paged list of clubs for a club type, filtered by area unless isMyself is set.
 * autoRefresh starts onRefresh, which requests page 1. onLoadMore requests the next page. Replies
 * land on the main thread, where page 1 replaces the list and later pages append to it. A guard
 * drops replies that a newer refresh has overtaken, and onError moves the page counter back. An
 * UPDATE_AREA broadcast reloads the area ids and refreshes again.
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
import com.google.common.collect.ImmutableMap;
import com.pelvania.R;
import com.pelvania.activity.ClubDetailActivity;
import com.pelvania.base.App;
import com.pelvania.constants.ConstantsParams;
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

public class ClubListFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {


    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;

    @BindView(R.id.can_content_view)
    RecyclerView listRv;
    int mClubType = 0;
    /**
     * The page most recently requested; it stays 0 until the first refresh sets it to 1.
     */
    int mPage = 0;
    /** The page shown before a refresh, gone back to when the refresh fails. */
    int mShownPage;

    /**
     * These "0" defaults are kept when mIsMyself is set; otherwise onCreate and the area receiver
     * overwrite them.
     */
    String mCityId = "0";
    String mAreaId = "0";
    String mProId = "0";

    List<ClubInfo> mList = new ArrayList<>();

    ClubListAdapter mAdapter;

    boolean mIsMyself;

    /**
     * clubType is sent as "type". isMyself drops the area filter.
     */
    public static ClubListFragment newInstance(int clubType, boolean isMyself) {
        Bundle args = new Bundle();
        args.putInt(ConstantsParams.CLUB_TYPE, clubType);
        args.putBoolean(ConstantsParams.IS_MYSELF, isMyself);
        ClubListFragment pageFragment = new ClubListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClubType = getArguments().getInt(ConstantsParams.CLUB_TYPE);
        mIsMyself = getArguments().getBoolean(ConstantsParams.IS_MYSELF, false);
        // The ids are copied once here, so later area changes reach this fragment only through the
        // UPDATE_AREA broadcast.
        if (mIsMyself) {
            mCityId = "0";
            mAreaId = "0";
            mProId = "0";
        } else {
             mCityId = App.areaInfo.parentId;
             mAreaId = App.areaInfo.regionId;
            mProId = App.areaInfo.parentParentId;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.club_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // setListener runs before autoRefresh so that this fragment's refresh and load-more
        // callbacks are in place for the first load.
        setListener();
        mCanRefreshLayout.autoRefresh();
    }

    private void initData() {
        updateAreaBr = new UpdateAreaBr();
        IntentFilter filter = new IntentFilter(ConstantsParams.UPDATE_AREA);
        getActivity().registerReceiver(updateAreaBr, filter);

        mAdapter = new ClubListAdapter(getActivity());
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setAdapter(mAdapter);
    }

    UpdateAreaBr updateAreaBr;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateAreaBr != null) {
            getActivity().unregisterReceiver(updateAreaBr);
        }

    }

    class UpdateAreaBr extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mIsMyself) {
                mCityId = "0";
                mAreaId = "0";
                mProId = "0";
            } else {
                 mCityId = App.areaInfo.parentId;
                 mAreaId = App.areaInfo.regionId;
                mProId = App.areaInfo.parentParentId;
            }
            // mPage is already 1 when onRefresh records it as mShownPage, so a failed refresh
            // started here leaves the counter at 1.
            mPage = 1;
            mCanRefreshLayout.autoRefresh();
        }
    }

    private void getClub() {
        // The page asked for: a reply to a load-more that a refresh has overtaken is dropped.
        final int page = mPage;

        // ImmutableMap.of rejects null values, so all three area ids taken from App.areaInfo must
        // be non-null, or building the query throws.
        Network.getCommonApi().getClubList(ImmutableMap.of("type", mClubType + "", "areaId", mAreaId, "cityId", mCityId, "p", mPage + "",
                "proId", mProId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new IonNextListener<ResponseInfo<ClubListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<ClubListInfo> clubListInfoResponseInfo) {
                        // Example: a load-more for page 3 is in flight when a refresh sets mPage
                        // to 1; the page 3 reply sees 3 != 1 and is dropped, so it is not appended
                        // to the fresh list.
                        if (page != mPage) {
                            return;
                        }
                        if (mPage == 1) {
                            mCanRefreshLayout.refreshComplete();
                            mList.clear();
                        }
                        // Expects result.clubList to be non-null, since addAll throws on null.
                        mList.addAll(clubListInfoResponseInfo.result.clubList);
                        mAdapter.setItems(mList);
                        // loadMoreComplete is called for every accepted page, including page 1, so
                        // neither indicator stays spinning.
                        mCanRefreshLayout.loadMoreComplete();
                    }

                    @Override
                    public void onError(int type, String message) {
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                        // A failed later page rolls the counter back, so the next load-more asks
                        // for that page again. Example: load-more moves the page from 2 to 3, the
                        // request fails, and the page returns to 2. A failed refresh of page 1 goes
                        // back to the page shown before it.
                        if (mPage != 1) {
                            mPage--;
                        } else if (page == 1) {
                            mPage = mShownPage;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Position indexes mList, which is the same list handed to the adapter, so rows
                // and ids line up.
                intent.putExtra(ConstantsParams.CLUB_ID, mList.get(position).id);
                intent.setClass(getActivity(), ClubDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request, which is what lets onError step it back by
        // one on failure.
        mPage++;
        getClub();
    }

    @Override
    public void onRefresh() {
        // Remembers the current page so that a failed refresh can restore it in onError.
        mShownPage = mPage;
        mPage = 1;
        getClub();
    }
}
