/*
 * Connects TwitterCommentDialogFragment to its layout with ButterKnife. It fills the comment
 * EditText and the input-count TextView fields, and it routes clicks on the tv_finish view to
 * onFinishClick. That view is kept only here, not in a fragment field, so that unbind can remove
 * its listener.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class TwitterCommentDialogFragment_ViewBinding implements Unbinder {
  private TwitterCommentDialogFragment target;

  /**
   * The only reference to the tv_finish view, needed so unbind can detach its click listener.
   */
  private View view2131362458;

  @UiThread
  public TwitterCommentDialogFragment_ViewBinding(final TwitterCommentDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.et_twitter_share_comment = Utils.findRequiredViewAsType(source, R.id.et_twitter_share_comment, "field 'et_twitter_share_comment'", EditText.class);
    target.tv_input_count = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tv_input_count'", TextView.class);
    // tv_finish is bound for its click only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onFinishClick'");
    view2131362458 = view;
    // The debouncing listener drops rapid repeat taps before they reach onFinishClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TwitterCommentDialogFragment target = this.target;
    // Guards against unbinding twice; the second call throws instead of clearing already-null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_twitter_share_comment = null;
    target.tv_input_count = null;

    view2131362458.setOnClickListener(null);
    view2131362458 = null;
  }
}
