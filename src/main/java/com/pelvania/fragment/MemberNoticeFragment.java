/*
 * Lists members from getNoticeMemberList, loaded in one request that returns the whole list.
 * Refresh and load-more both call getData, and its reply replaces mList. Tapping a row opens
 * AuditPlayerActivity with that member's id and club id. The list loads when the activity is
 * created and again on every resume.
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
import com.pelvania.activity.AuditPlayerActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.MemberListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.view.adapter.NoticeMemberAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MemberNoticeFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.list_rv)
    RecyclerView listRv;

    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;

    NoticeMemberAdapter mAdapter;
    List<MemberInfo> mList = new ArrayList<>();
    int mPage = 1;
    /**
     * Holds only the latest request; each getData overwrites it, so onDestroyView disposes that
     * one alone.
     */
    Disposable mDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notice_member_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        setListener();
        // initData runs before setListener because the click listener is set on the adapter
        // initData creates.
        mCanRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example when the user comes back from AuditPlayerActivity.
        mCanRefreshLayout.autoRefresh();
    }

    private void initData() {
        listRv.setVisibility(View.VISIBLE);
        mAdapter = new NoticeMemberAdapter(getActivity());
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
                // The member's id and cid are passed as the MemberId and ClubId extras.
                intent.putExtra("MemberId", mList.get(position).id);
                intent.putExtra("ClubId", mList.get(position).cid);
                intent.setClass(getActivity(), AuditPlayerActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    private void getData() {
        // subscribeWith returns the subscriber passed in, so the BaseSubscriber itself is kept as
        // the Disposable.
        mDisposable = Network.getCommonApi().getNoticeMemberList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new BaseSubscriber<ResponseInfo<MemberListInfo>>(new IonNextListener<ResponseInfo<MemberListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MemberListInfo> responseInfo) {
                        // Both indicators end because either gesture may have started this call;
                        // the reply replaces the rows.
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                        mList.clear();
                        mList.addAll(responseInfo.result.userList);
                        mAdapter.setItems(mList);
                    }

                    @Override
                    public void onError(int type, String message) {
                        // On failure the rows already shown are kept.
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
        mPage = 1;
        getData();
    }
}
