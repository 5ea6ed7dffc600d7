/*
 * Wires the six views of a JoinMatchListAdapter.OngoingHolder row to the holder's fields, and
 * clears them again later. Each view is found by id in the row view and cast to its field type.
 * findRequiredViewAsType throws if an id is absent or has another type, and the message names the
 * field. unbind works once and then throws on any further call, because it nulls the stored target
 * first.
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

public class JoinMatchListAdapter$OngoingHolder_ViewBinding implements Unbinder {
  private JoinMatchListAdapter.OngoingHolder target;

  @UiThread
  public JoinMatchListAdapter$OngoingHolder_ViewBinding(JoinMatchListAdapter.OngoingHolder target,
      View source) {
    // The target is stored so that unbind can clear these same fields.
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.startTimeAndPlaceTv = Utils.findRequiredViewAsType(source, R.id.start_time_and_place_tv, "field 'startTimeAndPlaceTv'", TextView.class);
    target.gameNameTv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'gameNameTv'", TextView.class);
    target.nextMatchStartTimeTv = Utils.findRequiredViewAsType(source, R.id.next_match_start_time_tv, "field 'nextMatchStartTimeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.game_status_tv, "field 'statusTv'", TextView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinMatchListAdapter.OngoingHolder target = this.target;
    // Throws on a repeated unbind rather than ignoring it, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the holder no longer points at the row's views once unbinding
    // is done.
    target.iconIv = null;
    target.startTimeAndPlaceTv = null;
    target.gameNameTv = null;
    target.nextMatchStartTimeTv = null;
    target.statusTv = null;
    target.promptTv = null;
  }
}
