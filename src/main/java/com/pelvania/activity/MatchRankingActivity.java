/*
 * Lists the teams passed in the "TeamList" extra as a ranking and opens ClubDetailActivity for a
 * tapped team. The teams are copied into rankList, which backs both the adapter and the click
 * handler, so a click position maps straight to a ClubInfo.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.model.ClubInfo;
import com.pelvania.view.adapter.TeamRankingAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MatchRankingActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    TeamRankingAdapter rankingAdapter;
    /**
     * Filled once from the intent; the adapter and the click handler both read this same list.
     */
    List<ClubInfo> rankList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_ranking_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        // setListener must run after initData, because the adapter it configures is created there.
        setListener();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            List<ClubInfo> tempList = (List<ClubInfo>) bundle.getSerializable("TeamList");
            rankList.addAll(tempList);
        }
    }

    private void initData() {
        titleTv.setText("比赛排名");
        rankingAdapter = new TeamRankingAdapter();
        listRv.setLayoutManager(new LinearLayoutManager(this));
        rankingAdapter.setItems(rankList);
        listRv.setAdapter(rankingAdapter);
    }

    @OnClick(R.id.back_iv)
    void onClick() {
        finish();
    }

    private void setListener() {
        rankingAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // The position comes from the adapter built over rankList, so it indexes the same
                // entry whose id is passed on.
                intent.putExtra("ClubId", rankList.get(position).id);
                intent.setClass(getApplicationContext(), ClubDetailActivity.class);
                startActivity(intent);
            }
        });
    }
}
