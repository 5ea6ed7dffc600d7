/*
 * Fills the five views of a ClubRankingAdapter.Holder (ranking icon, ranking number, club name,
 * score and club icon) from the row view by id, and unbind sets them back to null. Both row
 * layouts used by ClubRankingAdapter must contain all five ids, because each lookup is required
 * and throws when an id is missing.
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

public class ClubRankingAdapter$Holder_ViewBinding implements Unbinder {
  private ClubRankingAdapter.Holder target;

  @UiThread
  public ClubRankingAdapter$Holder_ViewBinding(ClubRankingAdapter.Holder target, View source) {
    this.target = target;

    target.rankingIconIv = Utils.findRequiredViewAsType(source, R.id.ranking_icon_iv, "field 'rankingIconIv'", ImageView.class);
    target.rankingNumberTv = Utils.findRequiredViewAsType(source, R.id.ranking_number_tv, "field 'rankingNumberTv'", TextView.class);
    target.clubNameTv = Utils.findRequiredViewAsType(source, R.id.club_name_tv, "field 'clubNameTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.clubIconIv = Utils.findRequiredViewAsType(source, R.id.club_icon_iv, "field 'clubIconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubRankingAdapter.Holder target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingIconIv = null;
    target.rankingNumberTv = null;
    target.clubNameTv = null;
    target.scoreTv = null;
    target.clubIconIv = null;
  }
}
