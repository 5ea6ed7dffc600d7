/*
 * Connects CreateInnerMatchActivity's annotated fields and handlers to its layout. The constructor
 * looks up each view by id, casts it to the field's type and stores it on the activity. Clickable
 * views get a listener that calls onClick, and the five spinners get one that calls
 * onItemSelected. Every view that received a listener is also kept in this object's own fields, so
 * unbind can later detach those listeners and clear the activity's view references; unbind may be
 * called only once.
 */
package com.pelvania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvania.R;

public class CreateInnerMatchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private CreateInnerMatchActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners attached in the constructor.
   */
  private View startTimeTvClickView;

  private View endTimeTvClickView;

  private View deadlineTvClickView;

  private View gameFormatSpItemView;

  private View gameItemSpItemView;

  private View gameItemInningsSpItemView;

  private View winFormatSpItemView;

  private View qualifyNumberSpItemView;

  private View backIvClickView;

  private View submitBtnClickView;

  private View informationTvClickView;

  @UiThread
  public CreateInnerMatchActivity_ViewBinding(CreateInnerMatchActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateInnerMatchActivity_ViewBinding(final CreateInnerMatchActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the quoted description is used in that
    // error's message.
    target.matchNameEt = Utils.findRequiredViewAsType(source, R.id.match_name_et, "field 'matchNameEt'", EditText.class);
    target.matchIntroductionEt = Utils.findRequiredViewAsType(source, R.id.match_introduction_et, "field 'matchIntroductionEt'", EditText.class);
    target.matchPlaceEt = Utils.findRequiredViewAsType(source, R.id.place_et, "field 'matchPlaceEt'", EditText.class);
    target.teamTotalEt = Utils.findRequiredViewAsType(source, R.id.team_total_et, "field 'teamTotalEt'", EditText.class);
    target.teamNumberEt = Utils.findRequiredViewAsType(source, R.id.team_number_et, "field 'teamNumberEt'", EditText.class);
    target.winPointEt = Utils.findRequiredViewAsType(source, R.id.win_point_et, "field 'winPointEt'", EditText.class);
    // Views that are both a field and a click source are looked up once, then cast for the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv' and method 'onClick'");
    target.startTimeTv = Utils.castView(view, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    startTimeTvClickView = view;
    // The debouncing listener drops further clicks on any such view until the main thread has
    // handled the current one, so a quick double tap on submit does not run createMatch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_tv, "field 'endTimeTv' and method 'onClick'");
    target.endTimeTv = Utils.castView(view, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    endTimeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deadline_tv, "field 'deadlineTv' and method 'onClick'");
    target.deadlineTv = Utils.castView(view, R.id.deadline_tv, "field 'deadlineTv'", TextView.class);
    deadlineTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.game_format_sp, "field 'gameFormatSp' and method 'onItemSelected'");
    target.gameFormatSp = Utils.castView(view, R.id.game_format_sp, "field 'gameFormatSp'", Spinner.class);
    gameFormatSpItemView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      // Left empty, so when nothing is selected the shared match info keeps its last values.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.game_item_sp, "field 'gameItemSp' and method 'onItemSelected'");
    target.gameItemSp = Utils.castView(view, R.id.game_item_sp, "field 'gameItemSp'", Spinner.class);
    gameItemSpItemView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.game_item_innings_sp, "field 'gameItemInningsSp' and method 'onItemSelected'");
    target.gameItemInningsSp = Utils.castView(view, R.id.game_item_innings_sp, "field 'gameItemInningsSp'", Spinner.class);
    gameItemInningsSpItemView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.win_format_sp, "field 'winFormatSp' and method 'onItemSelected'");
    target.winFormatSp = Utils.castView(view, R.id.win_format_sp, "field 'winFormatSp'", Spinner.class);
    winFormatSpItemView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.qualify_number_sp, "field 'qualifyNumberSp' and method 'onItemSelected'");
    target.qualifyNumberSp = Utils.castView(view, R.id.qualify_number_sp, "field 'qualifyNumberSp'", Spinner.class);
    qualifyNumberSpItemView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.teamNumberLayout = Utils.findRequiredViewAsType(source, R.id.team_number_layout, "field 'teamNumberLayout'", LinearLayout.class);
    target.qualifyNumberLayout = Utils.findRequiredViewAsType(source, R.id.qualify_number_layout, "field 'qualifyNumberLayout'", LinearLayout.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.game_rv, "field 'itemRv'", RecyclerView.class);
    // The back, submit and rules views have no activity fields; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    submitBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_tv, "method 'onClick'");
    informationTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all bindings; must be called at most once per binding object.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateInnerMatchActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.matchNameEt = null;
    target.matchIntroductionEt = null;
    target.matchPlaceEt = null;
    target.teamTotalEt = null;
    target.teamNumberEt = null;
    target.winPointEt = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.deadlineTv = null;
    target.titleTv = null;
    target.gameFormatSp = null;
    target.gameItemSp = null;
    target.gameItemInningsSp = null;
    target.winFormatSp = null;
    target.qualifyNumberSp = null;
    target.teamNumberLayout = null;
    target.qualifyNumberLayout = null;
    target.itemRv = null;

    // Detaching the listeners stops these views from holding references to the activity after
    // unbind.
    startTimeTvClickView.setOnClickListener(null);
    startTimeTvClickView = null;
    endTimeTvClickView.setOnClickListener(null);
    endTimeTvClickView = null;
    deadlineTvClickView.setOnClickListener(null);
    deadlineTvClickView = null;
    ((AdapterView<?>) gameFormatSpItemView).setOnItemSelectedListener(null);
    gameFormatSpItemView = null;
    ((AdapterView<?>) gameItemSpItemView).setOnItemSelectedListener(null);
    gameItemSpItemView = null;
    ((AdapterView<?>) gameItemInningsSpItemView).setOnItemSelectedListener(null);
    gameItemInningsSpItemView = null;
    ((AdapterView<?>) winFormatSpItemView).setOnItemSelectedListener(null);
    winFormatSpItemView = null;
    ((AdapterView<?>) qualifyNumberSpItemView).setOnItemSelectedListener(null);
    qualifyNumberSpItemView = null;
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    submitBtnClickView.setOnClickListener(null);
    submitBtnClickView = null;
    informationTvClickView.setOnClickListener(null);
    informationTvClickView = null;
  }
}
