/*
 * Assigns the avatar ImageView found under head_iv in a MatchDetailPlayerAdapter.Holder row to the
 * holder's field. findRequiredViewAsType throws if that view is absent or has another type. unbind
 * clears the field and the target, and it succeeds only once.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class MatchDetailPlayerAdapter$Holder_ViewBinding implements Unbinder {
  private MatchDetailPlayerAdapter.Holder target;

  @UiThread
  public MatchDetailPlayerAdapter$Holder_ViewBinding(MatchDetailPlayerAdapter.Holder target,
      View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDetailPlayerAdapter.Holder target = this.target;
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
  }
}
