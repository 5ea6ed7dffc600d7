/*
 * Shows one member's profile: avatar, cover, medal counts, win rate, score rankings, role and, on
 * one's own profile, the clubs joined. onCreate sizes the header, registers the refresh listener
 * and starts a refresh. onRefresh calls getData, which loads the member by mMemberId from the
 * common API; on success it replaces mInfo and redraws through setData. Tapping the medal area
 * passes mInfo.medalList to MedalListActivity.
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

public class MemberDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.gender_iv)
    ImageView genderIv;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.odds_tv)
    TextView oddTv;//赔率
    @BindView(R.id.open_score_ranking_tv)
    TextView openScoreRankingTv;//公开赛积分排名
    @BindView(R.id.inner_score_ranking_tv)
    TextView innerScoreRankingTv;//内部比赛积分排名
    @BindView(R.id.role_tv)
    TextView roleTv;
    @BindView(R.id.join_club_tv)
    TextView joinClubTv;
    @BindView(R.id.club_layout)
    LinearLayout clubLayout;
    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.inner_score_ranking_layout)
    LinearLayout innerScoreRankingLayout;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.gold_medal_count_tv)
    TextView goldCountTv;
    @BindView(R.id.bronze_medal_count_tv)
    TextView bronzeCountTv;
    @BindView(R.id.silver_medal_count_tv)
    TextView silverCountTv;
    @BindView(R.id.medal_tv)
    TextView medalTv;//勋章数量


    /**
     * Both default to 0 when the extra is missing; an mClub of 0 hides the inner ranking row.
     */
    int mMemberId;
    /**
     * Starts as an empty object so the click handlers have something before the first load; each
     * successful response replaces it.
     */
    MemberDetailInfo mInfo = new MemberDetailInfo();
    /**
     * Chosen in setData from the gender and used as both the placeholder and the error image for
     * the avatar.
     */
    int genderBgId;
    int mClub;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
        mCanRefreshLayout.autoRefresh();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMemberId = bundle.getInt("MemberId");
            mClub = bundle.getInt("ClubId");
        }
    }

    private void initData() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // The cover and header keep a 16:9 box as wide as the screen. The integer division runs
        // first, so a 1080 px width gives 1080 / 16 = 67, and 67 × 9 = 603 px.
        coverIv.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 16 * 9));
        topLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 16 * 9));
    }

    private void setData() {
        // A sex value of 1 picks the boy icons; any other value, 0 included, picks the girl icons.
        if (mInfo.sex == 1) {
            genderBgId = R.drawable.icon_boy_bg;
            genderIv.setImageResource(R.drawable.icon_boy);
        } else {
            genderBgId = R.drawable.icon_girl_bg;
            genderIv.setImageResource(R.drawable.icon_girl);
        }
        // The avatar is cropped to a circle, and the gender background shows while it loads or if
        // loading fails.
        Glide.with(getApplicationContext())
                .load(mInfo.avatar)
                .placeholder(genderBgId)
                .error(genderBgId)
                .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                .into(headIv);
        Glide.with(getApplicationContext())
                .load(mInfo.bgImage)
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_default)
                .into(coverIv);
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

        // The joined-club list is shown only when the member is the logged-in user.
        if (App.userAuthInfo.userId == mInfo.uid) {
            clubLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mInfo.clubList.size(); i++) {
                // Each club name is followed by two spaces, so the text ends with a trailing gap.
                sb.append(mInfo.clubList.get(i).clubName + "  ");
            }
            joinClubTv.setText(sb.toString());
        } else {
            clubLayout.setVisibility(View.GONE);
        }
        // The inner ranking row is shown only when the screen was opened with a club id.
        if (mClub == 0) {
            innerScoreRankingLayout.setVisibility(View.GONE);
        } else {
            innerScoreRankingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the identity code to its Chinese label; a code with no case returns an empty string.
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

    private void getData() {
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can update views directly.
        Network.getCommonApi()
                .getMemberDetail(mMemberId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>(new IonNextListener<ResponseInfo<MemberDetailInfo>>() {

                    @Override
                    public void onNext(ResponseInfo<MemberDetailInfo> responseInfo) {
                        // Both outcomes stop the refresh indicator; only a success replaces mInfo
                        // and redraws.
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

    @OnClick({R.id.phone_iv, R.id.back_iv,R.id.medal_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_iv:
                if (!TextUtils.isEmpty(mInfo.mobile)) {
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.medal_layout:
                // Opens the medal list only when the loaded profile has a medal list.
                if (mInfo!= null &&mInfo.medalList!= null){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MedalList", (Serializable) mInfo.medalList);
                    intent.putExtras(bundle);
                    intent.setClass(MemberDetailActivity.this, MedalListActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
