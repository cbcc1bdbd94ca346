/*
 * Writes VideoFragment's parallax list and its pull-to-refresh wrapper into the fragment's fields,
 * searching the root view it is given. Unbind nulls both fields again and can run once, since
 * target is cleared first and a later call throws IllegalStateException.
 */
package com.dornetix.sdcj.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

import com.dornetix.sdcj.R;

/**
 * Binds 2 views of VideoFragment.
 */
public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    @UiThread
    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        // Both lookups throw IllegalStateException if the id is missing or the view is of another
        // class, so the layout must hold both ids with these types.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", ParallaxRecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.refresh_layout = null;
    }
}
