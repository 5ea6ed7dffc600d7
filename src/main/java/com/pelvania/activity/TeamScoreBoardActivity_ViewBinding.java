/*
 * Finds the team scoreboard screen's views by resource id and writes them into the activity's
 * fields. It also sends taps on four of those views (complaint, start, modify and back) to the
 * activity's single onClick method. The constructor does all of the binding in one pass, and
 * unbind undoes it by nulling the activity fields and removing each listener. The private View
 * fields exist so that unbind can reach the clickable views again, including back_iv, which has no
 * activity field.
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

public class TeamScoreBoardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value means the bindings have already been
   * cleared.
   */
  private TeamScoreBoardActivity target;

  /**
   * These refer to the same objects as the activity's button fields, but unbind nulls those fields
   * first, so listeners are removed through these copies.
   */
  private View complaintBtnView;
  private View startBtnView;
  private View modifyBtnView;
  private View backIvView;

  /**
   * Uses the window's decor view as the root for lookups, so it can only find views after the
   * activity's content view is set; before that, the first required lookup fails.
   */
  @UiThread
  public TeamScoreBoardActivity_ViewBinding(TeamScoreBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamScoreBoardActivity_ViewBinding(final TeamScoreBoardActivity target, View source) {
    this.target = target;

    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.homeClubIconIv = Utils.findRequiredViewAsType(source, R.id.home_club_icon_iv, "field 'homeClubIconIv'", ImageView.class);
    target.visitingClubIconIv = Utils.findRequiredViewAsType(source, R.id.visiting_club_icon_iv, "field 'visitingClubIconIv'", ImageView.class);
    target.homeTeamTv = Utils.findRequiredViewAsType(source, R.id.home_team_tv, "field 'homeTeamTv'", TextView.class);
    target.visitingTeamTv = Utils.findRequiredViewAsType(source, R.id.visiting_team_tv, "field 'visitingTeamTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.game_status_tv, "field 'statusTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    // One lookup serves both the Button field and the click listener; the view is cast afterwards,
    // and the description names both uses for error reporting.
    View view = Utils.findRequiredView(source, R.id.complaint_btn, "field 'complaintBtn' and method 'onClick'");
    target.complaintBtn = Utils.castView(view, R.id.complaint_btn, "field 'complaintBtn'", Button.class);
    complaintBtnView = view;
    // Every listener passes the tapped view to target.onClick, so onClick must tell the views
    // apart by id; the debouncing base class drops a repeat tap that arrives before the previous
    // one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view, R.id.start_btn, "field 'startBtn'", Button.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_btn, "field 'modifyBtn' and method 'onClick'");
    target.modifyBtn = Utils.castView(view, R.id.modify_btn, "field 'modifyBtn'", Button.class);
    modifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
    // back_iv is bound only for its click, so backIvView is the only reference left for detaching
    // its listener.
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
    // Reading target and then clearing it makes a second call to unbind throw, instead of working
    // on an activity that has already been released.
    TeamScoreBoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these fields sees null.
    target.mCanRefreshLayout = null;
    target.listRv = null;
    target.homeClubIconIv = null;
    target.visitingClubIconIv = null;
    target.homeTeamTv = null;
    target.visitingTeamTv = null;
    target.startTimeTv = null;
    target.scoreTv = null;
    target.statusIv = null;
    target.statusTv = null;
    target.titleTv = null;
    target.coverIv = null;
    target.complaintBtn = null;
    target.startBtn = null;
    target.modifyBtn = null;
    target.topLayout = null;
    target.promptTv = null;

    // The anonymous listeners capture target, so removing them cuts the path from each view back
    // to the activity.
    complaintBtnView.setOnClickListener(null);
    complaintBtnView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    modifyBtnView.setOnClickListener(null);
    modifyBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
