/*
 * Password-reset screen: the user asks for an SMS code for a mobile number, then sends the number,
 * the code and a new password, which is encrypted with a server RSA public key first. A code
 * request that succeeds saves its time and starts a one-second countdown. While the countdown
 * runs, canGetCode blocks further code requests. When the screen reopens, initData resumes that
 * countdown from the saved time. Submitting first makes sure App.rsa holds a key, taken either
 * from shared preferences or from a network fetch whose success calls retrievePw again. Network
 * callbacks arrive on the main thread, where the views and fields are updated.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.App;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.RsaInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilRas;
import com.pelvania.view.dialog.DisplayTextBtnDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 找回密码
 */
public class RetrievePwActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.pw_et)
    EditText pwEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;

    String mobile;
    String code;
    String pw;

    /**
     * Seconds left in the countdown. timeCount's map step lowers it once per tick and shows the
     * new value, so it must be set before timeCount starts.
     */
    long timeTotal = 60;
    /**
     * False while a countdown runs, so taps on get_code_tv do nothing. It is set back to true when
     * the countdown completes or fails.
     */
    boolean canGetCode = true;
    /**
     * Handle of the running countdown, kept so onDestroy can cancel it and stop label updates on a
     * finished screen.
     */
    Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_pw_layout);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        titleTv.setText("找回密码");

        // Seconds since the last code request, taken from the time saved in getCode. Saved 45 s
        // ago gives elapsedSeconds 45, so the countdown resumes at 15. Zero or more than 60 seconds
        // starts no countdown.
        long elapsedSeconds = (System.currentTimeMillis() - ((long) UtilComm.getSpData(this, "GetRetrieveCodeTime", 5))) / 1000;
        if (elapsedSeconds > 0 && elapsedSeconds <= 60) {
            timeTotal = 60 - elapsedSeconds;
            timeCount();
        }
    }

    @OnClick({R.id.back_iv, R.id.get_code_tv, R.id.complete})
    void setListener(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.get_code_tv:
                // While a countdown runs, the tap is ignored and no message is shown.
                if (canGetCode) {
                    mobile = mobileEt.getText().toString().trim();
                    // Only emptiness and a length of at most 11 characters are checked, so a
                    // shorter number is still sent.
                    if (!TextUtils.isEmpty(mobile) && mobile.length() <= 11)
                        getCode();
                    else UtilComm.showToast(this, "输入正确的手机号码");
                }
                break;
            case R.id.complete:
                mobile = mobileEt.getText().toString().trim();
                code = codeEt.getText().toString().trim();
                pw = pwEt.getText().toString().trim();
                // Checks run in the order mobile, code, password, and only the first one that
                // fails shows a toast, so one tap reports one problem.
                if (TextUtils.isEmpty(mobile) || mobile.length() > 11)
                    UtilComm.showToast(this, "输入正确的手机号码");
                else if (TextUtils.isEmpty(code))
                    UtilComm.showToast(this, "输入正确的验证码");
                else if (TextUtils.isEmpty(pw))
                    UtilComm.showToast(this, "输入正确的密码");
                else {
                    retrievePw();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Read again from the field rather than the mobile member; this gives the same trimmed
        // text that passed the check in setListener.
        String mobile = mobileEt.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "2");

        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, and
        // observeOn delivers the listener callbacks on the main thread.
        Network.getCommonApi()
                .getCode(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(getApplicationContext(), responseInfo.result);
                        // initData reads this saved request time to resume the countdown when the
                        // screen opens again within 60 seconds.
                        UtilComm.saveSpData(getApplicationContext(), "GetRetrieveCodeTime", System.currentTimeMillis());
                        // A fresh request always restarts the full 60 seconds, whatever a resumed
                        // countdown had left.
                        timeTotal = 60;
                        timeCount();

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

    private void timeCount() {
        // Cleared before subscribing, so taps are ignored from the moment the countdown starts.
        canGetCode = false;
        // interval fires its first tick at once and then one each second, and take allows
        // timeTotal + 1 ticks. With timeTotal 60, the label starts at 59s and drops by one each
        // second until that limit ends the stream.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take(timeTotal + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        // Lowers the field and returns the new value, so timeTotal and the label
                        // both track the seconds left.
                        return timeTotal -= 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        mSubscription = s;
                        // Unbounded demand lets interval deliver every tick without waiting for
                        // further requests.
                        s.request(Long.MAX_VALUE);

                    }

                    @Override
                    public void onNext(Long aLong) {
                        getCodeTv.setText(aLong + "s后可以重试");

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed countdown unlocks the button but leaves the label text as it
                        // was.
                        canGetCode = true;

                    }

                    @Override
                    public void onComplete() {
                        // Once all ticks are done, restores both the request gate and the button
                        // text.
                        canGetCode = true;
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
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }

    private void retrievePw() {
        // Fields are read again because retrievePw is also called from getRsa's success callback,
        // not only from the complete click.
        mobile = mobileEt.getText().toString().trim();
        code = codeEt.getText().toString().trim();
        pw = pwEt.getText().toString().trim();
        String encryptedPw = null;
        try {
            if (TextUtils.isEmpty(App.rsa)) {
                // getRsa either fills App.rsa at once from shared preferences, or starts a network
                // fetch and returns with App.rsa still empty.
                getRsa();
            }
            // 公钥尚未获取到时，获取成功后会再次调用
            if (TextUtils.isEmpty(App.rsa)) return;
            // Encrypts the password's bytes with the public key. Any exception in this block,
            // including one thrown by getRsa, shows a toast and stops before the request.
            encryptedPw = UtilRas.encryptByPublicKey(pw.getBytes(), App.rsa);
        } catch (Exception e) {
            e.printStackTrace();
            UtilComm.showToast(getApplicationContext(), "数据出错了，请重试");
            return;
        }
        // The encrypted password is sent with App.rsaVersion, the version stored alongside the key
        // that encrypted it.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", encryptedPw);
        map.put("RSAversions", App.rsaVersion);
        map.put("authCode", code);

        Network.getCommonApi()
                .retrievePw(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(getApplicationContext(), responseInfo.result);
                        // Closes the screen only after the server accepts the reset; on error the
                        // form stays filled for another try.
                        finish();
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

    private void getRsa() {
        // Fetches a new key when either the saved key or its saved version is empty; only when
        // both are present are they copied into App.
        if (TextUtils.isEmpty(UtilComm.getSpData(getApplicationContext(), "Rsa", 2).toString())
                || TextUtils.isEmpty(UtilComm.getSpData(getApplicationContext(), "RsaVersion", 2).toString())) {
            Network.getCommonApi()
                    .getRsa()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<RsaInfo>>() {
                        @Override
                        public void onNext(ResponseInfo<RsaInfo> responseInfo) {
                            // Both values go into App for this run and into shared preferences for
                            // later runs. retrievePw is then retried with the key set.
                            App.rsaVersion = responseInfo.result.versions;
                            App.rsa = responseInfo.result.publicKey;
                            UtilComm.saveSpData(getApplicationContext(), "Rsa", App.rsa);
                            UtilComm.saveSpData(getApplicationContext(), "RsaVersion", App.rsaVersion);
                            retrievePw();
                        }

                        @Override
                        public void onError(int type, String message) {
                            DisplayTextBtnDialog dialog = new DisplayTextBtnDialog(RetrievePwActivity.this);
                            dialog.setTitleAndContent("提示", "初始化数据失败，请重试");
                            // The dialog's button retries the fetch whatever boolean it passes. A
                            // success then resubmits the form through retrievePw.
                            dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
                                @Override
                                public void onClick(boolean b) {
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
            // Saved values are loaded into App synchronously, so the check that follows in
            // retrievePw finds the key and goes on.
            App.rsaVersion = UtilComm.getSpData(getApplicationContext(), "RsaVersion", 2).toString();
            App.rsa = UtilComm.getSpData(getApplicationContext(), "Rsa", 2).toString();

        }

    }

}
