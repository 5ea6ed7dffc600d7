/*
 * Connects RefereeMatchListAdapter.Holder's five view fields to the views of one inflated row, and
 * releases them again. The constructor runs when the holder calls ButterKnife.bind, so every field
 * is filled before any data is bound. unbind clears the fields and may run only once.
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

public class RefereeMatchListAdapter$Holder_ViewBinding implements Unbinder {
  private RefereeMatchListAdapter.Holder target;

  @UiThread
  public RefereeMatchListAdapter$Holder_ViewBinding(RefereeMatchListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view has another type; the quoted field
    // name only labels that error.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.areaAndGameNameTv = Utils.findRequiredViewAsType(source, R.id.area_and_game_name_tv, "field 'areaAndGameNameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.game_status_tv, "field 'statusTv'", TextView.class);
    target.teamTv = Utils.findRequiredViewAsType(source, R.id.team_tv, "field 'teamTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefereeMatchListAdapter.Holder target = this.target;
    // Clearing target before the fields means any later call fails here instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.startTimeTv = null;
    target.areaAndGameNameTv = null;
    target.statusTv = null;
    target.teamTv = null;
  }
}
