/*
 * Connects the score list fragment to its layout: the constructor looks up each required view by
 * id in the inflated view and stores it in the matching fragment field, and unbind sets those
 * fields back to null.
 */
package com.pelvania.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;

public class InnerScoreListFragment_ViewBinding implements Unbinder {
  private InnerScoreListFragment target;

  @UiThread
  public InnerScoreListFragment_ViewBinding(InnerScoreListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from the layout or its view has another type.
    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.rankingTv = Utils.findRequiredViewAsType(source, R.id.ranking_tv, "field 'rankingTv'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.clubSp = Utils.findRequiredViewAsType(source, R.id.club_sp, "field 'clubSp'", Spinner.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loadingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InnerScoreListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail with the exception above instead of
    // clearing the fields twice.
    this.target = null;

    target.mCanRefreshLayout = null;
    target.listRv = null;
    target.scoreTv = null;
    target.rankingTv = null;
    target.topLayout = null;
    target.clubSp = null;
    target.loadingTv = null;
  }
}
