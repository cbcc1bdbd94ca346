/*
 * ButterKnife binding for RelatedVideoFragment: the constructor finds the required recycler_view
 * in the related_video_fragment view and casts it to ParallaxRecyclerView, and unbind clears that
 * field once, throwing IllegalStateException on a repeat call.
 */
package com.dornetix.sdcj.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

public class RelatedVideoFragment_ViewBinding implements Unbinder {
  private RelatedVideoFragment target;

  @UiThread
  public RelatedVideoFragment_ViewBinding(RelatedVideoFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", ParallaxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
