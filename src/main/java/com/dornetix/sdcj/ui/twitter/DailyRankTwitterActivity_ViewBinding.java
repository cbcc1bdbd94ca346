/*
 * Stores the refresh wrapper and the list of DailyRankTwitterActivity in its fields and nulls them
 * on unbind. The one-argument constructor searches the whole window through the decor view, and
 * the two-argument one searches only the view given. Each instance binds once, and a second unbind
 * throws IllegalStateException.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.dornetix.sdcj.R;

/**
 * Binds 2 views of DailyRankTwitterActivity.
 */
public class DailyRankTwitterActivity_ViewBinding implements Unbinder {
    private DailyRankTwitterActivity target;

    @UiThread
    public DailyRankTwitterActivity_ViewBinding(DailyRankTwitterActivity target) {
        // The decor view covers the whole window, so ids from any part of the layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyRankTwitterActivity_ViewBinding(DailyRankTwitterActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if either id is absent or the view is of another class.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRankTwitterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.recycler_view = null;
    }
}
