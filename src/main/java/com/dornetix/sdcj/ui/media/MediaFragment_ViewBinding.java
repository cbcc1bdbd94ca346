/*
 * ButterKnife binding for MediaFragment: the constructor looks up the required ViewPager in the
 * inflated media_fragment view and assigns it, and unbind nulls the field, throwing on a second
 * call because target is cleared first.
 */
package com.dornetix.sdcj.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class MediaFragment_ViewBinding implements Unbinder {
  private MediaFragment target;

  @UiThread
  public MediaFragment_ViewBinding(MediaFragment target, View source) {
    this.target = target;

    target.main_news_viewpager = Utils.findRequiredViewAsType(source, R.id.main_news_viewpager, "field 'main_news_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_news_viewpager = null;
  }
}
