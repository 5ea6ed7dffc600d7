/*
 * Connects the four views of a ClubListAdapter.Holder (icon, name, number and category) to the
 * matching ids in the row view. unbind sets all four back to null.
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

public class ClubListAdapter$Holder_ViewBinding implements Unbinder {
  private ClubListAdapter.Holder target;

  @UiThread
  public ClubListAdapter$Holder_ViewBinding(ClubListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or is not of the stated type.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.clubNameTv = Utils.findRequiredViewAsType(source, R.id.club_name_tv, "field 'clubNameTv'", TextView.class);
    target.clubNumberTv = Utils.findRequiredViewAsType(source, R.id.club_number_tv, "field 'clubNumberTv'", TextView.class);
    target.clubCategoryTv = Utils.findRequiredViewAsType(source, R.id.club_category_tv, "field 'clubCategoryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubListAdapter.Holder target = this.target;
    // Only the first unbind clears the fields; a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.clubNameTv = null;
    target.clubNumberTv = null;
    target.clubCategoryTv = null;
  }
}
