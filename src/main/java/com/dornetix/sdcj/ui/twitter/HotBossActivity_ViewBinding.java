/*
 * Connects a HotBossActivity's refresh layout and RecyclerView fields to views and nulls them in
 * unbind. A second unbind throws IllegalStateException.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotBossActivity_ViewBinding implements Unbinder {
  private HotBossActivity target;

  @UiThread
  public HotBossActivity_ViewBinding(HotBossActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotBossActivity_ViewBinding(HotBossActivity target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_topic_figure = Utils.findRequiredViewAsType(source, R.id.rv_topic_figure, "field 'rv_topic_figure'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotBossActivity target = this.target;
    // target is cleared just below, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.rv_topic_figure = null;
  }
}
