/*
 * Signs a user in with mobile number and password, and links to registration and password
 * recovery. Opening the screen sends a logout broadcast; a successful login saves the returned
 * auth data as JSON under "UserData", sets App.userAuthInfo, sends a my-info broadcast and closes
 * the screen. A successful registration started from here ends the same way through
 * onActivityResult, without any login request. Failures only show a toast.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.pelvania.R;
import com.pelvania.base.App;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsApp;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.util.UtilComm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.pw_et)
    EditText pwEt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleTv.setText("登录");
        // Sent each time this screen is created, before any login attempt is made.
        Intent intent = new Intent("com.update.logout");
        sendBroadcast(intent);
    }

    @OnClick({R.id.register_btn, R.id.retrieve_pw_tv, R.id.back_iv, R.id.login_btn})
    void setListener(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.register_btn:
                register();
                break;
            case R.id.retrieve_pw_tv:
                retrievePw();
                break;
            case R.id.login_btn:
                login();
                break;
        }
    }

    private void login() {
        String mobile = mobileEt.getText().toString();
        String pw = pwEt.getText().toString();
        // The password is never sent as typed: its MD5 string is passed with the mobile number
        // through UtilComm.pwFormat, and that result is sent as "password".
        Network.getUserApi().login(ImmutableMap.of("mobile", mobile, "password", UtilComm.pwFormat(UtilComm.getMD5Str(pw), mobile)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDialogSubscriber<>(LoginActivity.this, new IonNextListener<ResponseInfo<UserAuthInfo>>() {

                    @Override
                    public void onNext(ResponseInfo<UserAuthInfo> responseInfo) {
                        Network.reset();
                        Gson gson = new Gson();
                        // The whole result object is serialized so it can be saved as one string
                        // under the "UserData" key.
                        String value = gson.toJson(responseInfo.result);
                        UtilComm.saveSpData(getApplicationContext(), "UserData", value);
                        // Also set on the static App.userAuthInfo, alongside the saved JSON copy.
                        App.userAuthInfo = responseInfo.result;
                        Intent intent = new Intent("com.update.myinfo");
                        // Sent only after both copies are set, so the new auth data is already in
                        // place when the broadcast goes out.
                        sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void onError(int type, String message) {
                        // The typed fields are left untouched, so the user can correct them and
                        // retry.
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    private void register() {
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        // Started for a result so onActivityResult can close this screen once registration
        // succeeds.
        startActivityForResult(intent, ConstantsApp.ACTIVITY_FOR_RESULT);
    }

    private void retrievePw() {
        Intent intent = new Intent();
        intent.setClass(this, RetrievePwActivity.class);
        // Started without a result, so returning from it leaves this screen open.
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: a cancelled registration, or any other request code, leaves the
        // login screen open.
        if (resultCode == RESULT_OK && requestCode == ConstantsApp.ACTIVITY_FOR_RESULT) {
            // A successful registration ends like a login: the same my-info broadcast and close,
            // with no login request sent.
            Intent intent = new Intent("com.update.myinfo");
            sendBroadcast(intent);
            finish();
        }
    }
}
