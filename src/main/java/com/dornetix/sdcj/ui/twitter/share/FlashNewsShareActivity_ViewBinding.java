/*
 * Connects FlashNewsShareActivity to its layout using ButterKnife: it looks up the send icon,
 * stores it in the activity's field and routes clicks on it to onSendTwitterShareClick. The same
 * view is kept so that unbind can detach the click listener and clear the field again.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class FlashNewsShareActivity_ViewBinding implements Unbinder {
  private FlashNewsShareActivity target;

  /**
   * Holds the send icon so unbind can remove its click listener after the activity field has been
   * nulled.
   */
  private View view2131362054;

  @UiThread
  public FlashNewsShareActivity_ViewBinding(FlashNewsShareActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlashNewsShareActivity_ViewBinding(final FlashNewsShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and castView throws if it is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_send_twitter_share, "field 'iv_send_twitter_share' and method 'onSendTwitterShareClick'");
    target.iv_send_twitter_share = Utils.castView(view, R.id.iv_send_twitter_share, "field 'iv_send_twitter_share'", ImageView.class);
    view2131362054 = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate share events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendTwitterShareClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashNewsShareActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_send_twitter_share = null;

    view2131362054.setOnClickListener(null);
    view2131362054 = null;
  }
}
