/*
 * Looks up the four TextViews of a score row by id and stores them in the holder's fields.
 * unbind() sets them back to null, and a second call throws because the target is already cleared.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class MyScoreAdapter$Holder_ViewBinding implements Unbinder {
  private MyScoreAdapter.Holder target;

  @UiThread
  public MyScoreAdapter$Holder_ViewBinding(MyScoreAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not a TextView; the quoted field text names
    // the field in that error.
    target.matchNameTv = Utils.findRequiredViewAsType(source, R.id.match_name_tv, "field 'matchNameTv'", TextView.class);
    target.matchStageNameTv = Utils.findRequiredViewAsType(source, R.id.match_type_and_sequence_tv, "field 'matchStageNameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.match_time_tv, "field 'timeTv'", TextView.class);
    target.addScoreTv = Utils.findRequiredViewAsType(source, R.id.add_score_tv, "field 'addScoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyScoreAdapter.Holder target = this.target;
    // Because target is cleared before the fields are nulled, only the first unbind() reaches the
    // field clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchNameTv = null;
    target.matchStageNameTv = null;
    target.timeTv = null;
    target.addScoreTv = null;
  }
}
