/*
 * Connects FlashNewsFragment to its inflated view. The constructor looks up the refresh layout and
 * the news list by id in source and assigns them to the fragment's fields, and unbind clears them.
 */
package com.dornetix.sdcj.ui.news.flash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FlashNewsFragment_ViewBinding implements Unbinder {
    private FlashNewsFragment target;

    @UiThread
    public FlashNewsFragment_ViewBinding(FlashNewsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.rv_news_list = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rv_news_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashNewsFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once these are null, uiAutoRefresh skips them through its null checks.
        target.refresh_layout = null;
        target.rv_news_list = null;
    }
}
