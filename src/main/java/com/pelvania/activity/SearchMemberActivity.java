/*
 * Lets the user filter a member list, handed in through the launching intent, by a keyword found
 * in each member's nickname, and opens a screen for the tapped result. onCreate binds the views,
 * reads the list, attaches the adapter and then the click listener, in that order. Each search
 * refills mSearchList and hands it to the adapter. The click handler reads the same list, so a
 * tapped position always lines up with the rows on screen.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.model.MemberInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.ClubMemberAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchMemberActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.list_rv)
    RecyclerView listRv;

    ClubMemberAdapter mAdapter;

    /**
     * Full member list taken from the "MemberList" extra; it stays the empty list when the intent
     * carries no extras.
     */
    List<MemberInfo> mList = new ArrayList<>();
    /**
     * Matches of the latest search; it is cleared and refilled on each search, and item click
     * positions index into it.
     */
    List<MemberInfo> mSearchList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_member_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mList = (List<MemberInfo>) bundle.getSerializable("MemberList");
        }
    }

    private void initData() {
        mAdapter = new ClubMemberAdapter(this);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(mAdapter);
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Position indexes mSearchList, the same list the adapter was last given.
                intent.putExtra("MemberId", mSearchList.get(position).id);
                // Forwards this screen's own ClubId extra, or 0 when it was not supplied.
                intent.putExtra("ClubId", getIntent().getIntExtra("ClubId", 0));
                // Members whose identity equals 12 open AuditPlayerActivity; every other identity
                // opens MemberDetailActivity.
                if(mSearchList.get(position).identity != 12) {
                    intent.setClass(getApplicationContext(), MemberDetailActivity.class);
                }else{
                    intent.setClass(getApplicationContext(), AuditPlayerActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.search_tv})
    void onClick(View view){
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                // Trimming makes whitespace-only input count as empty, so it shows the toast
                // instead of running a search.
                String key = searchEt.getText().toString().trim();
                if(!TextUtils.isEmpty(key)){
                    search(key);
                }else{
                    UtilComm.showToast(this, "关键词不能为空");
                }
                break;
        }
    }

    private void search(String key) {
        mSearchList.clear();
        int len = mList.size();
        for(int i = 0; i < len; i++){
            MemberInfo memberInfo = mList.get(i);
            // Plain case-sensitive substring test: key "an" matches nickname "Dan" but not "DAN".
            if(memberInfo.nickName.indexOf(key) != -1) {
                mSearchList.add(memberInfo);
            }
        }
        // Both branches pass the list so an empty result also clears rows from an earlier search;
        // only the empty case adds a toast.
        if(mSearchList.size() > 0){
            mAdapter.setItems(mSearchList);
        }else{
            mAdapter.setItems(mSearchList);
            UtilComm.showToast(this, "没有找到此成员");
        }
    }
}
