/*
 * Shows the medals passed in the "MedalList" extra as a three-column grid. An icon opens the medal
 * rules page in WebActivity. The whole list arrives in the intent, so a pull-to-refresh only ends
 * at once, showing a toast when no medal is present, and load-more is turned off.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.model.MedalInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.MedalAdapter;

import java.util.ArrayList;

public class MedalListActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.introduction_iv)
    ImageView introductionIv;

    @BindView(R.id.can_content_view)
    RecyclerView listRv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    private MedalAdapter mAdapter;
    /**
     * Set only from the intent; the adapter shows it and getData checks its size.
     */
    private ArrayList<MedalInfo> teamList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_team_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
        // The refresh listener is set just before this, so the first refresh reaches onRefresh and
        // then getData.
        mCanRefreshLayout.autoRefresh();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teamList = (ArrayList<MedalInfo>) bundle.getSerializable("MedalList");
        }
    }

    private void initData() {
        introductionIv.setVisibility(View.VISIBLE);
        titleTv.setText("勋章");
        // The full list comes with the intent, so there is no further page to load.
        mCanRefreshLayout.setLoadMoreEnabled(false);
        mAdapter = new MedalAdapter();
        listRv.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter.setItems(teamList);
        listRv.setAdapter(mAdapter);
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
    }

    private void getData() {
        // Nothing is fetched here: the refresh ends at once, and an empty list shows the "no
        // medals" toast.
        mCanRefreshLayout.refreshComplete();
        if (teamList.size()==0){
            UtilComm.showToast(getApplicationContext(),"未获得勋章");
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @OnClick({R.id.back_iv, R.id.introduction_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.introduction_iv:
                Intent intent = new Intent();
                // WebActivity gets the page title and address through the WebTitle and WebUrl
                // extras.
                intent.setClass(this, WebActivity.class);
                intent.putExtra("WebTitle", "勋章规则");
                intent.putExtra("WebUrl", "http://competition.example/Public/App/medalIntroduction.html");
                startActivity(intent);
                break;
        }
    }
}
