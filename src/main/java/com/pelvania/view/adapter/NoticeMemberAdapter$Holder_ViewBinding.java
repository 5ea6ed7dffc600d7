/*
 * Looks up a member row's avatar and gender ImageViews and its club, name and role TextViews by id
 * and stores them in the holder. unbind() nulls them and can run only once.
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

public class NoticeMemberAdapter$Holder_ViewBinding implements Unbinder {
  private NoticeMemberAdapter.Holder target;

  @UiThread
  public NoticeMemberAdapter$Holder_ViewBinding(NoticeMemberAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field text
    // appears in the error.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.genderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'genderIv'", ImageView.class);
    target.clubNameTv = Utils.findRequiredViewAsType(source, R.id.club_name_tv, "field 'clubNameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.roleTv = Utils.findRequiredViewAsType(source, R.id.role_tv, "field 'roleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMemberAdapter.Holder target = this.target;
    // Once target is cleared, any further unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.genderIv = null;
    target.clubNameTv = null;
    target.nameTv = null;
    target.roleTv = null;
  }
}
