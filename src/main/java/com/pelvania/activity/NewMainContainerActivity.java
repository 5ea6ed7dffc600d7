/*
 * Hosts the app's four-tab main screen and runs its start-up network work. onCreate binds the
 * views, then initData builds the dialogs, the tab icons and the fragment pager, and setListener
 * wires the dialog and tab callbacks. setListener must run after initData because it attaches to
 * dialogs that initData creates. getVersionInfo and getRsa then send their requests, which run on
 * the io scheduler and report back on the main thread. The APK download is the exception: all of
 * its callbacks stay on io. Back presses open an exit dialog instead of leaving, and onStart asks
 * the server for pending notices whenever the inherited isCurrentRunningForeground flag is false.
 */
package com.pelvania.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.base.ActivityManager;
import com.pelvania.base.App;
import com.pelvania.base.BaseActivity;
import com.pelvania.fragment.ClubFragment;
import com.pelvania.fragment.HomePageFragment;
import com.pelvania.fragment.MatchFragment;
import com.pelvania.fragment.MyselfFragment;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.CheckNoticeInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.RsaInfo;
import com.pelvania.model.VersionInfo;
import com.pelvania.util.DownLoadManager;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilRes;
import com.pelvania.view.adapter.MainAdapter;
import com.pelvania.view.custom.MainTabView;
import com.pelvania.view.custom.NoScrollViewPager;
import com.pelvania.view.dialog.DisplayTextBtnDialog;
import com.pelvania.view.dialog.UpdateInfoDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class NewMainContainerActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Fragments in tab order. The adapter pages through this list, so entry i is the page behind
     * tab i.
     */
    private List<Fragment> mList = new ArrayList<>();
    /**
     * Icon ids copied from the tab_icon array. They are used only to give each tab its starting
     * icon; later changes use the fixed drawables in ChangeTabStatus.
     */
    private int[] resIds;
    private String[] tabNames;
    /**
     * Shown by checkNotice only when the server reports hasMsg == 1.
     */
    private DisplayTextBtnDialog dialog;//是否跳转通知页面
    private DisplayTextBtnDialog exitDialog;
    /**
     * builder and manager are created in downloadApk and are read by its subscriber callbacks to
     * cancel notification 0.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    private int mLen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main_container_layout);
        ButterKnife.bind(this);
        initData();
        setListener();
        getVersionInfo();
        getRsa();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        exitDialog = new DisplayTextBtnDialog(this);
        exitDialog.setTitleAndContent("提示", "确定要退出软件？");
        exitDialog.setBtnText("退出", "");

        dialog = new DisplayTextBtnDialog(NewMainContainerActivity.this);
        dialog.setTitleAndContent("消息提醒", "你有待处理的事务，是否去处理？");
        tabNames = getResources().getStringArray(R.array.tab_name);
        // A TypedArray must be recycled after use, so each id is copied into resIds first. An
        // entry that is not a resource reads as 0.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.tab_icon);
        int resSize = typedArray.length();
        resIds = new int[resSize];
        for (int i = 0; i < resSize; i++) {
            resIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();

        viewPager.setNoScroll(true);

        mList.add(new HomePageFragment());
        mList.add(new ClubFragment());
        mList.add(new MatchFragment());
        mList.add(new MyselfFragment());

        MainAdapter mMainAdapter = new MainAdapter(getSupportFragmentManager(), mList);
        viewPager.setAdapter(mMainAdapter);

        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the custom tab views
        // must be set after this call or they would be dropped.
        tabLayout.setupWithViewPager(viewPager);

        // The loop count comes from tab_icon, so tab_icon, tab_name and mList must all have four
        // entries. An extra icon makes getTabAt return null, and a missing name overruns tabNames.
        for (int i = 0; i < resSize; i++) {
            MainTabView tabView = new MainTabView(this);
            tabView.setTitle(tabNames[i]);
            // Tab 0 starts highlighted because the pager opens on page 0 and no selection callback
            // fires for that first state.
            if (i == 0) {
                tabView.selected(resIds[i], true);
            } else {
                tabView.selected(resIds[i], false);
            }
            tabLayout.getTabAt(i).setCustomView(tabView);
        }

    }

    /**
     * 监听
     */
    private void setListener() {
        // Confirming opens NoticeActivity. Cancelling only closes the dialog.
        dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean confirm) {
                if (confirm) {//是
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), NoticeActivity.class);
                    startActivity(intent);
                }
            }
        });
        exitDialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean confirm) {
                if (confirm) {
                    // Exit is delegated to the shared ActivityManager stack rather than calling
                    // finish on this activity alone.
                    ActivityManager.getInstance().popAllActivityExceptOne();
                }
            }
        });
        // Each selection change swaps the outgoing and incoming tabs' icons through
        // ChangeTabStatus. Reselecting the current tab changes nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ChangeTabStatus(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ChangeTabStatus(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 处理back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only by showing the exit dialog and never reaches super.onKeyDown, so
        // the activity is not finished here. All other keys keep the default handling and its
        // return value.
        boolean bool = false;//统一先不传递到父级   是否需要传递以keyCode进行判别
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog.show();
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    /**
     * onstart
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The notice check runs only while the inherited foreground flag is false, not on every
        // onStart.
        if (!isCurrentRunningForeground) {
            checkNotice();
        }
    }

    /**
     * 选中tab
     */
    public void selectTab(int index){
        // Selecting through TabLayout fires the listener so the icons update, and the linked pager
        // moves with it. index must be 0 to 3, otherwise getTabAt returns null.
        tabLayout.getTabAt(index).select();
    }

    /**
     * tab状态改变
     */
    private void ChangeTabStatus(TabLayout.Tab tab, boolean isSelect) {
        // Maps the tab position to a fixed selected or normal drawable pair; resIds is not
        // consulted, so these pairs must follow the tab_icon order. For example, moving from tab 0
        // to tab 2 unselects 0 with tab_home_normal and selects 2 with tab_match_selected.
        // Positions above 3 leave the view unchanged.
        int position = tab.getPosition();
        MainTabView tabView = (MainTabView) tab.getCustomView();
        switch (position) {
            case 0:
                if (isSelect) {
                    tabView.selected(R.drawable.tab_home_selected, true);
                } else {
                    tabView.selected(R.drawable.tab_home_normal, false);
                }
                break;
            case 1:
                if (isSelect) {
                    tabView.selected(R.drawable.tab_club_selectsd, true);
                } else {
                    tabView.selected(R.drawable.tab_club_normal, false);
                }
                break;
            case 2:
                if (isSelect) {
                    tabView.selected(R.drawable.tab_match_selected, true);
                } else {
                    tabView.selected(R.drawable.tab_match_normal, false);
                }
                break;
            case 3:
                if (isSelect) {
                    tabView.selected(R.drawable.tab_my_selected, true);
                } else {
                    tabView.selected(R.drawable.tab_my_normal, false);
                }
                break;

        }
    }

    /**
     * 检查通知
     */
    private void checkNotice() {
        Network.getCommonApi().checkNotice().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseInfo<CheckNoticeInfo>>(new IonNextListener<ResponseInfo<CheckNoticeInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<CheckNoticeInfo> responseInfo) {
                        // Only hasMsg == 1 shows the prompt. Other values, errors and cancellation
                        // are silently ignored.
                        if (responseInfo.result.hasMsg == 1) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(int type, String message) {

                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        Network.getCommonApi().versionInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseInfo<VersionInfo>>(new IonNextListener<ResponseInfo<VersionInfo>>() {
                    @Override
                    public void onNext(final ResponseInfo<VersionInfo> responseInfo) {
                        int versionCode = UtilComm.getVersionCode(getApplicationContext());
                        // Example: installed versionCode 5 and server version 7 continue to the
                        // prompt check, while 7 against 7 does nothing.
                        if (versionCode < responseInfo.result.version) {//当前版本小于暂时支持的版本（需要升级）
                            // The preference key is the server version as text, so the stored flag
                            // applies to that version only. The result is cast to boolean, so
                            // getSpData must hand back a Boolean for this call.
                            boolean show = (boolean) UtilComm.getSpData(getApplicationContext(), responseInfo.result.version + "", 1);
                            if (show) {
                                // A new dialog is built on each response. The download starts only
                                // on confirm.
                                UpdateInfoDialog dialog = new UpdateInfoDialog(NewMainContainerActivity.this);
                                dialog.setData(responseInfo.result);
                                dialog.setListener(new UpdateInfoDialog.OnClickListener() {
                                    @Override
                                    public void onClick(boolean confirm) {
                                        if (confirm) {
                                            downloadApk(responseInfo.result.appUrl);
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(int type, String message) {
                        // Version-check failures are surfaced as a toast carrying the subscriber's
                        // message.
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    /**
     * 下载更新apk
     */
    private void downloadApk(final String url) {
        builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.logo);
        builder.setContentTitle("下载");
        builder.setContentText("正在下载");
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 is posted and then re-posted with a 0-of-100 determinate progress bar.
        // The same id is cancelled by both onNext and onError.
        manager.notify(0, builder.build());//初始进度条
        builder.setProgress(100, 0, false);
        manager.notify(0, builder.build());
        //开始下载
        Network.getFileApi().downloadFile(url).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onSubscribe(Subscription s) {
                // A reactive-streams Subscriber receives nothing until it requests items;
                // Long.MAX_VALUE asks for all of them.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                boolean writtenToDisk = DownLoadManager.writeResponseBodyToDisk(getApplicationContext(), responseBody, url);
                manager.cancel(0);
                if (writtenToDisk) {
                    // The installer is pointed at the root path joined with the URL's MD5 string,
                    // so this must name the file that writeResponseBodyToDisk produced.
                    String path = UtilRes.getRootPath() + "/" + UtilComm.getMD5Str(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A file URI with the APK MIME type hands the saved package to the system
                    // installer.
                    intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable t) {
                // On failure the notification is removed and the user is told to retry. Nothing
                // retries automatically.
                manager.cancel(0);
                UtilComm.showToast(getApplicationContext(), "下载失败了，请重试");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取加密公钥
     */
    private void getRsa() {
        // The key and version are fetched only if either cached preference is empty; otherwise
        // both are copied into the App statics.
        String rsa = UtilComm.getSpData(getApplicationContext(), "Rsa", 2).toString();
        String rsaVersion = UtilComm.getSpData(getApplicationContext(), "RsaVersion", 2).toString();
        if (TextUtils.isEmpty(rsa) || TextUtils.isEmpty(rsaVersion)) {
            Network.getCommonApi().getRsa().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseInfo<RsaInfo>>(new IonNextListener<ResponseInfo<RsaInfo>>() {
                        @Override
                        public void onNext(ResponseInfo<RsaInfo> responseInfo) {
                            // Storing both the statics and the preferences means the next launch
                            // takes the cached branch.
                            App.rsaVersion = responseInfo.result.versions;
                            App.rsa = responseInfo.result.publicKey;
                            UtilComm.saveSpData(getApplicationContext(), "Rsa", App.rsa);
                            UtilComm.saveSpData(getApplicationContext(), "RsaVersion", App.rsaVersion);
                        }

                        @Override
                        public void onError(int type, String message) {
                            // The retry dialog ignores confirm, so either button calls getRsa
                            // again. This repeats until a fetch succeeds.
                            DisplayTextBtnDialog dialog = new DisplayTextBtnDialog(NewMainContainerActivity.this);
                            dialog.setTitleAndContent("提示", "初始化用户信息失败，请重试");
                            dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
                                @Override
                                public void onClick(boolean confirm) {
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
            // Both branches leave App.rsa and App.rsaVersion set once they finish.
            App.rsaVersion = UtilComm.getSpData(getApplicationContext(), "RsaVersion", 2).toString();
            App.rsa = UtilComm.getSpData(getApplicationContext(), "Rsa", 2).toString();
        }
    }
}
