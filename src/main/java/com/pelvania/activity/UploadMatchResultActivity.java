/*
 * An Android screen for recording one match's result, with per-round scores, a playing place and
 * up to three photos. onCreate reads the match from the intent into mInfo, fills the header views
 * and lets the place be changed through ChangePlaceDialog. Tapping an empty photo slot opens
 * SelectPhotoDialog, and onActivityResult turns the picked, taken or cropped image into a
 * processed file for the slot chosen by imageIndex. The submit button checks the scores and needs
 * at least one photo before starting uploadImage. uploadImage sends the photos one at a time, and
 * only after the last one succeeds does submit() post the result as JSON. Every network
 * subscription is kept in mDisposables.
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
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ImageInfo;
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
 * function:上传比赛结果
 */
public class UploadMatchResultActivity extends BaseActivity{

    /**
     * Pull-to-refresh container used only as a wrapper; initData turns off both refresh and
     * load-more.
     */
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView scoreRv;

    /**
     * The calls must run in this order. getIntentParams fills mInfo before initData reads it, and
     * initData creates changePlaceDialog before setListener attaches to it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_single_match_result_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
    }

    /**
     * Without extras, mInfo keeps the empty SingleMatchDetailInfo it was created with.
     */
    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is cast to a list and only its first element is used, so the caller must
            // pass a non-empty list under the key "SingleMatchDetail".
            mInfo = ((List<SingleMatchDetailInfo>)bundle.getSerializable("SingleMatchDetail")).get(0);
        }
    }

    private void initData() {
        titleTv.setText("上传比赛数据");
        selectPhotoDialog = new SelectPhotoDialog(this, fileName);
        changePlaceDialog = new ChangePlaceDialog(this);
        // Three equal thumbnails share the screen width minus 60dp. For example, a 1080px screen
        // at density 3 loses 180px, giving (1080 - 180) / 3 = 300px per slot.
        width = (getResources().getDisplayMetrics().widthPixels - UtilComm.dip2px(this, 60)) / 3;
        // Integer arithmetic divides before multiplying: 300 / 100 = 3, then 3 * 68 = 204px high.
        height = width / 100 * 68;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        matchResultImage1Iv.setLayoutParams(lp);
        matchResultImage2Iv.setLayoutParams(lp);
        matchResultImage3Iv.setLayoutParams(lp);

        // Both gestures are disabled, so the layout only hosts the score list.
        mCanRefreshLayout.setRefreshEnabled(false);
        mCanRefreshLayout.setLoadMoreEnabled(false);

        placeTv.setText(mInfo.playPlace);
        //主队
        Glide.with(this).load(mInfo.teamList1.image).placeholder(R.drawable.icon_club_default).bitmapTransform(new CropCircleTransformation(this))
                .error(R.drawable.icon_club_default)
                .into(homeClubIconIv);
        // Two players fill both home slots, one player hides the second slot's layout, and an
        // empty list leaves the layout's default views.
        if(mInfo.teamList1.playerList.size() > 0){
            if (mInfo.teamList1.playerList.size() == 2){
                // sex 1 picks the boy background and any other value the girl one; it serves as
                // both placeholder and error image for the avatar.
                if (mInfo.teamList1.playerList.get(0).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this).load(mInfo.teamList1.playerList.get(0).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(homePlayer1HeadIv);
                if (mInfo.teamList1.playerList.get(1).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this).load(mInfo.teamList1.playerList.get(1).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(homePlayer2HeadIv);
                homePlayer1NameTv.setText(mInfo.teamList1.playerList.get(0).name);
                homePlayer2NameTv.setText(mInfo.teamList1.playerList.get(1).name);
            }else if(mInfo.teamList1.playerList.size() == 1){
                if (mInfo.teamList1.playerList.get(0).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this).load(mInfo.teamList1.playerList.get(0).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(homePlayer1HeadIv);
                homePlayer1NameTv.setText(mInfo.teamList1.playerList.get(0).name);
                homePlayer2layout.setVisibility(View.GONE);
            }

        }
        //客队
        Glide.with(this).load(mInfo.teamList2.image).placeholder(R.drawable.icon_club_default).bitmapTransform(new CropCircleTransformation(this))
                .error(R.drawable.icon_club_default)
                .into(visitingClubIconIv);
        // The visiting side follows the home side's rules; loading player 2's avatar before player
        // 1's has no effect on the result.
        if(mInfo.teamList2.playerList.size() > 0){
            if (mInfo.teamList2.playerList.size() == 2){
                if (mInfo.teamList2.playerList.get(1).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this).load(mInfo.teamList2.playerList.get(1).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(visitingPlayer2HeadIv);
                if (mInfo.teamList2.playerList.get(0).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this).load(mInfo.teamList2.playerList.get(0).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(visitingPlayer1HeadIv);
                visitingPlayer1NameTv.setText(mInfo.teamList2.playerList.get(0).name);
                visitingPlayer2NameTv.setText(mInfo.teamList2.playerList.get(1).name);
            }else if(mInfo.teamList2.playerList.size() == 1){
                if (mInfo.teamList2.playerList.get(0).sex == 1) {
                    genderBgId = R.drawable.icon_boy_bg;
                } else {
                    genderBgId = R.drawable.icon_girl_bg;
                }
                Glide.with(this).load(mInfo.teamList2.playerList.get(0).avatar)
                        .error(genderBgId)
                        .placeholder(genderBgId)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(visitingPlayer1HeadIv);
                visitingPlayer1NameTv.setText(mInfo.teamList2.playerList.get(0).name);
                visitingPlayer2layout.setVisibility(View.GONE);
            }

        }
        gameNameTv.setText(mInfo.matchName);
        // The L suffix makes the product a long before it is formatted as a Chinese-style date and
        // time.
        startTimeTv.setText(UtilDate.longToStr(mInfo.playTime * 1000L, "yyyy年MM月dd日 HH:mm"));
        scoreRv.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new InputScoreItemAdapter();
        scoreRv.setAdapter(mAdapter);
        // The adapter is sized from roundNum, and onClick reads back each round as a two-entry
        // list with the home score first and the visiting score second.
        mAdapter.setItems(mInfo.roundNum);
    }

    /**
     * A confirmed place updates mInfo as well as the label, so the place submitted later is the
     * one last confirmed here.
     */
    private void setListener() {
        changePlaceDialog.setListener(new ChangePlaceDialog.OnClickListener() {
            @Override
            public void onClick(boolean ok, String place) {
                if (ok) {
                    mInfo.playPlace = place;
                    placeTv.setText(place);
                }
            }
        });
    }

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.place_tv)
    TextView placeTv;
    @BindView(R.id.home_team_icon_iv)
    ImageView homeClubIconIv;
    @BindView(R.id.home_player_1_head_iv)
    ImageView homePlayer1HeadIv;
    @BindView(R.id.home_player_1_name_tv)
    TextView homePlayer1NameTv;
    @BindView(R.id.home_player_2_layout)
    LinearLayout homePlayer2layout;
    @BindView(R.id.home_player_2_head_iv)
    ImageView homePlayer2HeadIv;
    @BindView(R.id.home_player_2_name_tv)
    TextView homePlayer2NameTv;
    @BindView(R.id.visiting_team_icon_iv)
    ImageView visitingClubIconIv;
    @BindView(R.id.visiting_player_1_head_iv)
    ImageView visitingPlayer1HeadIv;
    @BindView(R.id.visiting_player_1_name_tv)
    TextView visitingPlayer1NameTv;
    @BindView(R.id.visiting_player_2_layout)
    LinearLayout visitingPlayer2layout;
    @BindView(R.id.visiting_player_2_head_iv)
    ImageView visitingPlayer2HeadIv;
    @BindView(R.id.visiting_player_2_name_tv)
    TextView visitingPlayer2NameTv;
    @BindView(R.id.game_name_tv)
    TextView gameNameTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.match_result_image_1_iv)
    ImageView matchResultImage1Iv;
    @BindView(R.id.delete_image_1_iv)
    ImageView deleteImage1Iv;
    @BindView(R.id.uploading_status_1_iv)
    ImageView uploadingStatus1Iv;
    @BindView(R.id.match_result_image_2_iv)
    ImageView matchResultImage2Iv;
    @BindView(R.id.delete_image_2_iv)
    ImageView deleteImage2Iv;
    @BindView(R.id.uploading_status_2_iv)
    ImageView uploadingStatus2Iv;
    @BindView(R.id.match_result_image_3_iv)
    ImageView matchResultImage3Iv;
    @BindView(R.id.delete_image_3_iv)
    ImageView deleteImage3Iv;
    @BindView(R.id.uploading_status_3_iv)
    ImageView uploadingStatus3Iv;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    ChangePlaceDialog changePlaceDialog;

    /**
     * Each photo slot has three parts: a path field that is empty when the slot is free, the
     * thumbnail, and a delete icon that is shown only while the slot holds a photo.
     */
    @OnClick({R.id.submit_btn, R.id.match_result_image_1_iv, R.id.match_result_image_2_iv,
            R.id.match_result_image_3_iv, R.id.back_iv, R.id.change_place_tv, R.id.delete_image_1_iv,
            R.id.delete_image_2_iv, R.id.delete_image_3_iv})
    void onClick(View view){
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.match_result_image_1_iv:
                // imageIndex records which slot the next onActivityResult fills. A slot that
                // already has a path does not open the dialog; it must be deleted first.
                imageIndex = 1;
                if(TextUtils.isEmpty(image1Path)){
                    selectPhotoDialog.show();
                }
                break;
            case R.id.delete_image_1_iv:
                // Clearing the path frees the slot, so the next submit leaves this photo out and a
                // tap on the thumbnail opens the picker again.
                image1Path = "";
                matchResultImage1Iv.setImageBitmap(null);
                deleteImage1Iv.setVisibility(View.GONE);
                break;
            case R.id.match_result_image_2_iv:
                imageIndex = 2;
                if(TextUtils.isEmpty(image2Path)){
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
                if(TextUtils.isEmpty(image3Path)){
                    selectPhotoDialog.show();
                }
                break;
            case R.id.delete_image_3_iv:
                matchResultImage3Iv.setImageBitmap(null);
                deleteImage3Iv.setVisibility(View.GONE);
                image3Path = "";
                break;
            case R.id.change_place_tv:
                changePlaceDialog.show();
                break;
            // Validation runs before anything is sent. Any round with one score filled and the
            // other blank stops the submit with a toast, fully blank rounds are skipped, and the
            // result must give one side a majority.
            case R.id.submit_btn:

                // Each submit starts a fresh pass. The upload index, photo paths, collected names
                // and win counts are reset, so a second tap re-uploads every image still in a slot.
                position = 0;
                imagePathList.clear();
                imageNameList.clear();
                homeTeamWinCount = 0;
                visitingTeamWinCount = 0;
                // The contains() checks keep a path from being listed twice.
                if(!TextUtils.isEmpty(image1Path) && (!imagePathList.contains(image1Path))){
                    imagePathList.add(image1Path);
                }
                if(!TextUtils.isEmpty(image2Path) && (!imagePathList.contains(image2Path))){
                    imagePathList.add(image2Path);
                }
                if(!TextUtils.isEmpty(image3Path) && (!imagePathList.contains(image3Path))){
                    imagePathList.add(image3Path);
                }
                // Both score lists are rebuilt from the adapter on each submit, so rounds edited
                // since the last try are picked up.
                mUploadMatchResultInfo.teamScore1.clear();
                mUploadMatchResultInfo.teamScore2.clear();
                List<List<ScoreInfo>> scoreList = mAdapter.getList();
                int size = scoreList.size();
                for(int i = 0; i < size; i++){
                    List<ScoreInfo> list = scoreList.get(i);
                    // Only rounds with both scores filled are sent, so teamScore1 and teamScore2
                    // stay the same length and index-aligned.
                    if(!TextUtils.isEmpty(list.get(0).score) && !TextUtils.isEmpty(list.get(1).score)){
                        mUploadMatchResultInfo.teamScore1.add(list.get(0));
                        mUploadMatchResultInfo.teamScore2.add(list.get(1));
                        // The higher score wins the round; equal scores win it for neither side.
                        int difference = Integer.valueOf(list.get(0).score) - Integer.valueOf(list.get(1).score);
                        if(difference > 0){
                            homeTeamWinCount += 1;
                        } else if(difference < 0) {
                            visitingTeamWinCount += 1;
                        }
                    } else {
                        if(!TextUtils.isEmpty(list.get(0).score) && TextUtils.isEmpty(list.get(1).score)){
                            UtilComm.showToast(UploadMatchResultActivity.this, "请填写完整的比分");
                            return;
                        } else if(TextUtils.isEmpty(list.get(0).score) && !TextUtils.isEmpty(list.get(1).score)){
                            UtilComm.showToast(UploadMatchResultActivity.this, "请填写完整的比分");
                            return;
                        }
                    }
                }

                // A side needs more than half of roundNum wins. For roundNum 3, scores of 11-5,
                // 8-11 and 11-9 give home 2 wins, which meets 3 / 2 + 1 = 2. For roundNum 5, 3
                // wins are needed.
                if(homeTeamWinCount >= (mInfo.roundNum / 2 + 1) || visitingTeamWinCount >= (mInfo.roundNum / 2 + 1)){
                    mUploadMatchResultInfo.matchId = mInfo.id;
                    mUploadMatchResultInfo.playPlace = mInfo.playPlace;
                    // matchId and playPlace are set first, so submit() can serialize them once the
                    // uploads finish.
                    if(imagePathList.size() > 0){
                        uploadImage();
                    } else {
                        UtilComm.showToast(UploadMatchResultActivity.this, "请至少上传一张比赛图片");
                    }
                } else {
                    UtilComm.showToast(UploadMatchResultActivity.this, "请填写完整比分，当前比分不能分出胜负");
                }
                break;
        }
    }

    /**
     * Posts the result only once every listed photo has a server name, and otherwise shows a
     * "still uploading" toast.
     */
    private void submit() {
        // imageNameList grows by one per successful upload, so while it is shorter than
        // imagePathList some photos have not been uploaded yet.
        if(imagePathList.size() > imageNameList.size()){
            UtilComm.showToast(UploadMatchResultActivity.this,"图片上传中,请稍等");
        } else {
            // The request carries the same list object that uploadImage filled, in the same order
            // as imagePathList.
            mUploadMatchResultInfo.imageList = imageNameList;
            Gson gson = new Gson();
            String json = gson.toJson(mUploadMatchResultInfo);
            RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // the handlers below can touch views and show toasts.
            Disposable disposable = Network.getCommonApi().uploadMatchResult(jsonBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new BaseDialogSubscriber<ResponseInfo<String>>(UploadMatchResultActivity.this, new IonNextListener<ResponseInfo<String>>() {
                        @Override
                        public void onNext(ResponseInfo<String> responseInfo) {
                            // The application context is used because the activity is finished on
                            // the next line and the toast must outlive it.
                            UtilComm.showToast(getApplicationContext(),responseInfo.result);
                            finish();
                        }

                        @Override
                        public void onError(int code, String errMsg) {
                            UtilComm.showToast(UploadMatchResultActivity.this, errMsg);
                        }

                        // Cancelling the progress dialog calls dispose(), which drops the pending
                        // request along with any other tracked ones.
                        @Override
                        public void onCancel() {
                            dispose();
                        }
                    }));
            addSubscription(disposable);
        }
    }

    /**
     * Creates the composite on first use and ignores a null disposable.
     */
    protected void addSubscription(Disposable s) {
        if (s != null) {
            if (mDisposables == null) {
                mDisposables = new CompositeDisposable();
            }
            mDisposables.add(s);
        }
    }

    /**
     * CompositeDisposable.delete removes the subscription from the set without disposing it.
     */
    public void dispose(Disposable s) {
        if (mDisposables != null) {
            mDisposables.delete(s);
        }
    }

    /**
     * clear() disposes every tracked subscription but leaves the composite usable for later
     * additions.
     */
    public void dispose() {
        UtilComm.log("===================dispose1");
        if (mDisposables != null) {
            UtilComm.log("===================dispose2");
            mDisposables.clear();
        }
    }

    /**
     * Uploads imagePathList at index position. Each success advances position and starts the next
     * upload, so only one request is in flight at a time. For two paths, index 0 then index 1 are
     * sent, and position reaching 2 triggers submit().
     */
    private void uploadImage() {
        uploading = true;
        File file = new File(imagePathList.get(position));
        RequestBody requestBody= RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        // The form field "type" is always sent as "1" along with the file part "image".
        MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", "1");

        Disposable disposable = Network.getCommonApi().uploadFile(filePart, typePart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new BaseDialogSubscriber<ResponseInfo<UploadResultInfo>>(UploadMatchResultActivity.this, new IonNextListener<ResponseInfo<UploadResultInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<UploadResultInfo> responseInfo) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.image = responseInfo.result.fileName;
                        imageNameList.add(imageInfo);
                        // position only advances on success, so a later retry resends the same
                        // file.
                        position += 1;
                        if(position == imagePathList.size()){
                            uploading = false;
                            submit();
                        } else {
                            uploadImage();
                        }
                    }

                    // A failure does not move position. Confirming the dialog calls uploadImage
                    // again for the same photo, and declining leaves the submit unfinished until
                    // the button is tapped again.
                    @Override
                    public void onError(int code, String errMsg) {
                        uploading = false;
                        DisplayTextBtnDialog dialog = new DisplayTextBtnDialog(UploadMatchResultActivity.this);
                        dialog.setTitleAndContent("提示","数据提交失败，是否再次提交?");
                        dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
                            @Override
                            public void onClick(boolean ok) {
                                if(ok){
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
        addSubscription(disposable);
    }


    /**
     * There are three request codes. GET_PHOTO reads a gallery image, TAKE_PHOTO reads the camera
     * file named by fileName, and CUT_PHOTO reads an already cropped file at cutPhotoPath. All
     * three put the bitmap into the slot chosen by imageIndex.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture leaves every slot unchanged.
        if (resultCode == RESULT_OK) {
            Bitmap cutBitmap;
            // A gallery pick is resolved through the media store to a file path. The image is then
            // processed and saved to the slot's own file, so the upload sends that copy and not
            // the original.
            if(requestCode == ConstantsApp.GET_PHOTO){
                if (data == null) {
                    UtilComm.showToast(this, "无效图片");
                    return;
                }
                switch (imageIndex){
                    case 1:
                        // Each slot has its own output file, for example cut2.png under the root
                        // path for slot 2, so the three slots never overwrite one another.
                        cutPhotoPath = UtilRes.getRootPath() + "/cut" + imageIndex + ".png";
                        break;
                    case 2:
                        cutPhotoPath = UtilRes.getRootPath() + "/cut" + imageIndex + ".png";
                        break;
                    case 3:
                        cutPhotoPath = UtilRes.getRootPath() + "/cut" + imageIndex + ".png";
                        break;
                }
                // Any earlier file for this slot is removed and an empty one created before the
                // new bitmap is saved into it.
                File tmpFile = new File(cutPhotoPath);
                if(tmpFile.exists()){
                    tmpFile.delete();
                }
                try {
                    tmpFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Uri uri = data.getData();
                Cursor finalCursor;
                // Below API 11 the older managedQuery is used with a projection of only the DATA
                // column; newer versions use a CursorLoader.
                if (Build.VERSION.SDK_INT < 11) {
                    String[] proj = { MediaStore.Images.Media.DATA };
                    finalCursor = managedQuery(uri, proj, null, null, null);
                } else {
                    CursorLoader cursorLoader = new CursorLoader(UploadMatchResultActivity.this, uri, null, null, null, null);
                    // loadInBackground runs the query synchronously on the calling thread, here
                    // the main thread, and with a null projection returns all columns.
                    finalCursor = cursorLoader.loadInBackground();
                }

                if (finalCursor != null) {
                    // The DATA column of the first row holds the image's file path. The cursor is
                    // closed as soon as the path is read.
                    int actual_image_column_index = finalCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    finalCursor.moveToFirst();
                    String selectPath = finalCursor.getString(actual_image_column_index);
                    finalCursor.close();
                    if (TextUtils.isEmpty(selectPath)) {
                        UtilComm.showToast(this, "无效图片");
                        return;
                    }
                    // The image goes through UtilImage.correctionDirection with half the screen
                    // width, then UtilImage.ratio with 40; a null result is treated as an invalid
                    // image.
                    cutBitmap = UtilImage.ratio(UtilImage.correctionDirection(selectPath, this.getResources().getDisplayMetrics().widthPixels/2 ), 40);

                    if (cutBitmap == null) {
                        UtilComm.showToast(this, "无效图片");
                        return;
                    }
                    // Saving to cutPhotoPath before recording it as the slot path keeps the slot
                    // pointing at a file that exists on disk.
                    UtilImage.saveBitmapToSdcard(cutPhotoPath, cutBitmap);

                    // The slot is filled only after processing succeeds, so an invalid image
                    // leaves the slot as it was.
                    switch (imageIndex) {
                        case 1:
                            deleteImage1Iv.setVisibility(View.VISIBLE);
                            image1Path = cutPhotoPath;
                            matchResultImage1Iv.setImageBitmap(cutBitmap);
                            break;
                        case 2:
                            deleteImage2Iv.setVisibility(View.VISIBLE);
                            image2Path = cutPhotoPath;
                            matchResultImage2Iv.setImageBitmap(cutBitmap);
                            break;
                        case 3:
                            image3Path = cutPhotoPath;
                            deleteImage3Iv.setVisibility(View.VISIBLE);
                            matchResultImage3Iv.setImageBitmap(cutBitmap);
                            break;
                    }
                }

            }
            // The camera writes to the root path plus fileName, the same name given to
            // SelectPhotoDialog, and that file is processed into the slot's cut file just like a
            // gallery pick.
            if(requestCode == ConstantsApp.TAKE_PHOTO){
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
                File tmpFile = new File(cutPhotoPath);
                if(tmpFile.exists()){
                    tmpFile.delete();
                }
                try {
                    tmpFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                cutBitmap =UtilImage.ratio(UtilImage.correctionDirection(UtilRes.getRootPath() + "/" +fileName,this.getResources().getDisplayMetrics().widthPixels/2), 40);
                if (cutBitmap == null) {
                    UtilComm.showToast(this, "无效图片");
                    return;
                }
                UtilImage.saveBitmapToSdcard(cutPhotoPath, cutBitmap);
                UtilComm.log(cutBitmap.getHeight() + "=====================");


                switch (imageIndex){
                    case 1:
                        deleteImage1Iv.setVisibility(View.VISIBLE);
                        image1Path = cutPhotoPath;
                        matchResultImage1Iv.setImageBitmap(cutBitmap);
                        break;
                    case 2:
                        deleteImage2Iv.setVisibility(View.VISIBLE);
                        image2Path = cutPhotoPath;
                        matchResultImage2Iv.setImageBitmap(cutBitmap);
                        break;
                    case 3:
                        image3Path = cutPhotoPath;
                        deleteImage3Iv.setVisibility(View.VISIBLE);
                        matchResultImage3Iv.setImageBitmap(cutBitmap);
                        break;
                }
            }
            // No new path is built here; the cropped image is read from whatever cutPhotoPath was
            // last set to.
            if(requestCode == ConstantsApp.CUT_PHOTO){
                cutBitmap = BitmapFactory.decodeFile(cutPhotoPath);
                if (cutBitmap == null) {
                    UtilComm.showToast(this, "无效图片");
                    return;
                }
                switch (imageIndex){
                    case 1:
                        deleteImage1Iv.setVisibility(View.VISIBLE);
                        image1Path = cutPhotoPath;
                        matchResultImage1Iv.setImageBitmap(cutBitmap);
                        break;
                    case 2:
                        deleteImage2Iv.setVisibility(View.VISIBLE);
                        image2Path = cutPhotoPath;
                        matchResultImage2Iv.setImageBitmap(cutBitmap);
                        break;
                    case 3:
                        image3Path = cutPhotoPath;
                        deleteImage3Iv.setVisibility(View.VISIBLE);
                        matchResultImage3Iv.setImageBitmap(cutBitmap);
                        break;
                }
            }
        }
    }

    SelectPhotoDialog selectPhotoDialog;
    /**
     * 0 until a slot is tapped, then 1, 2 or 3; onActivityResult uses it to choose both the output
     * file and the slot to fill.
     */
    int imageIndex = 0;
    /**
     * Output file of the last image processed, and the file CUT_PHOTO decodes.
     */
    String cutPhotoPath;

    /**
     * A default instance stays in place when the intent carries no extras.
     */
    SingleMatchDetailInfo mInfo = new SingleMatchDetailInfo();

    /**
     * An empty string marks a free slot. A filled slot holds a cut file path, which submit gathers
     * into imagePathList.
     */
    String image1Path = "";
    String image2Path = "";
    String image3Path = "";
    /**
     * Paths to upload in slot order, rebuilt on each submit; uploadImage walks it by position.
     */
    List<String> imagePathList = new ArrayList<>();
    /**
     * Server file names from finished uploads, in the same order as imagePathList; submit()
     * compares the two sizes.
     */
    List<ImageInfo> imageNameList = new ArrayList<>();
    /**
     * Request body reused across submits; its score lists are cleared and refilled on each submit.
     */
    UploadMatchResultInfo mUploadMatchResultInfo = new UploadMatchResultInfo();
    /**
     * Shared with SelectPhotoDialog, and read back in the TAKE_PHOTO result branch.
     */
    String fileName = "temp.png";
    int homeTeamWinCount = 0;
    int visitingTeamWinCount = 0;
    /**
     * Index into imagePathList of the next photo to upload; reset to 0 on each submit.
     */
    int position = 0;
    boolean uploading = false;
    /**
     * Thumbnail size in pixels, computed once in initData.
     */
    int width;
    int height;
    /**
     * Scratch value holding the gender background picked for the avatar being loaded.
     */
    int genderBgId;
    /**
     * 数据的订阅集合
     */
    private CompositeDisposable mDisposables;
    /**
     * Created in initData and read on each submit for the entered scores.
     */
    InputScoreItemAdapter mAdapter;
}
