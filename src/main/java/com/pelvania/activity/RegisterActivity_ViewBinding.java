/*
 * Connects RegisterActivity's view fields and handlers to the views under a root. The constructor
 * finds each required view, casts it into the activity's fields, and attaches click listeners that
 * route to setListener. The spinner's item-selected listener routes the chosen position to
 * onItemSelected. Views that receive listeners are kept so unbind can detach them. unbind clears
 * everything and works once; a second call throws.
 */
package com.pelvania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvania.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how unbind rejects a second call.
   */
  private RegisterActivity target;

  /**
   * These five fields keep the views given listeners so unbind can remove them; in order they hold
   * get_code_tv, gender_sp, complete, back_iv and why_tv.
   */
  private View view2131689886;

  private View view2131689614;

  private View view2131689888;

  private View view2131689653;

  private View view2131689887;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or has another type; the
    // text names the field for that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // get_code_tv is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'setListener'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view2131689886 = view;
    // Clicks go to the shared setListener, which switches on the view id;
    // DebouncingOnClickListener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setListener(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.trueNameEt = Utils.findRequiredViewAsType(source, R.id.true_name_et, "field 'trueNameEt'", EditText.class);
    target.pwEt = Utils.findRequiredViewAsType(source, R.id.pw_et, "field 'pwEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gender_sp, "field 'genderSp' and method 'onItemSelected'");
    target.genderSp = Utils.castView(view, R.id.gender_sp, "field 'genderSp'", Spinner.class);
    view2131689614 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p2);
      }

      // With nothing selected, the previous gender value stays.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // These three views have no field, only a click handler routed to the same setListener.
    view = Utils.findRequiredView(source, R.id.complete, "method 'setListener'");
    view2131689888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'setListener'");
    view2131689653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.why_tv, "method 'setListener'");
    view2131689887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it holds no views after unbinding.
    target.titleTv = null;
    target.mobileEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.nameEt = null;
    target.trueNameEt = null;
    target.pwEt = null;
    target.genderSp = null;

    // Each listener is removed before its view is dropped, so the view no longer calls into the
    // activity.
    view2131689886.setOnClickListener(null);
    view2131689886 = null;
    ((AdapterView<?>) view2131689614).setOnItemSelectedListener(null);
    view2131689614 = null;
    view2131689888.setOnClickListener(null);
    view2131689888 = null;
    view2131689653.setOnClickListener(null);
    view2131689653 = null;
    view2131689887.setOnClickListener(null);
    view2131689887 = null;
  }
}
