/*
 * Shows one club member's join application and lets the viewer approve or reject it. onCreate
 * reads the club and member ids from the intent, sets up the views and starts an automatic
 * refresh, whose onRefresh callback runs getData; the response replaces mInfo and setData copies
 * it into the bound views. The pass and refuse buttons call audit with 1 or 2 and hide themselves
 * once the server accepts, while the medal area opens MedalListActivity with the medal list held
 * in mInfo. mInfo is the state these paths share, and it starts as an empty object until the first
 * response arrives.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.AuditMemberInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilDate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 审核队员页面
 */

public class AuditPlayerActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {


    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.odds_tv)
    TextView oddsTv;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.medal_tv)
    TextView medalTv;
    @BindView(R.id.apply_time_tv)
    TextView applyTimeTv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.gender_iv)
    ImageView genderIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.gold_medal_count_tv)
    TextView goldCountTv;
    @BindView(R.id.silver_medal_count_tv)
    TextView silverCountTv;
    @BindView(R.id.bronze_medal_count_tv)
    TextView bronzeCountTv;
    @BindView(R.id.pass_btn)
    TextView passBtn;
    @BindView(R.id.refuse_btn)
    TextView refuseBtn;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.role_tv)
    TextView roleTv;

    /**
     * Filled from the "MemberId" and "ClubId" extras; both stay 0 when the intent carries no
     * extras, and every request from this screen sends them.
     */
    int mMemberId;
    int mClubId;

    /**
     * Starts as an empty object so the click handler can read its fields before the first load;
     * each successful load replaces it with the server result.
     */
    AuditMemberInfo mInfo = new AuditMemberInfo();
    /**
     * Drawable chosen in setData from the gender and reused as both the placeholder and the error
     * image for the avatar.
     */
    int genderBgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audit_player_layout);
        ButterKnife.bind(this);

        // Order matters: the ids must be read before the first request, and the refresh listener
        // must be set before autoRefresh so the first refresh reaches onRefresh and loads data.
        getIntentParams();
        initView();
        setListener();
        mCanRefreshLayout.autoRefresh();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMemberId = bundle.getInt("MemberId");
            mClubId = bundle.getInt("ClubId");
        }
    }

    private void initView() {
        // The screen shows a single record, so only pull-to-refresh is used and loading more is
        // switched off.
        mCanRefreshLayout.setLoadMoreEnabled(false);
        // The cover gets full screen width and a 16:9 height, with the division done first in
        // integer math; for example, 1080 px wide gives 1080/16 = 67, and 67 × 9 = 603 px high.
        int Width = getResources().getDisplayMetrics().widthPixels;
        coverIv.setLayoutParams(new RelativeLayout.LayoutParams(Width,Width/16*9));
    }

    /**
     * The request runs on an io thread and results are delivered on the main thread, so the
     * callbacks can touch views directly.
     */
    private void getData() {
        Network.getCommonApi().getAuditMemberInfo(mClubId, mMemberId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<AuditMemberInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<AuditMemberInfo> responseInfo) {
                        // refreshComplete is called on both success and error so the refresh
                        // indicator stops either way.
                        mCanRefreshLayout.refreshComplete();
                        // Replaces the shared record; setData then redraws every field from it.
                        mInfo = responseInfo.result;
                        setData();
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        mCanRefreshLayout.refreshComplete();
                        UtilComm.showToast(getApplicationContext(), strMsg);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    private void setData() {
        medalTv.setText(mInfo.medalNum);
        oddsTv.setText(mInfo.winPro + "%");
        scoreTv.setText(mInfo.score + "分");
        medalTv.setText(mInfo.medalNum + "枚");
        roleTv.setText(getMemberType(mInfo.identity));
        // The long literal makes the multiplication by 1000 happen in long arithmetic, so the
        // product cannot wrap as int math would; for example, 1500000000 becomes 1500000000000
        // before UtilDate.longToStr formats it with the given pattern.
        applyTimeTv.setText(UtilDate.longToStr(mInfo.applyTime*1000L, "yyyy年MM月dd日 HH:mm"));
        goldCountTv.setText(mInfo.ranking1);
        nameTv.setText(mInfo.name);
        silverCountTv.setText(mInfo.ranking2);
        bronzeCountTv.setText(mInfo.ranking3);
        // Only sex == 1 picks the boy icons; any other value, including 0 or an unknown code,
        // falls through to the girl icons.
        if (mInfo.sex == 1) {
            genderBgId = R.drawable.icon_boy_bg;
            genderIv.setImageResource(R.drawable.icon_boy);
        } else {
            genderBgId = R.drawable.icon_girl_bg;
            genderIv.setImageResource(R.drawable.icon_girl);
        }
        // The avatar is cropped to a circle and shows the gender background while loading and when
        // the load fails.
        Glide.with(this)
                .load(mInfo.avatar)
                .placeholder(genderBgId)
                .error(genderBgId)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(headIv);

        Glide.with(this)
                .load(mInfo.bgImage)
                .into(coverIv);
    }

    /**
     * Maps the identity code to a role label: 1 to 5 and 10 to 12 have labels, and any other code
     * returns an empty string, which leaves the role text blank.
     */
    private String getMemberType(int type) {
        String result = "";
        switch (type) {
            case 1:
                result = "会员";
                break;
            case 2:
                result = "裁判";
                break;
            case 3:
                result = "医护";
                break;
            case 4:
                result = "领队";
                break;
            case 5:
                result = "教练";
                break;
            case 10:
                result = "创建人";
                break;
            case 11:
                result = "管理员";
                break;
            case 12:
                result = "未审核";
                break;
        }
        return result;
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * One handler serves five views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.phone_iv, R.id.pass_btn, R.id.refuse_btn, R.id.back_iv,R.id.medal_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_iv:
                if (!TextUtils.isEmpty(mInfo.mobile)){
                }
                break;
            case R.id.pass_btn:
                //通过
                audit(1);
                break;
            case R.id.refuse_btn:
                //拒绝
                audit(2);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.medal_layout:
                // Opens the medal list only once a response has supplied one; the cast to
                // Serializable needs the list's runtime class to implement it, or it throws
                // ClassCastException.
                if (mInfo != null && mInfo.medalList != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MedalList", (Serializable) mInfo.medalList);
                    intent.putExtras(bundle);
                    intent.setClass(this, MedalListActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * passOrRefuse is sent unchanged: the click handler passes 1 to approve and 2 to reject.
     */
    private void audit(int passOrRefuse){
        Network.getCommonApi().aAuditJoinClub(mClubId, mMemberId, passOrRefuse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(getApplicationContext(), responseInfo.result);
                        // Once the server accepts the decision, both buttons are hidden so it
                        // cannot be sent again from this screen; on error they stay visible so the
                        // user can retry.
                        passBtn.setVisibility(View.GONE);
                        refuseBtn.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        UtilComm.showToast(getApplicationContext(), strMsg);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));

    }

    /**
     * Called by the refresh layout for both autoRefresh and user pulls, and it is the only path
     * that loads the member record.
     */
    @Override
    public void onRefresh() {
        getData();
    }
}
