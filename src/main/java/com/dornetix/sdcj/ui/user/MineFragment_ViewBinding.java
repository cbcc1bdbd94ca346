/*
 * Finds the refresh wrapper and the statement list of MineFragment in the fragment's root view,
 * assigns them to refresh_layout and rv_my_twitter, and clears both on unbind. Unbind works only
 * once.
 */
package com.dornetix.sdcj.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.dornetix.sdcj.R;

/**
 * Binds 2 views of MineFragment.
 */
public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the id is missing or the view has
        // another class.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.rv_my_twitter = Utils.findRequiredViewAsType(source, R.id.rv_my_twitter, "field 'rv_my_twitter'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields is what makes a repeat unbind fail.
        this.target = null;

        target.refresh_layout = null;
        target.rv_my_twitter = null;
    }
}
