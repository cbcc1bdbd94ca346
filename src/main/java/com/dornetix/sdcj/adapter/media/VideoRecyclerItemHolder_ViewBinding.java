/*
 * Connects the five @BindView fields of VideoRecyclerItemHolder to views in a row. The constructor
 * looks up each id in the source view and casts the result to the field's type, and unbind sets
 * the fields back to null. unbind works once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.dornetix.sdcj.adapter.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class VideoRecyclerItemHolder_ViewBinding implements Unbinder {
    private VideoRecyclerItemHolder target;

    @UiThread
    public VideoRecyclerItemHolder_ViewBinding(VideoRecyclerItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or has the wrong type, and the
        // quoted field name appears in that error.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_video_editor_name = Utils.findRequiredViewAsType(source, R.id.tv_video_editor_name, "field 'tv_video_editor_name'", TextView.class);
        target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoRecyclerItemHolder target = this.target;
        // target is cleared before the fields so that a repeated unbind is detected by the check
        // above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_avatar = null;
        target.tv_video_editor_name = null;
        target.tv_like_count = null;
        target.tv_comment_count = null;
        target.tv_share = null;
    }
}
