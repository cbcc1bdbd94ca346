/*
 * Binds NewsCommentActivity's list and input fields and routes clicks on the send view to
 * onSendCommentClick. It uses ButterKnife's DebouncingOnClickListener, which ignores further
 * clicks that arrive before the current one has been handled. unbind clears both fields and
 * removes the listener.
 */
package com.dornetix.sdcj.ui.news.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class NewsCommentActivity_ViewBinding implements Unbinder {
  private NewsCommentActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View tvSendCommentView;

  @UiThread
  public NewsCommentActivity_ViewBinding(NewsCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsCommentActivity_ViewBinding(final NewsCommentActivity target, View source) {
    this.target = target;

    target.rv_news_comment = Utils.findRequiredViewAsType(source, R.id.rv_news_comment, "field 'rv_news_comment'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);

    View view;
    // The description string names the bound method in the exception thrown if the send view is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "method 'onSendCommentClick'");
    tvSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCommentClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCommentActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_news_comment = null;
    target.et_comment = null;

    // Removing the listener means the view no longer holds a reference to the activity through the
    // anonymous listener.
    tvSendCommentView.setOnClickListener(null);
    tvSendCommentView = null;
  }
}
