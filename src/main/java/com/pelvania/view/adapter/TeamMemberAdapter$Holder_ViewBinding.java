/*
 * Copies the four views of a team member row out of the inflated item view into the matching
 * TeamMemberAdapter.Holder fields. unbind later sets those fields back to null. The constructor
 * has to run before the holder's fields are read, and unbind can succeed only once.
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

public class TeamMemberAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private TeamMemberAdapter.Holder target;

  @UiThread
  public TeamMemberAdapter$Holder_ViewBinding(TeamMemberAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source lacks the id or the view is of another type, and
    // the quoted field text names the field in that error.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.genderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'genderIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.clubNameTv = Utils.findRequiredViewAsType(source, R.id.club_name_tv, "field 'clubNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberAdapter.Holder target = this.target;
    // A second call to unbind fails here instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.genderIv = null;
    target.nameTv = null;
    target.clubNameTv = null;
  }
}
