/*
 * Binds the two annotated views of SearchResultFlashNewsFragment, the refresh layout and the
 * recycler view, by id when constructed, and clears them on unbind. A second unbind throws
 * IllegalStateException, because the first one nulls target.
 */
package com.dornetix.sdcj.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultFlashNewsFragment_ViewBinding implements Unbinder {
    private SearchResultFlashNewsFragment target;

    @UiThread
    public SearchResultFlashNewsFragment_ViewBinding(SearchResultFlashNewsFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist in source with the given type; the quoted field
        // name is used in the error message if it does not.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.rv_news_search = Utils.findRequiredViewAsType(source, R.id.rv_news_search, "field 'rv_news_search'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultFlashNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.rv_news_search = null;
    }
}
