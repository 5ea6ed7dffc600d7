/*
 * Finds the club icon ImageView by id in a MatchDetailClubAdapter.Holder row and assigns it to the
 * holder. findRequiredViewAsType throws if the view is missing or is not an ImageView. unbind
 * clears the field, and it succeeds only once.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class MatchDetailClubAdapter$Holder_ViewBinding implements Unbinder {
  private MatchDetailClubAdapter.Holder target;

  @UiThread
  public MatchDetailClubAdapter$Holder_ViewBinding(MatchDetailClubAdapter.Holder target,
      View source) {
    this.target = target;

    target.clubIconIv = Utils.findRequiredViewAsType(source, R.id.club_icon_iv, "field 'clubIconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDetailClubAdapter.Holder target = this.target;
    // A repeated unbind throws rather than passing quietly, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clubIconIv = null;
  }
}
