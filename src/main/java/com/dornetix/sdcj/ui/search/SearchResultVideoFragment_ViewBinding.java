/*
 * Binds the three views of the video search results fragment from a given root view into the
 * fragment's fields, and clears them again on unbind.
 */
package com.dornetix.sdcj.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

public class SearchResultVideoFragment_ViewBinding implements Unbinder {
  private SearchResultVideoFragment target;

  @UiThread
  public SearchResultVideoFragment_ViewBinding(SearchResultVideoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or, for typed lookups, the view has
    // another class; the quoted text names the field in that error.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_news_search = Utils.findRequiredViewAsType(source, R.id.rv_news_search, "field 'rv_news_search'", ParallaxRecyclerView.class);
    target.search_result_empty = Utils.findRequiredView(source, R.id.search_result_empty, "field 'search_result_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultVideoFragment target = this.target;
    // A second unbind fails here, since the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.rv_news_search = null;
    target.search_result_empty = null;
  }
}
