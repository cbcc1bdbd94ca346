/*
 * Wires VideoGroupFragment to its layout: it stores the tab strip and the pager in the fragment's
 * fields and sends clicks on the search entry to onSearchEntryClick. The clicked view is kept so
 * unbind can take its listener off. Unbind then nulls the fields and that reference.
 */
package com.dornetix.sdcj.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

/**
 * Binds 2 views and 1 click target of VideoGroupFragment.
 */
public class VideoGroupFragment_ViewBinding implements Unbinder {
    private VideoGroupFragment target;

    /**
     * Kept only so unbind can remove the listener set in the constructor.
     */
    private View view2131362994;

    @UiThread
    public VideoGroupFragment_ViewBinding(final VideoGroupFragment target, View source) {
        this.target = target;

        View view;
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        // Only checks that the id exists, since the view is used just for setOnClickListener; a
        // missing id throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.ll_search_entry, "method 'onSearchEntryClick'");
        view2131362994 = view;
        // The debouncing listener drops a repeat click that arrives before the main thread has
        // moved on, so a quick double tap calls onSearchEntryClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchEntryClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoGroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.view_pager = null;

        // Taking the listener off stops the view from holding the fragment after unbind.
        view2131362994.setOnClickListener(null);
        view2131362994 = null;
    }
}
