/*
 * Looks up the refresh layout and the news list by id under a source view, assigns them to the
 * activity's fields, and sets those fields back to null on unbind.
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

public class TopicFigureNewsActivity_ViewBinding implements Unbinder {
  private TopicFigureNewsActivity target;

  @UiThread
  public TopicFigureNewsActivity_ViewBinding(TopicFigureNewsActivity target) {
    // Uses the window's decor view as the lookup root, so this constructor only finds the views
    // once the activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicFigureNewsActivity_ViewBinding(TopicFigureNewsActivity target, View source) {
    this.target = target;

    // The string names the target field so that a lookup failure on a missing id or a wrong view
    // type can point to it.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_topic_figure_news = Utils.findRequiredViewAsType(source, R.id.rv_topic_figure_news, "field 'rv_topic_figure_news'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFigureNewsActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.rv_topic_figure_news = null;
  }
}
