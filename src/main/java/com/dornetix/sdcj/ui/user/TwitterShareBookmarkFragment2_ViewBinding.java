/*
 * Connects the seven view fields of TwitterShareBookmarkFragment2 to views in an inflated layout
 * and clears them again. The constructor looks up each view by id in source and casts it to the
 * field's type. Butterknife's findRequiredViewAsType throws when a view is missing or has the
 * wrong type, and the quoted field text goes into that error message. unbind nulls every field and
 * drops the target, so a second call fails.
 */
package com.dornetix.sdcj.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class TwitterShareBookmarkFragment2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; the null value marks the bindings as already
     * cleared.
     */
    private TwitterShareBookmarkFragment2 target;

    @UiThread public TwitterShareBookmarkFragment2_ViewBinding(TwitterShareBookmarkFragment2 target,
                                                               View source) {
        this.target = target;

        target.iv_twitter_share_head_preview = Utils.findRequiredViewAsType(source, R.id.iv_twitter_share_head_preview, "field 'iv_twitter_share_head_preview'", ImageView.class);
        target.iv_boss_avatar_preview = Utils.findRequiredViewAsType(source, R.id.iv_boss_avatar_preview, "field 'iv_boss_avatar_preview'", ImageView.class);
        target.tv_boss_name_preview = Utils.findRequiredViewAsType(source, R.id.tv_boss_name_preview, "field 'tv_boss_name_preview'", TextView.class);
        target.tv_boss_intro_preview = Utils.findRequiredViewAsType(source, R.id.tv_boss_intro_preview, "field 'tv_boss_intro_preview'", TextView.class);
        target.tv_boss_point_preview = Utils.findRequiredViewAsType(source, R.id.tv_boss_point_preview, "field 'tv_boss_point_preview'", TextView.class);
        target.tv_news_update_time_preview = Utils.findRequiredViewAsType(source, R.id.tv_news_update_time_preview, "field 'tv_news_update_time_preview'", TextView.class);
        target.rv_twitter_share_pic_preview = Utils.findRequiredViewAsType(source, R.id.rv_twitter_share_pic_preview, "field 'rv_twitter_share_pic_preview'", RecyclerView.class);
    }

    @Override @CallSuper public void unbind() {
        TwitterShareBookmarkFragment2 target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, through the local copy.
        this.target = null;

        target.iv_twitter_share_head_preview = null;
        target.iv_boss_avatar_preview = null;
        target.tv_boss_name_preview = null;
        target.tv_boss_intro_preview = null;
        target.tv_boss_point_preview = null;
        target.tv_news_update_time_preview = null;
        target.rv_twitter_share_pic_preview = null;
    }
}
