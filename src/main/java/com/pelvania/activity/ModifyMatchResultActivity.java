/*
 * Lets the user edit a stored match result: both sides with one or two players each, match name,
 * place, start time, per-game score rows and three picture slots. Match details come from the
 * launching intent, and each refresh fetches the saved result, which setData turns into roundNum
 * score rows and loaded pictures. Gallery or camera pictures come back through onActivityResult,
 * which saves a processed copy for each slot. Submitting checks the scores and needs one side to
 * win a majority of games. It then uploads local pictures one at a time to collect server file
 * names, and posts the whole result as JSON.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.pelvania.model.ImageInfo;
import com.pelvania.model.MatchResultInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.ScoreInfo;
import com.pelvania.model.SingleMatchDetailInfo;
import com.pelvania.model.UploadMatchResultInfo;
import com.pelvania.model.UploadResultInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilDate;
import com.pelvania.util.UtilImage;
import com.pelvania.util.UtilRes;
import com.pelvania.view.adapter.InputScoreItemAdapter;
import com.pelvania.view.dialog.ChangePlaceDialog;
import com.pelvania.view.dialog.DisplayTextBtnDialog;
import com.pelvania.view.dialog.SelectPhotoDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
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
 * Registered as its own refresh listener in initData, so both the pull gesture and the autoRefresh
 * call in onCreate reload the saved result through onRefresh.
 */
public class ModifyMatchResultActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener{
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.home_team_icon_iv)
    ImageView homeClubIconIv;//上方主队的icon
    @BindView(R.id.home_player_1_head_iv)
    ImageView homePlayer1HeadIv;//主队第一个人的头像
    @BindView(R.id.home_player_1_name_tv)
    TextView homePlayer1NameTv;//主队第一个人的名字
    @BindView(R.id.home_player_2_head_iv)
    ImageView homePlayer2HeadIv;//主队第二个人的头像
    @BindView(R.id.home_player_2_name_tv)
    TextView homePlayer2NameTv;//主队第二个人的名字
    @BindView(R.id.visiting_team_icon_iv)
    ImageView visitingClubIconIv;//上方客队的icon
    @BindView(R.id.visiting_player_1_head_iv)
    ImageView visitingPlayer1HeadIv;//客队第一个人的头像
    @BindView(R.id.visiting_player_1_name_tv)
    TextView visitingPlayer1NameTv;//客队第一个人的名字
    @BindView(R.id.visiting_player_2_head_iv)
    ImageView visitingPlayer2HeadIv;//客队第二个人的头像
    @BindView(R.id.visiting_player_2_name_tv)
    TextView visitingPlayer2NameTv;//客队第二个人的名字
    @BindView(R.id.game_name_tv)
    TextView gameNameTv;//比赛名称
    @BindView(R.id.place_tv)
    TextView placeTv;//地点
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;//比赛开始时间
    @BindView(R.id.list_rv)
    RecyclerView scoreRv;
    @BindView(R.id.match_result_image_1_iv)
    ImageView matchResultImage1Iv;//上传的第一张比赛结果图
    @BindView(R.id.match_result_image_2_iv)
    ImageView matchResultImage2Iv;//上传的第二张比赛结果图
    @BindView(R.id.match_result_image_3_iv)
    ImageView matchResultImage3Iv;//上传的第三张比赛结果图
    /**
     * Each delete button is made visible once its slot gets a local picture in onActivityResult,
     * and hidden again when tapped.
     */
    @BindView(R.id.delete_image_1_iv)
    ImageView deleteImage1Iv;
    @BindView(R.id.delete_image_2_iv)
    ImageView deleteImage2Iv;
    @BindView(R.id.delete_image_3_iv)
    ImageView deleteImage3Iv;
    @BindView(R.id.uploading_status_1_iv)
    ImageView uploadingStatus1Iv;
    @BindView(R.id.uploading_status_2_iv)
    ImageView uploadingStatus2Iv;
    @BindView(R.id.uploading_status_3_iv)
    ImageView uploadingStatus3Iv;
    /**
     * These second-player rows are hidden in initData when the team lists exactly one player.
     */
    @BindView(R.id.home_player_2_layout)
    LinearLayout homePlayer2layout;
    @BindView(R.id.visiting_player_2_layout)
    LinearLayout visitingPlayer2layout;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;

    /**
     * Holds the editable score rows. Each row is a two-item list with the home score first, and
     * both setData and the submit check depend on that layout.
     */
    InputScoreItemAdapter mAdapter;
    SelectPhotoDialog selectPhotoDialog;
    /**
     * Picture slot size in pixels, computed once in initData and applied to all three slot views.
     */
    int width;
    int height;
    /**
     * Which picture slot (1 to 3) the pending photo request is for. It is set when a slot is
     * tapped, before the dialog opens, and read in onActivityResult to pick the file name and
     * target view. It starts at 0, which matches no slot.
     */
    int imageIndex = 0;
    /**
     * Match being edited. It is replaced by the first item of the intent's list, and its playPlace
     * changes when the place dialog is confirmed.
     */
    SingleMatchDetailInfo mInfo = new SingleMatchDetailInfo();
    /**
     * Local file of the picture in each slot, or empty when the slot has no local picture. Only
     * these paths are uploaded on submit.
     */
    String image1Path = "";
    String image2Path = "";
    String image3Path = "";
    /**
     * Rebuilt on each submit from the non-empty slot paths, in slot order.
     */
    List<String> imagePathList = new ArrayList<>();
    /**
     * Server file names returned by uploadImage, appended in the same order as imagePathList. Its
     * entries become the submitted image list.
     */
    List<ImageInfo> imageNameList = new ArrayList<>();
    /**
     * Reused between submits. Its two score lists are cleared before each rebuild, so rows are
     * never counted twice.
     */
    UploadMatchResultInfo mUploadMatchResultInfo = new UploadMatchResultInfo();
    /**
     * Name of the camera capture file. It is passed to SelectPhotoDialog and read back from the
     * root path after a TAKE_PHOTO result.
     */
    String fileName = "temp.png";
    /**
     * Set to cut1.png, cut2.png or cut3.png under the root path for the current slot, so each slot
     * keeps its own file. The CUT_PHOTO branch decodes whatever path was last set.
     */
    String cutPhotoPath;//图片裁切后存储的路径
    ChangePlaceDialog changePlaceDialog;
    /**
     * Both win counters are zeroed at each submit and then counted from the filled score rows.
     */
    int homeTeamWinCount = 0;//主队赢得局数
    int visitingTeamWinCount = 0;//客场赢得局数
    /**
     * Index into imagePathList of the next picture to upload. It is reset to 0 on submit and
     * advanced after each successful upload.
     */
    int position = 0;
    /**
     * True from the start of an upload chain until the chain finishes or fails.
     */
    boolean uploading = false;
    /**
     * Last result fetched by getMatchResult; setData builds the score rows from it.
     */
    MatchResultInfo mMatchResultInfo;
    /**
     * Scratch value reused for every avatar: the boy background when the player's sex is 1,
     * otherwise the girl background. It serves as both placeholder and error image.
     */
    int genderBgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_single_match_result_layout);
        // Binding must follow setContentView, because the bound ids are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        // Order matters. initData reads mInfo, so getParams must run first. setListener uses
        // changePlaceDialog, which initData creates. autoRefresh goes through onRefresh to
        // getMatchResult, which needs mInfo.id and the adapter already set.
        getIntentParams();
        initData();
        setListener();
        mCanRefreshLayout.autoRefresh();
    }

    /**
     * Runs for both the pull gesture and autoRefresh. Each run rebuilds the score rows from the
     * freshly fetched copy.
     */
    @Override
    public void onRefresh() {
        getMatchResult();
    }

    /**
     * Expects the extra "SingleMatchDetail" to be a Serializable list with at least one item, and
     * uses only the first. With no extras at all, the mInfo created at field initialisation stays
     * in place.
     */
    private void getIntentParams(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!= null){
            mInfo = ((List<SingleMatchDetailInfo>)bundle.getSerializable("SingleMatchDetail")).get(0);
        }
    }

    private void initData() {
        titleTv.setText("修改比赛数据");
        selectPhotoDialog = new SelectPhotoDialog(this, fileName);
        changePlaceDialog = new ChangePlaceDialog(this);
        // Splits the screen into three equal slots after a 60 dp margin. On a 1080 px wide screen
        // where that margin comes to 180 px, width is (1080 - 180) / 3 = 300.
        width = (getResources().getDisplayMetrics().widthPixels - UtilComm.dip2px(this, 60)) / 3;
        // Integer math divides before multiplying, so the ratio is applied in whole hundreds.
        // Width 300 gives 3 * 68 = 204, while width 299 gives 2 * 68 = 136.
        height = width / 100 * 68;
        // One LayoutParams object is shared by all three slots, so they all get the same size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        matchResultImage1Iv.setLayoutParams(lp);
        matchResultImage2Iv.setLayoutParams(lp);
        matchResultImage3Iv.setLayoutParams(lp);
        // Pull-to-refresh reloads the saved result, and load-more is turned off.
        mCanRefreshLayout.setOnRefreshListener(this);
        mCanRefreshLayout.setRefreshEnabled(true);
        mCanRefreshLayout.setLoadMoreEnabled(false);
        placeTv.setText(mInfo.playPlace);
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
        // A team with two players fills both avatar and name views, and a team with one hides the
        // second-player row. An empty list, or more than two players, leaves the views as the
        // layout sets them.
        if(mInfo.teamList1.playerList.size() > 0){
            if(mInfo.teamList1.playerList.size() == 2){
                if(mInfo.teamList1.playerList.get(0).sex == 1){
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList1.playerList.get(0).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(homePlayer1HeadIv);
                if(mInfo.teamList1.playerList.get(1).sex == 1){
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList1.playerList.get(1).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(homePlayer2HeadIv);
                homePlayer1NameTv.setText(mInfo.teamList1.playerList.get(0).nickName);
                homePlayer2NameTv.setText(mInfo.teamList1.playerList.get(1).nickName);
            } else if(mInfo.teamList1.playerList.size() == 1) {
                if(mInfo.teamList1.playerList.get(0).sex == 1){
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList1.playerList.get(0).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(homePlayer1HeadIv);
                homePlayer1NameTv.setText(mInfo.teamList1.playerList.get(0).nickName);
                homePlayer2layout.setVisibility(View.GONE);
            }
        }
        // Same handling for the visiting side. Here the second avatar is loaded before the first,
        // but each gets its own genderBgId just before loading, so the outcome matches.
        if(mInfo.teamList2.playerList.size() > 0){
            if(mInfo.teamList2.playerList.size() == 2){
                if(mInfo.teamList2.playerList.get(1).sex == 1){
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList2.playerList.get(1).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(visitingPlayer2HeadIv);
                if(mInfo.teamList2.playerList.get(0).sex == 1){
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList2.playerList.get(0).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(visitingPlayer1HeadIv);
                visitingPlayer1NameTv.setText(mInfo.teamList2.playerList.get(0).nickName);
                visitingPlayer2NameTv.setText(mInfo.teamList2.playerList.get(1).nickName);
            } else if(mInfo.teamList2.playerList.size() == 1) {
                if(mInfo.teamList2.playerList.get(0).sex == 1){
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this)
                        .load(mInfo.teamList2.playerList.get(0).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(visitingPlayer1HeadIv);
                visitingPlayer1NameTv.setText(mInfo.teamList2.playerList.get(0).nickName);
                visitingPlayer2layout.setVisibility(View.GONE);
            }
        }
        gameNameTv.setText(mInfo.matchName);
        // playTime is in seconds. The long literal keeps the product in long arithmetic when
        // converting to milliseconds.
        startTimeTv.setText(UtilDate.longToStr(mInfo.playTime * 1000L, "yyyy年MM月dd日 HH:mm"));
        scoreRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows; setData fills it once the saved result arrives.
        mAdapter = new InputScoreItemAdapter();
        scoreRv.setAdapter(mAdapter);
    }

    private void setListener(){
        // Only a confirmed choice is applied. It updates both the label and mInfo.playPlace, which
        // submit copies into the upload.
        changePlaceDialog.setListener(new ChangePlaceDialog.OnClickListener() {
            @Override
            public void onClick(boolean confirm, String selectedAddress) {
                if(confirm){
                    mInfo.playPlace = selectedAddress;
                    placeTv.setText(selectedAddress);
                }
            }
        });
    }

    /**
     * Butter Knife routes all the listed ids here. Each picture slot and its delete button work as
     * a pair through imageIndex and the image1Path to image3Path fields.
     */
    @OnClick({R.id.submit_btn, R.id.back_iv, R.id.change_place_tv, R.id.match_result_image_1_iv, R.id.delete_image_1_iv,
            R.id.match_result_image_2_iv, R.id.delete_image_2_iv, R.id.match_result_image_3_iv, R.id.delete_image_3_iv})
    void onClick(View view){
        switch (view.getId()){
            case R.id.submit_btn:
                // These fields are rebuilt on every submit tap. Otherwise a second tap would add
                // the same paths, uploaded names and win counts again on top of the first.
                imagePathList.clear();
                imageNameList.clear();
                position = 0;
                homeTeamWinCount = 0;
                visitingTeamWinCount = 0;
                // Paths are collected in slot order, skipping empty slots. The contains check
                // keeps a path from being added twice.
                if(!TextUtils.isEmpty(image1Path) && !imagePathList.contains(image1Path)){
                    imagePathList.add(image1Path);
                }
                if(!TextUtils.isEmpty(image2Path) && !imagePathList.contains(image2Path)){
                    imagePathList.add(image2Path);
                }
                if(!TextUtils.isEmpty(image3Path) && !imagePathList.contains(image3Path)){
                    imagePathList.add(image3Path);
                }
                mUploadMatchResultInfo.teamScore1.clear();
                mUploadMatchResultInfo.teamScore2.clear();
                // Each adapter row must hold two ScoreInfo items, home at index 0 and visiting at
                // index 1.
                List<List<ScoreInfo>> scoreList = mAdapter.getList();
                int size = scoreList.size();
                for(int i = 0; i < size; i++){
                    List<ScoreInfo> list = scoreList.get(i);
                    // Rows with both scores are sent and counted, and rows with neither are
                    // skipped as unplayed.
                    if(!TextUtils.isEmpty(list.get(0).score) && !TextUtils.isEmpty(list.get(1).score)){
                        mUploadMatchResultInfo.teamScore1.add(list.get(0));
                        mUploadMatchResultInfo.teamScore2.add(list.get(1));
                        // The higher score wins the game; equal scores win it for neither side.
                        int difference = Integer.valueOf(list.get(0).score) - Integer.valueOf(list.get(1).score);
                        if(difference > 0){
                            homeTeamWinCount++;
                        } else if(difference < 0) {
                            visitingTeamWinCount++;
                        }
                    } else if(!TextUtils.isEmpty(list.get(0).score) || !TextUtils.isEmpty(list.get(1).score)){
                        // With only one side filled, the user is told to complete the score and
                        // the method returns before anything is uploaded or sent.
                        if(!TextUtils.isEmpty(list.get(0).score) && TextUtils.isEmpty(list.get(1).score)){
                            UtilComm.showToast(this, "请填写完整的比分");
                            return;
                        } else if(TextUtils.isEmpty(list.get(0).score) && !TextUtils.isEmpty(list.get(1).score)) {
                            UtilComm.showToast(this, "请填写完整的比分");
                            return;
                        }
                    }
                }
                // A side must win more than half the games. With roundNum 3 the bar is 3 / 2 + 1 =
                // 2; with 5 it is 3, and with 4 it is also 3. For example, 21-15, 18-21, 21-19 in
                // a 3-game match gives home 2 and visiting 1, so the result is accepted.
                if(homeTeamWinCount >= (mInfo.roundNum / 2 + 1) || visitingTeamWinCount >= (mInfo.roundNum / 2 + 1)){
                    mUploadMatchResultInfo.matchId = mInfo.id;
                    mUploadMatchResultInfo.playPlace = mInfo.playPlace;
                    // imageNameList was emptied above, so the sizes match only with no pictures:
                    // the result is then submitted at once with an empty image list.
                    if(imageNameList.size() == imagePathList.size()){
                        submit();
                    } else {
                        uploadImage();
                    }
                } else {
                    UtilComm.showToast(this, "请填写完整比分，当前比分不能分出胜负");
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.change_place_tv:
                changePlaceDialog.show();
                break;
            // A slot opens the picker only while it is empty, so to replace a picture the user
            // deletes it first. imageIndex is set either way.
            case R.id.match_result_image_1_iv:
                imageIndex = 1;
                if (TextUtils.isEmpty(image1Path)) {
                    selectPhotoDialog.show();
                }
                break;
            // Clearing the path removes this picture from the next submit's upload list.
            case R.id.delete_image_1_iv:
                image1Path = "";
                matchResultImage1Iv.setImageBitmap(null);
                deleteImage1Iv.setVisibility(View.GONE);
                break;
            case R.id.match_result_image_2_iv:
                imageIndex = 2;
                if (TextUtils.isEmpty(image2Path)) {
                    selectPhotoDialog.show();
                }
                break;
            case R.id.delete_image_2_iv:
                image2Path = "";
                matchResultImage2Iv.setImageBitmap(null);
                deleteImage2Iv.setVisibility(View.GONE);
                break;
            case R.id.match_result_image_3_iv:
                imageIndex = 3;
                if (TextUtils.isEmpty(image3Path)) {
                    selectPhotoDialog.show();
                }
                break;
            case R.id.delete_image_3_iv:
                matchResultImage3Iv.setImageBitmap(null);
                deleteImage3Iv.setVisibility(View.GONE);
                image3Path = "";
                break;
        }
    }

    /**
     * Sends the result once every local picture has a server name. imageList is set to
     * imageNameList itself, so its order follows the upload order.
     */
    private void submit(){
        mUploadMatchResultInfo.imageList = imageNameList;
        Gson gson = new Gson();
        String json = gson.toJson(mUploadMatchResultInfo);
        // The body is the Gson JSON of mUploadMatchResultInfo, carrying matchId, playPlace, both
        // score lists and the image names.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // subscribeOn puts the request on the io scheduler wherever it appears in the chain.
        // observeOn delivers the callbacks on the main thread, so they can touch views and show
        // toasts.
        Disposable subscription =
                Network.getCommonApi().updateMatchResult(body)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new BaseDialogSubscriber<>(this,
                                new IonNextListener<ResponseInfo<String>>() {
                                    @Override
                                    public void onNext(ResponseInfo<String> responseInfo) {
                                        // On success, the server's result text is shown and the
                                        // screen closes.
                                        UtilComm.showToast(getApplicationContext(), responseInfo.result);
                                        finish();
                                    }

                                    @Override
                                    public void onError(int Errcode, String message) {
                                        UtilComm.showToast(ModifyMatchResultActivity.this, message);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancelling clears every tracked subscription, not only
                                        // this one.
                                        dispose();
                                    }
                                }));
        addSubscription(subscription);
    }

    /**
     * Creates the container lazily on first use and ignores a null disposable.
     */
    protected void addSubscription(Disposable disposable){
        if(disposable != null){
            if(mDisposables == null){
                mDisposables = new CompositeDisposable();
            }
            mDisposables.add(disposable);
        }
    }

    private CompositeDisposable mDisposables;

    /**
     * CompositeDisposable.delete only removes the entry; the disposable itself is not disposed.
     */
    public void dispose(Disposable disposable){
        if (mDisposables != null) {
            mDisposables.delete(disposable);
        }
    }

    /**
     * clear disposes every tracked subscription and leaves the container usable for new ones.
     */
    public void dispose() {
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }


    /**
     * Uploads imagePathList.get(position), and from onNext calls itself for the next path until
     * all are done, then calls submit. It needs position to be below the list size, which holds
     * when the submit tap calls it with at least one picture.
     */
    private void uploadImage() {
        uploading = true;
        File file = new File(imagePathList.get(position));
        RequestBody uploadFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes in an "image" part under its own name, next to a "type" part with value 1.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", file.getName(), uploadFile);
        MultipartBody.Part requestType = MultipartBody.Part.createFormData("type", "1");
        Disposable subscription =
                Network.getCommonApi().uploadFile(imagePart, requestType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new BaseDialogSubscriber<>(this,
                                new IonNextListener<ResponseInfo<UploadResultInfo>>() {
                                    @Override
                                    public void onNext(ResponseInfo<UploadResultInfo> responseInfo) {
                                        ImageInfo info = new ImageInfo();
                                        info.image = responseInfo.result.fileName;
                                        imageNameList.add(info);
                                        // With two pictures, the first success gives position 1
                                        // and uploads the second. The second success gives
                                        // position 2, equal to the size, so submit runs.
                                        position++;
                                        if (position == imagePathList.size()) {
                                            uploading = false;
                                            submit();
                                        } else {
                                            uploadImage();
                                        }
                                    }

                                    @Override
                                    public void onError(int Errcode, String message) {
                                        // A retry calls uploadImage with position unchanged, so
                                        // only the failed picture is sent again and the names
                                        // already collected are kept.
                                        uploading = false;
                                        DisplayTextBtnDialog dialog = new DisplayTextBtnDialog(ModifyMatchResultActivity.this);
                                        dialog.setTitleAndContent("提示", "上传数据失败是否重试?");
                                        dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
                                            @Override
                                            public void onClick(boolean confirm) {
                                                if(confirm){
                                                    uploadImage();
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }

                                    @Override
                                    public void onCancel() {
                                        dispose();
                                    }
                                }));
        addSubscription(subscription);
    }

    /**
     * Handles a gallery pick, a camera capture and a crop result, and ignores any result code
     * other than RESULT_OK. Each branch that yields a bitmap puts it into the slot named by
     * imageIndex, stores its path and shows that slot's delete button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK) {
            // 从相册选择的图片,矫正方向并压缩后保存
            if (requestCode == ConstantsApp.GET_PHOTO) {
                if (data == null) {
                    UtilComm.showToast(this, "无效图片");
                    return;
                }
                // The three cases build the same path from imageIndex, cut1.png to cut3.png, so
                // slots never share a file.
                switch (imageIndex){
                    case 1:
                        cutPhotoPath = UtilRes.getRootPath() + "/cut" + imageIndex + ".png";
                        break;
                    case 2:
                        cutPhotoPath = UtilRes.getRootPath() + "/cut" + imageIndex + ".png";
                        break;
                    case 3:
                        cutPhotoPath = UtilRes.getRootPath() + "/cut" + imageIndex + ".png";
                        break;
                }
                // Any old file for this slot is deleted and an empty one is created. A failure to
                // create it is only printed.
                File file = new File(cutPhotoPath);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //从相册中选择的图片URI
                Uri selectPic = data.getData();
                //返回当前选中事件的游标
                Cursor cursor;
                // The gallery Uri is turned into a file path by reading the MediaStore DATA
                // column. managedQuery serves API levels below 11, and CursorLoader serves the
                // rest.
                if (Build.VERSION.SDK_INT < 11) {
                    //系统版本小于11时
                    String[] proj = { MediaStore.Images.Media.DATA };
                    cursor = managedQuery(selectPic, proj, null, null, null);
                } else {
                    //系统版本不小于11时
                    CursorLoader cursorLoader = new CursorLoader(this, selectPic, null, null, null, null);
                    // Calling loadInBackground directly runs the query right here on the calling
                    // thread, not through a loader callback.
                    cursor = cursorLoader.loadInBackground();
                }
                // Without a cursor nothing happens. getColumnIndexOrThrow below throws
                // IllegalArgumentException when the DATA column is missing.
                if (cursor != null) {
                    //图片文件路径所在列的索引
                    int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    //将光标移至开头
                    cursor.moveToFirst();
                    //最后根据索引值获取图片路径
                    String picturePath = cursor.getString(actual_image_column_index);//返回选中文件的真实地址
                    cursor.close();
                    if(TextUtils.isEmpty(picturePath)){
                        UtilComm.showToast(this, "无效图片");
                        return;
                    }
                    // The picture is read from picturePath through UtilImage, with half the screen
                    // width as the size argument, and then passed through ratio. A null result is
                    // reported as an invalid picture.
                    bitmap = UtilImage.correctionDirection(picturePath, getResources().getDisplayMetrics().widthPixels/2);
                    bitmap = UtilImage.ratio(bitmap, 40);
                    if(bitmap == null){
                        UtilComm.showToast(this, "无效图片");
                    } else {
                        // The processed bitmap is written to the slot file, and that file, not the
                        // gallery original, is what gets uploaded.
                        UtilImage.saveBitmapToSdcard(cutPhotoPath, bitmap);
                        switch (imageIndex){
                            case 1:
                                deleteImage1Iv.setVisibility(View.VISIBLE);
                                image1Path = cutPhotoPath;
                                matchResultImage1Iv.setImageBitmap(bitmap);
                                break;
                            case 2:
                                deleteImage2Iv.setVisibility(View.VISIBLE);
                                image2Path = cutPhotoPath;
                                matchResultImage2Iv.setImageBitmap(bitmap);
                                break;
                            case 3:
                                image3Path = cutPhotoPath;
                                deleteImage3Iv.setVisibility(View.VISIBLE);
                                matchResultImage3Iv.setImageBitmap(bitmap);
                                break;
                        }
                    }
                }
            }
            // 通过拍照方式获取到的图片,需要压缩裁切
            if(requestCode == ConstantsApp.TAKE_PHOTO) {
                // Camera branch: it uses the same slot file as the gallery branch, but the source
                // is the capture file named by fileName under the root path.
                switch (imageIndex){
                    case 1:
                        cutPhotoPath = UtilRes.getRootPath() + "/cut" + imageIndex + ".png";
                        break;
                    case 2:
                        cutPhotoPath = UtilRes.getRootPath() + "/cut" + imageIndex + ".png";
                        break;
                    case 3:
                        cutPhotoPath = UtilRes.getRootPath() + "/cut" + imageIndex + ".png";
                        break;
                }
                File file = new File(cutPhotoPath);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This is the same fileName handed to SelectPhotoDialog in initData.
                bitmap = UtilImage.correctionDirection(UtilRes.getRootPath() + "/" + fileName, getResources().getDisplayMetrics().widthPixels/2);
                bitmap = UtilImage.ratio(bitmap, 40);
                if(bitmap == null){
                    UtilComm.showToast(this, "无效图片");
                } else {
                    UtilImage.saveBitmapToSdcard(cutPhotoPath, bitmap);
                    UtilComm.log(bitmap.getHeight() + "=====================");
                    switch (imageIndex){
                        case 1:
                            deleteImage1Iv.setVisibility(View.VISIBLE);
                            image1Path = cutPhotoPath;
                            matchResultImage1Iv.setImageBitmap(bitmap);
                            break;
                        case 2:
                            deleteImage2Iv.setVisibility(View.VISIBLE);
                            image2Path = cutPhotoPath;
                            matchResultImage2Iv.setImageBitmap(bitmap);
                            break;
                        case 3:
                            image3Path = cutPhotoPath;
                            deleteImage3Iv.setVisibility(View.VISIBLE);
                            matchResultImage3Iv.setImageBitmap(bitmap);
                            break;
                    }
                }
            }
            // Decodes cutPhotoPath as it already is, without processing or saving again. In the
            // methods shown, cutPhotoPath is only assigned in the gallery and camera branches.
            if(requestCode == ConstantsApp.CUT_PHOTO) {
                bitmap = BitmapFactory.decodeFile(cutPhotoPath);
                if(bitmap == null){
                    UtilComm.showToast(this, "无效图片");
                } else {
                    switch (imageIndex){
                        case 1:
                            deleteImage1Iv.setVisibility(View.VISIBLE);
                            image1Path = cutPhotoPath;
                            matchResultImage1Iv.setImageBitmap(bitmap);
                            break;
                        case 2:
                            deleteImage2Iv.setVisibility(View.VISIBLE);
                            image2Path = cutPhotoPath;
                            matchResultImage2Iv.setImageBitmap(bitmap);
                            break;
                        case 3:
                            image3Path = cutPhotoPath;
                            deleteImage3Iv.setVisibility(View.VISIBLE);
                            matchResultImage3Iv.setImageBitmap(bitmap);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Fetches the saved result for mInfo.id and hands it to setData on the main thread.
     */
    private void getMatchResult(){
        Network.getCommonApi().getMatchResult(mInfo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<MatchResultInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MatchResultInfo> matchResultInfoResponseInfo) {
                        // The refresh spinner is stopped on both success and error.
                        mCanRefreshLayout.refreshComplete();
                        mMatchResultInfo = matchResultInfoResponseInfo.result;
                        setData();
                    }

                    @Override
                    public void onError(int Errcode, String message) {
                        mCanRefreshLayout.refreshComplete();
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    /**
     * Fills the screen from mMatchResultInfo and does nothing when it is null.
     */
    private void setData(){
        if(mMatchResultInfo != null){
            // Server pictures load into the slots in list order for lists of one to three. Loading
            // them does not set the image1Path to image3Path fields, so the slots still count as
            // empty for picking and uploading.
            if(mMatchResultInfo.imageList != null && mMatchResultInfo.imageList.size() > 0){
                int size = mMatchResultInfo.imageList.size();
                if(size == 3){
                    Glide.with(getApplicationContext())
                            .load(mMatchResultInfo.imageList.get(0).image)
                            .placeholder(R.drawable.image_default_bg)
                            .error(R.drawable.image_default_bg)
                            .into(matchResultImage1Iv);
                    Glide.with(getApplicationContext())
                            .load(mMatchResultInfo.imageList.get(1).image)
                            .placeholder(R.drawable.image_default_bg)
                            .error(R.drawable.image_default_bg)
                            .into(matchResultImage2Iv);
                    Glide.with(getApplicationContext())
                            .load(mMatchResultInfo.imageList.get(2).image)
                            .placeholder(R.drawable.image_default_bg)
                            .error(R.drawable.image_default_bg)
                            .into(matchResultImage3Iv);
                } else if(size == 2){
                    Glide.with(getApplicationContext())
                            .load(mMatchResultInfo.imageList.get(0).image)
                            .placeholder(R.drawable.image_default_bg)
                            .error(R.drawable.image_default_bg)
                            .into(matchResultImage1Iv);
                    Glide.with(getApplicationContext())
                            .load(mMatchResultInfo.imageList.get(1).image)
                            .placeholder(R.drawable.image_default_bg)
                            .error(R.drawable.image_default_bg)
                            .into(matchResultImage2Iv);
                } else if(size == 1){
                    Glide.with(getApplicationContext())
                            .load(mMatchResultInfo.imageList.get(0).image)
                            .placeholder(R.drawable.image_default_bg)
                            .error(R.drawable.image_default_bg)
                            .into(matchResultImage1Iv);
                }
            }
            // Builds exactly roundNum rows, taken from the fetched result rather than mInfo. With
            // roundNum 3 and two stored games, rows 0 and 1 reuse the stored ScoreInfo pairs and
            // row 2 gets two blank ones. teamScore2 must be at least as long as teamScore1.
            int scoreSize = mMatchResultInfo.teamScore1.size();
            List<List<ScoreInfo>> scoreList = new ArrayList<>();
            UtilComm.log("比分=========");
            for(int i = 0; i < mMatchResultInfo.roundNum; i++){
                UtilComm.log("比分=========");
                List<ScoreInfo> list = new ArrayList<>();
                if(i < scoreSize){
                    UtilComm.log("比分1=========" + mMatchResultInfo.teamScore1.get(i).score);
                    UtilComm.log("比分2=========" + mMatchResultInfo.teamScore2.get(i).score);
                    list.add(mMatchResultInfo.teamScore1.get(i));
                    list.add(mMatchResultInfo.teamScore2.get(i));
                } else {
                    // Blank rows use empty scores, which the submit check treats as an unplayed
                    // game and skips.
                    ScoreInfo info = new ScoreInfo();
                    info.score = "";
                    list.add(info);
                    ScoreInfo info1 = new ScoreInfo();
                    info1.score = "";
                    list.add(info1);
                }
                scoreList.add(list);
            }
            // Hands the rows to the adapter; submit later reads them back through getList.
            mAdapter.setItems(scoreList);
        }
    }
}
