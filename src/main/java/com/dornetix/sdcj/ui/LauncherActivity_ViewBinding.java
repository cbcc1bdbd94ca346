/*
 * Connects the skip text in LauncherActivity's layout to onSkipClick through a debouncing click
 * listener, and keeps the view so unbind can remove that listener.
 */
package com.dornetix.sdcj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind throws because this is already null.
   */
  private LauncherActivity target;

  private View view2131362516;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_skip_advertisement, "method 'onSkipClick'");
    view2131362516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener keeps the view from calling the activity after unbind.
    view2131362516.setOnClickListener(null);
    view2131362516 = null;
  }
}
