/*
 * Connects MemberDetailActivity to its layout. The constructor finds each view by id, casts it and
 * stores it in the activity's field, then sends clicks on the phone, back and medal views to the
 * activity's onClick. The three clicked views are kept in fields so unbind can remove their
 * listeners, clear every field it filled and drop the target; a second unbind then throws.
 */
package com.pelvania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  private View view2131689640;

  private View view2131689653;

  private View view2131689648;

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // With no separate root view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field for that error.
    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.genderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'genderIv'", ImageView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.oddTv = Utils.findRequiredViewAsType(source, R.id.odds_tv, "field 'oddTv'", TextView.class);
    target.openScoreRankingTv = Utils.findRequiredViewAsType(source, R.id.open_score_ranking_tv, "field 'openScoreRankingTv'", TextView.class);
    target.innerScoreRankingTv = Utils.findRequiredViewAsType(source, R.id.inner_score_ranking_tv, "field 'innerScoreRankingTv'", TextView.class);
    target.roleTv = Utils.findRequiredViewAsType(source, R.id.role_tv, "field 'roleTv'", TextView.class);
    target.joinClubTv = Utils.findRequiredViewAsType(source, R.id.join_club_tv, "field 'joinClubTv'", TextView.class);
    target.clubLayout = Utils.findRequiredViewAsType(source, R.id.club_layout, "field 'clubLayout'", LinearLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.innerScoreRankingLayout = Utils.findRequiredViewAsType(source, R.id.inner_score_ranking_layout, "field 'innerScoreRankingLayout'", LinearLayout.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.goldCountTv = Utils.findRequiredViewAsType(source, R.id.gold_medal_count_tv, "field 'goldCountTv'", TextView.class);
    target.silverCountTv = Utils.findRequiredViewAsType(source, R.id.silver_medal_count_tv, "field 'silverCountTv'", TextView.class);
    target.bronzeCountTv = Utils.findRequiredViewAsType(source, R.id.bronze_medal_count_tv, "field 'bronzeCountTv'", TextView.class);
    target.medalTv = Utils.findRequiredViewAsType(source, R.id.medal_tv, "field 'medalTv'", TextView.class);
    // The three clickable views share one onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.phone_iv, "method 'onClick'");
    view2131689640 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before passing the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view2131689653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medal_layout, "method 'onClick'");
    view2131689648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailActivity target = this.target;
    // A null target means unbind has already run, so it throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as unbound before the fields are reset.
    this.target = null;

    target.mCanRefreshLayout = null;
    target.headIv = null;
    target.genderIv = null;
    target.mobileTv = null;
    target.oddTv = null;
    target.openScoreRankingTv = null;
    target.innerScoreRankingTv = null;
    target.roleTv = null;
    target.joinClubTv = null;
    target.clubLayout = null;
    target.nameTv = null;
    target.innerScoreRankingLayout = null;
    target.coverIv = null;
    target.topLayout = null;
    target.goldCountTv = null;
    target.silverCountTv = null;
    target.bronzeCountTv = null;
    target.medalTv = null;

    // The listeners are removed so these views no longer call into the activity.
    view2131689640.setOnClickListener(null);
    view2131689640 = null;
    view2131689653.setOnClickListener(null);
    view2131689653 = null;
    view2131689648.setOnClickListener(null);
    view2131689648 = null;
  }
}
