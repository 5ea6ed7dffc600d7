/*
 * Looks up every view that SingleMatchDetailActivity uses by id in a root view, stores each into
 * the activity's fields with a type check, and hooks five clickable views to the activity's single
 * onClick method through debouncing listeners. The activity-only constructor binds against the
 * window's decor view, and the two-argument constructor does the work. unbind reverses it: it
 * nulls the activity's fields, removes the five listeners and drops its own references. It may run
 * only once per binding, since a second call throws IllegalStateException.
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

public class SingleMatchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private SingleMatchDetailActivity target;

  /**
   * Views that got click listeners are kept here, apart from the activity's fields, so unbind can
   * detach the listeners even from back_iv, which has no field in the activity.
   */
  private View homeChangePlayerTvView;
  private View visitingChangePlayerTvView;
  private View recordingResultBtnView;
  private View modifyScoreBtnView;
  private View backIvView;

  /**
   * Binds against the whole window content, so setContentView must already have run or the
   * required lookups below fail.
   */
  @UiThread
  public SingleMatchDetailActivity_ViewBinding(SingleMatchDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required: a missing id or a view of the wrong class stops the binding
   * with an exception whose message quotes the description string, so the layout and the field
   * types must stay in step.
   */
  @UiThread
  public SingleMatchDetailActivity_ViewBinding(final SingleMatchDetailActivity target,
      View source) {
    this.target = target;

    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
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
    target.gameNameTv = Utils.findRequiredViewAsType(source, R.id.single_match_name_tv, "field 'gameNameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.match_status_tv, "field 'statusTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.refereeIv = Utils.findRequiredViewAsType(source, R.id.referee_iv, "field 'refereeIv'", ImageView.class);
    target.refereeNameTv = Utils.findRequiredViewAsType(source, R.id.referee_name_tv, "field 'refereeNameTv'", TextView.class);
    // A view that is both a field and a click source is found once as a plain View and then cast,
    // so the same instance is stored in the activity, kept for unbind and given the listener.
    View view = Utils.findRequiredView(source, R.id.home_change_player_tv, "field 'homeChangePlayerTv' and method 'onClick'");
    target.homeChangePlayerTv = Utils.castView(view, R.id.home_change_player_tv, "field 'homeChangePlayerTv'", TextView.class);
    homeChangePlayerTvView = view;
    // All five listeners forward to the same target.onClick, so the activity tells them apart by
    // the clicked view's id; the debouncing base class drops a rapid repeat click before it
    // reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visiting_change_player_tv, "field 'visitingChangePlayerTv' and method 'onClick'");
    target.visitingChangePlayerTv = Utils.castView(view, R.id.visiting_change_player_tv, "field 'visitingChangePlayerTv'", TextView.class);
    visitingChangePlayerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.placeTv = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'placeTv'", TextView.class);
    target.photoFGridRv = Utils.findRequiredViewAsType(source, R.id.grid_rv, "field 'photoFGridRv'", RecyclerView.class);
    target.visitingPlayer2layout = Utils.findRequiredViewAsType(source, R.id.visiting_player_2_layout, "field 'visitingPlayer2layout'", LinearLayout.class);
    target.homePlayer2layout = Utils.findRequiredViewAsType(source, R.id.home_player_2_layout, "field 'homePlayer2layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recording_match_result_btn, "field 'recordingResultBtn' and method 'onClick'");
    target.recordingResultBtn = Utils.castView(view, R.id.recording_match_result_btn, "field 'recordingResultBtn'", Button.class);
    recordingResultBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_score_btn, "field 'modifyScoreBtn' and method 'onClick'");
    target.modifyScoreBtn = Utils.castView(view, R.id.modify_score_btn, "field 'modifyScoreBtn'", Button.class);
    modifyScoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_iv is only a click source: it is found but not stored in the activity, and its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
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
    // Copying to a local and clearing the field first makes a second call fail the null check
    // below instead of touching views again.
    SingleMatchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these activity fields sees null, so the activity must not use them
    // once unbind has run.
    target.mCanRefreshLayout = null;
    target.titleTv = null;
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
    target.gameNameTv = null;
    target.statusTv = null;
    target.scoreTv = null;
    target.refereeIv = null;
    target.refereeNameTv = null;
    target.homeChangePlayerTv = null;
    target.visitingChangePlayerTv = null;
    target.startTimeTv = null;
    target.placeTv = null;
    target.photoFGridRv = null;
    target.visitingPlayer2layout = null;
    target.homePlayer2layout = null;
    target.recordingResultBtn = null;
    target.modifyScoreBtn = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the activity, and a view still holding one would keep it reachable.
    homeChangePlayerTvView.setOnClickListener(null);
    homeChangePlayerTvView = null;
    visitingChangePlayerTvView.setOnClickListener(null);
    visitingChangePlayerTvView = null;
    recordingResultBtnView.setOnClickListener(null);
    recordingResultBtnView = null;
    modifyScoreBtnView.setOnClickListener(null);
    modifyScoreBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
