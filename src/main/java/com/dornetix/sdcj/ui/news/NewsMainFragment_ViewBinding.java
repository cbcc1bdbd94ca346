/*
 * Connects NewsMainFragment to its inflated layout. The constructor assigns the tab strip and
 * pager fields and attaches click listeners that forward taps on the add-column and search icons
 * to the fragment's handlers. unbind reverses all of this and can succeed only once; a second call
 * throws IllegalStateException.
 */
package com.dornetix.sdcj.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class NewsMainFragment_ViewBinding implements Unbinder {
  private NewsMainFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131362015;

  private View view2131362053;

  @UiThread
  public NewsMainFragment_ViewBinding(final NewsMainFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or has the wrong type,
    // naming the field or method in the message.
    target.main_news_tabs = Utils.findRequiredViewAsType(source, R.id.main_news_tabs, "field 'main_news_tabs'", TabLayout.class);
    target.main_news_viewpager = Utils.findRequiredViewAsType(source, R.id.main_news_viewpager, "field 'main_news_viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_add_news_column, "method 'customNewsColumn'");
    view2131362015 = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customNewsColumn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_entry, "method 'onSearchEntryClick'");
    view2131362053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchEntryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsMainFragment target = this.target;
    // Clearing target first makes a repeated unbind fail immediately instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_news_tabs = null;
    target.main_news_viewpager = null;

    view2131362015.setOnClickListener(null);
    view2131362015 = null;
    view2131362053.setOnClickListener(null);
    view2131362053 = null;
  }
}
