/*
 * Gives the same request handling and error mapping as the dialog variant but without a loading
 * dialog, and onCancel is never called from here. On token expiry it uses the activity that
 * ActivityManager reports as current instead of a stored Context. The listener gets each item as
 * soon as onNext runs.
 */
package com.pelvania.http.custom;

import android.content.Intent;

import com.pelvania.activity.LoginActivity;
import com.pelvania.base.ActivityManager;
import com.pelvania.base.App;
import com.pelvania.constants.ConstantsHttpCode;
import com.pelvania.http.exception.ApiException;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.util.UtilComm;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 1.对请求结果进行预处理
 * 2.处理请求超时调用onError(int code,msg)
 */
public class BaseSubscriber<T> extends ResourceSubscriber<T> {
    private IonNextListener<T> mListener;

    public BaseSubscriber(IonNextListener<T> listener) {
        this.mListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        request(Long.MAX_VALUE);   //设置为Long.MAX_VALUE表示不限制请求的数据个数
    }

    /**
     * 将数据回传给调用者
     */
    @Override
    public void onNext(T data) {
        mListener.onNext(data);
    }

    /**
     * 请求错误
     * 1.回调错误处理，回传给调用者，
     * 2.登录过期时清除用户数据并跳转登录页
     * 3.不再传播下去
     */
    @Override
    public void onError(Throwable e) {
        // Codes match the dialog variant: 20000 for HttpException, 40000 for I/O and timeout
        // failures, 30000 for anything else.
        if (e instanceof HttpException) {
            mListener.onError(20000, "服务器不给力");
        } else if (e instanceof IOException) {
            mListener.onError(40000, "网络不给力");
        } else if (e instanceof TimeoutException) {
            mListener.onError(40000, "网络不给力");
        } else if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            // Here the listener hears of the expired token first, before the auth info is reset,
            // "UserData" is cleared and LoginActivity is started; currentActivity() is looked up
            // again for each of those three calls.
            if (ex.isTokenExpired()) {
                mListener.onError(ex.getmErrorCode(), ex.getMessage());
                App.userAuthInfo = new UserAuthInfo();
                UtilComm.cleanSpData(ActivityManager.getInstance().currentActivity(), "UserData");
                Intent intent = new Intent();
                intent.setClass(ActivityManager.getInstance().currentActivity(), LoginActivity.class);
                ActivityManager.getInstance().currentActivity().startActivity(intent);
            } else if (ex.getmErrorCode() == ConstantsHttpCode.DATE_ERROR) {
                mListener.onError(40000, "系统时间有误，已纠正，请重试");
            } else {
                mListener.onError(ex.getmErrorCode(), ex.getMessage());
            }
        } else {
            mListener.onError(30000, "未知错误");
        }
    }

    /**
     * 正常完成时不做处理
     */
    @Override
    public void onComplete() {

    }
}
