/*
 * Binds the four views that OpenScoreListFragment marks with @BindView. The constructor looks each
 * one up by id in the inflated view and casts it to the field's type, and unbind sets those fields
 * back to null. unbind may run only once; a second call finds target already cleared and throws
 * IllegalStateException.
 */
package com.pelvania.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;

public class OpenScoreListFragment_ViewBinding implements Unbinder {
  private OpenScoreListFragment target;

  @UiThread
  public OpenScoreListFragment_ViewBinding(OpenScoreListFragment target, View source) {
    this.target = target;

    // Each lookup is a required one, so the layout must contain all four ids.
    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.rankingTv = Utils.findRequiredViewAsType(source, R.id.ranking_tv, "field 'rankingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenScoreListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCanRefreshLayout = null;
    target.listRv = null;
    target.scoreTv = null;
    target.rankingTv = null;
  }
}
