/*
 * Wires the views of a VideoActivity layout into the activity's fields and sends clicks on six
 * views to its handler methods, under ButterKnife's Unbinder contract. The constructor looks up
 * each view by id under a root view and fails if any view is absent or has the wrong type. Each
 * handler is wrapped in a DebouncingOnClickListener. The six clickable views are also kept in this
 * object's own fields, so that unbind can detach their listeners later. unbind may be called once;
 * after it, the activity's bound fields are null.
 */
package com.dornetix.sdcj.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.media.CoverVideoPlayer;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private VideoActivity target;

  /**
   * Kept so unbind can clear this view's click listener. The five view fields below do the same
   * for the favor, like, share and two WeChat share views.
   */
  private View view2131362096;

  private View view2131362066;

  private View view2131362534;

  private View view2131362508;

  private View view2131362056;

  private View view2131362055;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole window
    // hierarchy. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text only feeds that error message.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The bottom bar is both a plain View field and a click target, so the one lookup result is
    // stored in the activity and in this binding.
    view = Utils.findRequiredView(source, R.id.ll_bottom_bar, "field 'll_bottom_bar' and method 'onBottomBarClick'");
    target.ll_bottom_bar = view;
    view2131362096 = view;
    // A DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable task posted by the previous click. A quick double tap therefore calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClick(p0);
      }
    });
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_favor, "field 'iv_video_favor' and method 'onVideoFavorClick'");
    // The lookup above was untyped because the listener only needs a View; castView adds the
    // ImageView type check the field requires.
    target.iv_video_favor = Utils.castView(view, R.id.iv_video_favor, "field 'iv_video_favor'", ImageView.class);
    view2131362066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoFavorClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_like, "field 'tv_video_like' and method 'onVideoLikeClick'");
    target.tv_video_like = Utils.castView(view, R.id.tv_video_like, "field 'tv_video_like'", TextView.class);
    view2131362534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoLikeClick(p0);
      }
    });
    // The player is bound as a field only, with no click handler.
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", CoverVideoPlayer.class);
    // Share targets are click-only: no activity field is written, so this binding holds the only
    // reference used to unbind them.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareClick'");
    view2131362508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_to_wechat_moments, "method 'onShareToWechatMomentsClick'");
    view2131362056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareToWechatMomentsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_to_wechat, "method 'onShareToWechatClick'");
    view2131362055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareToWechatClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // Because target was nulled on the first call, calling unbind twice throws here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.tabs = null;
    target.viewpager = null;
    target.ll_bottom_bar = null;
    target.app_bar_layout = null;
    target.toolbar = null;
    target.tv_title = null;
    target.iv_video_favor = null;
    target.tv_video_like = null;
    target.gsyVideoPlayer = null;

    // Each listener is removed before the reference is dropped. The anonymous listeners capture
    // target, so this stops the views from keeping the activity reachable.
    view2131362096.setOnClickListener(null);
    view2131362096 = null;
    view2131362066.setOnClickListener(null);
    view2131362066 = null;
    view2131362534.setOnClickListener(null);
    view2131362534 = null;
    view2131362508.setOnClickListener(null);
    view2131362508 = null;
    view2131362056.setOnClickListener(null);
    view2131362056 = null;
    view2131362055.setOnClickListener(null);
    view2131362055 = null;
  }
}
