/*
 * Assigns TopicFigureActivity's refresh layout and list fields from views under a root view, which
 * defaults to the window's decor view, and nulls them on unbind. The lookups are required, so a
 * missing or wrongly typed view fails at bind time instead of later.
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

public class TopicFigureActivity_ViewBinding implements Unbinder {
  private TopicFigureActivity target;

  @UiThread
  public TopicFigureActivity_ViewBinding(TopicFigureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicFigureActivity_ViewBinding(TopicFigureActivity target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_topic_figure = Utils.findRequiredViewAsType(source, R.id.rv_topic_figure, "field 'rv_topic_figure'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFigureActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.rv_topic_figure = null;
  }
}
