/*
 * Binds the match-result upload screen: player and team views, three image slots, a score list and
 * the submit, back and change-place controls are each found by id and assigned to fields of the
 * activity. Nine views send their taps to the activity's one onClick method: the three result
 * images, their three delete icons, submit, back and change_place_tv. The constructor binds
 * everything in one pass. unbind then nulls every activity field and detaches each listener
 * through private View fields that this class keeps. Two of those nine views, back_iv and
 * change_place_tv, are click-only and have no activity field, so unbind can reach them only
 * through this class.
 */
package com.pelvania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;

public class UploadMatchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set only in the constructor; unbind resets it to null, and a null value marks the binding as
   * cleared, so a second unbind throws.
   */
  private UploadMatchResultActivity target;

  /**
   * Each clickable view is kept here, separately from the activity field, because unbind nulls the
   * activity fields before removing listeners.
   */
  private View matchResultImage1IvView;
  private View matchResultImage2IvView;
  private View matchResultImage3IvView;
  private View deleteImage1IvView;
  private View deleteImage2IvView;
  private View deleteImage3IvView;
  private View submitBtnView;
  private View backIvView;
  private View changePlaceTvView;

  /**
   * Looks views up under the window's decor view, so it works only once the content view is set;
   * otherwise the first required lookup throws.
   */
  @UiThread
  public UploadMatchResultActivity_ViewBinding(UploadMatchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing from source, or a view has the wrong class, an
   * exception is thrown that names the quoted field. A single absent view therefore stops the
   * whole binding.
   */
  @UiThread
  public UploadMatchResultActivity_ViewBinding(final UploadMatchResultActivity target, View source
  ) {
    this.target = target;

    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    // The id and field names differ (home_team_icon_iv feeds homeClubIconIv, and the same holds
    // for the visiting side), so renaming either one means updating this line.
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
    // One lookup serves both the field and the listener; castView then checks that the view is an
    // ImageView.
    View view = Utils.findRequiredView(source, R.id.match_result_image_1_iv, "field 'matchResultImage1Iv' and method 'onClick'");
    target.matchResultImage1Iv = Utils.castView(view, R.id.match_result_image_1_iv, "field 'matchResultImage1Iv'", ImageView.class);
    matchResultImage1IvView = view;
    // Each listener forwards the tapped view to target.onClick, so onClick tells the images,
    // delete icons and buttons apart by view id; the debouncing base class drops a repeat tap that
    // comes before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_result_image_2_iv, "field 'matchResultImage2Iv' and method 'onClick'");
    target.matchResultImage2Iv = Utils.castView(view, R.id.match_result_image_2_iv, "field 'matchResultImage2Iv'", ImageView.class);
    matchResultImage2IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_result_image_3_iv, "field 'matchResultImage3Iv' and method 'onClick'");
    target.matchResultImage3Iv = Utils.castView(view, R.id.match_result_image_3_iv, "field 'matchResultImage3Iv'", ImageView.class);
    matchResultImage3IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The player-2 layouts are bound as plain LinearLayouts with no click handling.
    target.visitingPlayer2layout = Utils.findRequiredViewAsType(source, R.id.visiting_player_2_layout, "field 'visitingPlayer2layout'", LinearLayout.class);
    target.homePlayer2layout = Utils.findRequiredViewAsType(source, R.id.home_player_2_layout, "field 'homePlayer2layout'", LinearLayout.class);
    // Each delete icon pairs with the result image of the same number, but nothing here links
    // them; onClick has to map delete_image_N_iv to slot N.
    view = Utils.findRequiredView(source, R.id.delete_image_1_iv, "field 'deleteImage1Iv' and method 'onClick'");
    target.deleteImage1Iv = Utils.castView(view, R.id.delete_image_1_iv, "field 'deleteImage1Iv'", ImageView.class);
    deleteImage1IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_image_2_iv, "field 'deleteImage2Iv' and method 'onClick'");
    target.deleteImage2Iv = Utils.castView(view, R.id.delete_image_2_iv, "field 'deleteImage2Iv'", ImageView.class);
    deleteImage2IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_image_3_iv, "field 'deleteImage3Iv' and method 'onClick'");
    target.deleteImage3Iv = Utils.castView(view, R.id.delete_image_3_iv, "field 'deleteImage3Iv'", ImageView.class);
    deleteImage3IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The RecyclerView sits under id list_rv but fills the field scoreRv.
    target.scoreRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'scoreRv'", RecyclerView.class);
    // The three uploading-status icons are display-only and get no listener, so unbind only nulls
    // their fields.
    target.uploadingStatus1Iv = Utils.findRequiredViewAsType(source, R.id.uploading_status_1_iv, "field 'uploadingStatus1Iv'", ImageView.class);
    target.uploadingStatus2Iv = Utils.findRequiredViewAsType(source, R.id.uploading_status_2_iv, "field 'uploadingStatus2Iv'", ImageView.class);
    target.uploadingStatus3Iv = Utils.findRequiredViewAsType(source, R.id.uploading_status_3_iv, "field 'uploadingStatus3Iv'", ImageView.class);
    // Submit is bound last among the buttons; because every lookup is required, it still fails if
    // any earlier id was missing.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_iv is bound for its click only, and the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // change_place_tv is also click-only; changePlaceTvView is the only reference unbind can use
    // to detach its listener.
    view = Utils.findRequiredView(source, R.id.change_place_tv, "method 'onClick'");
    changePlaceTvView = view;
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
    // Taking target into a local and then clearing the field means a repeated unbind throws
    // IllegalStateException instead of running twice.
    UploadMatchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field set by the constructor; activity code that runs after unbind will
    // find these views null.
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
    target.submitBtn = null;

    // The anonymous listeners capture target, so removing them cuts the link from each view back
    // to the activity.
    matchResultImage1IvView.setOnClickListener(null);
    matchResultImage1IvView = null;
    matchResultImage2IvView.setOnClickListener(null);
    matchResultImage2IvView = null;
    matchResultImage3IvView.setOnClickListener(null);
    matchResultImage3IvView = null;
    deleteImage1IvView.setOnClickListener(null);
    deleteImage1IvView = null;
    deleteImage2IvView.setOnClickListener(null);
    deleteImage2IvView = null;
    deleteImage3IvView.setOnClickListener(null);
    deleteImage3IvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    // Last of the nine listener views to be cleared; after this the binding holds no references to
    // views.
    changePlaceTvView.setOnClickListener(null);
    changePlaceTvView = null;
  }
}
