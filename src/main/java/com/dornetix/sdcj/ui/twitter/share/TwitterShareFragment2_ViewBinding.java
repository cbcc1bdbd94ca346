/*
 * Binds the fragment's views to its fields by id and releases them again, in ButterKnife's
 * Unbinder form. The constructor looks up each view in the inflated layout and assigns it straight
 * into the fragment's package-visible fields. unbind sets each of those fields back to null and
 * may be called only once.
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

public class TwitterShareFragment2_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind. A null value marks the binding as already
     * cleared.
     */
    private TwitterShareFragment2 target;

    @UiThread
    public TwitterShareFragment2_ViewBinding(TwitterShareFragment2 target, View view) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type, naming the field
        // from the description string. The layout and the fields must therefore agree.
        target.iv_boss_avatar_preview = Utils.findRequiredViewAsType(view, R.id
                .iv_boss_avatar_preview, "field 'iv_boss_avatar_preview'", ImageView.class);
        target.tv_boss_name_preview = Utils.findRequiredViewAsType(view, R.id.tv_boss_name_preview,
                "field 'tv_boss_name_preview'", TextView.class);
        target.tv_boss_intro_preview = Utils.findRequiredViewAsType(view, R.id
                .tv_boss_intro_preview, "field 'tv_boss_intro_preview'", TextView.class);
        target.tv_boss_point_preview = Utils.findRequiredViewAsType(view, R.id
                .tv_boss_point_preview, "field 'tv_boss_point_preview'", TextView.class);
        target.ll_twitter_comment_preview = Utils.findRequiredViewAsType(view, R.id
                .ll_twitter_comment_preview, "field 'll_twitter_comment_preview'", LinearLayout.class);
        target.tv_news_update_time_preview = Utils.findRequiredViewAsType(view, R.id
                .tv_news_update_time_preview, "field 'tv_news_update_time_preview'", TextView.class);
        target.rv_twitter_share_pic_preview = Utils.findRequiredViewAsType(view, R.id
                .rv_twitter_share_pic_preview, "field 'rv_twitter_share_pic_preview'", RecyclerView.class);

        // This second group binds the share card; its ll_twitter_share root is the view that
        // GetBitmapTask draws.
        target.iv_boss_avatar = Utils.findRequiredViewAsType(view, R.id.iv_boss_avatar,
                "field 'iv_boss_avatar'", ImageView.class);
        target.tv_boss_name = Utils.findRequiredViewAsType(view, R.id.tv_boss_name,
                "field 'tv_boss_name'", TextView.class);
        target.tv_boss_intro = Utils.findRequiredViewAsType(view, R.id.tv_boss_intro,
                "field 'tv_boss_intro'", TextView.class);
        target.tv_boss_point = Utils.findRequiredViewAsType(view, R.id.tv_boss_point,
                "field 'tv_boss_point'", TextView.class);
        target.ll_twitter_comment = Utils.findRequiredViewAsType(view, R.id
                .ll_twitter_comment, "field 'll_twitter_comment'", LinearLayout.class);
        target.tv_news_update_time = Utils.findRequiredViewAsType(view, R.id.tv_news_update_time,
                "field 'tv_news_update_time'", TextView.class);
        target.rv_twitter_share_pic = Utils.findRequiredViewAsType(view, R.id
                .rv_twitter_share_pic, "field 'rv_twitter_share_pic'", RecyclerView.class);
        // findRequiredView is used without a type because the field is a plain View, so no cast
        // check is needed.
        target.ll_twitter_share = Utils.findRequiredView(view, R.id.ll_twitter_share,
                "field 'll_twitter_share'");
    }

    @CallSuper
    @Override
    public void unbind() {
        TwitterShareFragment2 target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind fail the check above.
        this.target = null;

        // Nulling each field drops the fragment's references to the views, so code that reads them
        // after unbind gets null.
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
