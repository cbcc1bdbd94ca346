/*
 * Binds the likes and mentions screen. It finds the tab strip and the pager by id and stores them
 * in the activity's fields. It wires the back button to onHeadBackClick through a debouncing click
 * listener. unbind clears these fields and the listener, and calling it a second time throws
 * IllegalStateException.
 */
package com.dornetix.sdcj.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.widget.NoScrollViewPager;

public class LikeAtMineActivity_ViewBinding implements Unbinder {
  private LikeAtMineActivity target;

  private View headerBackView;

  @UiThread
  public LikeAtMineActivity_ViewBinding(LikeAtMineActivity target) {
    // The window's decor view is the root for all the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikeAtMineActivity_ViewBinding(final LikeAtMineActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view has another type.
    target.user_favourite_tab = Utils.findRequiredViewAsType(source, R.id.user_favourite_tab, "field 'user_favourite_tab'", TabLayout.class);
    target.user_favourite_view_pager = Utils.findRequiredViewAsType(source, R.id.user_favourite_view_pager, "field 'user_favourite_view_pager'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onHeadBackClick'");
    headerBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeAtMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind reach the exception above.
    this.target = null;

    target.user_favourite_tab = null;
    target.user_favourite_view_pager = null;

    // Removing the listener drops the listener's reference back to the activity.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
