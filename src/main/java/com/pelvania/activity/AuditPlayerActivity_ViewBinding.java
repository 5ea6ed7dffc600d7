/*
 * Connects AuditPlayerActivity's annotated fields and its onClick handler to views found under a
 * source view, and detaches them again in unbind. The constructor looks up each id and stores the
 * view in the activity's field; for the five clickable ids it installs a listener that forwards to
 * target.onClick. It keeps those five views in its own fields because unbind needs them to remove
 * the listeners. unbind must run at most once after construction: it clears the activity's fields
 * and the listeners, and a second call throws.
 */
package com.pelvania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;

public class AuditPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private AuditPlayerActivity target;

  /**
   * Each of these fields holds a view that carries a click listener, kept so unbind can remove
   * that listener.
   */
  private View view2131689648;

  private View view2131689651;

  private View view2131689652;

  private View view2131689653;

  private View view2131689640;

  @UiThread
  public AuditPlayerActivity_ViewBinding(AuditPlayerActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditPlayerActivity_ViewBinding(final AuditPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another type, so a layout change fails at bind time rather than as a later
    // null.
    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.oddsTv = Utils.findRequiredViewAsType(source, R.id.odds_tv, "field 'oddsTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.medalTv = Utils.findRequiredViewAsType(source, R.id.medal_tv, "field 'medalTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.genderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'genderIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.goldCountTv = Utils.findRequiredViewAsType(source, R.id.gold_medal_count_tv, "field 'goldCountTv'", TextView.class);
    target.silverCountTv = Utils.findRequiredViewAsType(source, R.id.silver_medal_count_tv, "field 'silverCountTv'", TextView.class);
    target.bronzeCountTv = Utils.findRequiredViewAsType(source, R.id.bronze_medal_count_tv, "field 'bronzeCountTv'", TextView.class);
    // pass_btn is both a field and a click target, so it is found once and then cast separately;
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.pass_btn, "field 'passBtn' and method 'onClick'");
    target.passBtn = Utils.castView(view, R.id.pass_btn, "field 'passBtn'", TextView.class);
    view2131689651 = view;
    // DebouncingOnClickListener drops rapid repeated clicks on bound views, which keeps a quick
    // double tap from sending the audit request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_btn, "field 'refuseBtn' and method 'onClick'");
    target.refuseBtn = Utils.castView(view, R.id.refuse_btn, "field 'refuseBtn'", TextView.class);
    view2131689652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.roleTv = Utils.findRequiredViewAsType(source, R.id.role_tv, "field 'roleTv'", TextView.class);
    // phone_iv, back_iv and medal_layout only need the click handler, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.phone_iv, "method 'onClick'");
    view2131689640 = view;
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
    AuditPlayerActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCanRefreshLayout = null;
    target.mobileTv = null;
    target.oddsTv = null;
    target.scoreTv = null;
    target.medalTv = null;
    target.applyTimeTv = null;
    target.headIv = null;
    target.genderIv = null;
    target.titleTv = null;
    target.nameTv = null;
    target.goldCountTv = null;
    target.silverCountTv = null;
    target.bronzeCountTv = null;
    target.passBtn = null;
    target.refuseBtn = null;
    target.coverIv = null;
    target.roleTv = null;

    // Removing each listener drops its reference to the activity, which it reaches through target.
    view2131689651.setOnClickListener(null);
    view2131689651 = null;
    view2131689652.setOnClickListener(null);
    view2131689652 = null;
    view2131689640.setOnClickListener(null);
    view2131689640 = null;
    view2131689653.setOnClickListener(null);
    view2131689653 = null;
    view2131689648.setOnClickListener(null);
    view2131689648 = null;
  }
}
