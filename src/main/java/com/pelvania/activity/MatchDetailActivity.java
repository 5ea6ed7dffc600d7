/*
 * Shows one match's detail screen: the match id from the launching intent drives a server fetch,
 * and the result replaces mInfo and is drawn into text views, four adapter-backed lists and
 * buttons chosen by role and status. getData is called only from onRefresh. Each reload goes
 * through the refresh layout: autoRefresh on create, on a "com.update.match_info" broadcast, after
 * a successful sign-up result, and after the schedule dialog reports back. Two confirm dialogs
 * guard the organiser actions of cancelling the match and generating the schedule. onCreate must
 * bind views, read the id and build adapters and dialogs before setListener attaches to them and
 * the first refresh starts.
 */
package com.pelvania.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.pelvania.constants.ConstantsApp;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ClubInfo;
import com.pelvania.model.MatchDetailInfo;
import com.pelvania.model.MatchStageListInfo;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.SponsorsInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilDate;
import com.pelvania.view.adapter.ClubRankingAdapter;
import com.pelvania.view.adapter.MatchDetailClubAdapter;
import com.pelvania.view.adapter.MatchDetailPlayerAdapter;
import com.pelvania.view.adapter.MatchDetailSponsorsAdapter;
import com.pelvania.view.custom.KonItemClickListener;
import com.pelvania.view.dialog.DisplayTextBtnDialog;
import com.pelvania.view.dialog.DisplayTextDialog;
import com.pelvania.view.dialog.GenerationScheduleDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe :  比赛详情
 */

public class MatchDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.match_status_tv)
    TextView matchStatusTv;
    @BindView(R.id.site_name_tv)
    TextView site_name_Tv;
    @BindView(R.id.match_name_tv)
    TextView matchNameTv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.join_player_tv)
    TextView joinPlayerCountTv;
    @BindView(R.id.game_item_tv)
    TextView gameItemTv;
    @BindView(R.id.game_rule_tv)
    TextView gameRuleTv;
    @BindView(R.id.stop_time_tv)
    TextView stopTimeTv;
    @BindView(R.id.sign_up_btn)
    Button signUpBtn;
    @BindView(R.id.generation_schedule_btn)
    Button generationScheduleBtn;
    @BindView(R.id.cancel_match_btn)
    Button cancelMatchBtn;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.ranking_rv)
    RecyclerView rankingRv;
    @BindView(R.id.club_rv)
    RecyclerView clubRv;
    @BindView(R.id.player_rv)
    RecyclerView playerRv;
    @BindView(R.id.champion_layout)
    LinearLayout championLayout;
    @BindView(R.id.schedule_container_layout)
    LinearLayout scheduleContainerLayout;
    @BindView(R.id.sponsors_layout)
    LinearLayout sponsorsLayout;
    @BindView(R.id.sponsors_rv)
    RecyclerView sponsorsRv;
    @BindView(R.id.prompt_tv)
    TextView promptTv;
    @BindView(R.id.principal_tv)
    TextView principalTv;


    ClubRankingAdapter rankingAdapter;
    MatchDetailClubAdapter clubAdapter;
    MatchDetailPlayerAdapter playerAdapter;
    MatchDetailSponsorsAdapter sponsorsAdapter;
    /**
     * These backing lists live as long as the screen and are refilled in place by setData; the
     * ranking click handler indexes rankingList by adapter position, so it must hold exactly what
     * rankingAdapter shows.
     */
    List<MemberInfo> playerList = new ArrayList<>();
    List<ClubInfo> clubList = new ArrayList<>();
    List<SponsorsInfo> sponsorsList = new ArrayList<>();
    List<ClubInfo> rankingList = new ArrayList<>();
    DisplayTextBtnDialog dialog;
    DisplayTextBtnDialog cancelMatchDialog;
    DisplayTextDialog mDialog;
    /**
     * Starts as an empty MatchDetailInfo, so clicks before the first successful load read its
     * default fields; each successful load replaces it with the response result.
     */
    MatchDetailInfo mInfo = new MatchDetailInfo();
    /**
     * Stays 0 when the launching intent carries no extras; it is sent with every server call here
     * and forwarded to the child screens.
     */
    int mMatchId;
    GenerationScheduleDialog mGenerationScheduleDialog;
    /**
     * Registered in initData and unregistered in onDestroy; the null check there covers
     * destruction before initData ran.
     */
    private UpdateBr mUpdateBr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_detail_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
        // Runs after setListener so that this activity is already the refresh listener when the
        // layout starts refreshing.
        mCanRefreshLayout.autoRefresh();

    }


    /**
     * The request runs on an IO thread and is delivered on the main thread. Success and error both
     * end the refresh animation. Success replaces mInfo and redraws through setData. Error only
     * shows a toast, so the previous data stays on screen. A cancel does nothing.
     */
    private void getData() {
        Network.getCommonApi().getMatchDetail(mMatchId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>(new IonNextListener<ResponseInfo<MatchDetailInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MatchDetailInfo> responseInfo) {
                        mCanRefreshLayout.refreshComplete();
                        mInfo = responseInfo.result;
                        setData();
                    }

                    @Override
                    public void onError(int type, String message) {
                        mCanRefreshLayout.refreshComplete();
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));


    }

    /**
     * Redraws the whole screen from mInfo, using the status codes listed in getStatus. The
     * champion and schedule sections are only ever set VISIBLE here, never hidden again, so a
     * later load with another status keeps them shown.
     */
    private void setData() {
        promptTv.setVisibility(View.GONE);
        Glide.with(this).load(mInfo.bgImage).placeholder(R.drawable.cover_default).error(R.drawable.cover_default).into(coverIv);
        if (mInfo.status == 4) {
            championLayout.setVisibility(View.VISIBLE);
            rankingList.clear();
            List<ClubInfo> list = new ArrayList<>();
            // The podium takes exactly the first three clubs. With five ranked clubs, indexes 0, 1
            // and 2 are shown; with two or fewer the podium list stays empty.
            if (mInfo.rankList.size() >= 3) {
                list.add(mInfo.rankList.get(0));
                list.add(mInfo.rankList.get(1));
                list.add(mInfo.rankList.get(2));
            }
            rankingList.addAll(list);
            rankingAdapter.setItems(rankingList, 1);

        }
        if (mInfo.status != 1 && mInfo.status != 2) {
            scheduleContainerLayout.setVisibility(View.VISIBLE);
        }
        // Role 1 hides sign-up and shows the prompt only while status is 1. Role 2 shows sign-up.
        // Role 3 shows sign-up, schedule and cancel. Any other role shows schedule and cancel and
        // hides sign-up. Roles 1 and 2 leave the schedule and cancel buttons at whatever
        // visibility they already had.
        if (mInfo.role == 1) {
            signUpBtn.setVisibility(View.GONE);
            if(mInfo.status==1) {
                promptTv.setVisibility(View.VISIBLE);
            }
        } else if (mInfo.role == 2) {
            signUpBtn.setVisibility(View.VISIBLE);
        } else if (mInfo.role == 3) {
            signUpBtn.setVisibility(View.VISIBLE);
            generationScheduleBtn.setVisibility(View.VISIBLE);
            cancelMatchBtn.setVisibility(View.VISIBLE);
        } else {
            signUpBtn.setVisibility(View.GONE);
            generationScheduleBtn.setVisibility(View.VISIBLE);
            cancelMatchBtn.setVisibility(View.VISIBLE);
        }
        // Clearing before addAll keeps a reload from appending to the previous load's entries.
        playerList.clear();
        playerList.addAll(mInfo.userList);
        clubList.clear();
        clubList.addAll(mInfo.clubList);
        sponsorsList.clear();
        sponsorsList.addAll(mInfo.supportList);
        clubAdapter.setItems(clubList);
        playerAdapter.setItems(playerList);
        // The sponsor grid gets one column per sponsor, so all sponsors sit in one row; for
        // example, 4 sponsors give 4 columns. With none, the section is hidden and no
        // GridLayoutManager is built, since a span count below 1 is rejected.
        if (sponsorsList.size() > 0) {
            sponsorsRv.setLayoutManager(new GridLayoutManager(this, sponsorsList.size()));
            sponsorsAdapter.setItems(sponsorsList);
            sponsorsLayout.setVisibility(View.VISIBLE);
        } else {
            sponsorsLayout.setVisibility(View.GONE);
        }
        titleTv.setText("");
        matchNameTv.setText(mInfo.gameName);
        getStatus(mInfo.status, matchStatusTv);
        // Shows the quota signNum beside signedNum, the number of teams already signed up.
        progressTv.setText("报名名额" + mInfo.signNum + ",已报名队数" + mInfo.signedNum);
        joinPlayerCountTv.setText("报名成员(" + playerList.size() + ")");
        // Server times are in seconds. Multiplying by 1000L does the arithmetic in long and
        // converts to milliseconds, so large second counts cannot overflow int during the
        // conversion.
        stopTimeTv.setText("截止报名：" + UtilDate.longToStr(mInfo.stopTime * 1000L, "yyyy年MM月dd日 HH:mm"));
        startTimeTv.setText(UtilDate.longToStr(mInfo.startTime * 1000L, "yyyy年MM月dd日") + "-" + UtilDate.longToStr(mInfo.endTime * 1000L, "yyyy年MM月dd日"));
        site_name_Tv.setText(mInfo.playPlace);
        // TextUtils.isEmpty treats null and "" alike, so a missing address hides the row.
        if(TextUtils.isEmpty(mInfo.address)){
            addressTv.setVisibility(View.GONE);
        }else{
            addressTv.setVisibility(View.VISIBLE);
        }
        addressTv.setText(mInfo.address);
        principalTv.setText("负责人:"+mInfo.principal);
        gameRuleTv.setText(mInfo.gameRule);
        gameItemTv.setText("项目:" + mInfo.events);
        priceTv.setText("参赛(队)报名费用:" + mInfo.price + "元");
    }

    /**
     * Maps status codes 1 to 5 to the labels signing up, full, in progress, ended and closed; any
     * other code leaves the text empty.
     */
    private void getStatus(int status, TextView tv) {
        String state = "";
        switch (status) {
            case 1:
                state = "报名中";
                break;
            case 2:
                state = "已报满";
                break;
            case 3:
                state = "进行中";
                break;
            case 4:
                state = "已结束";
                break;
            case 5:
                state = "已截止";
                break;
        }
        tv.setText(state);
    }


    /**
     * getInt returns 0 when the "MatchId" key is absent.
     */
    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMatchId = bundle.getInt("MatchId");
        }
    }


    /**
     * Registers the update receiver, sizes the cover image, builds the three dialogs and attaches
     * the adapters. Ranking uses a vertical list, and clubs and players use grids of five per row.
     * Load-more is switched off, so only pull-to-refresh remains.
     */
    private void initData() {
        mUpdateBr = new UpdateBr();
        IntentFilter intentFilter = new IntentFilter("com.update.match_info");
        registerReceiver(mUpdateBr, intentFilter);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        // The cover is full screen width at 16:9. Dividing before multiplying truncates: a width
        // of 1080 gives 1080/16 = 67, then 67*9 = 603 pixels high.
        int h = (w / 16) * 9;
        // The params type has to match coverIv's parent layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        coverIv.setLayoutParams(params);
        dialog = new DisplayTextBtnDialog(this);
        dialog.setTitleAndContent("提示", "确定截止报名并生成对战表？");
        cancelMatchDialog = new DisplayTextBtnDialog(this);
        cancelMatchDialog.setTitleAndContent("提示", "确定取消比赛？");
        mDialog = new DisplayTextDialog(this);
        mCanRefreshLayout.setLoadMoreEnabled(false);
        rankingAdapter = new ClubRankingAdapter(this);
        rankingRv.setLayoutManager(new LinearLayoutManager(this));
        rankingRv.setAdapter(rankingAdapter);
        clubAdapter = new MatchDetailClubAdapter(this);
        clubRv.setLayoutManager(new GridLayoutManager(this, 5));
        clubRv.setAdapter(clubAdapter);
        playerAdapter = new MatchDetailPlayerAdapter(this);
        playerRv.setLayoutManager(new GridLayoutManager(this, 5));
        playerRv.setAdapter(playerAdapter);
        sponsorsAdapter=new MatchDetailSponsorsAdapter();
        sponsorsRv.setAdapter(sponsorsAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mUpdateBr!=null){
            unregisterReceiver(mUpdateBr);
        }
    }

    /**
     * Both confirm dialogs act only when isConfirm is true. A ranking click opens that club's
     * detail, chosen by position in rankingList. Player and club clicks ignore the position and
     * open the list screen for the whole match.
     */
    private void setListener() {

        dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean isConfirm) {
                if (isConfirm) {
                    getMatchStageNumber();
                }
            }
        });
        cancelMatchDialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean isConfirm) {
                if (isConfirm) {
                    cancelMatch();
                }
            }
        });
        mCanRefreshLayout.setOnRefreshListener(this);
        rankingAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("ClubId", rankingList.get(position).id);
                intent.setClass(getApplicationContext(), ClubDetailActivity.class);
                startActivity(intent);

            }
        });
        playerAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("MatchId",mMatchId);
                intent.setClass(getApplicationContext(), JoinMatchMemberActivity.class);
                startActivity(intent);
            }
        });
        clubAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("MatchId",mMatchId);
                intent.setClass(getApplicationContext(), ClubTeamActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * The sign-up and schedule entries need a session key. The result and image entries hand over
     * whole lists through a Bundle, and their Serializable casts succeed only if those list
     * objects are serializable at run time.
     */
    @OnClick({R.id.back_iv, R.id.sign_up_btn, R.id.generation_schedule_btn, R.id.view_result_layout, R.id.action_detail_layout,
            R.id.schedule_layout, R.id.image_layout, R.id.phone_iv, R.id.cancel_match_btn})
    void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.phone_iv:
                UtilComm.callSystemPhone(this, mInfo.mobile);
                break;
            case R.id.cancel_match_btn:
                cancelMatchDialog.show();
                break;
            case R.id.sign_up_btn:
                // An empty or null session key sends the user to LoginActivity, and the return
                // skips opening the target screen.
                if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.putExtra("MatchId", mMatchId);
                intent.setClass(this, ApplyJoinMatchActivity.class);
                // Request code ACTIVITY_FOR_RESULT is the one onActivityResult reloads for.
                startActivityForResult(intent, ConstantsApp.ACTIVITY_FOR_RESULT);
                break;
            case R.id.generation_schedule_btn:
                dialog.show();

                break;
            case R.id.view_result_layout:
                bundle.putSerializable("TeamList", (Serializable) mInfo.rankList);
                intent.putExtras(bundle);
                intent.setClass(getApplicationContext(), MatchRankingActivity.class);
                startActivity(intent);
                break;
            case R.id.action_detail_layout:
                mDialog.setTitleAndContent("比赛介绍",mInfo.introduction);
                mDialog.show();
                break;
            case R.id.schedule_layout:
                if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.putExtra("MatchId",mMatchId);
                intent.setClass(this, ScheduleActivity.class);
                startActivity(intent);
                break;
            case R.id.image_layout:
                bundle.putSerializable("MatchImage", (Serializable) mInfo.imageList);
                intent.putExtras(bundle);
                intent.setClass(this, MatchImagesActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reloads only when the result is RESULT_OK and the request code is the sign-up request; every
     * other result is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UtilComm.log(requestCode+"=============="+resultCode);
        if(resultCode==RESULT_OK){
            if(requestCode == ConstantsApp.ACTIVITY_FOR_RESULT){
                mCanRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * BaseDialogSubscriber is given this activity as its context. On success it shows the server's
     * message and closes the screen. On failure it shows a toast and the screen stays open.
     */
    private void cancelMatch(){
        Network.getCommonApi().cancelMatch(mMatchId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<>(this,new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(getApplicationContext(), responseInfo.result);
                        finish();
                    }

                    @Override
                    public void onError(int type, String message) {
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    /**
     * Each success builds a new GenerationScheduleDialog from the stage data and the match id. Its
     * callback ignores isConfirm, so any click the dialog reports hides the schedule and sign-up
     * buttons at once and starts a reload.
     */
    private void getMatchStageNumber() {
        Network.getCommonApi().getMatchStageNumber(mMatchId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<>(this,new IonNextListener<ResponseInfo<MatchStageListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MatchStageListInfo> responseInfo) {
                        mGenerationScheduleDialog = new GenerationScheduleDialog(MatchDetailActivity.this);
                        mGenerationScheduleDialog.setData(responseInfo.result,mMatchId);
                        mGenerationScheduleDialog.setListener(new GenerationScheduleDialog.OnClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                generationScheduleBtn.setVisibility(View.GONE);
                                signUpBtn.setVisibility(View.GONE);
                                mCanRefreshLayout.autoRefresh();
                            }
                        });
                        mGenerationScheduleDialog.show();
                    }

                    @Override
                    public void onError(int type, String message) {
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }


    /**
     * The only caller of getData: pull gestures and every autoRefresh call in this screen end
     * here.
     */
    @Override
    public void onRefresh() {
        getData();
    }


    /**
     * While registered, from initData until onDestroy, any broadcast with action
     * "com.update.match_info" reloads the detail screen.
     */
    private class UpdateBr extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mCanRefreshLayout.autoRefresh();
        }
    }
}
