/*
 * Connects AdWebActivity's view fields to the views with matching ids under a root view, and sends
 * clicks on nine views to the activity's handler methods through debouncing listeners. Each
 * clicked view is also kept in a field of the binding, so unbind can remove its listener after
 * clearing the activity's fields. unbind releases the activity and the views, and a second call
 * throws.
 */
package com.dornetix.sdcj.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.widget.X5WebView;

public class AdWebActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AdWebActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners, including views that have
   * no field on the activity.
   */
  private View newsLikeView;
  private View newsFavorView;
  private View newsTitleView;
  private View pageUpDownView;
  private View backView;
  private View inputCommentView;
  private View shareView;
  private View shareMomentsView;
  private View shareWechatView;

  @UiThread
  public AdWebActivity_ViewBinding(AdWebActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdWebActivity_ViewBinding(final AdWebActivity target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions go into the error raised when a required view is missing or has the
    // wrong type.
    target.tv_news_title = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tv_news_title'", TextView.class);
    target.webbrowser_progress = Utils.findRequiredViewAsType(source, R.id.webbrowser_progress, "field 'webbrowser_progress'", ProgressBar.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", X5WebView.class);
    target.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'", LinearLayout.class);
    // Looked up once and then cast, because the same view serves both as the iv_news_like field
    // and as a listener target.
    view = Utils.findRequiredView(source, R.id.iv_news_like, "field 'iv_news_like' and method 'onNewsLikeClick'");
    target.iv_news_like = Utils.castView(view, R.id.iv_news_like, "field 'iv_news_like'", ImageView.class);
    newsLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsLikeClick(p0);
      }
    });
    target.ll_comment_count = Utils.findRequiredViewAsType(source, R.id.ll_comment_count, "field 'll_comment_count'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_news_favor, "field 'iv_news_favor' and method 'onNewsFavorClick'");
    target.iv_news_favor = Utils.castView(view, R.id.iv_news_favor, "field 'iv_news_favor'", ImageView.class);
    newsFavorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsFavorClick(p0);
      }
    });
    // Stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.ll_news_title, "field 'll_news_title' and method 'onNewsTitleClick'");
    target.ll_news_title = view;
    newsTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsTitleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_page_up_down, "field 'tv_page_up_down' and method 'onPageUpClick'");
    target.tv_page_up_down = Utils.castView(view, R.id.tv_page_up_down, "field 'tv_page_up_down'", TextView.class);
    pageUpDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageUpClick(p0);
      }
    });
    // No activity field for this view; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_comment, "method 'onInputNewsCommentClick'");
    inputCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputNewsCommentClick(p0);
      }
    });
    // Three share views call the same onShareClick, and the handler receives the clicked view as
    // p0 to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_to_wechat_moments, "method 'onShareClick'");
    shareMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_to_wechat, "method 'onShareClick'");
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdWebActivity target = this.target;
    // Fails fast when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.tv_news_title = null;
    target.webbrowser_progress = null;
    target.web_view = null;
    target.ll_bottom_bar = null;
    target.iv_news_like = null;
    target.ll_comment_count = null;
    target.iv_news_favor = null;
    target.ll_news_title = null;
    target.tv_page_up_down = null;

    // Removes each listener, since each one holds the activity, so the views no longer reach it.
    newsLikeView.setOnClickListener(null);
    newsLikeView = null;
    newsFavorView.setOnClickListener(null);
    newsFavorView = null;
    newsTitleView.setOnClickListener(null);
    newsTitleView = null;
    pageUpDownView.setOnClickListener(null);
    pageUpDownView = null;
    backView.setOnClickListener(null);
    backView = null;
    inputCommentView.setOnClickListener(null);
    inputCommentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareMomentsView.setOnClickListener(null);
    shareMomentsView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
  }
}
