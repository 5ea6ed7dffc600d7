/*
 * Connects one score row holder to the title and the two score fields of its inflated layout,
 * finding each by id and casting it to the field's widget type. unbind nulls those fields again. A
 * binding can be cleared once; a second unbind finds no target and throws IllegalStateException.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class InputScoreItemAdapter$Holder_ViewBinding implements Unbinder {
  private InputScoreItemAdapter.Holder target;

  @UiThread
  public InputScoreItemAdapter$Holder_ViewBinding(InputScoreItemAdapter.Holder target, View source
      ) {
    this.target = target;

    target.inningsTitleTv = Utils.findRequiredViewAsType(source, R.id.innings_title_tv, "field 'inningsTitleTv'", TextView.class);
    target.homeTeamScoreEt = Utils.findRequiredViewAsType(source, R.id.home_team_score_et, "field 'homeTeamScoreEt'", EditText.class);
    target.visitingTeamScoreEt = Utils.findRequiredViewAsType(source, R.id.visiting_team_score_et, "field 'visitingTeamScoreEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputScoreItemAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks the binding as cleared before the holder's fields are
    // nulled.
    this.target = null;

    target.inningsTitleTv = null;
    target.homeTeamScoreEt = null;
    target.visitingTeamScoreEt = null;
  }
}
