/*
 * Finds the list of HotBossFragment in the fragment's root view, stores it in recycler_view and
 * clears it on unbind. Unbind works once; a second call throws.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

/**
 * Binds 1 view of HotBossFragment.
 */
public class HotBossFragment_ViewBinding implements Unbinder {
    private HotBossFragment target;

    @UiThread
    public HotBossFragment_ViewBinding(HotBossFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException naming 'recycler_view' if the id is missing or not a
        // RecyclerView.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotBossFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
    }
}
