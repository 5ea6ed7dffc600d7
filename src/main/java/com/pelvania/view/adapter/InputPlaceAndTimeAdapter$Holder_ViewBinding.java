/*
 * Connects one place-and-time row holder to the views of its inflated item layout and later
 * detaches them. The constructor finds each of the four views by id in the source view and casts
 * it to the widget type that the holder field expects. unbind then nulls those fields so the
 * holder no longer points at the views.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class InputPlaceAndTimeAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a repeated unbind is detected and
   * rejected.
   */
  private InputPlaceAndTimeAdapter.Holder target;

  @UiThread
  public InputPlaceAndTimeAdapter$Holder_ViewBinding(InputPlaceAndTimeAdapter.Holder target,
      View source) {
    this.target = target;

    target.placeEt = Utils.findRequiredViewAsType(source, R.id.action_place_et, "field 'placeEt'", EditText.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.action_time_tv, "field 'timeTv'", TextView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.showPlaceListTv = Utils.findRequiredViewAsType(source, R.id.show_place_list_tv, "field 'showPlaceListTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPlaceAndTimeAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeEt = null;
    target.timeTv = null;
    target.deleteIv = null;
    target.showPlaceListTv = null;
  }
}
