/*
 * Splash screen that restores saved login and area data into App's static fields, then requests
 * storage, phone and camera permissions 100 ms after setup. The countdown starts whether the
 * callback reports a grant or a denial. It ticks once a second from 5 to 0 on the skip label, then
 * opens NewMainContainerActivity and finishes. Tapping the label cancels the pending request or
 * the running countdown, through mHandler and mSubscription, and opens the main screen at once.
 * The back key is ignored throughout.
 */
package com.pelvania;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvania.activity.NewMainContainerActivity;
import com.pelvania.base.App;
import com.pelvania.constants.ConstantsApp;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.util.UtilComm;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class StartActivity extends AppCompatActivity {

    @BindView(R.id.time_count_tv)
    TextView timeCountTv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    /**
     * Set in onSubscribe once the countdown starts; it stays null before that, which onClick
     * checks before cancelling.
     */
    Subscription mSubscription;
    Handler mHandler = new Handler();
    /**
     * Countdown length in seconds; timeCount takes timeTotal + 1 ticks, so the label shows 5 down
     * to 0.
     */
    long timeTotal = 5L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_main);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        Gson gson = new Gson();
        // Saved login info is stored as JSON and parsed into App.userAuthInfo only when present;
        // otherwise the static field keeps whatever value it already had.
        String userData = (String) UtilComm.getSpData(getApplicationContext(), "UserData",2);
        if (!TextUtils.isEmpty(userData)) {
            App.userAuthInfo = gson.fromJson(userData, UserAuthInfo.class);
        }
        String regionId = (String) UtilComm.getSpData(this,"RegionId", 2);//区域id
        String cityId = (String) UtilComm.getSpData(this,"CityId",2);//上级id
        String regionName = (String) UtilComm.getSpData(this,"RegionName", 2);//区域名称
        String cityName = (String) UtilComm.getSpData(this,"CityName",2);//上级名称
        String provinceName = (String) UtilComm.getSpData(this,"ProvinceName",2);//上上级名称
        String provinceId = (String) UtilComm.getSpData(this,"ProvinceId",2);//上上级id
        // The area is restored only when both region id and name are present; the city and
        // province fields are copied as read, even if they are empty.
        if(!TextUtils.isEmpty(regionId) && !TextUtils.isEmpty(regionName)){
            App.areaInfo.parentId = cityId;
            App.areaInfo.regionId = regionId;
            App.areaInfo.chineseName = regionName;
            App.areaInfo.parentName = cityName;
            App.areaInfo.parentParentName = provinceName;
            App.areaInfo.parentParentId = provinceId;
        }
        coverIv.setImageResource(R.drawable.start_bg);
        // The permission request is deferred 100 ms; onClick removes this pending callback if the
        // user skips first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPermission();
            }
        }, 100);
    }

    private void getPermission() {
        AndPermission.with(this)
                .requestCode(ConstantsApp.REQUEST_CODE_PERMISSION)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA)
                .callback(this)
                .start();
    }

    /**
     * AndPermission finds this method through the callback object registered in getPermission,
     * matched by the request code.
     */
    @PermissionYes(ConstantsApp.REQUEST_CODE_PERMISSION)
    private void getMultiYes(@NonNull List<String> grantPermissions) {
        timeCount();
    }

    /**
     * Denial also starts the countdown, so refused permissions do not hold the user on the splash
     * screen.
     */
    @PermissionNo(ConstantsApp.REQUEST_CODE_PERMISSION)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        timeCount();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the back press is never handled, so it does
        // not close the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goMain() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), NewMainContainerActivity.class);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so pressing back on the main
        // screen does not return here.
        finish();
    }

    @OnClick({R.id.time_count_tv})
    void onClick(){
        // Stops the countdown, or the permission request still to come that would start it, so
        // nothing opens the main screen a second time.
        mHandler.removeCallbacksAndMessages(null);
        if (mSubscription != null) {
            mSubscription.cancel();
        }
        goMain();
    }

    private void timeCount() {
        // interval emits 0, 1, 2, … each second, starting at once; take(6) keeps 0 to 5, so the
        // label "0" appears at 5 s and completion follows right after it.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take(timeTotal + 1L)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        // Seconds left at tick aLong: 5 down to 0, for onNext's skip label.
                        return timeTotal - aLong;
                    }
                })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Long>() {
            @Override
            public void onSubscribe(Subscription s) {
                mSubscription = s;
                // Requests every tick up front; the stream ends on its own after timeTotal + 1
                // items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Long aLong) {
                timeCountTv.setText("跳过" + aLong + "秒");
            }

            @Override
            public void onError(Throwable t) {
                // A failed timer still moves on to the main screen, so the user is not left on the
                // splash screen.
                goMain();
            }

            @Override
            public void onComplete() {
                timeCountTv.setText("");
                goMain();
            }
        });
    }
}
