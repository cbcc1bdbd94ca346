/*
 * Connects TwitterShareBookmarkFragment's single image field to the iv_bookmark view, and unbind
 * clears it. The lookup throws if the view is missing or isn't an ImageView, and calling unbind a
 * second time throws IllegalStateException.
 */
package com.dornetix.sdcj.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class TwitterShareBookmarkFragment_ViewBinding implements Unbinder {
    private TwitterShareBookmarkFragment target;

    @UiThread public TwitterShareBookmarkFragment_ViewBinding(TwitterShareBookmarkFragment target, View source) {
        this.target = target;

        target.iv_bookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'iv_bookmark'", ImageView.class);
    }

    @Override @CallSuper public void unbind() {
        TwitterShareBookmarkFragment target = this.target;
        // Target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_bookmark = null;
    }
}
