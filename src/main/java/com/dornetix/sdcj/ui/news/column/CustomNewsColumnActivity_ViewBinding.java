/*
 * Binds CustomNewsColumnActivity's RecyclerView field from a view tree and clears it again on
 * unbind. The one-argument constructor uses the window's decor view as that tree.
 */
package com.dornetix.sdcj.ui.news.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class CustomNewsColumnActivity_ViewBinding implements Unbinder {
  private CustomNewsColumnActivity target;

  @UiThread
  public CustomNewsColumnActivity_ViewBinding(CustomNewsColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomNewsColumnActivity_ViewBinding(CustomNewsColumnActivity target, View source) {
    this.target = target;

    // ButterKnife throws if no view with this id exists or if it is not a RecyclerView.
    target.rv_custom_news_column = Utils.findRequiredViewAsType(source, R.id.rv_custom_news_column, "field 'rv_custom_news_column'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomNewsColumnActivity target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_custom_news_column = null;
  }
}
