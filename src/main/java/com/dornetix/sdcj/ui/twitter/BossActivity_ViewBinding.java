/*
 * Wires the boss screen's views into the activity's fields and attaches click handlers to the
 * short head area and the back icon, which forward to the activity's own handler methods. The
 * one-argument constructor uses the window's decor view as the search root and defers to the
 * two-argument one. unbind must follow a completed bind: it clears the fields, detaches both
 * listeners and can run only once.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BossActivity_ViewBinding implements Unbinder {
  private BossActivity target;

  /**
   * Held so unbind can remove the click listener set on this view.
   */
  private View bossInfoShortHeadView;

  /**
   * The back icon is bound for its click method only, so this reference is the only handle unbind
   * has to detach its listener.
   */
  private View headBackView;

  @UiThread
  public BossActivity_ViewBinding(BossActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BossActivity_ViewBinding(final BossActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.boss_info_short_head, "field 'boss_info_short_head' and method 'onBossInfoShortHeadClick'");
    target.boss_info_short_head = view;
    bossInfoShortHeadView = view;
    // Butter Knife's debouncing listener passes the clicked view to the activity handler and
    // ignores clicks that follow too closely after one it has just accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBossInfoShortHeadClick(p0);
      }
    });
    target.tv_boss_name = Utils.findRequiredViewAsType(source, R.id.tv_boss_name, "field 'tv_boss_name'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.ll_twitter_share = Utils.findRequiredView(source, R.id.ll_twitter_share, "field 'll_twitter_share'");
    target.iv_twitter_share_head = Utils.findRequiredViewAsType(source, R.id.iv_twitter_share_head, "field 'iv_twitter_share_head'", ImageView.class);
    target.iv_boss_avatar_share = Utils.findRequiredViewAsType(source, R.id.iv_boss_avatar_share, "field 'iv_boss_avatar_share'", ImageView.class);
    target.tv_boss_intro_share = Utils.findRequiredViewAsType(source, R.id.tv_boss_intro_share, "field 'tv_boss_intro_share'", TextView.class);
    target.tv_boss_point_share = Utils.findRequiredViewAsType(source, R.id.tv_boss_point_share, "field 'tv_boss_point_share'", TextView.class);
    target.tv_news_update_time_share = Utils.findRequiredViewAsType(source, R.id.tv_news_update_time_share, "field 'tv_news_update_time_share'", TextView.class);
    target.rv_twitter_share_pic = Utils.findRequiredViewAsType(source, R.id.rv_twitter_share_pic, "field 'rv_twitter_share_pic'", RecyclerView.class);
    // The quoted text names only the method, as iv_head_back is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'onHeadBackClick'");
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BossActivity target = this.target;
    // Fails on a second call, because the first call nulls the stored target before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boss_info_short_head = null;
    target.tv_boss_name = null;
    target.refresh_layout = null;
    target.recycler_view = null;
    target.ll_twitter_share = null;
    target.iv_twitter_share_head = null;
    target.iv_boss_avatar_share = null;
    target.tv_boss_intro_share = null;
    target.tv_boss_point_share = null;
    target.tv_news_update_time_share = null;
    target.rv_twitter_share_pic = null;

    // Listeners are removed as well as the references, so these views no longer call back into the
    // released activity.
    bossInfoShortHeadView.setOnClickListener(null);
    bossInfoShortHeadView = null;
    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
