/*
 * Binds ClubListFragment's refresh layout and list to views found by id in source, failing if
 * either is missing or of the wrong type. unbind clears both fields.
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

public class ClubListFragment_ViewBinding implements Unbinder {
  private ClubListFragment target;

  @UiThread
  public ClubListFragment_ViewBinding(ClubListFragment target, View source) {
    this.target = target;

    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'listRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubListFragment target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCanRefreshLayout = null;
    target.listRv = null;
  }
}
