/*
 * Binds the two views RefereeMatchListFragment marks with @BindView: the constructor finds
 * R.id.refresh and R.id.can_content_view in the source view and assigns them to the fragment's
 * fields. unbind nulls those fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.pelvania.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;

public class RefereeMatchListFragment_ViewBinding implements Unbinder {
  private RefereeMatchListFragment target;

  @UiThread
  public RefereeMatchListFragment_ViewBinding(RefereeMatchListFragment target, View source) {
    this.target = target;

    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'listRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefereeMatchListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCanRefreshLayout = null;
    target.listRv = null;
  }
}
