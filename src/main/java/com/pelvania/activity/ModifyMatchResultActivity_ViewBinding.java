/*
 * Connects a ModifyMatchResultActivity to the views of its layout and later releases them. The
 * two-argument constructor looks up each required view by resource id under a root view, casts it
 * and stores it in a field of the target. Nine of those views also get a debouncing click listener
 * that forwards to the target's single onClick method. unbind clears the target's fields and
 * detaches those listeners, and it can succeed only once per binding because a second call throws.
 */
package com.pelvania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;

/**
 * Keeps the target and the clicked views so that unbind can reach them after the constructor has
 * returned.
 */
public class ModifyMatchResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind treats null here as the sign that the
   * bindings were already cleared.
   */
  private ModifyMatchResultActivity target;

  /**
   * Each of the nine View fields holds one view that got a click listener, so unbind can remove
   * that listener; the digits in the names are used as they stand.
   */
  private View view2131689946;

  private View view2131689949;

  private View view2131689952;

  private View view2131689947;

  private View view2131689950;

  private View view2131689953;

  private View view2131689653;

  private View view2131689616;

  private View view2131689944;

  /**
   * Uses the activity window's decor view as the search root, so the activity's content view must
   * already be set or the required lookups throw.
   */
  @UiThread
  public ModifyMatchResultActivity_ViewBinding(ModifyMatchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type stops the constructor with
   * an exception, and fields assigned before that point stay set on the target.
   */
  @UiThread
  public ModifyMatchResultActivity_ViewBinding(final ModifyMatchResultActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, which is found once, cast for its field when it has one,
    // kept in its own field and then given its listener.
    View view;
    // The quoted description names the field, so a failed lookup's message says which binding
    // could not be made.
    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.homeClubIconIv = Utils.findRequiredViewAsType(source, R.id.home_team_icon_iv, "field 'homeClubIconIv'", ImageView.class);
    target.visitingClubIconIv = Utils.findRequiredViewAsType(source, R.id.visiting_team_icon_iv, "field 'visitingClubIconIv'", ImageView.class);
    target.homePlayer1HeadIv = Utils.findRequiredViewAsType(source, R.id.home_player_1_head_iv, "field 'homePlayer1HeadIv'", ImageView.class);
    target.homePlayer1NameTv = Utils.findRequiredViewAsType(source, R.id.home_player_1_name_tv, "field 'homePlayer1NameTv'", TextView.class);
    target.homePlayer2HeadIv = Utils.findRequiredViewAsType(source, R.id.home_player_2_head_iv, "field 'homePlayer2HeadIv'", ImageView.class);
    target.homePlayer2NameTv = Utils.findRequiredViewAsType(source, R.id.home_player_2_name_tv, "field 'homePlayer2NameTv'", TextView.class);
    target.visitingPlayer1HeadIv = Utils.findRequiredViewAsType(source, R.id.visiting_player_1_head_iv, "field 'visitingPlayer1HeadIv'", ImageView.class);
    target.visitingPlayer1NameTv = Utils.findRequiredViewAsType(source, R.id.visiting_player_1_name_tv, "field 'visitingPlayer1NameTv'", TextView.class);
    target.visitingPlayer2HeadIv = Utils.findRequiredViewAsType(source, R.id.visiting_player_2_head_iv, "field 'visitingPlayer2HeadIv'", ImageView.class);
    target.visitingPlayer2NameTv = Utils.findRequiredViewAsType(source, R.id.visiting_player_2_name_tv, "field 'visitingPlayer2NameTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.gameNameTv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'gameNameTv'", TextView.class);
    target.placeTv = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'placeTv'", TextView.class);
    // This description names both the field and the method, because this one view serves as a
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.match_result_image_1_iv, "field 'matchResultImage1Iv' and method 'onClick'");
    target.matchResultImage1Iv = Utils.castView(view, R.id.match_result_image_1_iv, "field 'matchResultImage1Iv'", ImageView.class);
    view2131689946 = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one until the main thread has
    // run its queued re-enable, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same target method with the clicked view, so that method
        // must branch on the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_result_image_2_iv, "field 'matchResultImage2Iv' and method 'onClick'");
    target.matchResultImage2Iv = Utils.castView(view, R.id.match_result_image_2_iv, "field 'matchResultImage2Iv'", ImageView.class);
    view2131689949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_result_image_3_iv, "field 'matchResultImage3Iv' and method 'onClick'");
    target.matchResultImage3Iv = Utils.castView(view, R.id.match_result_image_3_iv, "field 'matchResultImage3Iv'", ImageView.class);
    view2131689952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.visitingPlayer2layout = Utils.findRequiredViewAsType(source, R.id.visiting_player_2_layout, "field 'visitingPlayer2layout'", LinearLayout.class);
    target.homePlayer2layout = Utils.findRequiredViewAsType(source, R.id.home_player_2_layout, "field 'homePlayer2layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_image_1_iv, "field 'deleteImage1Iv' and method 'onClick'");
    target.deleteImage1Iv = Utils.castView(view, R.id.delete_image_1_iv, "field 'deleteImage1Iv'", ImageView.class);
    view2131689947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_image_2_iv, "field 'deleteImage2Iv' and method 'onClick'");
    target.deleteImage2Iv = Utils.castView(view, R.id.delete_image_2_iv, "field 'deleteImage2Iv'", ImageView.class);
    view2131689950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_image_3_iv, "field 'deleteImage3Iv' and method 'onClick'");
    target.deleteImage3Iv = Utils.castView(view, R.id.delete_image_3_iv, "field 'deleteImage3Iv'", ImageView.class);
    view2131689953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.scoreRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'scoreRv'", RecyclerView.class);
    target.uploadingStatus1Iv = Utils.findRequiredViewAsType(source, R.id.uploading_status_1_iv, "field 'uploadingStatus1Iv'", ImageView.class);
    target.uploadingStatus2Iv = Utils.findRequiredViewAsType(source, R.id.uploading_status_2_iv, "field 'uploadingStatus2Iv'", ImageView.class);
    target.uploadingStatus3Iv = Utils.findRequiredViewAsType(source, R.id.uploading_status_3_iv, "field 'uploadingStatus3Iv'", ImageView.class);
    // The back, submit and change-place views only get listeners; no target field keeps them, so
    // only this binding holds a reference to them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view2131689653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    view2131689616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_place_tv, "method 'onClick'");
    view2131689944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run on a binding whose constructor finished, because it calls setOnClickListener on each
   * stored view without a null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyMatchResultActivity target = this.target;
    // A second call finds null here and throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops the activity even before the fields are reset.
    this.target = null;

    // After this, any code in the activity that reads one of these view fields gets null.
    target.mCanRefreshLayout = null;
    target.homeClubIconIv = null;
    target.visitingClubIconIv = null;
    target.homePlayer1HeadIv = null;
    target.homePlayer1NameTv = null;
    target.homePlayer2HeadIv = null;
    target.homePlayer2NameTv = null;
    target.visitingPlayer1HeadIv = null;
    target.visitingPlayer1NameTv = null;
    target.visitingPlayer2HeadIv = null;
    target.visitingPlayer2NameTv = null;
    target.startTimeTv = null;
    target.gameNameTv = null;
    target.placeTv = null;
    target.matchResultImage1Iv = null;
    target.matchResultImage2Iv = null;
    target.matchResultImage3Iv = null;
    target.visitingPlayer2layout = null;
    target.homePlayer2layout = null;
    target.deleteImage1Iv = null;
    target.deleteImage2Iv = null;
    target.deleteImage3Iv = null;
    target.titleTv = null;
    target.scoreRv = null;
    target.uploadingStatus1Iv = null;
    target.uploadingStatus2Iv = null;
    target.uploadingStatus3Iv = null;

    // Each listener is removed before its view reference is dropped; otherwise the view would keep
    // its listener, and through it the activity, reachable.
    view2131689946.setOnClickListener(null);
    view2131689946 = null;
    view2131689949.setOnClickListener(null);
    view2131689949 = null;
    view2131689952.setOnClickListener(null);
    view2131689952 = null;
    view2131689947.setOnClickListener(null);
    view2131689947 = null;
    view2131689950.setOnClickListener(null);
    view2131689950 = null;
    view2131689953.setOnClickListener(null);
    view2131689953 = null;
    view2131689653.setOnClickListener(null);
    view2131689653 = null;
    view2131689616.setOnClickListener(null);
    view2131689616 = null;
    view2131689944.setOnClickListener(null);
    view2131689944 = null;
  }
}
