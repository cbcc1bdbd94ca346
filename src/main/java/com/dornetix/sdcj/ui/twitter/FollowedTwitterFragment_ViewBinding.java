/*
 * Connects a FollowedTwitterFragment's refresh layout and RecyclerView fields to views in a source
 * layout and nulls them in unbind. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowedTwitterFragment_ViewBinding implements Unbinder {
  private FollowedTwitterFragment target;

  @UiThread
  public FollowedTwitterFragment_ViewBinding(FollowedTwitterFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_followed_twitter = Utils.findRequiredViewAsType(source, R.id.rv_followed_twitter, "field 'rv_followed_twitter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowedTwitterFragment target = this.target;
    // target is set to null right after this check, so unbinding twice fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.rv_followed_twitter = null;
  }
}
