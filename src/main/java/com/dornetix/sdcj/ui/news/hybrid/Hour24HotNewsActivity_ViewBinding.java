/*
 * Finds the refresh layout and the list in Hour24HotNewsActivity's window and stores them in its
 * fields. unbind clears them once.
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

public class Hour24HotNewsActivity_ViewBinding implements Unbinder {
    private Hour24HotNewsActivity target;

    @UiThread
    public Hour24HotNewsActivity_ViewBinding(Hour24HotNewsActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Hour24HotNewsActivity_ViewBinding(Hour24HotNewsActivity target, View source) {
        this.target = target;

        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.rv_hour_24_hot_news = Utils.findRequiredViewAsType(source, R.id.rv_hour_24_hot_news, "field 'rv_hour_24_hot_news'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Hour24HotNewsActivity target = this.target;
        // Throws on a second unbind; the first sets both fields to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.rv_hour_24_hot_news = null;
    }
}
