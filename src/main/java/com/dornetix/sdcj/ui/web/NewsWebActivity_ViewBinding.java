/*
 * Connects NewsWebActivity's annotated fields and click handlers to views under a root view. The
 * constructor finds each required id, casts it to its field type and assigns nine fields on the
 * activity. Nine clickable views get a DebouncingOnClickListener that forwards the click to a
 * handler on the activity, and each of those views is held in this object. unbind nulls the
 * activity's fields, then removes the listeners from the held views, and can run only once.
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

public class NewsWebActivity_ViewBinding implements Unbinder {
  private NewsWebActivity target;

  private View view2131362047;

  private View view2131362046;

  private View view2131362112;

  private View view2131362494;

  private View view2131362019;

  private View view2131362103;

  private View view2131362508;

  private View view2131362056;

  private View view2131362055;

  @UiThread
  public NewsWebActivity_ViewBinding(NewsWebActivity target) {
    // Takes the window's decor view as the root, so it must be called once the content view is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsWebActivity_ViewBinding(final NewsWebActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent, so the layout
    // has to contain every listed id.
    target.tv_news_title = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tv_news_title'", TextView.class);
    target.webbrowser_progress = Utils.findRequiredViewAsType(source, R.id.webbrowser_progress, "field 'webbrowser_progress'", ProgressBar.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", X5WebView.class);
    target.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_news_like, "field 'iv_news_like' and method 'onNewsLikeClick'");
    target.iv_news_like = Utils.castView(view, R.id.iv_news_like, "field 'iv_news_like'", ImageView.class);
    view2131362047 = view;
    // The debouncing listener drops a rapid second tap, so a quick double tap calls
    // onNewsLikeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsLikeClick(p0);
      }
    });
    target.ll_comment_count = Utils.findRequiredViewAsType(source, R.id.ll_comment_count, "field 'll_comment_count'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_news_favor, "field 'iv_news_favor' and method 'onNewsFavorClick'");
    target.iv_news_favor = Utils.castView(view, R.id.iv_news_favor, "field 'iv_news_favor'", ImageView.class);
    view2131362046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsFavorClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news_title, "field 'll_news_title' and method 'onNewsTitleClick'");
    target.ll_news_title = view;
    view2131362112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsTitleClick(p0);
      }
    });
    // tv_page_up_down both fills a field and routes its clicks to onPageUpClick.
    view = Utils.findRequiredView(source, R.id.tv_page_up_down, "field 'tv_page_up_down' and method 'onPageUpClick'");
    target.tv_page_up_down = Utils.castView(view, R.id.tv_page_up_down, "field 'tv_page_up_down'", TextView.class);
    view2131362494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageUpClick(p0);
      }
    });
    // From here on, views get only listeners and no fields on the activity; they are still kept
    // here so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131362019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_comment, "method 'onInputNewsCommentClick'");
    view2131362103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputNewsCommentClick(p0);
      }
    });
    // tv_share and the two iv_share_to_ views all call onShareClick with the clicked view, so one
    // handler serves all three.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareClick'");
    view2131362508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_to_wechat_moments, "method 'onShareClick'");
    view2131362056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_to_wechat, "method 'onShareClick'");
    view2131362055 = view;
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
    NewsWebActivity target = this.target;
    // A null target means unbind already ran, and a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_news_title = null;
    target.webbrowser_progress = null;
    target.web_view = null;
    target.ll_bottom_bar = null;
    target.iv_news_like = null;
    target.ll_comment_count = null;
    target.iv_news_favor = null;
    target.ll_news_title = null;
    target.tv_page_up_down = null;

    // Listeners are removed after the fields are nulled, detaching the nine held views from the
    // handlers that reference the activity.
    view2131362047.setOnClickListener(null);
    view2131362047 = null;
    view2131362046.setOnClickListener(null);
    view2131362046 = null;
    view2131362112.setOnClickListener(null);
    view2131362112 = null;
    view2131362494.setOnClickListener(null);
    view2131362494 = null;
    view2131362019.setOnClickListener(null);
    view2131362019 = null;
    view2131362103.setOnClickListener(null);
    view2131362103 = null;
    view2131362508.setOnClickListener(null);
    view2131362508 = null;
    view2131362056.setOnClickListener(null);
    view2131362056 = null;
    view2131362055.setOnClickListener(null);
    view2131362055 = null;
  }
}
