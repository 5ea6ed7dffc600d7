/*
 * Wires three views into a PlayerRankingFragment: the constructor looks up R.id.refresh,
 * R.id.list_rv and R.id.my_score_tv in the source view through Utils.findRequiredViewAsType and
 * stores each typed result in the matching field of the target, and unbind sets those fields back
 * to null. A binding can be unbound once; a second call finds target already null and throws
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

public class PlayerRankingFragment_ViewBinding implements Unbinder {
  private PlayerRankingFragment target;

  @UiThread
  public PlayerRankingFragment_ViewBinding(PlayerRankingFragment target, View source) {
    this.target = target;

    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.myScoreTv = Utils.findRequiredViewAsType(source, R.id.my_score_tv, "field 'myScoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the null check above rejects any later unbind.
    this.target = null;

    target.mCanRefreshLayout = null;
    target.listRv = null;
    target.myScoreTv = null;
  }
}
