/*
 * Connects SelectPlayerAdapter.Holder's three view fields to one inflated row, and releases them
 * again. The constructor runs when the holder calls ButterKnife.bind, before the holder attaches
 * its click listeners to player1Tv and player2Tv, so those fields are set by then.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class SelectPlayerAdapter$Holder_ViewBinding implements Unbinder {
  private SelectPlayerAdapter.Holder target;

  @UiThread
  public SelectPlayerAdapter$Holder_ViewBinding(SelectPlayerAdapter.Holder target, View source) {
    this.target = target;

    target.gameTypeNameTv = Utils.findRequiredViewAsType(source, R.id.game_type_name_tv, "field 'gameTypeNameTv'", TextView.class);
    target.player1Tv = Utils.findRequiredViewAsType(source, R.id.player_1_tv, "field 'player1Tv'", TextView.class);
    target.player2Tv = Utils.findRequiredViewAsType(source, R.id.player_2_tv, "field 'player2Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPlayerAdapter.Holder target = this.target;
    // Nulling target before the fields makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameTypeNameTv = null;
    target.player1Tv = null;
    target.player2Tv = null;
  }
}
