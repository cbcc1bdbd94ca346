/*
 * Connects TwitterFragment's three bound view fields and its search click handler to views found
 * under a root view, and clears them again on unbind.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.widget.NoScrollViewPager;

public class TwitterFragment_ViewBinding implements Unbinder {
  private TwitterFragment target;

  /**
   * Kept so unbind can detach the click listener it set on the search view.
   */
  private View view2131362118;

  @UiThread
  public TwitterFragment_ViewBinding(final TwitterFragment target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing or has the wrong type; the description string
    // names the field in that error.
    target.twitter_tabs = Utils.findRequiredViewAsType(source, R.id.twitter_tabs, "field 'twitter_tabs'", TabLayout.class);
    target.twitter_view_pager = Utils.findRequiredViewAsType(source, R.id.twitter_view_pager, "field 'twitter_view_pager'", NoScrollViewPager.class);
    target.shadow_cover = Utils.findRequiredView(source, R.id.shadow_cover, "field 'shadow_cover'");

    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onSearchClick'");
    view2131362118 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so fast repeated
    // taps reach onSearchClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TwitterFragment target = this.target;
    // unbind works once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twitter_tabs = null;
    target.twitter_view_pager = null;
    target.shadow_cover = null;

    view2131362118.setOnClickListener(null);
    view2131362118 = null;
  }
}
