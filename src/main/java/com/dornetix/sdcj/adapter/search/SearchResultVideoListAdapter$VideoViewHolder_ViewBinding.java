/*
 * Binds the five player-overlay fields of a video row holder to views looked up by id in the row's
 * layout, and sets them back to null on unbind. Construction fails through the ButterKnife Utils
 * lookups if any id is missing or has the wrong view type. Unbinding works once: it clears target
 * first, so a second call finds it null and throws.
 */
package com.dornetix.sdcj.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.widget.CustomTextureVideoView;

public class SearchResultVideoListAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private SearchResultVideoListAdapter.VideoViewHolder target;

  @UiThread
  public SearchResultVideoListAdapter$VideoViewHolder_ViewBinding(SearchResultVideoListAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.fl_video_container = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'fl_video_container'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", CustomTextureVideoView.class);
    target.fl_video_cover_layer = Utils.findRequiredView(source, R.id.fl_video_cover_layer, "field 'fl_video_cover_layer'");
    target.iv_play_video = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'iv_play_video'", ImageView.class);
    target.progress_bar_video_loading = Utils.findRequiredViewAsType(source, R.id.progress_bar_video_loading, "field 'progress_bar_video_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultVideoListAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means a repeat call stops at the check
    // above instead of touching the holder again.
    this.target = null;

    target.fl_video_container = null;
    target.videoView = null;
    target.fl_video_cover_layer = null;
    target.iv_play_video = null;
    target.progress_bar_video_loading = null;
  }
}
