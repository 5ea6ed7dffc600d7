/*
 * Wires the seven views of a JoinMatchListAdapter.Holder row to the holder's fields, and clears
 * them again later. The constructor finds each view by id inside the row view and casts it to
 * ImageView or TextView. ButterKnife's findRequiredViewAsType throws if an id is missing or the
 * view has another type, and the message names the field from the description string. unbind can
 * succeed only once after construction, because it drops the target reference.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class JoinMatchListAdapter$Holder_ViewBinding implements Unbinder {
  private JoinMatchListAdapter.Holder target;

  @UiThread
  public JoinMatchListAdapter$Holder_ViewBinding(JoinMatchListAdapter.Holder target, View source) {
    // The target is kept only so that unbind can reach the same holder later.
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.gameNameTv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'gameNameTv'", TextView.class);
    target.areTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.game_status_tv, "field 'statusTv'", TextView.class);
    target.quotaTv = Utils.findRequiredViewAsType(source, R.id.quota_tv, "field 'quotaTv'", TextView.class);
    target.stageTv = Utils.findRequiredViewAsType(source, R.id.match_stage_tv, "field 'stageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinMatchListAdapter.Holder target = this.target;
    // A second unbind call finds target null and throws, so unbinding twice fails loudly instead
    // of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views, even while the holder
    // itself is still referenced.
    target.iconIv = null;
    target.startTimeTv = null;
    target.gameNameTv = null;
    target.areTv = null;
    target.statusTv = null;
    target.quotaTv = null;
    target.stageTv = null;
  }
}
