/*
 * Binds the time and place TextViews of a ClubActionAdapter.Holder by looking them up by id in the
 * row view. unbind clears them again and refuses a second call.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class ClubActionAdapter$Holder_ViewBinding implements Unbinder {
  private ClubActionAdapter.Holder target;

  @UiThread
  public ClubActionAdapter$Holder_ViewBinding(ClubActionAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type, and names the field
    // in the message.
    target.placeTv = Utils.findRequiredViewAsType(source, R.id.action_place_tv, "field 'placeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.action_time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubActionAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeTv = null;
    target.timeTv = null;
  }
}
