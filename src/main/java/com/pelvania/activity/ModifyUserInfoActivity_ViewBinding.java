/*
 * Connects the views of ModifyUserInfoActivity's layout to that activity's fields and sends their
 * events to its handlers, then undoes all of it in unbind. The constructor finds each view by id
 * under a source view and casts it into the activity's field. It then adds listeners: the
 * province, city and area spinners pass the full selection to onItemSelected(AdapterView, View,
 * int, long), and the gender spinner passes only the position to onItemSelected(int). Four views
 * route their clicks to onClick through debouncing listeners. This object keeps the listened-to
 * views in its own fields only so unbind can detach them, and unbind works once per binding.
 */
package com.pelvania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvania.R;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind is detected and rejected.
   */
  private ModifyUserInfoActivity target;

  /**
   * Each of the eight ...View fields keeps a view that got a listener, because unbind clears the
   * activity's fields first and still needs these references to detach the listeners.
   */
  private View provinceSpView;

  private View citySpView;

  private View areaSpView;

  private View headIvView;

  private View genderSpView;

  private View backIvView;

  private View saveTvView;

  private View whyIvView;

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    // Searches the whole window, so the activity's content view must already be set; otherwise the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired... calls throw instead of returning null when the id is missing,
    // and the quoted text names the field and method in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Found first as a plain View because the same view is both stored in the field and given a
    // listener; castView then checks it is really a Spinner.
    view = Utils.findRequiredView(source, R.id.province_sp, "field 'provinceSp' and method 'onItemSelected'");
    target.provinceSp = Utils.castView(view, R.id.province_sp, "field 'provinceSp'", Spinner.class);
    provinceSpView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      // Losing the selection is ignored; the activity hears only about actual picks.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.city_sp, "field 'citySp' and method 'onItemSelected'");
    target.citySp = Utils.castView(view, R.id.city_sp, "field 'citySp'", Spinner.class);
    citySpView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.area_sp, "field 'areaSp' and method 'onItemSelected'");
    target.areaSp = Utils.castView(view, R.id.area_sp, "field 'areaSp'", Spinner.class);
    areaSpView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.trueNameEt = Utils.findRequiredViewAsType(source, R.id.true_name_et, "field 'trueNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.head_iv, "field 'headIv'", ImageView.class);
    headIvView = view;
    // A debouncing listener ignores clicks that follow one it has just handled, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_sp, "field 'genderSp' and method 'onItemSelected'");
    target.genderSp = Utils.castView(view, R.id.gender_sp, "field 'genderSp'", Spinner.class);
    genderSpView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Unlike the three location spinners, only the position goes on, to the one-argument
        // overload.
        target.onItemSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The back, save and why views have no field in the activity; they are looked up only to hang
    // click listeners on, but they are still required.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onClick'");
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.why_iv, "method 'onClick'");
    whyIvView = view;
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
    // Reading and nulling target before any other work means a repeated call fails fast at the
    // check below.
    ModifyUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no references to views after unbinding.
    target.titleTv = null;
    target.provinceSp = null;
    target.citySp = null;
    target.areaSp = null;
    target.nameEt = null;
    target.trueNameEt = null;
    target.headIv = null;
    target.genderSp = null;

    ((AdapterView<?>) provinceSpView).setOnItemSelectedListener(null);
    provinceSpView = null;
    ((AdapterView<?>) citySpView).setOnItemSelectedListener(null);
    citySpView = null;
    ((AdapterView<?>) areaSpView).setOnItemSelectedListener(null);
    areaSpView = null;
    // Each listener is removed before its view reference is dropped, since the reference is the
    // only way left to reach that view.
    headIvView.setOnClickListener(null);
    headIvView = null;
    ((AdapterView<?>) genderSpView).setOnItemSelectedListener(null);
    genderSpView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    whyIvView.setOnClickListener(null);
    whyIvView = null;
  }
}
