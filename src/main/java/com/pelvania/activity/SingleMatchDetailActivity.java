/*
 * Shows the details of one match, which is looked up by an id taken from the launching intent, and
 * lets the viewer act on the result depending on the match status and their role. Each
 * pull-to-refresh, and each return to the foreground, calls getData; on success the response
 * replaces the shared mInfo and setData redraws every view from it. The click handlers, the image
 * grid and the dialogs all read whichever mInfo is current. The result button first asks the
 * server for the result state, and then either opens the upload screen or shows a confirm dialog
 * whose two buttons post confirm value 1 or 2, after which the page reloads.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.MatchResultInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.SingleMatchDetailInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilDate;
import com.pelvania.view.adapter.ImageAdapter;
import com.pelvania.view.custom.KonItemClickListener;
import com.pelvania.view.dialog.ChangePlayerDialog;
import com.pelvania.view.dialog.DisplayTextBtnDialog;
import com.pelvania.view.dialog.ShowImageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SingleMatchDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {

    /**
     * Starts as an empty instance and is replaced wholesale by each successful load. Rendering,
     * the change-player dialog, the image viewer and the screens opened from here all read
     * whichever instance is current.
     */
    SingleMatchDetailInfo mInfo = new SingleMatchDetailInfo();
    /**
     * Scratch value reused for every player avatar; it is reassigned just before each Glide call,
     * so its value between calls means nothing.
     */
    int genderBgId;
    /**
     * Used as the key for all three server calls (detail, result state, confirm). The
     * change-player dialog gets mInfo.id instead.
     */
    int mMatchId;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recording_match_result_btn)
    Button recordingResultBtn;
    @BindView(R.id.modify_score_btn)
    Button modifyScoreBtn;
    @BindView(R.id.match_status_tv)
    TextView statusTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.place_tv)
    TextView placeTv;
    @BindView(R.id.grid_rv)
    RecyclerView photoFGridRv;
    @BindView(R.id.single_match_name_tv)
    TextView gameNameTv;
    @BindView(R.id.home_team_icon_iv)
    ImageView homeClubIconIv;
    @BindView(R.id.home_change_player_tv)
    TextView homeChangePlayerTv;
    @BindView(R.id.home_player_2_layout)
    LinearLayout homePlayer2layout;
    @BindView(R.id.home_player_1_head_iv)
    ImageView homePlayer1HeadIv;
    @BindView(R.id.home_player_1_name_tv)
    TextView homePlayer1NameTv;
    @BindView(R.id.home_player_2_head_iv)
    ImageView homePlayer2HeadIv;
    @BindView(R.id.home_player_2_name_tv)
    TextView homePlayer2NameTv;
    @BindView(R.id.visiting_team_icon_iv)
    ImageView visitingClubIconIv;
    @BindView(R.id.visiting_change_player_tv)
    TextView visitingChangePlayerTv;
    @BindView(R.id.visiting_player_2_layout)
    LinearLayout visitingPlayer2layout;
    @BindView(R.id.visiting_player_1_head_iv)
    ImageView visitingPlayer1HeadIv;
    @BindView(R.id.visiting_player_1_name_tv)
    TextView visitingPlayer1NameTv;
    @BindView(R.id.visiting_player_2_head_iv)
    ImageView visitingPlayer2HeadIv;
    @BindView(R.id.visiting_player_2_name_tv)
    TextView visitingPlayer2NameTv;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.referee_name_tv)
    TextView refereeNameTv;
    @BindView(R.id.referee_iv)
    ImageView refereeIv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    /**
     * Created once in initData and reused across reloads; setData attaches it to the grid only
     * when there are images.
     */
    ImageAdapter mImageAdapter;
    ChangePlayerDialog mChangePlayerDialog;
    /**
     * The result-confirmation dialog. Its two buttons are mapped to confirm values in setListener.
     */
    DisplayTextBtnDialog dialog;
    ShowImageDialog mShowImageDialog;

    /**
     * Order matters: views must be bound before initData touches them, setListener needs the
     * dialog and adapter that initData builds, and autoRefresh comes last because it leads through
     * onRefresh to getData.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_match_detail_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
        mCanRefreshLayout.autoRefresh();
    }

    /**
     * bundle.getInt also returns 0 when extras exist but lack the "MatchId" key.
     */
    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras the id stays 0.
            mMatchId = bundle.getInt("MatchId");
        }
    }

    private void initData() {
        mShowImageDialog = new ShowImageDialog(this);
        dialog = new DisplayTextBtnDialog(this);
        dialog.setBtnText("同意", "申诉");
        // Only pull-to-refresh is used; the page holds one record, so there is nothing to page in.
        mCanRefreshLayout.setLoadMoreEnabled(false);
        titleTv.setText("子赛事单场信息");
        mImageAdapter = new ImageAdapter();
        // Photos are laid out three per row.
        photoFGridRv.setLayoutManager(new GridLayoutManager(this, 3));
        mChangePlayerDialog = new ChangePlayerDialog(this);
    }

    private void setListener() {
        // The first button (confirm true) posts 1 and the second posts 2 through
        // confirmMatchResult.
        dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean confirm) {
                if (confirm) {
                    confirmMatchResult(1);
                } else {
                    confirmMatchResult(2);
                }
            }
        });
        mImageAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mInfo.imageList, which is the same list setData hands to
                // the adapter, so grid positions match list entries.
                mShowImageDialog.setImage(mInfo.imageList.get(position).image);
                mShowImageDialog.show();
            }
        });
        // Registering this activity routes every refresh, manual or through autoRefresh, to
        // onRefresh and then to getData.
        mCanRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The request runs on an io thread and results arrive on the main thread, so the view updates
     * in onNext and onError are done on the UI thread. The refresh indicator is completed on both
     * success and error.
     */
    private void getData() {
        Network.getCommonApi()
                .getTeamScoreBoardSingleMatchDetail(mMatchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<SingleMatchDetailInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<SingleMatchDetailInfo> responseInfo) {
                        mCanRefreshLayout.refreshComplete();
                        // The whole record is swapped before setData runs, so no field from the
                        // previous load survives into the new render.
                        mInfo = responseInfo.result;
                        setData();
                    }

                    @Override
                    public void onError(int type, String message) {
                        UtilComm.showToast(getApplicationContext(), message);
                        mCanRefreshLayout.refreshComplete();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    /**
     * Visibility is changed only in the branches below. A view that no branch touches keeps its
     * layout default or the state left by an earlier load; for example, modifyScoreBtn and the two
     * second-player layouts are only ever hidden or shown in one direction here.
     */
    private void setData() {
        if (mInfo.status == 1) {//未开始
            recordingResultBtn.setVisibility(View.GONE);
            // Worked cases for status 1: role 1 hides both change links; role 2 shows only home;
            // role 3 shows only visiting; role 6 hides both and shows the result button as a text
            // label; any other role, such as 4 or 5, keeps both links visible from this first
            // check.
            if (mInfo.role != 1) {
                homeChangePlayerTv.setVisibility(View.VISIBLE);
                visitingChangePlayerTv.setVisibility(View.VISIBLE);
            }
            if (mInfo.role == 2) {
                homeChangePlayerTv.setVisibility(View.VISIBLE);
                visitingChangePlayerTv.setVisibility(View.INVISIBLE);
            }
            if (mInfo.role == 3) {
                visitingChangePlayerTv.setVisibility(View.VISIBLE);
                homeChangePlayerTv.setVisibility(View.INVISIBLE);
            }
            if (mInfo.role == 1) {
                homeChangePlayerTv.setVisibility(View.INVISIBLE);
                visitingChangePlayerTv.setVisibility(View.INVISIBLE);
            }

            if (mInfo.role == 6) {
                homeChangePlayerTv.setVisibility(View.INVISIBLE);
                visitingChangePlayerTv.setVisibility(View.INVISIBLE);
                recordingResultBtn.setVisibility(View.VISIBLE);
                recordingResultBtn.setText("已录入比分，待对方领队录入确认");
            }
        }
        // Uses the loaded status, so a match that has started since the screen opened offers the
        // result entry. Because it runs after the block above, it can override the result button
        // visibility set there.
        if (mInfo.status == 2) {
            // While status is 2, every role except 1 gets the result button.
            if (mInfo.role != 1) {
                recordingResultBtn.setVisibility(View.VISIBLE);
            } else {
                recordingResultBtn.setVisibility(View.GONE);
            }
        }
        // With status 3 all editing links and the result button are hidden, and only role 5 is
        // offered the score change.
        if (mInfo.status == 3) {
            homeChangePlayerTv.setVisibility(View.INVISIBLE);
            visitingChangePlayerTv.setVisibility(View.INVISIBLE);
            recordingResultBtn.setVisibility(View.GONE);
            if (mInfo.role == 5) {
                modifyScoreBtn.setVisibility(View.VISIBLE);
            }
        }
        // Club and referee images are cropped to circles. The default drawable covers both the
        // loading period and a failed or empty URL.
        Glide.with(this)
                .load(mInfo.teamList1.image)
                .placeholder(R.drawable.icon_club_default)
                .bitmapTransform(new CropCircleTransformation(this))
                .error(R.drawable.icon_club_default)
                .into(homeClubIconIv);
        Glide.with(this)
                .load(mInfo.teamList2.image)
                .placeholder(R.drawable.icon_club_default)
                .bitmapTransform(new CropCircleTransformation(this))
                .error(R.drawable.icon_club_default)
                .into(visitingClubIconIv);
        Glide.with(this)
                .load(mInfo.refereeAvatar)
                .placeholder(R.drawable.icon_referee_bg)
                .error(R.drawable.icon_referee_bg)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(refereeIv);

        // Only lists of exactly one or two players are drawn. An empty list or one with more than
        // two leaves the home player views untouched. Sex 1 picks the boy background and any other
        // value picks the girl one. Role 4 sees each player's name, while every other role sees
        // the nickName.
        if (mInfo.teamList1.playerList.size() > 0) {
            if (mInfo.teamList1.playerList.size() == 2) {
                if (mInfo.teamList1.playerList.get(0).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList1.playerList.get(0).avatar)
                        .placeholder(genderBgId)
                        .error(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(homePlayer1HeadIv);
                if (mInfo.teamList1.playerList.get(1).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList1.playerList.get(1).avatar)
                        .placeholder(genderBgId)
                        .error(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(homePlayer2HeadIv);
                if (mInfo.role == 4) {
                    homePlayer1NameTv.setText(mInfo.teamList1.playerList.get(0).name);
                    homePlayer2NameTv.setText(mInfo.teamList1.playerList.get(1).name);
                } else {
                    homePlayer1NameTv.setText(mInfo.teamList1.playerList.get(0).nickName);
                    homePlayer2NameTv.setText(mInfo.teamList1.playerList.get(1).nickName);
                }
            } else if (mInfo.teamList1.playerList.size() == 1) {
                if (mInfo.teamList1.playerList.get(0).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList1.playerList.get(0).avatar)
                        .placeholder(genderBgId)
                        .error(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(homePlayer1HeadIv);
                if (mInfo.role == 4) {
                    homePlayer1NameTv.setText(mInfo.teamList1.playerList.get(0).name);
                } else {
                    homePlayer1NameTv.setText(mInfo.teamList1.playerList.get(0).nickName);
                }
                // With a single player the second slot is removed from layout rather than left
                // blank.
                homePlayer2layout.setVisibility(View.GONE);
            }
        }

        if (mInfo.teamList2.playerList.size() > 0) {
            if (mInfo.teamList2.playerList.size() == 2) {
                // The second visiting player is loaded before the first. The order has no effect,
                // because each load uses the background computed just before it.
                if (mInfo.teamList2.playerList.get(1).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList2.playerList.get(1).avatar)
                        .placeholder(genderBgId)
                        .error(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(visitingPlayer2HeadIv);
                if (mInfo.teamList2.playerList.get(0).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList2.playerList.get(0).avatar)
                        .placeholder(genderBgId)
                        .error(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(visitingPlayer1HeadIv);
                if (mInfo.role == 4) {
                    visitingPlayer1NameTv.setText(mInfo.teamList2.playerList.get(0).name);
                    visitingPlayer2NameTv.setText(mInfo.teamList2.playerList.get(1).name);
                } else {
                    visitingPlayer1NameTv.setText(mInfo.teamList2.playerList.get(0).nickName);
                    visitingPlayer2NameTv.setText(mInfo.teamList2.playerList.get(1).nickName);
                }

            } else if (mInfo.teamList2.playerList.size() == 1) {
                if (mInfo.teamList2.playerList.get(0).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList2.playerList.get(0).avatar)
                        .placeholder(genderBgId)
                        .error(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(visitingPlayer1HeadIv);
                if (mInfo.role == 4) {
                    visitingPlayer1NameTv.setText(mInfo.teamList2.playerList.get(0).name);
                } else {
                    visitingPlayer1NameTv.setText(mInfo.teamList2.playerList.get(0).nickName);
                }
                // A single visiting player hides the second slot, as for the home side.
                visitingPlayer2layout.setVisibility(View.GONE);
            }
        }
        gameNameTv.setText(mInfo.matchName);
        StringBuffer scoreSb = new StringBuffer();
        // Scores are joined with newlines and no trailing break; for example, "21:15" and "19:21"
        // become "21:15\n19:21".
        for (int i = 0; i < mInfo.scoreList.size(); i++) {
            scoreSb.append(mInfo.scoreList.get(i).score);
            if (i < mInfo.scoreList.size() - 1) {
                scoreSb.append("\n");
            }
        }
        // An empty score list shows two line breaks instead, so the text view keeps three lines of
        // height rather than collapsing.
        if (TextUtils.isEmpty(scoreSb.toString())) {
            scoreTv.setText("\n\n");
        } else {
            scoreTv.setText(scoreSb.toString());
        }
        refereeNameTv.setText("裁判: " + mInfo.refereeName);

        // playTime is in seconds. Multiplying by the long 1000L keeps the product from overflowing
        // int; for example, 1,600,000,000 s becomes 1,600,000,000,000 ms, which is far past the
        // int limit.
        startTimeTv.setText(UtilDate.longToStr(mInfo.playTime * 1000L, "yyyy年MM月dd日 HH:mm"));
        placeTv.setText(mInfo.playPlace);
        // The adapter is attached and the grid shown only when there is at least one image; a
        // reload with none hides the grid again.
        if (mInfo.imageList.size() > 0) {
            photoFGridRv.setVisibility(View.VISIBLE);
            photoFGridRv.setAdapter(mImageAdapter);
            mImageAdapter.setItems(mInfo.imageList);
        } else {
            photoFGridRv.setVisibility(View.GONE);
        }
        // Status 1 and 2 get their own labels, and any other value, including 3, gets the third
        // label.
        if (mInfo.status == 1) {
            statusTv.setText("未开始");
        } else if (mInfo.status == 2) {
            statusTv.setText("进行中");
        } else {
            statusTv.setText("已结束");
        }
    }

    /**
     * ButterKnife routes clicks on the five listed view ids here.
     */
    @OnClick({R.id.back_iv, R.id.home_change_player_tv, R.id.visiting_change_player_tv, R.id.recording_match_result_btn, R.id.modify_score_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.home_change_player_tv://主队更换参赛人员
                // The dialog gets the home player list, the match record id and the home team id.
                // The visiting case below passes the visiting equivalents.
                mChangePlayerDialog.setData(mInfo.teamList1.playerList, mInfo.id, mInfo.teamList1.id);
                mChangePlayerDialog.show();
                break;
            case R.id.visiting_change_player_tv://客队更换参赛人员
                mChangePlayerDialog.setData(mInfo.teamList2.playerList, mInfo.id, mInfo.teamList2.id);
                mChangePlayerDialog.show();
                break;
            case R.id.recording_match_result_btn:
                // For role 6 the button only carries the waiting text set in setData, so taps are
                // ignored.
                if (mInfo.role != 6) {
                    viewMatchResult();
                }
                break;
            case R.id.modify_score_btn://修改比分
                // mInfo is wrapped in a one-element ArrayList and sent as a Serializable under
                // "SingleMatchDetail", the same key and shape that recodingResult uses for the
                // upload screen.
                List<SingleMatchDetailInfo> list = new ArrayList<>();
                list.add(mInfo);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("SingleMatchDetail", (Serializable) list);
                intent.putExtras(bundle);
                intent.setClass(this, ModifyMatchResultActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCanRefreshLayout.autoRefresh();
    }

    /**
     * Reached only when the server reports result state 1 in viewMatchResult. The current mInfo is
     * passed along as a one-element list.
     */
    private void recodingResult() {
        List<SingleMatchDetailInfo> list = new ArrayList<>();
        list.add(mInfo);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SingleMatchDetail", (Serializable) list);
        intent.putExtras(bundle);
        intent.setClass(this, UploadMatchResultActivity.class);
        startActivity(intent);
    }

    /**
     * Asks the server which step of the result flow applies before acting, so the button's action
     * follows the server state rather than the last loaded status. State 1 opens the upload
     * screen, 2 shows the confirm dialog, 3 shows a toast, 4 shows a toast and reloads, and any
     * other value does nothing.
     */
    private void viewMatchResult() {
        Network.getCommonApi()
                .viewMatchResult(mMatchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<MatchResultInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MatchResultInfo> responseInfo) {
                        switch (responseInfo.result.status) {
                            case 1://进入录入比赛结果页面
                                recodingResult();
                                break;
                            case 2://弹出确认比赛结果框
                                StringBuffer sb = new StringBuffer();
                                MatchResultInfo info = responseInfo.result;
                                // The match name comes from the loaded mInfo, while the winner and
                                // scores come from this response.
                                sb.append(mInfo.matchName + "\n");
                                sb.append("获胜队伍：" + info.winTeam + "\n");
                                // Sets are numbered from 1; with two scores the dialog lists set 1
                                // and then set 2, each line ending in a newline.
                                for (int i = 0; i < info.scoreList.size(); i++) {
                                    sb.append("第" + (i + 1) + "局比分：" + info.scoreList.get(i).score + "\n");
                                }
                                dialog.setTitleAndContent("待确认比赛结果", sb.toString());
                                dialog.show();
                                break;
                            case 3://已提交过结果，待对方确认
                                UtilComm.showToast(getApplicationContext(), "本队伍已提交过结果，待对方确认");
                                break;
                            case 4://比赛结果已更新
                                UtilComm.showToast(getApplicationContext(), "结果已更新");
                                // Reloads so that the status, score and buttons reflect the
                                // updated result.
                                mCanRefreshLayout.autoRefresh();
                                break;
                        }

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
     * confirm is 1 or 2, coming from the dialog's two buttons. On success the server's result
     * string is shown as a toast and the page reloads so that the new state is drawn.
     */
    private void confirmMatchResult(int confirm) {
        Network.getCommonApi()
                .confirmMatchResult(mMatchId, confirm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(getApplicationContext(), responseInfo.result);
                        mCanRefreshLayout.autoRefresh();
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
}
