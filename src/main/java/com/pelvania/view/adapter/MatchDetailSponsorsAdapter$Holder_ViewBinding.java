/*
 * Looks up the sponsor row's icon ImageView and name TextView by id inside the row view and stores
 * them in the holder's fields; unbind() later sets them back to null and may run only once per
 * binding.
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

public class MatchDetailSponsorsAdapter$Holder_ViewBinding implements Unbinder {
  private MatchDetailSponsorsAdapter.Holder target;

  @UiThread
  public MatchDetailSponsorsAdapter$Holder_ViewBinding(MatchDetailSponsorsAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or is not an ImageView, and the quoted
    // field text is used in that error message.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.sponsors_icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.sponsors_name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDetailSponsorsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
  }
}
