/*
 * Connects ColumnFragment to its inflated layout. The constructor assigns the tab strip, pager and
 * tab container fields and forwards debounced clicks on the add-column icon to customNewsColumn.
 * unbind releases those references and detaches the listener, and it can succeed only once.
 */
package com.dornetix.sdcj.ui.news.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class ColumnFragment_ViewBinding implements Unbinder {
  private ColumnFragment target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View view2131362015;

  @UiThread
  public ColumnFragment_ViewBinding(final ColumnFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or has the wrong type,
    // naming the field or method in its message.
    target.main_news_tabs = Utils.findRequiredViewAsType(source, R.id.main_news_tabs, "field 'main_news_tabs'", TabLayout.class);
    target.main_news_viewpager = Utils.findRequiredViewAsType(source, R.id.main_news_viewpager, "field 'main_news_viewpager'", ViewPager.class);
    target.ll_news_column_tab = Utils.findRequiredView(source, R.id.ll_news_column_tab, "field 'll_news_column_tab'");
    view = Utils.findRequiredView(source, R.id.iv_add_news_column, "method 'customNewsColumn'");
    view2131362015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customNewsColumn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_news_tabs = null;
    target.main_news_viewpager = null;
    target.ll_news_column_tab = null;

    view2131362015.setOnClickListener(null);
    view2131362015 = null;
  }
}
