/*
 * Lets the user edit a profile, starting from a MyInfo read out of the intent extras, and then
 * uploads it. onCreate binds the views and reads the extras. Next, initData builds the gender and
 * region spinner adapters and the dialogs, and then setData fills the views; this order matters
 * because setData selects rows in adapters that initData created. Spinner callbacks keep gender
 * and the three region ids current, and onActivityResult runs the pick-or-shoot, then crop steps
 * that leave cutPhotoPath at the new avatar. Saving checks the nickname, copies the form into
 * MyInfo and sends it with the optional avatar as one multipart request.
 */
package com.pelvania.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pelvania.model.AreaInfo;
import com.pelvania.model.MyInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilArea;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilRes;
import com.pelvania.view.adapter.AreaSpAdapter;
import com.pelvania.view.adapter.SpAdapter;
import com.pelvania.view.dialog.DisplayTextDialog;
import com.pelvania.view.dialog.SelectPhotoDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ModifyUserInfoActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.gender_sp)
    Spinner genderSp;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.true_name_et)
    EditText trueNameEt;
    @BindView(R.id.province_sp)
    Spinner provinceSp;
    @BindView(R.id.city_sp)
    Spinner citySp;
    @BindView(R.id.area_sp)
    Spinner areaSp;
    /**
     * Replaced by the first element of the passed list; this default instance stays in use when no
     * extras arrive.
     */
    MyInfo myInfo = new MyInfo();

    /**
     * Holds 1 or 2: the gender spinner position plus one, and it mirrors myInfo.sex.
     */
    int gender = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_user_info_layout);
        ButterKnife.bind(this);
        // finish() inside getParams does not end onCreate. initData and setData still run, using
        // the default MyInfo when no extras came in.
        getIntentParams();
        initData();
        setData();
    }

    /**
     * Expects the extras to hold a serializable List of MyInfo under the key "MyInfo" and uses
     * only index 0, so a missing key or an empty list throws here.
     */
    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            myInfo = ((List<MyInfo>) bundle.getSerializable("MyInfo")).get(0);
        } else {
            UtilComm.showToast(ModifyUserInfoActivity.this, "数据有误，请重试");
            finish();
        }
    }

    List<String> genderList = new ArrayList<>();
    SpAdapter mAdapter;
    DisplayTextDialog mDisplayTextDialog;

    private void initData() {

        // The order of the array entries must match the codes: position 0 stands for sex 1 and
        // position 1 for sex 2.
        genderList.addAll(Arrays.asList(this.getResources().getStringArray(R.array.gender)));
        mAdapter = new SpAdapter(this, genderList);
        genderSp.setAdapter(mAdapter);


        mDisplayTextDialog = new DisplayTextDialog(this);
        mDisplayTextDialog.setTitleAndContent("提示", "如果要参与平台举办的公开赛，需要填写真实姓名。真实姓名只有在比赛时裁判可见，请放心填写。");

        titleTv.setText("修改个人信息");

        // 修改个人信息 头像
        selectPhotoDialog = new SelectPhotoDialog(this, fileName);
        //指定区域 区域联动
        provinceList.addAll(UtilArea.getInstance().select(1, "41"));//省
        // Only the province list is filled here; the city and area lists start empty and are
        // filled by setData or the selection callback.
        provinceAdapter = new AreaSpAdapter(this, provinceList);
        provinceSp.setAdapter(provinceAdapter);

        cityAdapter = new AreaSpAdapter(this, cityList);
        citySp.setAdapter(cityAdapter);

        areaAdapter = new AreaSpAdapter(this, areaList);
        areaSp.setAdapter(areaAdapter);


    }

    private void setData() {

        Glide.with(ModifyUserInfoActivity.this)
                .load(myInfo.avatar)
                .placeholder(R.drawable.icon_user_default)
                .error(R.drawable.icon_user_default)
                .bitmapTransform(new CropCircleTransformation(ModifyUserInfoActivity.this))
                .into(headIv);
        // For example, sex 2 selects position 1, and the callback then turns position 1 back into
        // 2; any value other than 1 lands on position 1.
        gender = myInfo.sex;
        if (myInfo.sex == 1) {
            genderSp.setSelection(0);
        } else {
            genderSp.setSelection(1);
        }
        nameEt.setText(myInfo.nickName);
        trueNameEt.setText(myInfo.name);
        // Once a real name is stored, the field stops taking touch focus, so the name can be
        // entered only while it is empty.
        if (!TextUtils.isEmpty(myInfo.name)) {
            trueNameEt.setClickable(false);
            trueNameEt.setFocusableInTouchMode(false);
        }

        // A provinceId of 0 or less means no saved region, so the spinners keep their default
        // rows.
        if (myInfo.provinceId > 0) {
            for (int i = 0; i < provinceList.size(); i++) {
                // regionId is a String that Integer.valueOf parses, so a non-numeric id throws
                // NumberFormatException.
                if (Integer.valueOf(provinceList.get(i).regionId) == myInfo.provinceId) {
                    provinceSp.setSelection(i);
                    cityList.clear();
                    cityList.addAll(UtilArea.getInstance().select(1, myInfo.provinceId + ""));
                    cityAdapter.notifyDataSetChanged();
                    break;
                }
            }

            // This loop finds nothing if the province loop matched no row, because cityList is
            // then still empty.
            for (int i = 0; i < cityList.size(); i++) {
                if (Integer.valueOf(cityList.get(i).regionId) == myInfo.cityId) {
                    citySp.setSelection(i);
                    areaList.clear();
                    areaList.addAll(UtilArea.getInstance().select(1, myInfo.cityId + ""));
                    areaAdapter.notifyDataSetChanged();
                    break;
                }
            }

            for (int i = 0; i < areaList.size(); i++) {
                if (Integer.valueOf(areaList.get(i).regionId) == myInfo.areaId) {
                    areaSp.setSelection(i);
                    break;
                }
            }
        }
    }


    /**
     * Writes straight into myInfo, so the JSON sent on save carries the chosen gender.
     */
    @OnItemSelected(R.id.gender_sp)
    void onItemSelected(int position) {
        gender = position + 1;
        myInfo.sex = gender;
    }


    /**
     * The avatar part is built only when a crop left a path; otherwise part stays null and the
     * request's data part carries the profile.
     */
    private void submit() {
        MultipartBody.Part part = null;
        if (!TextUtils.isEmpty(cutPhotoPath)) {
            File file = new File(cutPhotoPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            part = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
        }

        Gson gson = new Gson();
        // The whole MyInfo is serialized, so every field it holds, including the region ids set on
        // save, goes into the data part.
        String jsonString = gson.toJson(myInfo);

        RequestBody jsonRequestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        MultipartBody.Part jsonPart = MultipartBody.Part.createFormData("data", "data", jsonRequestFile);


        // subscribeOn runs the request on the IO scheduler and observeOn delivers results on the
        // main thread, so the listener can show toasts and finish the activity.
        Network.getCommonApi().updateUserInfo(part, jsonPart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<ResponseInfo<String>>(
                        ModifyUserInfoActivity.this,
                        new IonNextListener<ResponseInfo<String>>() {
                            @Override
                            public void onNext(ResponseInfo<String> responseInfo) {
                                UtilComm.showToast(getApplicationContext(), responseInfo.result);
                                // sendBroadcast still runs after finish, because finish only
                                // schedules the close; receivers registered for this action learn
                                // that the profile changed.
                                finish();

                                // 发送广播-更新个人信息
                                Intent intent = new Intent("com.update.myinfo");
                                sendBroadcast(intent);
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                // On error the activity stays open with the form intact, so the
                                // user can save again.
                                UtilComm.showToast(getApplicationContext(), msg);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }));
    }

    @OnClick({R.id.back_iv, R.id.save_tv, R.id.why_iv, R.id.head_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv:
                selectPhotoDialog.show();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // Only the nickname is required, and trim makes a blank nickname count as empty;
                // an empty real name is sent as an empty string.
                String nickName = nameEt.getText().toString().trim();
                String name = trueNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    UtilComm.showToast(this, "昵称不能为空");
                } else {
                    myInfo.nickName = nickName;
                    myInfo.name = name;
                    // The three ids must already have been set by the spinner callback, because
                    // Integer.valueOf parses the stored strings.
                    myInfo.provinceId = Integer.valueOf(provinceId);
                    myInfo.cityId = Integer.valueOf(cityId);
                    myInfo.areaId = Integer.valueOf(areaId);
                    submit();
                }

                break;
            case R.id.why_iv:
                mDisplayTextDialog.show();
                break;
        }
    }

    /**
     * These ids hold the regionId of the chosen rows and are set only in the selection callback
     * below.
     */
    String provinceId, cityId, areaId;
    AreaSpAdapter provinceAdapter, cityAdapter, areaAdapter;
    List<AreaInfo> provinceList = new ArrayList<>();
    List<AreaInfo> cityList = new ArrayList<>();
    List<AreaInfo> areaList = new ArrayList<>();

    /**
     * Each level clears and refills the level below from the chosen id (2 for cities, 3 for
     * areas), so the list under a newly chosen parent never shows stale entries.
     */
    @OnItemSelected({R.id.province_sp, R.id.city_sp, R.id.area_sp})
    void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.province_sp:
                // position indexes the same list the adapter shows, which holds because each
                // refill is followed by notifyDataSetChanged.
                provinceId = provinceList.get(position).regionId;
                cityList.clear();
                cityList.addAll(UtilArea.getInstance().select(2, provinceId));
                cityAdapter.notifyDataSetChanged();
                break;
            case R.id.city_sp:
                cityId = cityList.get(position).regionId;
                areaList.clear();
                areaList.addAll(UtilArea.getInstance().select(3, cityId));
                areaAdapter.notifyDataSetChanged();
                break;
            case R.id.area_sp:
                areaId = areaList.get(position).regionId;
                break;
        }
    }


    /**
     * cutPhotoPath set to null or empty means there is no new avatar; submit checks exactly that.
     */
    SelectPhotoDialog selectPhotoDialog;
    /**
     * The take-photo branch reads the camera picture from the root path joined with this name.
     */
    String fileName = "temp.png";
    String cutFileName = "cut.png";
    String cutPhotoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK only logs, and the head image keeps what it showed; a
        // cancelled crop, like one that gives no picture, leaves no new avatar to send.
        if (resultCode == Activity.RESULT_OK) {
            // 从相册选取
            if (requestCode == ConstantsApp.GET_PHOTO) {
                if (data == null) {
                    UtilComm.showToast(this, "无效图片");
                    return;
                } else {
                    // 裁切图片
                    cutPhotoPath = UtilRes.getRootPath() + "/" + System.currentTimeMillis() + ".png";
                    // Any file already at that path is deleted and an empty one is created; a
                    // failed create is only logged, and the crop still starts with that path as
                    // its output.
                    File temp = new File(cutPhotoPath);
                    if (temp.exists()) {
                        temp.delete();
                    }
                    try {
                        temp.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Uri uri = data.getData();
                    UtilComm.startPhotoZoom(ModifyUserInfoActivity.this, uri, ConstantsApp.CUT_PHOTO, 300, 301, temp.getPath());
                }
            }
            // 拍照
            if (requestCode == ConstantsApp.TAKE_PHOTO) {
                // 裁切图片
                UtilComm.log(data + "===========");
                cutPhotoPath = UtilRes.getRootPath() + "/" + System.currentTimeMillis() + ".png";
                File temp = new File(cutPhotoPath);
                if (temp.exists()) {
                    temp.delete();
                }
                try {
                    temp.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This branch ignores data and reads the photo from the root path plus fileName
                // instead.
                Uri uri = Uri.fromFile(new File(UtilRes.getRootPath() + "/" + fileName));
                UtilComm.startPhotoZoom(ModifyUserInfoActivity.this, uri, ConstantsApp.CUT_PHOTO, 300, 301, temp.getPath());
            }
            // 裁切完成
            if (requestCode == ConstantsApp.CUT_PHOTO) {
                // Decoding checks that the crop output really holds an image; a null bitmap clears
                // cutPhotoPath, so submit then sends no avatar.
                Bitmap bitmap = BitmapFactory.decodeFile(cutPhotoPath);
                if (bitmap == null) {
                    cutPhotoPath = null;
                    UtilComm.showToast(this, "无效图片");
                } else {
                    // 显示图片
                    Glide.with(ModifyUserInfoActivity.this)
                            .load("file://" + cutPhotoPath)
                            .error(R.drawable.icon_user_default)
                            .bitmapTransform(new CropCircleTransformation(ModifyUserInfoActivity.this))
                            .into(headIv);
                }
            }
        } else {
            UtilComm.log("===================== null");
            if (requestCode == ConstantsApp.CUT_PHOTO) {
                cutPhotoPath = null;
            }
        }
    }
}
