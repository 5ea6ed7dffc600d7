/*
 * Settings screen that shows and clears the cache folder size, checks the server for a newer app
 * version, downloads and installs it, and logs the user out. The version check and logout run on
 * an io thread through BaseDialogSubscriber and deliver results on the main thread. A download
 * first subscribes to RxBus ProgressInfo events in getDataByRxBus and then streams the file on io
 * threads. Progress events update notification id 0 and progressTv, and a saved file is handed to
 * the package installer. builder, manager, mLen and mDisposable are shared by the download and
 * progress paths, so the subscription and notification are set up before the request starts.
 */
package com.pelvania.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.ActivityManager;
import com.pelvania.base.App;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.http.custom.ProgressInfo;
import com.pelvania.http.custom.RxBus;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.model.VersionInfo;
import com.pelvania.util.DownLoadManager;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilRes;
import com.pelvania.view.dialog.DisplayTextBtnDialog;
import com.pelvania.view.dialog.UpdateInfoDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SettingActivity extends BaseActivity {

    /**
     * Created anew in downloadApk and reused by the progress consumer to redraw notification id 0.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager manager;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.logout_layout)
    LinearLayout logoutLayout;

    /**
     * Runs the folder deletion on whichever thread executes it, then returns to the UI thread to
     * reset the label, since views may only be touched there.
     */
    Runnable clearCache = new Runnable() {
        @Override
        public void run() {
            UtilRes.deleteFolderFile(UtilRes.getRootPath(), false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cacheSizeTv.setText("0.00B");
                }
            });
        }
    };

    /**
     * Progress subscription; it is disposed at 100%, on download error and in onDestroy.
     */
    Disposable mDisposable;
    /**
     * Highest percentage shown so far for the current download.
     */
    private int mLen = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The cache size is measured synchronously on the main thread when the screen opens.
        cacheSizeTv.setText(UtilRes.getFormatSize(UtilRes.getFolderSize(UtilRes.getRootPath())));
        titleTv.setText("设置");
        // Hides the logout row when the session key is null or empty.
        if(TextUtils.isEmpty(App.userAuthInfo.sessionKey)){
            logoutLayout.setVisibility(View.GONE);
        }
    }

    private void clearCache(){
        cacheSizeTv.setText("清除缓存中...");
        // The folder is deleted off the main thread; clearCache shows the result on it.
        Schedulers.io().scheduleDirect(clearCache);
    }

    @OnClick({R.id.version_update_layout, R.id.logout_layout, R.id.back_iv, R.id.clear_cache_layout})
    void onClick(View view){
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_cache_layout:
                clearCache();
                break;
            case R.id.version_update_layout:
                getVersionInfo();
                break;
            case R.id.logout_layout:
                // Logout only runs after the user confirms; cancelling the dialog does nothing.
                DisplayTextBtnDialog dialog = new DisplayTextBtnDialog(this);
                dialog.setTitleAndContent("提示", "确定退出此账号");
                dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
                    @Override
                    public void onClick(boolean isConfirm) {
                        if (isConfirm){
                            logout();
                        }
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /***
     * 获取最新的APP信息
     */
    private void getVersionInfo() {
        // The dialog subscriber is bound to ActivityManager's current activity rather than to this
        // instance directly.
        Network.getCommonApi()
                .versionInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(ActivityManager.getInstance().currentActivity(), new IonNextListener<ResponseInfo<VersionInfo>>() {
                    @Override
                    public void onNext(final ResponseInfo<VersionInfo> responseInfo) {
                        // Compares the installed version code with the server's: installed 5 and
                        // server 6 shows the update dialog, while 6 and 6 shows the up-to-date
                        // toast.
                        if (UtilComm.getVersionCode(getApplicationContext()) < responseInfo.result.version) {
                            UpdateInfoDialog dialog = new UpdateInfoDialog(SettingActivity.this);
                            dialog.setData(responseInfo.result);
                            dialog.setListener(new UpdateInfoDialog.OnClickListener() {
                                @Override
                                public void onClick(boolean isConfirm) {
                                    if(isConfirm){
                                        //下载最新的应用
                                        downloadApk(responseInfo.result.appUrl);
                                    }
                                }
                            });
                            dialog.show();
                        } else{
                            UtilComm.showToast(getApplicationContext(), "已是最新版本");
                        }
                    }

                    @Override
                    public void onError(int errorType, String message) {
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    //下载最新的APP
    private void downloadApk(final String url){
        UtilComm.log("==========开始下载");
        // Reset before subscribing so the previous download's 100% does not block progress updates
        // for this one.
        mLen = 0;
        getDataByRxBus();
        builder = new NotificationCompat.Builder(SettingActivity.this);
        builder.setSmallIcon(R.drawable.logo);
        builder.setContentTitle("下载");
        builder.setContentText("正在下载" );
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The first notify shows the text alone; the second, under the same id 0, replaces it with
        // a 0-of-100 determinate bar.
        manager.notify(0, builder.build());
        builder.setProgress(100, 0, false);
        manager.notify(0, builder.build());
        Network.getFileApi().downloadFile(url)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit so the single ResponseBody is delivered as soon
                        // as it arrives.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (DownLoadManager.writeResponseBodyToDisk(getApplicationContext(), responseBody, url)) {
                            String RootFilePath = UtilRes.getRootPath() + "/" + UtilComm.getMD5Str(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The intent is launched with FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.parse("file://" + RootFilePath), "application/vnd.android.package-archive");
                            SettingActivity.this.startActivity(intent);
                        } else {
                            UtilComm.showToast(getApplicationContext(), "保存文件失败请检查手机内存是否充足");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the progress subscription is stopped and the notification
                        // removed before the toast is shown.
                        mDisposable.dispose();
                        manager.cancel(0);
                        UtilComm.showToast(getApplicationContext(), "下载失败了，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // Stops progress updates from reaching views and the notification after the screen is
            // gone.
            mDisposable.dispose();
        }
    }

    //获取文件下载进度数据
    private void getDataByRxBus() {
        mDisposable = RxBus.getDefault().toObservable(ProgressInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<ProgressInfo>() {
                    @Override
                    public void accept(ProgressInfo rxBusPostBean) throws Exception {
                        // getPercent's string is parsed to an int. If it is not a plain integer,
                        // Integer.valueOf throws, and RxJava routes the exception to the error
                        // consumer and ends the subscription.
                        int len = Integer.valueOf(UtilComm.getPercent(rxBusPostBean.mProgress, rxBusPostBean.mTotal));
                        // Only a strictly higher percentage redraws anything: events of 40, 40 and
                        // then 38 update the notification and label once.
                        if(len > mLen) {
                            mLen = len;
                            UtilComm.log("setting更新进度-----" + len);
                            builder.setProgress(100, len, false);
                            builder.setContentText("下载" + len + "%");
                            manager.notify(0, builder.build());

                            progressTv.setText(len + "%");
                            // At 100 the label is cleared, the notification removed and the
                            // subscription disposed, so any later events are ignored.
                            if(len == 100){
                                progressTv.setText("");
                                manager.cancel(0);
                                mDisposable.dispose();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UtilComm.log(throwable.toString());
                    }
                });
    }

    private void logout() {
        Network.getCommonApi()
                .logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> stringResponseInfo) {
                        UtilComm.showToast(getApplicationContext(), stringResponseInfo.result);
                        // Replaces the in-memory auth with a fresh object and clears the
                        // "UserData" preferences, so the stored login is gone as well.
                        App.userAuthInfo = new UserAuthInfo();
                        UtilComm.cleanSpData(getApplicationContext(), "UserData");//清除缓存中用户的登录信息
                        finish();
                        // Broadcasts the "com.update.logout" action so other registered components
                        // can react to the logout.
                        Intent intent = new Intent("com.update.logout");
                        sendBroadcast(intent);//作为用户退出的广播通知
                    }

                    @Override
                    public void onError(int errorType, String message) {
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }
}
