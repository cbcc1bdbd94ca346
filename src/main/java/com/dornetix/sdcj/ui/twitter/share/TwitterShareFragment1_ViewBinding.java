/*
 * Binds each annotated view field of TwitterShareFragment1 to its view in the inflated layout and
 * clears those fields again on unbind. The constructor looks up every id in source and assigns it
 * to the matching field; unbind sets each of those fields back to null. An instance can be unbound
 * once; a second call throws.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

/**
 * Holds the fragment until unbind, which both releases it and marks this binding as cleared.
 */
public class TwitterShareFragment1_ViewBinding implements Unbinder {
    private TwitterShareFragment1 target;

    @UiThread
    public TwitterShareFragment1_ViewBinding(TwitterShareFragment1 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, so every listed id must exist in twitter_share_fragment with that type.
        target.iv_boss_avatar_preview = Utils.findRequiredViewAsType(source, R.id.iv_boss_avatar_preview, "field 'iv_boss_avatar_preview'", ImageView.class);
        target.tv_boss_name_preview = Utils.findRequiredViewAsType(source, R.id.tv_boss_name_preview, "field 'tv_boss_name_preview'", TextView.class);
        target.tv_boss_intro_preview = Utils.findRequiredViewAsType(source, R.id.tv_boss_intro_preview, "field 'tv_boss_intro_preview'", TextView.class);
        target.tv_boss_point_preview = Utils.findRequiredViewAsType(source, R.id.tv_boss_point_preview, "field 'tv_boss_point_preview'", TextView.class);
        target.ll_twitter_comment_preview = Utils.findRequiredViewAsType(source, R.id.ll_twitter_comment_preview, "field 'll_twitter_comment_preview'", LinearLayout.class);
        target.tv_news_update_time_preview = Utils.findRequiredViewAsType(source, R.id.tv_news_update_time_preview, "field 'tv_news_update_time_preview'", TextView.class);
        target.rv_twitter_share_pic_preview = Utils.findRequiredViewAsType(source, R.id.rv_twitter_share_pic_preview, "field 'rv_twitter_share_pic_preview'", RecyclerView.class);

        // Binds the draw copy, including the ll_twitter_share root that is rendered into the
        // shared bitmap.
        target.ll_twitter_share = Utils.findRequiredViewAsType(source, R.id.ll_twitter_share, "field 'll_twitter_share'", LinearLayout.class);
        target.iv_boss_avatar = Utils.findRequiredViewAsType(source, R.id.iv_boss_avatar, "field 'iv_boss_avatar'", ImageView.class);
        target.tv_boss_name = Utils.findRequiredViewAsType(source, R.id.tv_boss_name, "field 'tv_boss_name'", TextView.class);
        target.tv_boss_intro = Utils.findRequiredViewAsType(source, R.id.tv_boss_intro, "field 'tv_boss_intro'", TextView.class);
        target.tv_boss_point = Utils.findRequiredViewAsType(source, R.id.tv_boss_point, "field 'tv_boss_point'", TextView.class);
        target.ll_twitter_comment = Utils.findRequiredViewAsType(source, R.id.ll_twitter_comment, "field 'll_twitter_comment'", LinearLayout.class);
        target.tv_news_update_time = Utils.findRequiredViewAsType(source, R.id.tv_news_update_time, "field 'tv_news_update_time'", TextView.class);
        target.rv_twitter_share_pic = Utils.findRequiredViewAsType(source, R.id.rv_twitter_share_pic, "field 'rv_twitter_share_pic'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a repeated unbind fail with IllegalStateException instead of
        // nulling fields twice.
        TwitterShareFragment1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is set back to null so the fragment drops its
        // references to the layout's views.
        target.iv_boss_avatar_preview = null;
        target.tv_boss_name_preview = null;
        target.tv_boss_intro_preview = null;
        target.tv_boss_point_preview = null;
        target.ll_twitter_comment_preview = null;
        target.tv_news_update_time_preview = null;
        target.rv_twitter_share_pic_preview = null;

        target.ll_twitter_share = null;
        target.iv_boss_avatar = null;
        target.tv_boss_name = null;
        target.tv_boss_intro = null;
        target.tv_boss_point = null;
        target.ll_twitter_comment = null;
        target.tv_news_update_time = null;
        target.rv_twitter_share_pic = null;
    }
}
