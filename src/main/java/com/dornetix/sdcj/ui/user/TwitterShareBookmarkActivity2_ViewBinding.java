/*
 * Stores the bookmark indicator text and the pager of TwitterShareBookmarkActivity2 in its fields
 * and sets them back to null on unbind. The one-argument constructor searches the whole window
 * through the decor view, and the two-argument one searches only a given view. Unbind is
 * single-use; a second call throws IllegalStateException.
 */
package com.dornetix.sdcj.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.widget.ClickableViewPager;

import com.dornetix.sdcj.R;

/**
 * Binds 2 views of TwitterShareBookmarkActivity2.
 */
public class TwitterShareBookmarkActivity2_ViewBinding implements Unbinder {
    private TwitterShareBookmarkActivity2 target;

    @UiThread
    public TwitterShareBookmarkActivity2_ViewBinding(TwitterShareBookmarkActivity2 target) {
        // The decor view is the root of the window, so ids anywhere in the layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TwitterShareBookmarkActivity2_ViewBinding(TwitterShareBookmarkActivity2 target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is absent or the view is not a TextView, or for
        // the pager not a ClickableViewPager.
        target.tv_bookmark_indicator = Utils.findRequiredViewAsType(source, R.id.tv_bookmark_indicator, "field 'tv_bookmark_indicator'", TextView.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ClickableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TwitterShareBookmarkActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_bookmark_indicator = null;
        target.view_pager = null;
    }
}
