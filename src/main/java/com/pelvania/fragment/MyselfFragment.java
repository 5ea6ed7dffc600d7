/*
 * Shows the signed-in user's profile page, with avatar, cover, gender, name, win rate, score and
 * medal counts, and entries that open related screens. A pull to refresh calls getData, which
 * checks App.userAuthInfo.sessionKey, fetches the profile on an IO thread and hands it to setData
 * on the main thread. The result is kept in mMyInfo, which the click handler reads to decide what
 * each entry may open. A broadcast receiver is registered in initData and removed in onDestroy; it
 * blanks the fields on logout and starts a new refresh when the profile changes. A confirmed
 * referee application is sent by applyRefereeRole and followed by another refresh.
 */
package com.pelvania.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.activity.AboutUsActivity;
import com.pelvania.activity.LoginActivity;
import com.pelvania.activity.MatchListActivity;
import com.pelvania.activity.MedalListActivity;
import com.pelvania.activity.ModifyUserInfoActivity;
import com.pelvania.activity.MyAndParticipationClubActivity;
import com.pelvania.activity.MyScoreActivity;
import com.pelvania.activity.RefereeMatchListActivity;
import com.pelvania.activity.SettingActivity;
import com.pelvania.base.App;
import com.pelvania.constants.ConstantsMatch;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.MyInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.dialog.ApplyRefereeRoleDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 类的用途：「我的」页面
 */
public class MyselfFragment extends Fragment implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.gender_iv)
    ImageView genderIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.odds_tv)
    TextView oddsTv;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.gold_tv)
    TextView goldTv;
    @BindView(R.id.sliver_tv)
    TextView sliverTv;
    @BindView(R.id.bronze_tv)
    TextView bronzeTv;
    @BindView(R.id.medal_tv)
    TextView medalTv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    /**
     * One circle-crop shared by every avatar load in setData, created once in initData.
     */
    CropCircleTransformation mCropCircleTransformation;
    UpdateBroadcastReceiver mUpdateBroadcastReceiver;
    ApplyRefereeRoleDialog mApplyRefereeRoleDialog;

    /**
     * Last profile returned by the server. It stays null until the first successful fetch, and the
     * click handler refuses entries that need it while it is null.
     */
    MyInfo mMyInfo;
    /**
     * Handle of the latest profile request, disposed in onDestroy; each getData call overwrites
     * it.
     */
    Disposable mDisposable;
    /**
     * Placeholder and error image for the avatar, chosen from the profile's sex in setData.
     */
    int genderBgId;
    @BindView(R.id.referee_container_layout)
    LinearLayout refereeContainerLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; ButterKnife fills the @BindView fields from this view, so
        // those fields are usable only after this returns.
        View view = inflater.inflate(R.layout.myself_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first because it creates the dialog that setListener attaches to. A
        // refresh starts here only when a session key exists; otherwise the page stays empty until
        // a later refresh.
        initData();
        setListener();

        if (!TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
            mCanRefreshLayout.autoRefresh();
        }
    }

    private void initData() {
        mCropCircleTransformation = new CropCircleTransformation(getActivity());
        mApplyRefereeRoleDialog = new ApplyRefereeRoleDialog(getActivity());
        // The header and cover take the full screen width with a 16:9 height. The integer division
        // runs first, so a 1080-pixel width gives 1080 / 16 = 67, times 9 = 603, not 607.5.
        int width = getResources().getDisplayMetrics().widthPixels;

        topLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 16 * 9));
        coverIv.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 16 * 9));

        mUpdateBroadcastReceiver = new UpdateBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.myinfo");
        filter.addAction("com.update.logout");
        // The receiver is registered on the host activity, so onDestroy must unregister it from
        // that same activity.
        getActivity().registerReceiver(mUpdateBroadcastReceiver, filter);

        // Only pull-to-refresh is used, because the profile is a single object with no pages.
        mCanRefreshLayout.setLoadMoreEnabled(false);
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);

        // The reason text is submitted only when the dialog reports isConfirmed as true; any other
        // close does nothing.
        mApplyRefereeRoleDialog.setListener(new ApplyRefereeRoleDialog.OnClickListener() {
            @Override
            public void onClick(boolean isConfirmed, String content) {
                if (isConfirmed) {
                    applyRefereeRole(content);
                }
            }
        });
    }

    private void getData() {
        // Without a session the refresh ends at once: the toast tells the user, and
        // refreshComplete stops the spinner that the pull or autoRefresh started.
        if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
            UtilComm.showToast(getActivity(), "你还末登录");
            mCanRefreshLayout.refreshComplete();
            return;
        }

        // Network work runs on an IO thread and callbacks run on the main thread, so onNext and
        // onError may touch views directly.
        mDisposable = Network.getCommonApi().getMyInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new BaseSubscriber(new IonNextListener<ResponseInfo<MyInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MyInfo> res) {
                        // Both callbacks end the refresh, so the spinner stops on success and on a
                        // server error.
                        mCanRefreshLayout.refreshComplete();
                        // The cache is replaced before setData runs, because setData reads only
                        // mMyInfo.
                        mMyInfo = res.result;
                        setData();

                    }

                    @Override
                    public void onError(int code, String error) {
                        mCanRefreshLayout.refreshComplete();
                        UtilComm.showToast(getActivity(), error);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    /**
     * The null check and reset keep unregisterReceiver from running twice, which would throw
     * IllegalArgumentException. A profile request still under way ends here too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mUpdateBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mUpdateBroadcastReceiver);
            mUpdateBroadcastReceiver = null;
        }
    }

    /**
     * Copies mMyInfo into the views and expects a non-null profile, which onNext in getData
     * provides. Each label is fixed text plus the raw field; for example, a winPro of 62 is shown
     * with a % sign appended.
     */
    private void setData() {
        //性别: 1:男 ; 其他:女;
        if (mMyInfo.sex == 1) {
            genderIv.setImageResource(R.drawable.icon_boy);
        } else {
            genderIv.setImageResource(R.drawable.icon_girl);
        }

        nameTv.setText(mMyInfo.nickName);
        oddsTv.setText("胜率:" + mMyInfo.winPro + "%");
        scoreTv.setText("积分:" + mMyInfo.score);
        goldTv.setText("金牌:" + mMyInfo.ranking1);
        sliverTv.setText("银牌:" + mMyInfo.ranking2);
        bronzeTv.setText("铜牌:" + mMyInfo.ranking3);
        medalTv.setText(mMyInfo.medalNum + "枚");

        // The background follows the same sex test as the icon above.
        if (mMyInfo.sex == 1) {
            genderBgId = R.drawable.icon_boy_bg;
        } else {
            genderBgId = R.drawable.icon_girl_bg;
        }

        // The avatar is cropped to a circle. While it loads, or if the load fails, the gender
        // background shows instead.
        Glide.with(getActivity())
                .load(mMyInfo.avatar)
                .placeholder(genderBgId)
                .error(genderBgId)
                .bitmapTransform(mCropCircleTransformation)
                .into(headIv);

        // The cover falls back to cover_default both while loading and on failure.
        Glide.with(getActivity())
                .load(mMyInfo.bgImage)
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_default)
                .into(coverIv);

    }

    /**
     * Every entry except settings and about-us needs a session key and sends the user to
     * LoginActivity without one. Entries that read the profile also need mMyInfo and ask for a
     * refresh when it is null.
     */
    @OnClick({R.id.head_iv, R.id.my_score_layout, R.id.my_club_layout, R.id.my_match_layout, R.id.my_medal_layout, R.id.referee_layout,
            R.id.setting_layout, R.id.about_us_layout})
    void onClick(View v) {

        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.head_iv:
                if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                if (mMyInfo == null) {
                    UtilComm.showToast(getActivity(), "数据不完整请刷新");
                    return;
                }

                // The profile is sent wrapped in a one-element ArrayList under the key MyInfo, so
                // the receiving screen reads a list, not a MyInfo.
                Bundle bundleMatch = new Bundle();
                List<MyInfo> list = new ArrayList<>();
                list.add(mMyInfo);
                bundleMatch.putSerializable("MyInfo", (Serializable) list);
                justActivity(ModifyUserInfoActivity.class, bundleMatch);
                break;

            case R.id.my_score_layout:
                if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                justActivity(MyScoreActivity.class, null);
                break;

            case R.id.my_club_layout:
                if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("Type", 3);
                justActivity(MyAndParticipationClubActivity.class, bundle);
                break;

            case R.id.my_match_layout:
                if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                Bundle bundleMatch2 = new Bundle();
                bundleMatch2.putInt("MatchType", ConstantsMatch.MY_JOIN_MATCH);
                bundleMatch2.putInt("ClubId", 0);
                justActivity(MatchListActivity.class, bundleMatch2);
                break;

            case R.id.my_medal_layout:
                if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                if (mMyInfo == null) {
                    UtilComm.showToast(getActivity(), "数据不完整请刷新");
                    return;
                }

                Bundle bundle2 = new Bundle();
                // Only the medal list is sent, not the whole profile. This entry starts through
                // the fragment's own startActivity rather than through justActivity.
                bundle2.putSerializable("MedalList", (Serializable) mMyInfo.medalList);
                intent.putExtras(bundle2);
                intent.setClass(getActivity(), MedalListActivity.class);
                startActivity(intent);
                break;

            case R.id.referee_layout:
                if (TextUtils.isEmpty(App.userAuthInfo.sessionKey)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                if (mMyInfo == null) {
                    UtilComm.showToast(getActivity(), "数据不完整请刷新");
                    return;
                }

                // The role decides the action: 2 opens the referee match list, 1 shows the
                // application dialog and 3 reports a pending request. Any other role does nothing.
                if (mMyInfo.role == 2) {
                    Bundle bundleReferee = new Bundle();
                    justActivity(RefereeMatchListActivity.class, bundleReferee);
                } else if (mMyInfo.role == 1) {
                    mApplyRefereeRoleDialog.show();
                } else if (mMyInfo.role == 3) {
                    UtilComm.showToast(getActivity(), "你已经提交申请，请等待审核");
                }
                break;

            case R.id.setting_layout:
                // There is no login check here, so settings and about-us open for anyone.
                justActivity(SettingActivity.class, null);
                break;

            case R.id.about_us_layout:
                justActivity(AboutUsActivity.class, null);
                break;
        }
    }

    /**
     * Sends the reason text from the dialog. On success it shows the server's result string and
     * refreshes the profile, so the role read by the referee entry is fetched again; on error it
     * shows only the message.
     */
    private void applyRefereeRole(String reason) {
        Network.getCommonApi().applyRefereeRole(reason)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(getActivity(), new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> res) {
                        UtilComm.showToast(getActivity(), res.result);
                        mCanRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(int code, String error) {
                        UtilComm.showToast(getActivity(), error);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    /**
     * Starts cls from the host activity; a null bundle starts it with no extras.
     */
    private void justActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(getActivity(), cls);
        getActivity().startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Handles the two actions registered in initData. Logout blanks every text field and resets
     * the avatar to the default white icon; a profile update starts a refresh, which reloads
     * through getData.
     */
    private class UpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.update.logout".equals(action)) {
                genderIv.setImageBitmap(null);
                nameTv.setText("");
                oddsTv.setText("");
                scoreTv.setText("");
                goldTv.setText("");
                sliverTv.setText("");
                bronzeTv.setText("");
                medalTv.setText("");
                headIv.setImageResource(R.drawable.icon_user_white_default);
            }

            if ("com.update.myinfo".equals(action)) {
                mCanRefreshLayout.autoRefresh();
            }
        }
    }
}
