/*
 * Copies the six views of a ranking row out of the inflated item view into
 * TeamRankingAdapter.Holder: medal image, rank number, club name, score, club logo and the totals
 * line. unbind nulls them again. The constructor must run before the holder's fields are used, and
 * unbind works only once.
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

public class TeamRankingAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. It is set to null by unbind so that a repeated call can be
   * detected.
   */
  private TeamRankingAdapter.Holder target;

  @UiThread
  public TeamRankingAdapter$Holder_ViewBinding(TeamRankingAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has a different type, and the quoted
    // text names the field in that error.
    target.rankingIconIv = Utils.findRequiredViewAsType(source, R.id.ranking_icon_iv, "field 'rankingIconIv'", ImageView.class);
    target.rankingNumberTv = Utils.findRequiredViewAsType(source, R.id.ranking_number_tv, "field 'rankingNumberTv'", TextView.class);
    target.clubNameTv = Utils.findRequiredViewAsType(source, R.id.club_name_tv, "field 'clubNameTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.clubIconIv = Utils.findRequiredViewAsType(source, R.id.club_icon_iv, "field 'clubIconIv'", ImageView.class);
    target.otherTv = Utils.findRequiredViewAsType(source, R.id.other_tv, "field 'otherTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamRankingAdapter.Holder target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the holder with no view references.
    target.rankingIconIv = null;
    target.rankingNumberTv = null;
    target.clubNameTv = null;
    target.scoreTv = null;
    target.clubIconIv = null;
    target.otherTv = null;
  }
}
