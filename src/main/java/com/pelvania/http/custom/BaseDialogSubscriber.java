/*
 * Wraps an RxJava request so that a loading dialog shows while it runs and the caller gets results
 * through an IonNextListener. onStart shows the dialog and requests unbounded items, and onNext
 * and onError each dismiss it before calling the listener. Pressing back on the dialog disposes
 * the subscription and reports onCancel. Errors are mapped to numeric codes with short messages,
 * and an expired token also wipes the stored login and opens LoginActivity.
 */
package com.pelvania.http.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.pelvania.R;
import com.pelvania.activity.LoginActivity;
import com.pelvania.base.App;
import com.pelvania.constants.ConstantsHttpCode;
import com.pelvania.http.exception.ApiException;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.dialog.IndicatorDialog;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 1.对请求结果进行预处理
 * 2.弹出进度条
 * 3.处理请求超时调用onError(int code,msg)
 */
public class BaseDialogSubscriber<T> extends ResourceSubscriber<T> {
    private IonNextListener<T> mListener;
    private IndicatorDialog pd;   //加载动画
    private Context mContext;

    public BaseDialogSubscriber(Context context, IonNextListener<T> listener) {
        this.mListener = listener;
        mContext = context;

        // The dialog and its listeners are set up here, so they are in place before onStart shows
        // the dialog.
        pd = new IndicatorDialog(mContext, R.string.loading);
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back disposes first, so no later onNext reaches the listener after onCancel;
                // returning false leaves the key event unconsumed, for the dialog's own handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dispose();  //调用这个方法，可以使observable不在发射数据
                    UtilComm.log("====================================取消");
                    mListener.onCancel();
                }
                return false;
            }
        });
    }

    /**
     * 加入loading提示
     */
    @Override
    protected void onStart() {
        super.onStart();
        pd.show();
        request(Long.MAX_VALUE);   //设置为Long.MAX_VALUE表示不限制请求的数据个数
    }

    /**
     * 关闭loading并将数据回传给调用者
     */
    @Override
    public void onNext(T data) {
        // The dialog is dismissed on every item, so with several items the later ones arrive with
        // it already closed.
        pd.dismiss();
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
        UtilComm.log("onError==========================" + e.toString());
        pd.dismiss();
        // Branches are tested in order, so an exception matching more than one type takes the
        // first; HttpException gives 20000, I/O and timeout failures give 40000, and anything
        // unmatched gives 30000.
        if (e instanceof HttpException) {
            mListener.onError(20000, "服务器不给力");
        } else if (e instanceof IOException) {
            mListener.onError(40000, "网络不给力");
        } else if (e instanceof TimeoutException) {
            mListener.onError(40000, "网络不给力");
        } else if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            // Token expiry resets the in-memory auth info and the "UserData" preferences before
            // starting LoginActivity from the stored context, then still passes the server code
            // and message to the listener.
            if (ex.isTokenExpired()) {
                App.userAuthInfo = new UserAuthInfo();
                UtilComm.cleanSpData(mContext, "UserData");
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                mListener.onError(ex.getmErrorCode(), ex.getMessage());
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
