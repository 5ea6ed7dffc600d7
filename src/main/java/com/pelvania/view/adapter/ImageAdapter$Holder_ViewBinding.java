/*
 * Looks up the image view of an ImageAdapter.Holder by id in the row view and stores it as iconIv.
 * unbind clears it and throws if called a second time.
 */
package com.pelvania.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvania.R;

public class ImageAdapter$Holder_ViewBinding implements Unbinder {
  private ImageAdapter.Holder target;

  @UiThread
  public ImageAdapter$Holder_ViewBinding(ImageAdapter.Holder target, View source) {
    this.target = target;

    // Throws when image_iv is missing or is not an ImageView.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'iconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
  }
}
