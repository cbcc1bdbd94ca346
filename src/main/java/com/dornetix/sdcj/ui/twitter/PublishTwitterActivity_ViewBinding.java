/*
 * Wires PublishTwitterActivity's three view fields and its image-entry click to views found under
 * a root view, and clears them on unbind. The one-argument constructor uses the window's decor
 * view as the root. Required lookups fail at bind time if a view is missing, and clicks pass
 * through DebouncingOnClickListener to onSelectImageClick.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class PublishTwitterActivity_ViewBinding implements Unbinder {
  private PublishTwitterActivity target;

  /**
   * Kept so unbind can detach the click listener from the entry view.
   */
  private View view2131362220;

  @UiThread
  public PublishTwitterActivity_ViewBinding(PublishTwitterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTwitterActivity_ViewBinding(final PublishTwitterActivity target, View source) {
    this.target = target;

    View view;
    target.ll_twitter_input = Utils.findRequiredViewAsType(source, R.id.ll_twitter_input, "field 'll_twitter_input'", LinearLayout.class);
    target.et_twitter_input = Utils.findRequiredViewAsType(source, R.id.et_twitter_input, "field 'et_twitter_input'", EditText.class);
    target.publish_twitter_image_rv = Utils.findRequiredViewAsType(source, R.id.publish_twitter_image_rv, "field 'publish_twitter_image_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.publish_twitter_image_entry, "method 'onSelectImageClick'");
    view2131362220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImageClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTwitterActivity target = this.target;
    // Only the first unbind succeeds; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_twitter_input = null;
    target.et_twitter_input = null;
    target.publish_twitter_image_rv = null;

    view2131362220.setOnClickListener(null);
    view2131362220 = null;
  }
}
