/*
 * Collects a phone number, verification code, nickname, optional real name, password and gender,
 * and registers the user with the password encrypted by an RSA public key. Requesting a code saves
 * the request time in shared preferences and starts a 60-second countdown; canGetCode blocks
 * further requests while it runs, and initData resumes it when the screen reopens within that
 * window. Submitting validates input in setListener and then calls register. If no public key is
 * loaded, getRsa takes it from preferences or the network, and the network path calls register
 * again. On success the auth info goes to App.userAuthInfo and the screen closes.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.pelvania.R;
import com.pelvania.base.App;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsApp;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.RsaInfo;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilRas;
import com.pelvania.view.adapter.SpAdapter;
import com.pelvania.view.dialog.DisplayTextBtnDialog;
import com.pelvania.view.dialog.DisplayTextDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.true_name_et)
    EditText trueNameEt;
    @BindView(R.id.pw_et)
    EditText pwEt;
    @BindView(R.id.gender_sp)
    Spinner genderSp;

    SpAdapter mAdapter;
    /**
     * Gender code sent as "sex"; onItemSelected sets it to position + 1, so the default 1 matches
     * the first spinner entry.
     */
    int gender=1;

    /**
     * Input values shared by setListener and register, which both re-read the fields; trueName is
     * filled only in register.
     */
    String mobile = "";
    String code = "";
    String name = "";
    String trueName = "";
    String pw = "";

    List<String> genderList = new ArrayList<>();
    /**
     * Seconds left in the code countdown: set before each timeCount call and decremented on every
     * tick, so it is also the value shown on the label.
     */
    long timeTotal=60;
    /**
     * False while a countdown runs; a get_code_tv click does nothing until the countdown
     * subscriber completes or errors.
     */
    boolean canGetCode=true;
    /**
     * Handle of the latest countdown, kept so onDestroy can cancel it.
     */
    Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Explanation dialog shown from why_tv, created once in initData.
     */
    DisplayTextDialog mDisplayTextDialog;

    private void initData() {
        mDisplayTextDialog=new DisplayTextDialog(this);
        mDisplayTextDialog.setTitleAndContent("提示","如果要参与平台举办的公开赛，需要填写真实姓名。真实姓名只有在比赛时裁判可见，请放心填写。");
        // Turns the last request time saved by getCode into whole seconds elapsed; for example, a
        // time saved 20,500 ms ago gives 20, so the countdown resumes at 40.
        long elapsedSeconds = (System.currentTimeMillis() - (long) UtilComm.getSpData(this, "GetRegisterCodeTime", 5)) / 1000;
        // Only a request within the last 60 seconds resumes the countdown; 0 or more than 60
        // elapsed seconds leave code requests enabled.
        if (elapsedSeconds>0&&elapsedSeconds<=60) {
            timeTotal=60-elapsedSeconds;
            timeCount();
        }
        // Spinner entries come from R.array.gender, and their positions feed onItemSelected.
        genderList.addAll(Arrays.asList(getResources().getStringArray(R.array.gender)));
        mAdapter=new SpAdapter(this,genderList);
        genderSp.setAdapter(mAdapter);
        titleTv.setText("注册");
    }

    @OnClick({R.id.get_code_tv,R.id.complete,R.id.back_iv,R.id.why_tv})
    void setListener(View view){
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.why_tv:
                mDisplayTextDialog.show();
                break;
            case R.id.get_code_tv:
                // While a countdown runs, the click is ignored without a message.
                if (canGetCode) {
                    mobile = mobileEt.getText().toString().trim();
                    // Only emptiness and a maximum of 11 characters are checked, not the
                    // characters themselves, so "abc" passes.
                    if (TextUtils.isEmpty(mobile)||mobile.length()>11){
                        UtilComm.showToast(this, "输入正确的手机号码");
                    }else {
                        getCode();
                    }
                }
                break;
            case R.id.complete:
                name = nameEt.getText().toString().trim();
                mobile = mobileEt.getText().toString().trim();
                code = codeEt.getText().toString().trim();
                pw = pwEt.getText().toString().trim();

                if (TextUtils.isEmpty(mobile)||mobile.length()>11){
                    UtilComm.showToast(this, "输入正确的手机号码");
                    break;
                }
                if (TextUtils.isEmpty(code)){
                    UtilComm.showToast(this, "输入正确的验证码");
                    break;
                }
                if (TextUtils.isEmpty(name)){
                    UtilComm.showToast(this, "输入正确的昵称");
                    break;
                }
                if (TextUtils.isEmpty(pw)){
                    UtilComm.showToast(this, "输入正确的密码");
                    break;
                }
                // The real name is not checked here, so it may be empty when register sends it.
                register();
                break;
        }
    }

    @OnItemSelected(R.id.gender_sp)
    void onItemSelected(int position){
        gender=position+1;
    }

    /**
     * Requests a code for the number currently in the field, with type "1"; the call runs on the
     * io scheduler and its callbacks run on the main thread, so they can touch views.
     */
    private void getCode(){
        String mobile = mobileEt.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "1");
        Network.getCommonApi().getCode(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<String>>() {

                    @Override
                    public void onNext(ResponseInfo<String> data) {
                        UtilComm.showToast(getApplicationContext(), data.result);
                        // Saving the time under the key initData reads lets a reopened screen
                        // resume the countdown; the countdown starts only after the server accepts
                        // the request, so a failure leaves requests enabled.
                        UtilComm.saveSpData(getApplicationContext(), "GetRegisterCodeTime", System.currentTimeMillis());
                        timeTotal=60;
                        timeCount();
                    }

                    @Override
                    public void onError(int resultCode, String message) {
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {
                    }

                }));

    }

    /**
     * Counts down on a one-second interval whose first tick fires at once; take uses timeTotal + 1
     * as it stands when the chain is built, before map starts decrementing. With 60 there are 61
     * ticks, and the label first shows 59s.
     */
    private void timeCount(){
        canGetCode=false;
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take(timeTotal+1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        // The emitted value is the field after decrementing, not the tick index
                        // aLong.
                        timeTotal-=1;
                        return timeTotal;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        mSubscription = subscription;
                        // Requests unbounded demand up front so the interval never runs without
                        // demand.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long item) {
                        getCodeTv.setText(item+"s后可以重试");
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error also re-enables requests, but the label keeps its last
                        // countdown text.
                        canGetCode=true;
                    }

                    @Override
                    public void onComplete() {
                        // Completion re-enables code requests and restores the label's original
                        // text.
                        canGetCode=true;
                        getCodeTv.setText("获取验证码");
                    }
                });
    }

    /**
     * The countdown ends with the screen; opening it again resumes from the saved request time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no countdown started while this screen was open.
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }

    /**
     * Re-reads every input, encrypts the password with App.rsa and posts the registration. With no
     * key loaded, the cached path of getRsa fills App.rsa at once, so this call continues; the
     * network path leaves it empty, this call returns, and getRsa's callback calls register again.
     */
    private void register() {
        name = nameEt.getText().toString().trim();
        mobile = mobileEt.getText().toString().trim();
        code = codeEt.getText().toString().trim();
        pw = pwEt.getText().toString().trim();
        trueName = trueNameEt.getText().toString().trim();
        String encryptedPw = "";
        try {
            if (TextUtils.isEmpty(App.rsa)) {
                getRsa();
                // key is still being fetched; register() runs again once it arrives
                if (TextUtils.isEmpty(App.rsa)) {
                    return;
                }
            }
            // A failure while loading the key or encrypting is only printed, and registration
            // stops without any message to the user.
            encryptedPw = UtilRas.encryptByPublicKey(pw.getBytes(), App.rsa);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The keys are the request parameter names; gender is sent as a string such as "1".
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", encryptedPw);
        map.put("nickName", name);
        map.put("name", trueName);
        map.put("RSAversions", App.rsaVersion);
        map.put("authCode", code);
        map.put("sex", "" + gender);

        Network.getCommonApi().register(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<UserAuthInfo>>() {

                    @Override
                    public void onNext(ResponseInfo<UserAuthInfo> responseInfo) {
                        App.userAuthInfo = responseInfo.result;
                        // RESULT_OK tells the caller (request ACTIVITY_FOR_RESULT) that registration finished
                        // and App.userAuthInfo holds the new user's auth info.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int resultCode, String message) {
                        // Registration errors only show a toast, and the form keeps its inputs.
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {
                    }

                }));
    }

    /**
     * Loads the RSA public key and its version into App, preferring the copies cached in shared
     * preferences; the network is used only when either cached value is empty.
     */
    private void getRsa() {
        if (TextUtils.isEmpty(UtilComm.getSpData(getApplicationContext(), "Rsa", 2).toString()) || TextUtils.isEmpty(UtilComm.getSpData(getApplicationContext(), "RsaVersion", 2).toString())) {
            Network.getCommonApi().getRsa()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<RsaInfo>>() {

                        @Override
                        public void onNext(ResponseInfo<RsaInfo> rsaInfo) {
                            // Stores the fetched key in App for this run and in preferences for
                            // later runs, then retries register, which now finds App.rsa set.
                            App.rsaVersion = rsaInfo.result.versions;
                            App.rsa = rsaInfo.result.publicKey;
                            UtilComm.saveSpData(getApplicationContext(), "Rsa", App.rsa);
                            UtilComm.saveSpData(getApplicationContext(), "RsaVersion", App.rsaVersion);
                            register();
                        }

                        @Override
                        public void onError(int resultCode, String message) {
                            DisplayTextBtnDialog dialog = new DisplayTextBtnDialog(RegisterActivity.this);
                            dialog.setTitleAndContent("提示", "初始化数据失败，请重试");
                            // The listener ignores isConfirm, so either button retries getRsa.
                            dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
                                @Override
                                public void onClick(boolean isConfirm) {
                                    getRsa();
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onCancel() {
                        }

                    }));
        } else {
            // Cached path: both values load synchronously and register is not called from here,
            // because register checks App.rsa again right after this returns.
            App.rsaVersion = UtilComm.getSpData(getApplicationContext(), "RsaVersion", 2).toString();
            App.rsa = UtilComm.getSpData(getApplicationContext(), "Rsa", 2).toString();
        }
    }
}
