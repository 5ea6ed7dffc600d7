/*
 * Binds MatchNoticeFragment's refresh layout and RecyclerView from the inflated view, and clears
 * both on unbind; ButterKnife.bind creates it in onCreateView.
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

public class MatchNoticeFragment_ViewBinding implements Unbinder {
  private MatchNoticeFragment target;

  @UiThread
  public MatchNoticeFragment_ViewBinding(MatchNoticeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails at bind time.
    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchNoticeFragment target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCanRefreshLayout = null;
    target.listRv = null;
  }
}
