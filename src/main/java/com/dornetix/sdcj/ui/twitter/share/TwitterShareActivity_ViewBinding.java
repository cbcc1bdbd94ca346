/*
 * Binds TwitterShareActivity's pager, radio group and three radio buttons by id, wires the send
 * button to onSendTwitterShareClick, and clears all of them in unbind. Lookups throw when an id is
 * missing or the view has the wrong type. Only the send button gets a listener here; the activity
 * sets the pager and radio-group listeners itself.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class TwitterShareActivity_ViewBinding implements Unbinder {
  private TwitterShareActivity target;

  /**
   * Send-button view kept so unbind can detach its click listener.
   */
  private View view2131362054;

  @UiThread
  public TwitterShareActivity_ViewBinding(TwitterShareActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwitterShareActivity_ViewBinding(final TwitterShareActivity target, View source) {
    this.target = target;

    View view;
    target.twitter_share_view_pager = Utils.findRequiredViewAsType(source, R.id.twitter_share_view_pager, "field 'twitter_share_view_pager'", ViewPager.class);
    target.rg_twitter_share = Utils.findRequiredViewAsType(source, R.id.rg_twitter_share, "field 'rg_twitter_share'", RadioGroup.class);
    target.btn_twitter_share_preview_1 = Utils.findRequiredViewAsType(source, R.id.btn_twitter_share_preview_1, "field 'btn_twitter_share_preview_1'", RadioButton.class);
    target.btn_twitter_share_preview_2 = Utils.findRequiredViewAsType(source, R.id.btn_twitter_share_preview_2, "field 'btn_twitter_share_preview_2'", RadioButton.class);
    target.btn_twitter_share_preview_3 = Utils.findRequiredViewAsType(source, R.id.btn_twitter_share_preview_3, "field 'btn_twitter_share_preview_3'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_send_twitter_share, "method 'onSendTwitterShareClick'");
    view2131362054 = view;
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
    TwitterShareActivity target = this.target;
    // Unbinding twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.twitter_share_view_pager = null;
    target.rg_twitter_share = null;
    target.btn_twitter_share_preview_1 = null;
    target.btn_twitter_share_preview_2 = null;
    target.btn_twitter_share_preview_3 = null;

    // Removing the listener drops its reference to target.
    view2131362054.setOnClickListener(null);
    view2131362054 = null;
  }
}
