/*
 * Lets the user edit an existing club's icon, introduction, province/city/area and list of
 * activity venues and times, then uploads the changes as one multipart request. onCreate reads the
 * ClubDetailInfo passed in the intent and asks for storage permissions. Only once they are granted
 * does initData build the three region spinners and the venue/time list, and setData fill them
 * from that club. Spinner callbacks keep the region ids in mInfo in step with the cascading
 * province, city and area lists, and an area selection after the first can reload the venue
 * choices. onActivityResult takes a gallery pick or camera shot through a crop step into a fixed
 * file, which modifyClub sends as the image part alongside mInfo as JSON.
 */
package com.pelvania.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsApp;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ActionPlaceAndTimeInfo;
import com.pelvania.model.AreaInfo;
import com.pelvania.model.ClubDetailInfo;
import com.pelvania.model.CreateClubInfo;
import com.pelvania.model.MatchPlacerListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilArea;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilRes;
import com.pelvania.view.adapter.AreaSpAdapter;
import com.pelvania.view.adapter.InputPlaceAndTimeAdapter;
import com.pelvania.view.dialog.DisplayTextBtnDialog;
import com.pelvania.view.dialog.SelectPhotoDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能描述:修改俱乐部信息
 */
public class ModifyClubActivity extends BaseActivity {


    @BindView(R.id.club_icon_iv)
    ImageView clubIconIv;
    @BindView(R.id.club_introduction_et)
    EditText clubIntroductionEt;
    @BindView(R.id.province_sp)
    Spinner provinceSp;
    @BindView(R.id.city_sp)
    Spinner citySp;
    @BindView(R.id.area_sp)
    Spinner areaSp;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.place_and_time_rv)
    RecyclerView placeAndTimeRv;

    /**
     * The three lists back the three spinner adapters. They are cleared and refilled in place,
     * followed by notifyDataSetChanged, so each adapter keeps pointing at the same list object.
     */
    List<AreaInfo> provinceList = new ArrayList<>();
    List<AreaInfo> cityList = new ArrayList<>();
    List<AreaInfo> areaList = new ArrayList<>();
    AreaSpAdapter provinceAdapter;
    AreaSpAdapter cityAdapter;
    AreaSpAdapter areaAdapter;
    /**
     * Club read from the intent extras; setData and modifyClub both dereference it.
     */
    ClubDetailInfo mClubDetails;
    SelectPhotoDialog selectPhotoDialog;
    String cutPhotoPath = ""; // 裁剪后保存的文件路径
    /**
     * Last region ids picked in the spinner callbacks; the ids actually sent are the copies kept
     * in mInfo.
     */
    String provinceId;
    String cityId;
    String areaId;
    /**
     * firstLoad suppresses the venue reload on the first area callback, so showing the club's own
     * area does not clear its existing venue rows.
     */
    boolean canLoading = true;
    boolean firstLoad = true;
    /**
     * Request payload: setData fills its region ids, onItemSelected updates them, and modifyClub
     * adds cid, introduction and activityList before serialising it with Gson.
     */
    CreateClubInfo mInfo = new CreateClubInfo();


    /**
     * 活动场馆和时间列表
     */
    InputPlaceAndTimeAdapter inputPlaceAndTimeAdapter;

    /**
     * The camera photo is read back from this name under UtilRes.getRootPath(); the same name is
     * handed to SelectPhotoDialog.
     */
    String fileName = "temp.png";
    /**
     * Crop output file name, also under UtilRes.getRootPath().
     */
    String cutFileName = "cut.png";

    /**
     * The layout is set and bound before anything else because initData and setData touch the
     * bound views; initData itself runs only from the permission callback.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_club_layout);
        ButterKnife.bind(this);
        getIntentParams();
        checkPermission();
    }

    /**
     * 获取传递的参数
     */
    private void getIntentParams() {
        // Without extras mClubDetails stays null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mClubDetails =  (ClubDetailInfo)b.getSerializable("ClubDetails");

        }
    }

    /**
     * 检测权限
     */
    private void checkPermission() {
        // A grant leads to initData; a denial shows a toast and finishes, so the form is never
        // shown half-initialised.
        AndPermission.with(this)
                .requestCode(ConstantsApp.REQUEST_CODE_PERMISSION)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() { // 设置权限状态监听者。
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        initData();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        UtilComm.showToast(ModifyClubActivity.this, "您已拒绝权限，将退出当前页面");
                        ModifyClubActivity.this.finish();
                    }
                }).start();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        inputPlaceAndTimeAdapter = new InputPlaceAndTimeAdapter(this);
        selectPhotoDialog = new SelectPhotoDialog(this,fileName);
        titleTv.setText("修改俱乐部信息");
        // Provinces are loaded once at level 1. City and area lists start empty and are filled by
        // setData or the spinner callbacks.
        provinceList.addAll(UtilArea.getInstance().select(1,"41"));
        provinceAdapter = new AreaSpAdapter(this,provinceList);
        provinceSp.setAdapter(provinceAdapter);
        cityAdapter = new AreaSpAdapter(this,cityList);
        citySp.setAdapter(cityAdapter);
        areaAdapter = new AreaSpAdapter(this,areaList);
        areaSp.setAdapter(areaAdapter);
        placeAndTimeRv.setLayoutManager(new LinearLayoutManager(this));
        placeAndTimeRv.setAdapter(inputPlaceAndTimeAdapter);
        setData();
    }

    /**
     * 设置数据
     */
    private void setData(){
        // Copies the club's image, introduction, activities and region into the widgets and mInfo.
        Glide.with(this).load(mClubDetails.image).into(clubIconIv);
        clubIntroductionEt.setText(mClubDetails.introduction);
        // Each activity entry becomes an ActionPlaceAndTimeInfo, with playPlace copied into place
        // and playTime kept.
        List<ActionPlaceAndTimeInfo> list = new ArrayList<>();
        for (int i = 0; i < mClubDetails.activityList.size(); i++) {
            ActionPlaceAndTimeInfo placeAndTimeInfo = new ActionPlaceAndTimeInfo();
            placeAndTimeInfo.playTime = mClubDetails.activityList.get(i).playTime;
            placeAndTimeInfo.place = mClubDetails.activityList.get(i).playPlace;
            list.add(placeAndTimeInfo);
        }

        inputPlaceAndTimeAdapter.addItems(list);
        // The region is restored only for a positive provinceId; otherwise mInfo keeps no ids and
        // the spinners start on their first entries.
        if(mClubDetails.provinceId>0){
            /*
            * 填写省市区数据
            * */
            mInfo.provinceId = ""+ mClubDetails.provinceId;
            mInfo.cityId = "" + mClubDetails.cityId;
            mInfo.areaId = "" + mClubDetails.areaId ;

            // Each loop matches regionId numerically, selects that row, loads the next level and
            // stops. If no province matches, the city list stays empty and the city and area loops
            // find nothing.
            for (int i=0;i<provinceList.size();i++){
                if (Integer.valueOf(provinceList.get(i).regionId) == mClubDetails.provinceId){
                    provinceSp.setSelection(i);
                    cityList.clear();
                    cityList.addAll(UtilArea.getInstance().select(2,provinceList.get(i).regionId));
                    cityAdapter.notifyDataSetChanged();
                    break;
                }
            }

            for (int i=0;i<cityList.size();i++){
                if (Integer.valueOf(cityList.get(i).regionId) == mClubDetails.cityId){
                    citySp.setSelection(i);
                    areaList.clear();
                    areaList.addAll(UtilArea.getInstance().select(3,cityList.get(i).regionId));
                    areaAdapter.notifyDataSetChanged();
                    break;
                }
            }

            for (int i=0;i<areaList.size();i++){
                if (Integer.valueOf(areaList.get(i).regionId) == mClubDetails.areaId ){
                    areaSp.setSelection(i);
                    break;
                }
            }
        }
    }
    /**
     * Single click handler for the four views; it tells them apart by view id.
     */
    @OnClick({R.id.back_iv, R.id.club_icon_iv, R.id.submit_btn,R.id.add_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv: // 退出
                finish();
                break;
            case R.id.club_icon_iv: // 选择俱乐部图标
                selectPhotoDialog.show();
                break;
            case R.id.submit_btn: // 提交修改
                modifyClub();
                break;
            case R.id.add_btn: //添加地点和时间
                inputPlaceAndTimeAdapter.addItems();
                break;
        }
    }

    /**
     * Shared handler for all three spinners; parent.getId() picks the level.
     */
    @OnItemSelected({ R.id.province_sp, R.id.city_sp, R.id.area_sp})
        void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        // canLoading is set true on every area callback before the check below, so only firstLoad
        // decides there whether venues are fetched.
        if(parent.getId() == R.id.area_sp){
            canLoading =true;
        }
        switch (parent.getId()){
            case R.id.province_sp: // 选择省
                // A province or city change clears canLoading.
                canLoading =false;
                // The province already in mInfo (the club's own, from setData) keeps its city and
                // area.
                if (provinceList.get(position).regionId.equals(mInfo.provinceId)) break;
                provinceId = provinceList.get(position).regionId;
                mInfo.provinceId = provinceId;
                cityList.clear();
                cityList.addAll(UtilArea.getInstance().select(2,provinceId));
                cityAdapter.notifyDataSetChanged();
                // The ids are set directly here and not left to the city callback, which skips the
                // city already in mInfo. If the new city or area list is empty, the previous ids
                // stay in mInfo.
                if(cityList.size() > 0) {
                    citySp.setSelection(0);
                    cityId = cityList.get(0).regionId;
                    mInfo.cityId = cityId;
                    areaList.clear();
                     areaList.addAll(UtilArea.getInstance().select(3, cityId));
                     areaAdapter.notifyDataSetChanged();
                    if (areaList.size() > 0) {
                        areaId = areaList.get(0).regionId;
                        mInfo.areaId = areaId;
                    }
                }
                break;
            case R.id.city_sp: // 选择市
                canLoading =false;
                // Reselecting the city already in mInfo (e.g. the club's own city restored by
                // setData) keeps the current area.
                if (cityList.get(position).regionId.equals(mInfo.cityId)) break;
                cityId = cityList.get(position).regionId;
                mInfo.cityId = cityId;
                areaList.clear();
                // The area list is rebuilt for the new city, and its first entry is written into
                // mInfo at once. An empty list leaves the previous areaId.
                areaList.addAll(UtilArea.getInstance().select(3,cityId));
                areaAdapter.notifyDataSetChanged();
                if(areaList.size()>0){
                    areaId = areaList.get(0).regionId;
                    mInfo.areaId = areaId;
                }
                break;
            case R.id.area_sp: // 选择区
                // Every area selection, including the first, is written into mInfo.
                areaId = areaList.get(position).regionId;
                mInfo.areaId =areaId;
                if(canLoading&&!firstLoad){
                    getPlaceList(areaId);
                }
                // Cleared after the first area callback, so only later selections fetch venues.
                firstLoad =false;
                break;

        }
    }


    /**
     * 提交修改的俱乐部信息
     */
    private void modifyClub() {
           // Validation runs in order: non-empty introduction, at least one row, then every row
           // needing both place and playTime. The first failure shows a toast and returns without
           // sending anything.
           mInfo.cid = mClubDetails.cid;
           mInfo.introduction = clubIntroductionEt.getText().toString().trim();
           if(TextUtils.isEmpty(mInfo.introduction)){
           UtilComm.showToast(this,"请填写俱乐部简介");
          return;
           }
           if(inputPlaceAndTimeAdapter.getList().size() == 0){
           UtilComm.showToast(this,"活动场馆和活动时间至少要添加一项");
           return;
           }
           for(int i=0;i<inputPlaceAndTimeAdapter.getList().size();i++){
           if(TextUtils.isEmpty(inputPlaceAndTimeAdapter.getList().get(i).place)) {
           UtilComm.showToast(this, "活动场馆不能为空");
           return;
                 }
           if(TextUtils.isEmpty(inputPlaceAndTimeAdapter.getList().get(i).playTime)){
           UtilComm.showToast(this,"活动时间不能为空");
           return;
           }
        }
           // The adapter's list is sent as it stands, with no copy.
           mInfo.activityList = inputPlaceAndTimeAdapter.getList();
           // The image part defaults to an empty body; a file body replaces it only when a crop
           // result is recorded in cutPhotoPath.
           RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
           if (!TextUtils.isEmpty(cutPhotoPath)) {
           File f = new File(cutPhotoPath);
           fbody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
           }

           Gson gson = new Gson();
           String data = gson.toJson(mInfo);
           RequestBody dataBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);



           // mInfo travels as a JSON form part named "data", next to the "image" part.
           MultipartBody.Part dataPart = MultipartBody.Part.createFormData("data", "ccc.png", dataBody);
           MultipartBody.Part iconBody = MultipartBody.Part.createFormData("image", "ccc.png", fbody);

           // The request runs on the io scheduler and its callbacks on the main thread;
           // BaseDialogSubscriber receives this activity.
           Network.getCommonApi().modifyClub(iconBody,dataPart)
           .observeOn(AndroidSchedulers.mainThread())
           .subscribeOn(Schedulers.io())
           .subscribe(new BaseDialogSubscriber<ResponseInfo<String>>(this, new IonNextListener<ResponseInfo<String>>() {
        @Override
        public void onNext(ResponseInfo<String> responseInfo) {
            // Success shows the server's result text and closes the page.
            UtilComm.showToast(getApplicationContext(), responseInfo.result);
            finish();
        }


        @Override
        public void onError(int id, String message) {
            // On error the page stays open with its inputs, so the user can submit again.
            UtilComm.showToast(getApplicationContext(), message);
        }

        @Override
        public void onCancel() {

        }
    }));
    }

    /**
     * 获取场馆列表
     * @param areaId 区域id
     */
    private void getPlaceList(String areaId){
        // Fetches the venues for an area and, when the list is non-empty, installs them as the
        // adapter's choices and clears all existing rows. An empty result leaves both unchanged.
        Network.getCommonApi().getPlaceList(areaId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<ResponseInfo<MatchPlacerListInfo>>(this, new IonNextListener<ResponseInfo<MatchPlacerListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MatchPlacerListInfo> responseInfo) {
                        if(responseInfo.result.placeList.size()>0){
                            inputPlaceAndTimeAdapter.setPlaceList(responseInfo.result.placeList);
                            inputPlaceAndTimeAdapter.deleteAll();
                        }
                    }

                    @Override
                    public void onError(int id, String message) {
                        // A failure offers a dialog whose confirm button retries with the same
                        // areaId; cancelling leaves the old venue choices in place.
                        DisplayTextBtnDialog displayTextBtnDialog  = new DisplayTextBtnDialog(ModifyClubActivity.this);
                        displayTextBtnDialog.setTitleAndContent("提示","获取场馆失败，请重新加载");
                        displayTextBtnDialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
                            @Override
                            public void onClick(boolean isConfirmBtn) {
                                if(isConfirmBtn){
                                   getPlaceList(areaId);
                                }
                            }
                        });
                        displayTextBtnDialog.show();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results both start a crop with request CUT_PHOTO; the crop result
        // then updates the icon preview.
        if(resultCode == RESULT_OK){
            if (requestCode == ConstantsApp.GET_PHOTO) { // 相册选图
                // A gallery result without data carries no image Uri, so no crop is started.
                if (data == null) {
                    UtilComm.showToast(this, "无效图片");
                    return;
                }
                // The crop target is a fixed path, deleted and recreated empty each time. That
                // way, the result read for request CUT_PHOTO is never a stale earlier crop.
                // cutPhotoPath is set here so that request CUT_PHOTO and modifyClub both use this file.
                cutPhotoPath = UtilRes.getRootPath() + "/" + cutFileName;
                File file = new File(cutPhotoPath);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri uri = data.getData();
                UtilComm.startPhotoZoom(this, uri, ConstantsApp.CUT_PHOTO, 300, 301, file.getPath());
            }
            if (requestCode == ConstantsApp.TAKE_PHOTO) { // 拍照
                // Same crop-target preparation as the gallery branch.
                cutPhotoPath = UtilRes.getRootPath() + "/" + cutFileName;
                File file = new File(cutPhotoPath);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The camera photo is taken from the fixed file under the root path rather than
                // from the result intent, which is not read here.
                Uri mUri = Uri.fromFile(new File(UtilRes.getRootPath() + "/" + fileName));
                UtilComm.startPhotoZoom(this, mUri, ConstantsApp.CUT_PHOTO, 300, 301, file.getPath());
            }
            if (requestCode == ConstantsApp.CUT_PHOTO) { // 裁剪完成
                // If decoding fails, the icon keeps its previous image and no new icon is sent.
                Bitmap photo = BitmapFactory.decodeFile(cutPhotoPath);
                // An empty or unreadable crop file decodes to null.
                if(photo == null){
                    cutPhotoPath = "";
                    UtilComm.showToast(this, "无效图片");
                }else{
                    // Only the preview is updated here; the file itself is uploaded later by
                    // modifyClub.
                    clubIconIv.setImageBitmap(photo);
                }
            }
        } else if (requestCode == ConstantsApp.CUT_PHOTO) { // 裁剪取消: no new icon is sent
            cutPhotoPath = "";
        }

    }

}
