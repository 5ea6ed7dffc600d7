/*
 * Runs a screen for creating a club. Once storage permissions are granted, it fills spinners for
 * club type and for a three-level province, city and area choice, lets the user pick and crop an
 * icon, and keeps venue-and-time rows in a list adapter. Spinner callbacks and text edits write
 * straight into the shared CreateClubInfo held in mInfo, while the icon is tracked only by
 * cutPhotoPath. On submit, createClub copies the text fields into mInfo, checks them, and sends
 * the cropped image and mInfo as JSON in one multipart request. Each area selection after the
 * first also fetches venues for that area and passes them to the row adapter.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.google.gson.Gson;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsApp;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.AreaInfo;
import com.pelvania.model.CreateClubInfo;
import com.pelvania.model.MatchPlacerListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilArea;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilRes;
import com.pelvania.view.adapter.AreaSpAdapter;
import com.pelvania.view.adapter.InputPlaceAndTimeAdapter;
import com.pelvania.view.adapter.SpAdapter;
import com.pelvania.view.dialog.DisplayTextBtnDialog;
import com.pelvania.view.dialog.SelectActionDateDialog;
import com.pelvania.view.dialog.SelectPhotoDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateClubActivity extends BaseActivity {
    @BindView(R.id.club_icon_iv)
    ImageView clubIconIv;
    @BindView(R.id.club_name_et)
    EditText clubNameEt;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.place_et)
    EditText placeEt;
    @BindView(R.id.club_introduction_et)
    EditText clubIntroductionEt;
    @BindView(R.id.province_sp)
    Spinner provinceSp;
    @BindView(R.id.city_sp)
    Spinner citySp;
    @BindView(R.id.area_sp)
    Spinner areaSp;
    @BindView(R.id.club_type_sp)
    Spinner clubTypeSp;
    @BindView(R.id.action_time_tv)
    TextView actionTimeTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.place_and_time_rv)
    RecyclerView placeAndTimeRv;
    SpAdapter typeAdapter;
    SelectPhotoDialog selectPhotoDialog;
    AreaSpAdapter provinceAdapter;
    AreaSpAdapter cityAdapter;
    AreaSpAdapter areaAdapter;
    SelectActionDateDialog mSelectActionDataDialog;
    InputPlaceAndTimeAdapter inputPlaceAndTimeAdapter;
    /**
     * Read from a resource array; a spinner position p in this list is sent as club type p + 1.
     */
    List<String> clubTypeList;
    int clubType;
    /**
     * Backing lists for the three area spinners. The province and city handlers clear and refill
     * them in place, then notify the matching adapter.
     */
    List<AreaInfo> provinceList = new ArrayList<>();
    List<AreaInfo> cityList = new ArrayList<>();
    List<AreaInfo> areaList = new ArrayList<>();
    /**
     * These hold the same region ids that are copied into mInfo when a spinner changes.
     */
    String provinceId;
    String cityId;
    String areaId;
    /**
     * An empty value means no icon has been chosen, and createClub stops with a toast while it is
     * empty. It is set before a crop starts and cleared when a crop is cancelled or cannot be
     * decoded.
     */
    String cutPhotoPath = "";
    /**
     * Province and city selections clear this flag, and onItemSelected sets it back to true before
     * it handles any area selection.
     */
    boolean canLoading = true;
    /**
     * Stays true until the first area selection has been handled; that first selection records the
     * id but fetches no venues.
     */
    boolean firstLoad = true;
    /**
     * One request object filled over the screen's life. The spinner handlers set the type and
     * region ids, the place watcher resets placeId, and createClub adds the text fields and
     * activity rows before serializing it.
     */
    CreateClubInfo mInfo = new CreateClubInfo();
    /**
     * The camera writes under this name. It is passed to SelectPhotoDialog and read back from
     * UtilRes.getRootPath() for request TAKE_PHOTO.
     */
    String fileName = "temp.png";
    /**
     * Name of the crop output under UtilRes.getRootPath(). Both photo sources crop into this same
     * file, and its full path becomes cutPhotoPath.
     */
    String cutFileName = "cut.png";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_club_layout);
        ButterKnife.bind(this);
        // Views are bound at this point, but the adapters, dialogs and area lists are only set
        // once the permission-granted callback calls initData and setListener.
        checkPermission();
    }

    private void checkPermission() {
        // Requests external storage read and write. A grant builds the screen; a denial shows a
        // toast and finishes the activity.
        AndPermission.with(this).requestCode(ConstantsApp.REQUEST_CODE_PERMISSION).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                initData();
                setListener();
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                UtilComm.showToast(CreateClubActivity.this, "您已拒绝权限，将退出当前页面");
                finish();
            }
        }).start();
    }

    private void initData() {
        inputPlaceAndTimeAdapter = new InputPlaceAndTimeAdapter(this);
        selectPhotoDialog = new SelectPhotoDialog(this, fileName);
        titleTv.setText("创建俱乐部");
        mSelectActionDataDialog = new SelectActionDateDialog(this);
        clubTypeList = Arrays.asList(getResources().getStringArray(R.array.club_category_of_create));
        typeAdapter = new SpAdapter(CreateClubActivity.this, clubTypeList);
        clubTypeSp.setAdapter(typeAdapter);
        // Only the province list is loaded up front, from UtilArea with a fixed argument. The city
        // and area lists start empty and are filled by onItemSelected when a province is chosen.
        provinceList.addAll(UtilArea.getInstance().select(1, "41"));
        provinceAdapter = new AreaSpAdapter(CreateClubActivity.this, provinceList);
        provinceSp.setAdapter(provinceAdapter);
        cityAdapter = new AreaSpAdapter(CreateClubActivity.this, cityList);
        citySp.setAdapter(cityAdapter);
        areaAdapter = new AreaSpAdapter(CreateClubActivity.this, areaList);
        areaSp.setAdapter(areaAdapter);
        placeAndTimeRv.setLayoutManager(new LinearLayoutManager(this));
        placeAndTimeRv.setAdapter(inputPlaceAndTimeAdapter);
    }

    private void setListener() {
        // A confirmed date replaces the action time text and a cancel leaves it unchanged. The
        // date is kept only in the TextView and is not copied into mInfo here.
        mSelectActionDataDialog.setListener(new SelectActionDateDialog.OnClickListener() {
            @Override
            public void onClick(boolean confirm, String date) {
                if (confirm) {
                    actionTimeTv.setText(date);
                }
            }
        });
        placeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the place text sets placeId back to 0. Because createClub
                // serializes mInfo as it stands, the submitted placeId is 0 after any edit.
                mInfo.placeId = 0;
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.submit_btn, R.id.club_icon_iv, R.id.action_time_tv, R.id.add_btn})
    void onClick(View view) {
        // Dispatches on the id of the clicked view. These ids match those listed in @OnClick,
        // which is how the binding class routes the clicks here.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_btn:
                createClub();
                break;
            case R.id.action_time_tv:
                mSelectActionDataDialog.show();
                break;
            case R.id.club_icon_iv:
                selectPhotoDialog.show();
                break;
            case R.id.add_btn:
                // Adds a row to the venue list. createClub later requires every row to have both a
                // place and a playTime.
                inputPlaceAndTimeAdapter.addItems();
                break;
        }
    }

    @OnItemSelected({R.id.club_type_sp, R.id.city_sp, R.id.province_sp, R.id.area_sp})
    void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getId() == R.id.area_sp) {
            canLoading = true;
        }
        switch (adapterView.getId()) {
            case R.id.club_type_sp:
                // Spinner positions start at zero, but the type that is sent starts at one:
                // position 0 gives type 1 and position 2 gives type 3.
                clubType = position + 1;
                mInfo.type = clubType;
                break;
            case R.id.province_sp:
                // The city list is rebuilt for the chosen province and its first entry is
                // selected. The area list is then rebuilt for that first city, so mInfo holds a
                // matching province, city and area at once. If no cities come back, cityId and
                // areaId keep their earlier values. If no areas come back, only areaId keeps its
                // earlier value.
                canLoading = false;
                provinceId = provinceList.get(position).regionId;
                mInfo.provinceId = provinceId;
                cityList.clear();
                cityList.addAll(UtilArea.getInstance().select(2, provinceId));
                cityAdapter.notifyDataSetChanged();
                if (cityList.size() > 0) {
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
            case R.id.city_sp:
                // If the chosen city has no areas, areaId and mInfo.areaId keep the previous
                // area's value.
                canLoading = false;
                cityId = cityList.get(position).regionId;
                mInfo.cityId = cityId;
                areaList.clear();
                areaList.addAll(UtilArea.getInstance().select(3, cityId));
                areaAdapter.notifyDataSetChanged();
                if (areaList.size() > 0) {
                    areaId = areaList.get(0).regionId;
                    mInfo.areaId = areaId;
                }
                break;
            case R.id.area_sp:
                areaId = areaList.get(position).regionId;
                mInfo.areaId = areaId;
                // Since canLoading was set true above, only firstLoad decides here: the first area
                // selection fetches nothing, and every later one fetches venues for the new area
                // id.
                if (canLoading && !firstLoad) {
                    getPlaceList(areaId);
                }
                firstLoad = false;
                break;

        }
    }

    private void createClub() {
        // The text fields are read only at submit time. The checks stop at the first missing item,
        // in this order: icon, name, introduction, mobile, at least one row, then each row's place
        // and playTime.
        mInfo.place = placeEt.getText().toString().trim();
        mInfo.clubName = clubNameEt.getText().toString().trim();
        mInfo.mobile = mobileEt.getText().toString().trim();
        mInfo.introduction = clubIntroductionEt.getText().toString().trim();
        if (TextUtils.isEmpty(cutPhotoPath)) {
            UtilComm.showToast(CreateClubActivity.this, "请选择俱乐部图标");
            return;
        }
        if (TextUtils.isEmpty(mInfo.clubName)) {
            UtilComm.showToast(CreateClubActivity.this, "请填写俱乐部名字");
            return;
        }
        if (TextUtils.isEmpty(mInfo.introduction)) {
            UtilComm.showToast(CreateClubActivity.this, "请填写俱乐部简介");
            return;
        }
        if (TextUtils.isEmpty(mInfo.mobile)) {
            UtilComm.showToast(CreateClubActivity.this, "请填写联系手机");
            return;
        }
        if (inputPlaceAndTimeAdapter.getList().size() == 0) {
            UtilComm.showToast(CreateClubActivity.this, "活动场馆和活动时间至少要添加一项");
            return;
        }
        //判断活动列表活动名称和时间的空值
        for (int i = 0; i < inputPlaceAndTimeAdapter.getList().size(); i++) {
            if (TextUtils.isEmpty(inputPlaceAndTimeAdapter.getList().get(i).place)) {
                UtilComm.showToast(CreateClubActivity.this, "活动场馆不能为空");
                return;
            }
            if (TextUtils.isEmpty(inputPlaceAndTimeAdapter.getList().get(i).playTime)) {
                UtilComm.showToast(CreateClubActivity.this, "活动时间不能为空");
                return;
            }
        }
        mInfo.activityList = inputPlaceAndTimeAdapter.getList();
        File file = new File(cutPhotoPath);
        // The cropped icon is sent as the "image" part and the Gson JSON of mInfo as the "data"
        // part, and both parts carry the icon's file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(mInfo);
        RequestBody infoFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        MultipartBody.Part infoPart = MultipartBody.Part.createFormData("data", file.getName(), infoFile);

        // On success the result string is shown as a toast and the screen closes. On error only
        // the message is shown, so the form stays filled for another try.
        Network.getCommonApi().crateClub(filePart, infoPart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<ResponseInfo<String>>(this, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(getApplicationContext(), responseInfo.result);
                        finish();
                    }

                    @Override
                    public void onError(int responseCode, String msg) {
                        UtilComm.showToast(getApplicationContext(), msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    private void getPlaceList(final String keyword) {
        Network.getCommonApi().getPlaceList(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<ResponseInfo<MatchPlacerListInfo>>(this, new IonNextListener<ResponseInfo<MatchPlacerListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MatchPlacerListInfo> responseInfo) {
                        // A non-empty venue list replaces the adapter's choices, and an empty one
                        // installs a new empty list. In both cases deleteAll is called on the
                        // adapter afterward.
                        if (responseInfo.result.placeList.size() > 0) {
                            inputPlaceAndTimeAdapter.setPlaceList(responseInfo.result.placeList);
                            inputPlaceAndTimeAdapter.deleteAll();
                        } else {
                            inputPlaceAndTimeAdapter.setPlaceList(new ArrayList<>());
                            inputPlaceAndTimeAdapter.deleteAll();
                        }
                    }

                    @Override
                    public void onError(int responseCode, String msg) {
                        // On failure a dialog offers a retry with the same area id. Each confirm
                        // starts a new request, which can fail and offer a retry again.
                        DisplayTextBtnDialog displayTextBtnDialog = new DisplayTextBtnDialog(CreateClubActivity.this);
                        displayTextBtnDialog.setTitleAndContent("提示", "获取场馆失败，请重新加载");
                        displayTextBtnDialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
                            @Override
                            public void onClick(boolean confirm) {
                                if (confirm) {
                                    getPlaceList(keyword);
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


    /**
     * GET_PHOTO (gallery) and TAKE_PHOTO (camera) both start a crop that returns as CUT_PHOTO and
     * writes to cut.png. CUT_PHOTO loads the cropped file into the icon. A crop that is cancelled or
     * gives no picture leaves no icon chosen; other results that are not RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each branch checks requestCode on its own, and the three codes are handled by separate
        // ifs.
        if (resultCode == RESULT_OK) {
            // image picked from the gallery
            if (requestCode == ConstantsApp.GET_PHOTO) {
                if (data == null) {
                    UtilComm.showToast(this, "无效图片");
                    return;
                }
                // The old crop output is deleted and an empty file is recreated, so request CUT_PHOTO
                // decodes only this crop's output. An IOException here is only printed, and the
                // crop still starts.
                cutPhotoPath = UtilRes.getRootPath() + "/" + cutFileName;

                File tempFile = new File(cutPhotoPath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The URI of the picked image comes from data. The crop reads from that URI and
                // writes into tempFile.
                Uri uri = data.getData();
                //在原图上选择区域截取后生成预览图
                UtilComm.startPhotoZoom(this, uri, ConstantsApp.CUT_PHOTO,
                        300, 301, tempFile.getPath());
            }
            // photo taken with the camera
            if (requestCode == ConstantsApp.TAKE_PHOTO) {
                // This repeats the gallery branch's reset of the crop file. The data intent is not
                // read here, because the source is the file named by fileName under the root path.
                cutPhotoPath = UtilRes.getRootPath() + "/" + cutFileName;

                File tempFile = new File(cutPhotoPath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File file = new File(UtilRes.getRootPath() + "/" + fileName);
                //在原图上选择区域截取后生成预览图
                Uri uri = Uri.fromFile(file);
                UtilComm.startPhotoZoom(this, uri, ConstantsApp.CUT_PHOTO,
                        300, 301, tempFile.getPath());
            }
            // cropped image is ready
            if (requestCode == ConstantsApp.CUT_PHOTO) {
                // If the file cannot be decoded, a toast is shown, the icon view stays unchanged
                // and no icon is chosen.
                Bitmap photo = BitmapFactory.decodeFile(cutPhotoPath);
                if (photo == null) {
                    cutPhotoPath = "";
                    UtilComm.showToast(this, "无效图片");
                    return;
                }
                // Only the view shows this Bitmap. createClub later uploads the file at
                // cutPhotoPath.
                clubIconIv.setImageBitmap(photo);
            }
        } else if (requestCode == ConstantsApp.CUT_PHOTO) {
            cutPhotoPath = "";
        }
    }
}
