/*
 * Shows a club's members in two lists fetched from the server. The club id comes from the
 * launching intent, and a pull-to-refresh (started automatically on open) calls getData. Each
 * successful response replaces mList, which setData then splits into managerList and memberList to
 * feed the two adapters. Tapping a row opens a screen keyed by member and club id, and the search
 * button hands the whole fetched list to the search screen. The three lists are shared state
 * rebuilt on every successful refresh.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.MemberListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.ClubMemberAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 俱乐部成员列表
 */

public class ClubMemberListActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.manager_list_rv)
    RecyclerView managerListRv;
    @BindView(R.id.member_list_rv)
    RecyclerView memberListRv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;
    private ClubMemberAdapter managerAdapter;
    private ClubMemberAdapter memberAdapter;

    /**
     * Club id sent to the server and forwarded to every screen opened from here; it stays 0 when
     * the intent has no extras, and getInt also yields 0 if the key is missing.
     */
    private int mClub = 0;
    /**
     * Full member list from the last successful response; managerList and memberList are
     * partitions of it built in setData.
     */
    private List<MemberInfo> mList = new ArrayList<>();
    private List<MemberInfo> managerList = new ArrayList<>();
    private List<MemberInfo> memberList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_member_layout);
        // Views must be bound before initData and setListener touch them.
        ButterKnife.bind(this);

        getIntentParams();
        initData();
        // Listeners are attached after initData because they go on the adapters created there.
        setListener();
        // Runs last so the refresh it starts can reach onRefresh, which setListener registered.
        mCanRefreshLayout.autoRefresh();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mClub = bundle.getInt("ClubId");
        }
    }

    private void initData() {
        // Only pull-to-refresh is used; the whole list arrives in one response.
        mCanRefreshLayout.setLoadMoreEnabled(false);
        titleTv.setText("俱乐部成员");
        managerAdapter = new ClubMemberAdapter(this);
        managerListRv.setLayoutManager(new LinearLayoutManager(this));
        managerListRv.setAdapter(managerAdapter);
        memberAdapter = new ClubMemberAdapter(this);
        memberListRv.setLayoutManager(new LinearLayoutManager(this));
        memberListRv.setAdapter(memberAdapter);
    }


    /**
     * Splits mList by identity, keeping response order: 10 or 11 go to managerList, and any other
     * value, including 12, goes to memberList. It only appends, so the caller must clear both
     * lists first or a second refresh would show each member twice.
     */
    private void setData() {
        int count = mList.size();
        for (int i = 0; i < count; i++) {
            MemberInfo info = mList.get(i);
            if (info.identity == 10 || info.identity == 11) {
                managerList.add(info);
            } else {
                memberList.add(info);
            }
        }
        managerAdapter.setItems(managerList);
        memberAdapter.setItems(memberList);
    }


    /*
    自定义的一个Comparator类，实现comparator接口。用来比较两个对象的大小
     */
    public class SortComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            // Sorts by identity from high to low: with member1 at 10 and member2 at 12 it returns
            // 12 - 10 = 2, so the member with 12 comes first.
            MemberInfo member1 = (MemberInfo) object1;
            MemberInfo member2 = (MemberInfo) object2;
            return member2.identity - member1.identity;
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @OnClick({R.id.back_iv, R.id.search_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_iv:
                // The search screen works only on the list passed to it, so it opens only after a
                // refresh has returned at least one member.
                if (mList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, SearchMemberActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("ClubId", mClub);
                    // mList is always the ArrayList created at its declaration, which is
                    // Serializable, so the cast holds.
                    bundle.putSerializable("MemberList", (Serializable) mList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    UtilComm.showToast(this, "成员列表为空，无法进行探索");
                }
                break;

        }
    }

    private void setListener() {

        managerAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MemberDetailActivity.class);
                // position indexes managerList, the same list handed to this adapter in setData,
                // so the two must stay in step.
                intent.putExtra("MemberId", managerList.get(position).id);
                intent.putExtra("ClubId", mClub);
                startActivity(intent);
            }
        });

        memberAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Both targets get the same MemberId and ClubId extras; only identity 12 picks the
                // audit screen instead of the detail screen.
                Intent intent = new Intent();
                intent.putExtra("MemberId", memberList.get(position).id);
                intent.putExtra("ClubId", mClub);
                //待审核用户
                if (memberList.get(position).identity != 12) {
                    intent.setClass(getApplicationContext(), MemberDetailActivity.class);
                } else {
                    intent.setClass(getApplicationContext(), AuditPlayerActivity.class);
                }
                startActivity(intent);
            }
        });

        // Both refresh gestures and autoRefresh calls route to onRefresh and thus to getData.
        mCanRefreshLayout.setOnRefreshListener(this);
    }


    private void getData() {
        // The request runs on an IO thread and its callbacks arrive on the main thread, so they
        // can update views and adapters directly.
        Network.getCommonApi().getClubMemberList(mClub)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>(new IonNextListener<ResponseInfo<MemberListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MemberListInfo> data) {
                        // Ends the refresh animation first, whatever the response holds.
                        mCanRefreshLayout.refreshComplete();
                        // All three lists are cleared before refilling because setData only
                        // appends.
                        mList.clear();
                        managerList.clear();
                        memberList.clear();
                        mList.addAll(data.result.userList);
                        setData();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On failure the previous lists stay as they were; only a toast is shown
                        // and the spinner stopped.
                        UtilComm.showToast(getApplicationContext(), message);
                        mCanRefreshLayout.refreshComplete();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }
}
