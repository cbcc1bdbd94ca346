/*
 * ButterKnife view binding for UserReadHistoryFragment. It writes the list and the refresh layout
 * into the fragment's fields when constructed, and nulls them again in unbind().
 */
package com.dornetix.sdcj.ui.user.favourite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.dornetix.sdcj.R;

/**
 * Binds 2 views of UserReadHistoryFragment.
 */
public class UserReadHistoryFragment_ViewBinding implements Unbinder {
    private UserReadHistoryFragment target;

    @UiThread
    public UserReadHistoryFragment_ViewBinding(UserReadHistoryFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if its id is absent from the layout or names a view of another
        // class, so both fields are non-null after construction.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserReadHistoryFragment target = this.target;
        // A repeated unbind() throws, because the first call already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.refresh_layout = null;
    }
}
