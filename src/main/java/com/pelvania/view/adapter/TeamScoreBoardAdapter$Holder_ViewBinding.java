/*
 * Copies the thirteen views of a match row out of the inflated item view into
 * TeamScoreBoardAdapter.Holder. These are the match name, the place, a head image and a name for
 * each of two players per side, the status text, the score text and the status image. unbind nulls
 * every one of them again. The constructor has to run before the holder's fields are read, and
 * unbind succeeds only once.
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

public class TeamScoreBoardAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. After unbind it is null, which is how a repeated unbind is
   * detected.
   */
  private TeamScoreBoardAdapter.Holder target;

  @UiThread
  public TeamScoreBoardAdapter$Holder_ViewBinding(TeamScoreBoardAdapter.Holder target, View source) {
    this.target = target;

    // Every lookup throws when source lacks the id or the view has another type, and the quoted
    // text names the field in that error.
    target.gameNameTv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'gameNameTv'", TextView.class);
    target.placeTv = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'placeTv'", TextView.class);
    target.homePlayer1HeadIv = Utils.findRequiredViewAsType(source, R.id.home_player_1_head_iv, "field 'homePlayer1HeadIv'", ImageView.class);
    target.homePlayer1NameTv = Utils.findRequiredViewAsType(source, R.id.home_player_1_name_tv, "field 'homePlayer1NameTv'", TextView.class);
    target.homePlayer2HeadIv = Utils.findRequiredViewAsType(source, R.id.home_player_2_head_iv, "field 'homePlayer2HeadIv'", ImageView.class);
    // The field homePlayer2aNameTv receives the view whose id is home_player_2_name_tv.
    target.homePlayer2aNameTv = Utils.findRequiredViewAsType(source, R.id.home_player_2_name_tv, "field 'homePlayer2aNameTv'", TextView.class);
    target.visitingPlayer1HeadIv = Utils.findRequiredViewAsType(source, R.id.visiting_player_1_head_iv, "field 'visitingPlayer1HeadIv'", ImageView.class);
    target.visitingPlayer1NameTv = Utils.findRequiredViewAsType(source, R.id.visiting_player_1_name_tv, "field 'visitingPlayer1NameTv'", TextView.class);
    target.visitingPlayer2HeadIv = Utils.findRequiredViewAsType(source, R.id.visiting_player_2_head_iv, "field 'visitingPlayer2HeadIv'", ImageView.class);
    target.visitingPlayer2NameTv = Utils.findRequiredViewAsType(source, R.id.visiting_player_2_name_tv, "field 'visitingPlayer2NameTv'", TextView.class);
    // statusTv is bound to the id game_status_tv, while status_iv goes to statusIv below.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.game_status_tv, "field 'statusTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamScoreBoardAdapter.Holder target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding keeps no reference to
    // the holder.
    this.target = null;

    // Nulling the fields lets the holder release its view references.
    target.gameNameTv = null;
    target.placeTv = null;
    target.homePlayer1HeadIv = null;
    target.homePlayer1NameTv = null;
    target.homePlayer2HeadIv = null;
    target.homePlayer2aNameTv = null;
    target.visitingPlayer1HeadIv = null;
    target.visitingPlayer1NameTv = null;
    target.visitingPlayer2HeadIv = null;
    target.visitingPlayer2NameTv = null;
    target.statusTv = null;
    target.scoreTv = null;
    target.statusIv = null;
  }
}
