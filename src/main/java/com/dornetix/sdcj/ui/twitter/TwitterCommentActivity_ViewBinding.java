/*
 * Binds the comment list and input box by id to the activity's fields and routes clicks on the
 * send view to onSendCommentClick. On unbind it nulls those fields and removes the click listener.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class TwitterCommentActivity_ViewBinding implements Unbinder {
  private TwitterCommentActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View sendCommentView;

  @UiThread
  public TwitterCommentActivity_ViewBinding(TwitterCommentActivity target) {
    // Uses the window's decor view as the lookup root, so the content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwitterCommentActivity_ViewBinding(final TwitterCommentActivity target, View source) {
    this.target = target;

    target.rv_news_comment = Utils.findRequiredViewAsType(source, R.id.rv_news_comment, "field 'rv_news_comment'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "method 'onSendCommentClick'");
    sendCommentView = view;
    // The debouncing listener is meant to ignore clicks that arrive in quick succession, so a
    // burst of taps on send reaches the handler once.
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
    TwitterCommentActivity target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_news_comment = null;
    target.et_comment = null;

    // Clearing the listener drops its reference to the activity along with the view reference.
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}
