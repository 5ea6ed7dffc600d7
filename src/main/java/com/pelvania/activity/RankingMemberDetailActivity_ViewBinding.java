/*
 * Connects RankingMemberDetailActivity to its layout. The constructor finds each bound view by id
 * inside source and assigns it to the activity's field, and fails if one is missing or has the
 * wrong type. It then attaches click listeners on the phone, back and medal views, all forwarding
 * to target.onClick. The three click views are kept in fields so unbind can detach their listeners
 * without another lookup. unbind clears every field and listener and drops the target, and a
 * second call throws.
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

public class RankingMemberDetailActivity_ViewBinding implements Unbinder {
  private RankingMemberDetailActivity target;

  private View phoneIvView;
  private View backIvView;
  private View medalLayoutView;

  @UiThread
  public RankingMemberDetailActivity_ViewBinding(RankingMemberDetailActivity target) {
    // Using the window's decor view as the source makes the lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingMemberDetailActivity_ViewBinding(final RankingMemberDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is another type, and the
    // quoted text names the field in that error.
    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.genderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'genderIv'", ImageView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.oddTv = Utils.findRequiredViewAsType(source, R.id.odds_tv, "field 'oddTv'", TextView.class);
    target.openScoreRankingTv = Utils.findRequiredViewAsType(source, R.id.open_score_ranking_tv, "field 'openScoreRankingTv'", TextView.class);
    target.innerScoreRankingTv = Utils.findRequiredViewAsType(source, R.id.inner_score_ranking_tv, "field 'innerScoreRankingTv'", TextView.class);
    target.roleTv = Utils.findRequiredViewAsType(source, R.id.role_tv, "field 'roleTv'", TextView.class);
    target.joinClubTv = Utils.findRequiredViewAsType(source, R.id.join_club_tv, "field 'joinClubTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.clubLayout = Utils.findRequiredViewAsType(source, R.id.club_layout, "field 'clubLayout'", LinearLayout.class);
    target.innerScoreRankingLayout = Utils.findRequiredViewAsType(source, R.id.inner_score_ranking_layout, "field 'innerScoreRankingLayout'", LinearLayout.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.goldCountTv = Utils.findRequiredViewAsType(source, R.id.gold_medal_count_tv, "field 'goldCountTv'", TextView.class);
    target.silverCountTv = Utils.findRequiredViewAsType(source, R.id.silver_medal_count_tv, "field 'silverCountTv'", TextView.class);
    target.bronzeCountTv = Utils.findRequiredViewAsType(source, R.id.bronze_medal_count_tv, "field 'bronzeCountTv'", TextView.class);
    target.medalTv = Utils.findRequiredViewAsType(source, R.id.medal_tv, "field 'medalTv'", TextView.class);
    target.roleLayout = Utils.findRequiredViewAsType(source, R.id.role_layout, "field 'roleLayout'", LinearLayout.class);
    // The shared view variable is reused for each click target, so each one is saved to its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.phone_iv, "method 'onClick'");
    phoneIvView = view;
    // ButterKnife's debouncing listener ignores a tap that arrives while a previous tap is still
    // being handled, so rapid double taps forward one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medal_layout, "method 'onClick'");
    medalLayoutView = view;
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
    RankingMemberDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, which marks the binding as
    // used up.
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
    target.nameTv = null;
    target.clubLayout = null;
    target.innerScoreRankingLayout = null;
    target.coverIv = null;
    target.topLayout = null;
    target.goldCountTv = null;
    target.silverCountTv = null;
    target.bronzeCountTv = null;
    target.medalTv = null;
    target.roleLayout = null;

    // Removing the listeners releases the anonymous listeners that capture target, so the views no
    // longer hold the activity.
    phoneIvView.setOnClickListener(null);
    phoneIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    medalLayoutView.setOnClickListener(null);
    medalLayoutView = null;
  }
}
