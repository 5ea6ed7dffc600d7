/*
 * Shows a team match's score board: a header with both clubs, start time and status, and a list of
 * the single matches inside it, and lets the user change time and place, file a complaint or start
 * the match. Data is loaded when the refresh layout's autoRefresh calls onRefresh, then getData,
 * whose result replaces mInfo and is drawn by setData. Starting a match runs a confirm dialog, a
 * storage permission request and the system camera; onActivityResult then scales the photo into
 * cut.png and startMatch uploads it with the match id. The takePhoto flag links these steps: while
 * it is true, onResume skips its reload.
 */
package com.pelvania.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.google.gson.Gson;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsApp;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.StartMatchInfo;
import com.pelvania.model.TeamScoreBoardListInfo;
import com.pelvania.model.TeamScoreItemInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilDate;
import com.pelvania.util.UtilImage;
import com.pelvania.util.UtilRes;
import com.pelvania.view.adapter.TeamScoreBoardAdapter;
import com.pelvania.view.custom.KonItemClickListener;
import com.pelvania.view.dialog.ChangeTimeAndPlaceDialog;
import com.pelvania.view.dialog.DisplayTextBtnDialog;
import com.pelvania.view.dialog.MatchComplaintDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the refresh listener of its own CanRefreshLayout, so every refresh, manual or auto, ends
 * in getData.
 */
public class TeamScoreBoardActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.prompt_tv)
    TextView promptTv;
    @BindView(R.id.home_club_icon_iv)
    ImageView homeClubIconIv;
    @BindView(R.id.visiting_club_icon_iv)
    ImageView visitingClubIconIv;
    @BindView(R.id.home_team_tv)
    TextView homeTeamTv;
    @BindView(R.id.visiting_team_tv)
    TextView visitingTeamTv;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.game_status_tv)
    TextView statusTv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.modify_btn)
    Button modifyBtn;
    @BindView(R.id.start_btn)
    Button startBtn;
    @BindView(R.id.complaint_btn)
    Button complaintBtn;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    MatchComplaintDialog dialog;
    ChangeTimeAndPlaceDialog chengeDialog;
    DisplayTextBtnDialog startDialog;
    TeamScoreBoardAdapter mAdapter;
    /**
     * Main-thread handler used only to post the first refresh.
     */
    Handler mHandler = new Handler();
    /**
     * Backs the adapter; setData refills it in place from mInfo.matchList, and item clicks index
     * into it, so positions match the adapter's rows.
     */
    List<TeamScoreItemInfo> mList = new ArrayList<>();
    /**
     * Starts empty so a tap on modify_btn before the first load still has an object to read.
     */
    TeamScoreBoardListInfo mInfo = new TeamScoreBoardListInfo();
    /**
     * Taken from the StageMatchId extra; stays 0 when the intent has no extras.
     */
    int mMatchId;
    /**
     * Name of the camera's output file under the root path; onActivityResult reads the photo back
     * from the same path.
     */
    String fileName = "temp.png";
    /**
     * Path of the scaled copy that startMatch uploads; set in onActivityResult.
     */
    String cutPhotoPath = "";
    /**
     * True from the permission grant until the upload ends or the camera returns without a usable
     * photo.
     */
    boolean takePhoto = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_score_board_layout);
        ButterKnife.bind(this);
        // Order matters: getIntentParams must fill mMatchId before initData hands it to
        // MatchComplaintDialog, and initData must create the adapter and dialogs before
        // setListener attaches to them.
        getIntentParams();
        initData();
        setListener();
        // The first load is posted 100 ms later and goes through autoRefresh, so the spinner shows
        // and onRefresh fetches.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCanRefreshLayout.autoRefresh();
            }
        }, 100L);
    }

    @Override
    protected void onResume() {
        UtilComm.log("=================onResume");
        super.onResume();
        // Reloads on each return to the screen, for example from SingleMatchDetailActivity, except
        // during the camera flow: onActivityResult runs before this, and startMatch refreshes on
        // its own.
        if (!takePhoto) {
            mCanRefreshLayout.autoRefresh();
        }
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMatchId = bundle.getInt("StageMatchId");
        }
    }

    private void initData() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Cover and header get a 16:9 box at full screen width; integer division truncates first,
        // so a 1080 px width gives 1080 / 16 = 67, times 9 = 603 px rather than 607.
        coverIv.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 16 * 9));
        topLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 16 * 9));
        dialog = new MatchComplaintDialog(this, mMatchId);
        mCanRefreshLayout.setLoadMoreEnabled(false);
        mAdapter = new TeamScoreBoardAdapter(this);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(mAdapter);
        startDialog = new DisplayTextBtnDialog(this);
        startDialog.setTitleAndContent("提示", "集合双方队员拍照后正式开赛");
        chengeDialog = new ChangeTimeAndPlaceDialog(this);
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("Status", mInfo.status);
                intent.putExtra("MatchId", mList.get(position).id);
                intent.setClass(TeamScoreBoardActivity.this, SingleMatchDetailActivity.class);
                startActivity(intent);
            }
        });
        startDialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean positive) {
                // Only the positive button starts the photo flow; dismissing leaves takePhoto
                // false.
                if (positive) {
                    checkPermission();
                }
            }
        });
        chengeDialog.setListener(new ChangeTimeAndPlaceDialog.OnClickListener() {
            @Override
            public void onClick(boolean positive) {
                // A positive result reloads the board from the server.
                if (positive) {
                    mCanRefreshLayout.autoRefresh();
                }
            }
        });
    }

    private void setData() {
        // The three start-related views are hidden first and shown again only for status 1 with
        // role 3, so a reload after the status changes removes them.
        promptTv.setVisibility(View.GONE);
        startBtn.setVisibility(View.GONE);
        modifyBtn.setVisibility(View.GONE);
        Glide.with(this).load(mInfo.image1)
                .placeholder(R.drawable.icon_club_default)
                .error(R.drawable.icon_club_default)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(homeClubIconIv);
        Glide.with(this).load(mInfo.image2)
                .placeholder(R.drawable.icon_club_default)
                .error(R.drawable.icon_club_default)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(visitingClubIconIv);
        Glide.with(this).load(mInfo.bgImage)
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_default)
                .into(coverIv);
        homeTeamTv.setText(mInfo.teamName1);
        visitingTeamTv.setText(mInfo.teamName2);
        // playTime is in seconds; multiplying by 1000L as a long turns it into milliseconds
        // without int overflow.
        startTimeTv.setText(UtilDate.longToStr(mInfo.playTime * 1000L, "yyyy年MM月dd日 HH:mm"));
        // Status 1 and 2 hide the score; every other status value is treated as finished, showing
        // bigScore and, for role 1, the complaint button.
        if (mInfo.status == 1) {
            statusIv.setVisibility(View.VISIBLE);
            scoreTv.setVisibility(View.GONE);
            statusIv.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.drawable.icon_match_status_preparation);
            statusTv.setText("未开始");
            if (mInfo.role == 3) {
                promptTv.setVisibility(View.VISIBLE);
                startBtn.setVisibility(View.VISIBLE);
                modifyBtn.setVisibility(View.VISIBLE);
            }
        } else if (mInfo.status == 2) {
            scoreTv.setVisibility(View.GONE);
            statusIv.setImageResource(R.drawable.icon_match_status_ongoing);
            statusTv.setText("进行中");
        } else {
            scoreTv.setVisibility(View.VISIBLE);
            statusIv.setVisibility(View.GONE);
            scoreTv.setText(mInfo.bigScore);
            statusTv.setText("已结束");
            if (mInfo.role == 1) {
                complaintBtn.setVisibility(View.VISIBLE);
            }
        }
        // The list is refilled in place, and mInfo.matchList must be non-null because
        // ArrayList.addAll throws NullPointerException on null.
        mList.clear();
        mList.addAll(mInfo.matchList);
        mAdapter.setItems(mList);
    }

    private void getData() {
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // and onError can touch views directly.
        Network.getCommonApi()
                .getTeamScoreBoardDetail(mMatchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<TeamScoreBoardListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<TeamScoreBoardListInfo> responseInfoBaseRequestInfo) {
                        // The spinner is stopped on success and on error so the layout can refresh
                        // again.
                        mCanRefreshLayout.refreshComplete();
                        mInfo = responseInfoBaseRequestInfo.result;
                        setData();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(int code, String error) {
                        UtilComm.showToast(getApplicationContext(), error);
                        mCanRefreshLayout.refreshComplete();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @OnClick({R.id.modify_btn, R.id.complaint_btn, R.id.start_btn, R.id.back_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            // The change dialog gets the current mInfo, so it shows the values from the last
            // successful load.
            case R.id.modify_btn:
                UtilComm.log("==========playPlace===" + mInfo.playPlace);
                UtilComm.log("==========playSpace===" + mInfo.playSpace);
                chengeDialog.setData(mInfo, mMatchId);
                chengeDialog.show();
                break;

            case R.id.complaint_btn:
                dialog.show();
                break;
            case R.id.start_btn:
                startDialog.show();
                break;
            default:
                break;
        }
    }

    private void checkPermission() {
        // Storage read and write access is requested before the camera because the photo is
        // written to and read back from the root path.
        AndPermission.with(this)
                .requestCode(ConstantsApp.REQUEST_CODE_PERMISSION)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        takePhoto = true;
                        // The camera writes to the root path plus fileName. Code TAKE_PHOTO must match
                        // the check in onActivityResult.
                        UtilComm.getSystemCamera(TeamScoreBoardActivity.this,
                                UtilRes.getRootPath() + "/" + fileName, ConstantsApp.TAKE_PHOTO);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        UtilComm.showToast(TeamScoreBoardActivity.this, "您已拒绝权限，无法使用相机");
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UtilComm.log("=================onActivityResult");
        if (resultCode == RESULT_OK) {
            // Only the camera result is handled; any other request code with RESULT_OK leaves
            // takePhoto as it was.
            if (requestCode == ConstantsApp.TAKE_PHOTO) {
                // A fresh, empty cut.png is made each time so the scaled photo replaces any
                // earlier one; a failed createNewFile is only printed.
                cutPhotoPath = UtilRes.getRootPath() + "/cut.png";
                File file = new File(cutPhotoPath);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The photo is first corrected for orientation at half the screen width, then
                // passed through ratio with 40; a null bitmap ends the flow with a toast.
                Bitmap bitmap = UtilImage.ratio(UtilImage.correctionDirection(UtilRes.getRootPath() + "/" + fileName
                        , getResources().getDisplayMetrics().widthPixels / 2), 40);
                if (bitmap == null) {
                    // Nothing starts, so later resumes reload the board again.
                    takePhoto = false;
                    UtilComm.showToast(this, "无效图片");
                } else {
                    UtilImage.saveBitmapToSdcard(file.getPath(), bitmap);
                    startMatch();
                }
            }
        } else {
            // A cancelled or failed camera return clears the flag so the next onResume reloads the
            // board.
            takePhoto = false;
        }
    }

    private void startMatch() {
        File file = new File(cutPhotoPath);
        UtilComm.log("cutPhotoPath===" + cutPhotoPath);
        // The upload has two multipart parts: image carries cut.png under its file name, and data
        // carries the JSON of a StartMatchInfo whose subgid is this board's match id.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Gson gson = new Gson();
        StartMatchInfo info = new StartMatchInfo();
        info.subgid = mMatchId;
        String infoStr = gson.toJson(info);
        RequestBody param = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), infoStr);

        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        MultipartBody.Part data = MultipartBody.Part.createFormData("data", "data", param);
        Network.getCommonApi()
                .startMatch(body, data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        // Success reloads the board through autoRefresh directly, then clears the
                        // flag so later resumes reload as usual.
                        mCanRefreshLayout.autoRefresh();
                        takePhoto = false;
                        UtilComm.showToast(getApplicationContext(), responseInfo.result);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(int code, String error) {
                        // On failure only the flag is reset; cut.png stays on disk and the board
                        // keeps what it last showed.
                        takePhoto = false;
                        UtilComm.showToast(getApplicationContext(), error);
                    }
                }));
    }


}
