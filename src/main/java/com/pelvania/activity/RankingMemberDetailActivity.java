/*
 * Shows one ranked member's profile. onCreate binds the views, reads the member id from the
 * launching intent and sizes the cover area. It then registers this screen as the refresh listener
 * and starts an automatic refresh, which runs onRefresh and then getData. getData fetches the
 * member detail on an IO thread. On the main thread it stores the result in mInfo and fills the
 * views through setData, or on error ends the refresh and shows a toast. The click handler reads
 * the same mInfo to open the medal list, or closes the screen.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.pelvania.base.App;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.MemberDetailInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Implementing the refresh callback lets both the initial autoRefresh and a user pull reload the
 * detail through the same onRefresh path.
 */
public class RankingMemberDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.gender_iv)
    ImageView genderIv;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.odds_tv)
    TextView oddTv;
    @BindView(R.id.open_score_ranking_tv)
    TextView openScoreRankingTv;
    @BindView(R.id.inner_score_ranking_tv)
    TextView innerScoreRankingTv;
    @BindView(R.id.role_tv)
    TextView roleTv;
    @BindView(R.id.join_club_tv)
    TextView joinClubTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.club_layout)
    LinearLayout clubLayout;
    @BindView(R.id.inner_score_ranking_layout)
    LinearLayout innerScoreRankingLayout;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;

    @BindView(R.id.gold_medal_count_tv)
    TextView goldCountTv;
    @BindView(R.id.silver_medal_count_tv)
    TextView silverCountTv;
    @BindView(R.id.bronze_medal_count_tv)
    TextView bronzeCountTv;

    /**
     * Drawable chosen in setData from the member's sex, used as both the loading and the failure
     * image for the avatar.
     */
    int genderBgId;
    @BindView(R.id.medal_tv)
    TextView medalTv;
    @BindView(R.id.role_layout)
    LinearLayout roleLayout;

    /**
     * Stays 0 when the intent carries no extras, and that 0 is then the id sent by getData.
     */
    int mMemberId; //成员ID
    /**
     * Read only by setData: 0 hides the inner-score ranking row, and any other value shows it.
     */
    int mClub;

    /**
     * Starts as a fresh instance rather than null, and each successful response replaces it with
     * the server result.
     */
    MemberDetailInfo mInfo = new MemberDetailInfo();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail_layout);
        // Binding must come first because initData, setListener and the refresh all touch the
        // bound views.
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
        // Runs after setListener so the triggered refresh reaches onRefresh and loads the data.
        mCanRefreshLayout.autoRefresh();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the "MemberId" key is absent.
            mMemberId = bundle.getInt("MemberId");
        }
    }

    private void initData() {
        roleLayout.setVisibility(View.GONE);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Sets a 16:9 height, with integer division applied before the multiply. For example,
        // width 1080 gives 1080/16 = 67, and 67*9 = 603 pixels.
        coverIv.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 16 * 9));
        topLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 16 * 9));
    }

    private void setData() {
        // Only sex code 1 picks the boy images, and every other value, including 0, falls to the
        // girl images.
        if (mInfo.sex == 1) {
            genderBgId = R.drawable.icon_boy_bg;
            genderIv.setImageResource(R.drawable.icon_boy);
        } else {
            genderBgId = R.drawable.icon_girl_bg;
            genderIv.setImageResource(R.drawable.icon_girl);
        }

        // The avatar is cropped to a circle, with the gender background shown while it loads and
        // if it fails.
        Glide.with(getApplicationContext()).load(mInfo.avatar)
                .placeholder(genderBgId)
                .error(genderBgId)
                .bitmapTransform(new CropCircleTransformation(getApplicationContext())).into(headIv);
        Glide.with(getApplicationContext()).load(mInfo.bgImage).
                placeholder(R.drawable.cover_default).error(R.drawable.cover_default).into(coverIv);
        goldCountTv.setText(mInfo.ranking1);
        silverCountTv.setText(mInfo.ranking2);
        bronzeCountTv.setText(mInfo.ranking3);

        medalTv.setText(mInfo.medalNum);
        medalTv.setText(mInfo.medalNum + "枚");

        oddTv.setText(mInfo.winPro + "%");
        nameTv.setText(mInfo.name);

        openScoreRankingTv.setText(mInfo.openRanking);
        innerScoreRankingTv.setText(mInfo.innerRanking);
        roleTv.setText(getMemberType(mInfo.identity));

        // The club list appears only when the logged-in user's id equals the member's uid. Names
        // are joined with two trailing spaces each, so ["A","B"] becomes "A  B  ".
        if (App.userAuthInfo.userId == mInfo.uid) {
            clubLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mInfo.clubList.size(); i++) {
                sb.append(mInfo.clubList.get(i).clubName + "  ");
            }
            joinClubTv.setText(sb.toString());
        } else {
            clubLayout.setVisibility(View.GONE);
        }
        if (mClub == 0) {
            innerScoreRankingLayout.setVisibility(View.GONE);
        } else {
            innerScoreRankingLayout.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 成员角色类型：1会员、2裁判、3医护、4领队、5教练、10创建人、11管理员、12未审核
     */
    private String getMemberType(int type) {
        // A code with no matching case returns this empty string, leaving the role text blank.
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

    private void getData() {
        // subscribeOn runs the request on the IO scheduler wherever it sits in the chain, while
        // observeOn delivers the callbacks on the main thread, where touching views is allowed.
        Network.getCommonApi().getRankingMemberDetail(mMemberId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>(new IonNextListener<ResponseInfo<MemberDetailInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MemberDetailInfo> responseInfo) {
                        // Both onNext and onError end the refresh, so the spinner stops whether
                        // the request succeeds or fails; onCancel does not end it.
                        mCanRefreshLayout.refreshComplete();
                        mInfo = responseInfo.result;
                        setData();
                    }

                    @Override
                    public void onError(int type, String message) {
                        mCanRefreshLayout.refreshComplete();
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
    }

    @OnClick({R.id.phone_iv, R.id.back_iv, R.id.medal_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_iv:
                if (!TextUtils.isEmpty(mInfo.mobile)) {
                }
                break;
            case R.id.medal_layout:
                // The medal list travels as a Serializable extra under "MedalList". The cast
                // throws at run time if the list's actual class is not Serializable.
                if (mInfo != null && mInfo.medalList != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MedalList", (Serializable) mInfo.medalList);
                    intent.putExtras(bundle);
                    intent.setClass(this, MedalListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Every refresh, automatic or pulled, issues a new request for the same mMemberId.
        getData();
    }
}
