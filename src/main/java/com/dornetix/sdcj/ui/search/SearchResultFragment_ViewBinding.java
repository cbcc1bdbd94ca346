/*
 * Looks up the refresh wrapper and the result list of SearchResultFragment in the fragment's root
 * view and assigns them to refresh_layout and rv_news_search. Unbind clears both fields and can be
 * called only once.
 */
package com.dornetix.sdcj.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.dornetix.sdcj.R;

/**
 * Binds 2 views of SearchResultFragment.
 */
public class SearchResultFragment_ViewBinding implements Unbinder {
    private SearchResultFragment target;

    @UiThread
    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        this.target = target;

        // The lookups throw IllegalStateException naming the field when the id is missing or the
        // view has another class.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.rv_news_search = Utils.findRequiredViewAsType(source, R.id.rv_news_search, "field 'rv_news_search'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultFragment target = this.target;
        // Target is nulled first, so a second unbind always lands on this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.rv_news_search = null;
    }
}
