/*
 * Looks up the tab strip and the pager of MainActivity and stores them in the activity's fields,
 * then sets those fields back to null on unbind. The one-argument constructor searches the whole
 * window, and the two-argument one searches only the given view.
 */
package com.dornetix.sdcj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.widget.NoScrollViewPager;

import com.dornetix.sdcj.R;

/**
 * Binds 2 views of MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the root of the window, so ids anywhere in the activity layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the id is absent or the view has
        // another class.
        target.main_tabs = Utils.findRequiredViewAsType(source, R.id.main_tabs, "field 'main_tabs'", TabLayout.class);
        target.main_viewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'main_viewpager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Target is cleared before the fields, so a second unbind always fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_tabs = null;
        target.main_viewpager = null;
    }
}
