/*
 * Connects the views of the club-edit layout to ModifyClubActivity's bound fields, and routes
 * clicks and spinner selections to its onClick and onItemSelected methods. The constructor looks
 * up each view by id; Utils.findRequiredView throws if an id is missing from the layout. Views
 * that get listeners are also kept in this object's own fields, so that unbind can detach those
 * listeners and null every field it set. unbind may run only once, and the activity must not use
 * the bound views afterwards.
 */
package com.pelvania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class ModifyClubActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a repeated call.
   */
  private ModifyClubActivity target;

  private View clubIconIvView;
  private View provinceSpView;
  private View citySpView;
  private View areaSpView;
  private View backIvView;
  private View submitBtnView;
  private View addBtnView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set, as
   * ModifyClubActivity.onCreate does before binding.
   */
  @UiThread
  public ModifyClubActivity_ViewBinding(ModifyClubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyClubActivity_ViewBinding(final ModifyClubActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.club_icon_iv, "field 'clubIconIv' and method 'onClick'");
    target.clubIconIv = Utils.castView(view, R.id.club_icon_iv, "field 'clubIconIv'", ImageView.class);
    clubIconIvView = view;
    // Debounced so that rapid repeated taps are collapsed into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clubIntroductionEt = Utils.findRequiredViewAsType(source, R.id.club_introduction_et, "field 'clubIntroductionEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.province_sp, "field 'provinceSp' and method 'onItemSelected'");
    target.provinceSp = Utils.castView(view, R.id.province_sp, "field 'provinceSp'", Spinner.class);
    provinceSpView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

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
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.placeAndTimeRv = Utils.findRequiredViewAsType(source, R.id.place_and_time_rv, "field 'placeAndTimeRv'", RecyclerView.class);
    // Back, submit and add are bound only for clicks and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    addBtnView = view;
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
    ModifyClubActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.clubIconIv = null;
    target.clubIntroductionEt = null;
    target.provinceSp = null;
    target.citySp = null;
    target.areaSp = null;
    target.titleTv = null;
    target.placeAndTimeRv = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    clubIconIvView.setOnClickListener(null);
    clubIconIvView = null;
    ((AdapterView<?>) provinceSpView).setOnItemSelectedListener(null);
    provinceSpView = null;
    ((AdapterView<?>) citySpView).setOnItemSelectedListener(null);
    citySpView = null;
    ((AdapterView<?>) areaSpView).setOnItemSelectedListener(null);
    areaSpView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
