/*
 * Binds TwitterPushReceivedActivity's six view fields and two click handlers to views found by id,
 * and undoes that in unbind. The one-argument constructor searches the window's decor view, while
 * the two-argument one accepts any root view. findRequiredView and findRequiredViewAsType throw
 * when an id is missing or the view has the wrong type, naming the field or method in the message.
 * Clicks pass through DebouncingOnClickListener, which suppresses rapid repeat clicks.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class TwitterPushReceivedActivity_ViewBinding implements Unbinder {
  private TwitterPushReceivedActivity target;

  /**
   * Share-button view kept so unbind can remove its click listener.
   */
  private View view2131362515;

  /**
   * See-more-button view kept for the same reason.
   */
  private View view2131362505;

  @UiThread
  public TwitterPushReceivedActivity_ViewBinding(TwitterPushReceivedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwitterPushReceivedActivity_ViewBinding(final TwitterPushReceivedActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_boss_avatar = Utils.findRequiredViewAsType(source, R.id.iv_boss_avatar, "field 'iv_boss_avatar'", ImageView.class);
    target.tv_boss_name = Utils.findRequiredViewAsType(source, R.id.tv_boss_name, "field 'tv_boss_name'", TextView.class);
    target.tv_boss_intro = Utils.findRequiredViewAsType(source, R.id.tv_boss_intro, "field 'tv_boss_intro'", TextView.class);
    target.tv_boss_point = Utils.findRequiredViewAsType(source, R.id.tv_boss_point, "field 'tv_boss_point'", TextView.class);
    target.tv_news_update_time = Utils.findRequiredViewAsType(source, R.id.tv_news_update_time, "field 'tv_news_update_time'", TextView.class);
    target.rv_twitter_share_pic = Utils.findRequiredViewAsType(source, R.id.rv_twitter_share_pic, "field 'rv_twitter_share_pic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_twitter, "method 'onShareTwitterClick'");
    view2131362515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareTwitterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_more, "method 'onSeeMoreClick'");
    view2131362505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeMoreClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TwitterPushReceivedActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.iv_boss_avatar = null;
    target.tv_boss_name = null;
    target.tv_boss_intro = null;
    target.tv_boss_point = null;
    target.tv_news_update_time = null;
    target.rv_twitter_share_pic = null;

    // Removing each listener drops the anonymous class's reference to target.
    view2131362515.setOnClickListener(null);
    view2131362515 = null;
    view2131362505.setOnClickListener(null);
    view2131362505 = null;
  }
}
