/*
 * Connects the hybrid fragment's refresh layout and news list fields to their views by id, and
 * unbind sets them back to null.
 */
package com.dornetix.sdcj.ui.news.hybrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HybridNewsFragment_ViewBinding implements Unbinder {
    private HybridNewsFragment target;

    @UiThread
    public HybridNewsFragment_ViewBinding(HybridNewsFragment target, View source) {
        this.target = target;

        // Each lookup fails, naming the field, if the view is missing or has another type.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.rv_news_list = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rv_news_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HybridNewsFragment target = this.target;
        // A second unbind throws, since target is cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.rv_news_list = null;
    }
}
