/*
 * Looks up six TextViews of a match notice row by id and assigns them to the holder: match and
 * stage names, both team names, start time and place. unbind() nulls all six and is allowed once.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class NoticeMatchAdapter$Holder_ViewBinding implements Unbinder {
  private NoticeMatchAdapter.Holder target;

  @UiThread
  public NoticeMatchAdapter$Holder_ViewBinding(NoticeMatchAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView; the
    // quoted text identifies the field in that message.
    target.matchNameTv = Utils.findRequiredViewAsType(source, R.id.match_name_tv, "field 'matchNameTv'", TextView.class);
    target.matchStageNameTv = Utils.findRequiredViewAsType(source, R.id.match_stage_name_tv, "field 'matchStageNameTv'", TextView.class);
    target.homeTeamNameTv = Utils.findRequiredViewAsType(source, R.id.home_team_tv, "field 'homeTeamNameTv'", TextView.class);
    target.visitingTeamNameTv = Utils.findRequiredViewAsType(source, R.id.visiting_team_tv, "field 'visitingTeamNameTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.placeTv = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'placeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMatchAdapter.Holder target = this.target;
    // A null target means unbind() already ran, so repeated calls fail here rather than nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchNameTv = null;
    target.matchStageNameTv = null;
    target.homeTeamNameTv = null;
    target.visitingTeamNameTv = null;
    target.startTimeTv = null;
    target.placeTv = null;
  }
}
