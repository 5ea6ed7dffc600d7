/*
 * A club's detail screen: it loads the club whose id arrives in the intent and shows its cover,
 * stats, members, activities and the actions open to the current user. onCreate ends with
 * autoRefresh, whose onRefresh calls getData; a successful load stores the response in mInfo and
 * setData fills the views and shows or hides buttons by mInfo.identity and mInfo.isJoin. Click
 * handlers read mInfo for permission checks and for the extras they pass to other screens.
 * Quitting goes through a confirm dialog to quitClub, and a successful quit triggers another
 * refresh so the buttons redraw for the new membership state.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.base.App;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsMatch;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ClubDetailInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.ClubActionAdapter;
import com.pelvania.view.adapter.MatchDetailPlayerAdapter;
import com.pelvania.view.custom.KonItemClickListener;
import com.pelvania.view.dialog.DisplayTextBtnDialog;
import com.pelvania.view.dialog.DisplayTextDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ClubDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.ranking_tv)
    TextView rankingTv;
    @BindView(R.id.odds_tv)
    TextView oddsTv;
    @BindView(R.id.club_number_tv)
    TextView clubMemberTotalTv;
    @BindView(R.id.player_rv)
    RecyclerView playerRv;
    @BindView(R.id.action_rv)
    RecyclerView actionRv;
    @BindView(R.id.icon_iv)
    ImageView clubIconIv;
    @BindView(R.id.club_name_tv)
    TextView clubNameTv;

    @BindView(R.id.apply_join_btn)
    Button applyBtn;
    @BindView(R.id.match_layout)
    LinearLayout matchLayout;
    @BindView(R.id.modify_btn)
    Button modifyBtn;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.quit_btn)
    Button quitBtn;


    /**
     * Stays 0 when the intent carries no ClubId, since getInt defaults to 0.
     */
    private int     mClubId      = 0;
    private MatchDetailPlayerAdapter mPlayerAdapter;
    private ClubActionAdapter        mClubActionAdapter;

    /**
     * Set only after a successful getData; until then it is null, and the click branches that read
     * identity or isJoin depend on it being loaded.
     */
    private ClubDetailInfo      mInfo;
    /**
     * Reused for the club introduction; its content is replaced on each load in setData.
     */
    private DisplayTextDialog   mDisplayTextDialog;
    /**
     * Its title and text are fixed once in initData; the confirm listener is attached in
     * setListener.
     */
    private DisplayTextBtnDialog mQuitDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_detail_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
        // Runs after setListener so the refresh listener that calls getData is already registered
        // when the first refresh fires.
        mCanRefreshLayout.autoRefresh();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mClubId = bundle.getInt("ClubId");
        }
    }


    private void initData() {
        int dimen = getResources().getDisplayMetrics().widthPixels;
        // Integer division happens before the multiply, so a 1080-pixel-wide screen gives 1080 /
        // 16 = 67, then 67 * 9 = 603 pixels high, not the exact 607.
        RelativeLayout.LayoutParams coverIvparams = new RelativeLayout.LayoutParams(dimen, dimen / 16 * 9);
        coverIv.setLayoutParams(coverIvparams);
        topLayout.setLayoutParams(new RelativeLayout.LayoutParams(dimen, dimen / 16 * 9));

        mCanRefreshLayout.setLoadMoreEnabled(false);
        mPlayerAdapter = new MatchDetailPlayerAdapter(this);
        // Player avatars are laid out five per row.
        playerRv.setLayoutManager(new GridLayoutManager(this, 5));
        playerRv.setAdapter(mPlayerAdapter);

        mClubActionAdapter = new ClubActionAdapter();
        actionRv.setLayoutManager(new LinearLayoutManager(this));
        actionRv.setAdapter(mClubActionAdapter);

        mDisplayTextDialog = new DisplayTextDialog(this);

        mQuitDialog = new DisplayTextBtnDialog(this);
        mQuitDialog.setTitleAndContent("提示", "确定退出本俱乐部？");
    }


    @OnClick({R.id.inner_match_layout, R.id.create_inner_match_layout, R.id.join_match_layout, R.id.modify_btn,
            R.id.back_iv, R.id.club_name_tv, R.id.introduction_layout, R.id.medal_layout, R.id.apply_join_btn,
            R.id.club_number_tv, R.id.quit_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.medal_layout:
                if (mInfo != null && mInfo.medalList != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The cast compiles for any list, but putSerializable will fail at runtime if
                    // the list's class does not implement Serializable.
                    bundle.putSerializable("MedalList", (Serializable) mInfo.medalList);
                    intent.putExtras(bundle);
                    intent.setClass(getApplicationContext(), MedalListActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.introduction_layout:
                mDisplayTextDialog.show();
                break;
            case R.id.join_match_layout:
                showMatchList(ConstantsMatch.OPEN_MATCH);
                break;
            case R.id.inner_match_layout:
                showMatchList(ConstantsMatch.INNER_MATCH);
                break;
            case R.id.create_inner_match_layout:
                // Only identity 10 or 11 opens the create screen; every other value gets a
                // no-permission toast.
                if (mInfo.identity == 10 || mInfo.identity == 11) {
                    Intent intent = new Intent();
                    intent.putExtra("ClubId", mClubId);
                    intent.setClass(this, CreateInnerMatchActivity.class);
                    startActivity(intent);

                } else {
                    UtilComm.showToast(getApplicationContext(), "您没有权限创建内部比赛");
                }


                break;

            case R.id.apply_join_btn:
                // Taps act only when isJoin is 0; in the pending state setData leaves the button
                // visible with a waiting label, but tapping it does nothing.
                if (mInfo.isJoin == 0) {
                    applyJoin();
                }

                break;
            case R.id.modify_btn:

                if (mInfo.identity == 10 || mInfo.identity == 11) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The club id is copied into the model before it is passed on, so the modify
                    // screen receives it inside the serialized object.
                    mInfo.cid = mClubId;
                    bundle.putSerializable("ClubDetails", mInfo);
                    intent.setClass(this, ModifyClubActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    UtilComm.showToast(getApplicationContext(), "您没有权限修改比赛");
                }


                break;
            case R.id.quit_btn:
                mQuitDialog.show();

                break;
        }
    }


    /**
     * On success it shows the server's message and refreshes, so setData re-runs and the quit,
     * apply and match controls match the new state; on error nothing is reloaded.
     */
    private void quitClub(){
        Network.getCommonApi().quitClub(mClubId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> response) {
                        UtilComm.showToast(getApplicationContext(),response.result);
                        mCanRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(int code, String message) {
                        UtilComm.showToast(getApplicationContext(),message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));

    }


    /**
     * Passes the user's identity as Role along with the club id and the match type constant chosen
     * by the caller.
     */
    private void showMatchList(int type) {
        Intent intent = new Intent();
        intent.setClass(this, MatchListActivity.class);
        intent.putExtra("Role", mInfo.identity);
        intent.putExtra("ClubId", mClubId);
        intent.putExtra("MatchType", type);
        startActivity(intent);

    }

    private void applyJoin() {
        // TextUtils.isEmpty is true for both null and empty, so either case sends the user to log
        // in instead of to the application form.
        if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ApplyJoinClubActivity.class);
            intent.putExtra("ClubId", mClubId);
            startActivity(intent);
        }


    }


    private void getData() {
        Network.getCommonApi().getClubDetail(mClubId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<ClubDetailInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<ClubDetailInfo> clubDetailInfoResponseInfo) {
                        mCanRefreshLayout.refreshComplete();
                        // Each load replaces mInfo completely; on error the previous value, or
                        // null, is kept.
                        mInfo = clubDetailInfoResponseInfo.result;
                        setData();
                    }

                    @Override
                    public void onError(int code, String message) {
                        UtilComm.showToast(getApplicationContext(), message);
                        mCanRefreshLayout.refreshComplete();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));

    }


    private void setData() {
        // The quit button is hidden first and made visible again only in the member branch below,
        // so a stale visible state cannot carry over between loads.
        quitBtn.setVisibility(View.GONE);
        Glide.with(this)
                .load(mInfo.image)
                .placeholder(R.drawable.icon_club_default)
                .error(R.drawable.icon_club_default)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(clubIconIv);

        Glide.with(this)
                .load(mInfo.bgImage)
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_default)
                .into(coverIv);

        scoreTv.setText("积分:" + mInfo.score);
        rankingTv.setText("排名:" + mInfo.ranking);
        oddsTv.setText("胜率:" + mInfo.winPro + "%");
        clubMemberTotalTv.setText("俱乐部成员(" + mInfo.num + ")");
        clubNameTv.setText(mInfo.clubName);
        mPlayerAdapter.setItems(mInfo.userList);
        mClubActionAdapter.setItems(mInfo.activityList);
        if (mInfo.identity ==10||mInfo.identity ==11){
            modifyBtn.setVisibility(View.VISIBLE);
        }else {
            modifyBtn.setVisibility(View.GONE);
        }

        // Three states are handled: 0 shows the apply button and hides the match section; 1 shows
        // the match section and hides apply; any other value, for example 2, shows the apply
        // button with a pending-review label.
        if (mInfo.isJoin == 0) {
            applyBtn.setVisibility(View.VISIBLE);
            matchLayout.setVisibility(View.GONE);
        } else if (mInfo.isJoin == 1) {
            // A member whose identity is 10 never sees the quit button; every other member does.
            if (mInfo.identity ==10){
                quitBtn.setVisibility(View.GONE);
            }else {
                quitBtn.setVisibility(View.VISIBLE);
            }
            applyBtn.setVisibility(View.GONE);
            matchLayout.setVisibility(View.VISIBLE);

        } else {
            applyBtn.setText("已申请加入，待审核");
            applyBtn.setVisibility(View.VISIBLE);
            matchLayout.setVisibility(View.GONE);
        }

        mDisplayTextDialog.setTitleAndContent("俱乐部简介", mInfo.introduction);
    }

    private void setListener() {
        // Any player tile opens the full member list for this club; the tapped position is not
        // used.
        mPlayerAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent();
                intent.putExtra("ClubId", mClubId);
                intent.setClass(getApplicationContext(), ClubMemberListActivity.class);
                startActivity(intent);

            }
        });
        mCanRefreshLayout.setOnRefreshListener(this);
        
        mQuitDialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean confirm) {
                // Only a confirm answer quits; a cancel just closes the dialog.
                if (confirm){
                    quitClub();
                }
            }
        });

    }


    @Override
    public void onRefresh() {
        getData();
    }
}
