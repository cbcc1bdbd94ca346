/*
 * Finds the comment list of VideoCommentFragment inside the fragment's root view, stores it in
 * recycler_view, and nulls that field on unbind so the fragment keeps no stale view.
 */
package com.dornetix.sdcj.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

/**
 * Binds 1 view of VideoCommentFragment.
 */
public class VideoCommentFragment_ViewBinding implements Unbinder {
    private VideoCommentFragment target;

    @UiThread
    public VideoCommentFragment_ViewBinding(VideoCommentFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException naming 'recycler_view' if the id is absent or the view is
        // not a RecyclerView.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCommentFragment target = this.target;
        // Unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
    }
}
