/*
 * Links the fragment's view fields to the views with matching ids under a given root view, and
 * clears them again on unbind. The constructor looks up each view and stores it on the target;
 * unbind sets every field to null and may run only once.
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

public class TwitterShareFragment3_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private TwitterShareFragment3 target;

    /**
     * Every lookup is required: findRequiredViewAsType fails if the id is missing from source or
     * the view is not of the stated class, and the quoted field name is used in that error.
     */
    @UiThread
    public TwitterShareFragment3_ViewBinding(TwitterShareFragment3 target, View source) {
        this.target = target;

        target.iv_boss_avatar_preview = Utils.findRequiredViewAsType(source, R.id
                .iv_boss_avatar_preview, "field 'iv_boss_avatar_preview'", ImageView.class);
        target.tv_boss_name_preview = Utils.findRequiredViewAsType(source, R.id
                .tv_boss_name_preview, "field 'tv_boss_name_preview'", TextView.class);
        target.tv_boss_intro_preview = Utils.findRequiredViewAsType(source, R.id
                .tv_boss_intro_preview, "field 'tv_boss_intro_preview'", TextView.class);
        target.tv_boss_point_preview = Utils.findRequiredViewAsType(source, R.id
                .tv_boss_point_preview, "field 'tv_boss_point_preview'", TextView.class);
        target.ll_twitter_comment_preview = Utils.findRequiredViewAsType(source, R.id
                .ll_twitter_comment_preview, "field 'll_twitter_comment_preview'", LinearLayout
                .class);
        target.tv_news_update_time_preview = Utils.findRequiredViewAsType(source, R.id
                .tv_news_update_time_preview, "field 'tv_news_update_time_preview'", TextView.class);
        target.rv_twitter_share_pic_preview = Utils.findRequiredViewAsType(source, R.id
                .rv_twitter_share_pic_preview, "field 'rv_twitter_share_pic_preview'",
                RecyclerView.class);
        target.iv_boss_avatar = Utils.findRequiredViewAsType(source, R.id.iv_boss_avatar, "field " +
                "'iv_boss_avatar'", ImageView.class);
        target.tv_boss_name = Utils.findRequiredViewAsType(source, R.id.tv_boss_name, "field " +
                "'tv_boss_name'", TextView.class);
        target.tv_boss_intro = Utils.findRequiredViewAsType(source, R.id.tv_boss_intro, "field " +
                "'tv_boss_intro'", TextView.class);
        target.tv_boss_point = Utils.findRequiredViewAsType(source, R.id.tv_boss_point, "field " +
                "'tv_boss_point'", TextView.class);
        target.ll_twitter_comment = Utils.findRequiredViewAsType(source, R.id
                .ll_twitter_comment, "field 'll_twitter_comment'", LinearLayout.class);
        target.tv_news_update_time = Utils.findRequiredViewAsType(source, R.id
                .tv_news_update_time, "field 'tv_news_update_time'", TextView.class);
        target.rv_twitter_share_pic = Utils.findRequiredViewAsType(source, R.id
                .rv_twitter_share_pic, "field 'rv_twitter_share_pic'", RecyclerView.class);
        // ll_twitter_share is declared as a plain View, so it is looked up without a class check.
        target.ll_twitter_share = Utils.findRequiredView(source, R.id.ll_twitter_share, "field " +
                "'ll_twitter_share'");
    }

    /**
     * Clearing target first makes a repeat call throw instead of touching the fragment again, and
     * nulling the fields drops the fragment's references to the views. CallSuper requires any
     * override to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        TwitterShareFragment3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_boss_avatar_preview = null;
        target.tv_boss_name_preview = null;
        target.tv_boss_intro_preview = null;
        target.tv_boss_point_preview = null;
        target.ll_twitter_comment_preview = null;
        target.tv_news_update_time_preview = null;
        target.rv_twitter_share_pic_preview = null;
        target.iv_boss_avatar = null;
        target.tv_boss_name = null;
        target.tv_boss_intro = null;
        target.tv_boss_point = null;
        target.ll_twitter_comment = null;
        target.tv_news_update_time = null;
        target.rv_twitter_share_pic = null;
        target.ll_twitter_share = null;
    }
}
