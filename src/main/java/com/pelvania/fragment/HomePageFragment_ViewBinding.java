/*
 * Connects HomePageFragment to its layout. The constructor looks up every bound view by id and
 * assigns it to the fragment's fields; for the two "more" layouts it also sets a click listener
 * that forwards to the fragment's onClick. unbind undoes both, nulling the fields and removing
 * those listeners, and can run only once.
 */
package com.pelvania.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners.
   */
  private View view2131689758;

  private View view2131689755;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    target.bannerVp = Utils.findRequiredViewAsType(source, R.id.banner_vp, "field 'bannerVp'", ViewPager.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mCanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mCanRefreshLayout'", CanRefreshLayout.class);
    target.gameRv = Utils.findRequiredViewAsType(source, R.id.game_rv, "field 'gameRv'", RecyclerView.class);
    target.rankingListRv = Utils.findRequiredViewAsType(source, R.id.ranking_list_rv, "field 'rankingListRv'", RecyclerView.class);
    View view;
    // This lookup both fills a field and becomes a click target, so the view is found first and
    // then cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.game_more_layout, "field 'gameMoreLayout' and method 'onClick'");
    target.gameMoreLayout = Utils.castView(view, R.id.game_more_layout, "field 'gameMoreLayout'", RelativeLayout.class);
    view2131689755 = view;
    // DebouncingOnClickListener routes each click to doClick, which calls the fragment's single
    // onClick. That method switches on the view id to tell the two layouts apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_list_more_layout, "field 'rankingListMoreLayout' and method 'onClick'");
    target.rankingListMoreLayout = Utils.castView(view, R.id.ranking_list_more_layout, "field 'rankingListMoreLayout'", RelativeLayout.class);
    view2131689758 = view;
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
    HomePageFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerVp = null;
    target.titleTv = null;
    target.mCanRefreshLayout = null;
    target.gameRv = null;
    target.rankingListRv = null;
    target.gameMoreLayout = null;
    target.rankingListMoreLayout = null;

    // Removing the listeners drops the references to the fragment that these views would otherwise
    // keep holding.
    view2131689755.setOnClickListener(null);
    view2131689755 = null;
    view2131689758.setOnClickListener(null);
    view2131689758 = null;
  }
}
