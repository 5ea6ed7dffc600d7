/*
 * Connects a SelectActionDateDialog to its views. It looks up the five wheel views by id, stores
 * them in the dialog's fields, and routes both button clicks to the dialog's onClick. unbind
 * reverses this once, detaching the listeners and clearing the fields.
 */
package com.pelvania.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvania.R;
import com.pelvania.view.custom.WheelView;

public class SelectActionDateDialog_ViewBinding implements Unbinder {
  private SelectActionDateDialog target;

  private View view2131689630;

  private View view2131689631;

  @UiThread
  public SelectActionDateDialog_ViewBinding(SelectActionDateDialog target) {
    // With no root given, views are looked up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActionDateDialog_ViewBinding(final SelectActionDateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or has the wrong type, naming the field in
    // the message.
    target.weekWv = Utils.findRequiredViewAsType(source, R.id.week_wheel_view, "field 'weekWv'", WheelView.class);
    target.startHourWv = Utils.findRequiredViewAsType(source, R.id.start_hour_wv, "field 'startHourWv'", WheelView.class);
    target.startMinuteWv = Utils.findRequiredViewAsType(source, R.id.start_minute_wv, "field 'startMinuteWv'", WheelView.class);
    target.endHourWv = Utils.findRequiredViewAsType(source, R.id.end_hour_wv, "field 'endHourWv'", WheelView.class);
    target.endMinuteWv = Utils.findRequiredViewAsType(source, R.id.end_minute_wv, "field 'endMinuteWv'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    view2131689630 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on confirm
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_btn, "method 'onClick'");
    view2131689631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActionDateDialog target = this.target;
    // A second unbind throws, because clearing target marks the binding as already used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekWv = null;
    target.startHourWv = null;
    target.startMinuteWv = null;
    target.endHourWv = null;
    target.endMinuteWv = null;

    // The button references are kept only so their listeners can be removed here.
    view2131689630.setOnClickListener(null);
    view2131689630 = null;
    view2131689631.setOnClickListener(null);
    view2131689631 = null;
  }
}
