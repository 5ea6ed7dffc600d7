/*
 * Connects ScheduleItemAdapter.Holder's six view fields to the views of one inflated row, and
 * releases them again. The constructor fills every field when the holder calls ButterKnife.bind.
 * unbind nulls target first and then each field, so it may run only once per binding.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class ScheduleItemAdapter$Holder_ViewBinding implements Unbinder {
  private ScheduleItemAdapter.Holder target;

  @UiThread
  public ScheduleItemAdapter$Holder_ViewBinding(ScheduleItemAdapter.Holder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, naming the field given in the quoted
    // string.
    target.homeTeamTv = Utils.findRequiredViewAsType(source, R.id.home_team_tv, "field 'homeTeamTv'", TextView.class);
    target.visitingTeamTv = Utils.findRequiredViewAsType(source, R.id.visiting_team_tv, "field 'visitingTeamTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.placeTv = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'placeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.game_status_tv, "field 'statusTv'", TextView.class);
    target.ScoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'ScoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleItemAdapter.Holder target = this.target;
    // Because target is cleared before the fields, a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamTv = null;
    target.visitingTeamTv = null;
    target.startTimeTv = null;
    target.placeTv = null;
    target.statusTv = null;
    target.ScoreTv = null;
  }
}
