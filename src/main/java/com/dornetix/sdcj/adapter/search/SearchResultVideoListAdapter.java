/*
 * Shows search results as video rows with cover, title, editor avatar and name, like and comment
 * counts, and an inline player. convert fills a row from its VideoInfo and hands the video URI to
 * the row's player. Listeners set up in each VideoViewHolder drive play, pause and completion. The
 * adapter-wide currentVideoViewHolder marks the single row allowed to play: tapping play pauses
 * the previous row and claims the slot, while pausing, completion and recycling release it.
 * Scroll, pause and destroy events reach the playing row through onScrolled, onPause and
 * onDestroy.
 */
package com.dornetix.sdcj.adapter.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.bean.search.SearchResultCell;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.CustomTextureVideoView;
import com.yanzhenjie.album.util.DisplayUtils;

public class SearchResultVideoListAdapter extends BaseQuickAdapter<SearchResultCell, SearchResultVideoListAdapter.VideoViewHolder> {
    /**
     * Row that is playing or loading, or null when none is; onPrepared and the focus listener
     * check it before acting.
     */
    private VideoViewHolder currentVideoViewHolder;
    private Context mContext;
    private Resources mResources;

    /**
     * Resources are kept for the like icon and text colors chosen in convert.
     */
    public SearchResultVideoListAdapter(@NonNull Context context, @Nullable String keywords) {
        super(R.layout.search_result_cell_recycle_item_video);
        mContext = context;
        mResources = mContext.getResources();
    }

    @Override
    protected void convert(VideoViewHolder helper, SearchResultCell item) {
        // A row with no item or no VideoInfo keeps whatever its views already showed.
        if (item == null) {
            return;
        }
        VideoInfo videoInfo = item.getVideoInfo();
        if (videoInfo == null) {
            return;
        }

        //图片帧

        ImageView ivCover = helper.getView(R.id.iv_video_cover);
        //封面
        ViewUtils.loadImage(mContext, ivCover, videoInfo.getGet_cover_url(), R.color.font_gray_light);

        //视频描述标题
        helper.setText(R.id.tv_video_name, videoInfo.getVideo_name() == null ? "" : videoInfo.getVideo_name());
        //剪辑师头像
        ImageView ivAvatar = helper.getView(R.id.iv_video_editor_avatar);
        ViewUtils.loadImage(mContext, ivAvatar, videoInfo.getEditor_photo(), R.mipmap.ic_default_user_avatar);
        //剪辑师昵称
        helper.setText(R.id.tv_video_editor_name, videoInfo.getEditor_name() == null ? "" : videoInfo.getEditor_name());

        // Every bind hands the row's URI to the player; the prepared listener then sizes the view
        // and starts playback only if this holder is current.
        CustomTextureVideoView videoView = helper.getView(R.id.video_view);
        String videoPath = videoInfo.getGet_video_url();
        videoView.setVideoURI(Uri.parse(videoPath));
        //点赞数
        helper.addOnClickListener(R.id.tv_like_count);
        TextView tvLikeCount = helper.getView(R.id.tv_like_count);
        String likeCount = "";
        // Zero or negative counts show empty text rather than "0"; for example 3 shows "3" and 0
        // shows nothing.
        if (videoInfo.getPraise_number() > 0) {
            likeCount = String.valueOf(videoInfo.getPraise_number());
        }
        ViewUtils.setTextView(tvLikeCount, likeCount);
        // Praise status picks both the icon and the text color: liked gives the true icon in red,
        // otherwise the false icon in black.
        Drawable drawableLeft = mResources.getDrawable(videoInfo.isPraise_status() ? R.mipmap.twitter_like_true : R.mipmap.twitter_like_false);
        tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        tvLikeCount.setTextColor(videoInfo.isPraise_status() ? mResources.getColor(R.color.red) : mResources.getColor(R.color.font_black));

        //评论数
        helper.addOnClickListener(R.id.tv_comment_count);
        TextView tvCommentCount = helper.getView(R.id.tv_comment_count);
        // Same rule as the like count: only a positive number is shown.
        ViewUtils.setTextView(tvCommentCount, videoInfo.getComments_number() > 0 ? String.valueOf(videoInfo.getComments_number()) : "");

        //分享
        helper.addOnClickListener(R.id.tv_share);
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        // Pausing the current holder also clears currentVideoViewHolder, so a recycled view cannot
        // be started later by its prepared listener; every holder then stops its player before
        // reuse.
        if (holder == currentVideoViewHolder) {
            holder.pauseVideo();
            holder.stopVideo();
        }
        holder.videoView.stopPlayback();
        super.onViewRecycled(holder);
    }

    /**
     * Only the playing row is checked, and it pauses once its video has scrolled fully out of the
     * list.
     */
    public void onScrolled(RecyclerView recyclerView) {
        if (currentVideoViewHolder != null) {
            currentVideoViewHolder.onScrolled(recyclerView);
        }
    }

    /**
     * Pausing also releases the slot, so no row is current afterwards.
     */
    public void onPause() {
        if (currentVideoViewHolder != null) {
            currentVideoViewHolder.pauseVideo();
        }
    }

    /**
     * Stops the current row's player but leaves currentVideoViewHolder set.
     */
    public void onDestroy() {
        if (currentVideoViewHolder != null) {
            currentVideoViewHolder.stopVideo();
        }
    }

    /**
     * Row holder owning the overlay: the cover layer and play button hide the video until play is
     * tapped, and the spinner shows until the player is prepared.
     */
    public class VideoViewHolder extends BaseViewHolder {
        @BindView(R.id.fl_video_container)
        FrameLayout fl_video_container;
        @BindView(R.id.video_view)
        CustomTextureVideoView videoView;
        @BindView(R.id.fl_video_cover_layer)
        View fl_video_cover_layer;
        @BindView(R.id.iv_play_video)
        ImageView iv_play_video;
        @BindView(R.id.progress_bar_video_loading)
        ProgressBar progress_bar_video_loading;

        public VideoViewHolder(View view) {
            super(view);
            // Fields must be bound before the listeners below, which read them.
            ButterKnife.bind(this, view);
            // Marks the player prepared so a later tap skips the spinner, then starts playback
            // only if this row is still current; a row that was paused or never tapped stays
            // behind its cover.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.v("Video", "onPrepared" + videoView.getVideoPath());
                    int videoWidth = mp.getVideoWidth();
                    int videoHeight = mp.getVideoHeight();

                    videoView.setIsPrepared(true);
                    int displayWidth = DisplayUtils.sScreenWidth - fl_video_container.getPaddingLeft() - fl_video_container.getPaddingRight();

                    // keep the video's aspect ratio at the available width
                    if (videoWidth > 0) {
                        // Zero width is skipped to avoid dividing by it; e.g. display width 1040
                        // and a 1920x1080 video give 1040 by 1040*1080/1920 = 585.
                        ViewUtils.resizeView(videoView, displayWidth, displayWidth * videoHeight / videoWidth);
                    }
                    if (currentVideoViewHolder == VideoViewHolder.this) {
                        fl_video_cover_layer.setVisibility(View.INVISIBLE);
                        progress_bar_video_loading.setVisibility(View.INVISIBLE);
                        videoView.setVisibility(View.VISIBLE);
                        videoView.start();
                    }
                }
            });

            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Logger.w("leo", "onInfo" + what + " " + extra);
                    // Returning false reports the event as unhandled; it is only logged.
                    return false;
                }
            });

            videoView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus pauses the row only when it is the current one.
                    if (!hasFocus) {
                        if (currentVideoViewHolder == VideoViewHolder.this) {
                            pauseVideo();
                        }
                    }
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the cover comes back and the slot is released, so no row
                    // counts as playing.
                    fl_video_cover_layer.setVisibility(View.VISIBLE);
                    progress_bar_video_loading.setVisibility(View.INVISIBLE);
                    if (videoView.getVisibility() == View.VISIBLE) {
                        videoView.setVisibility(View.INVISIBLE);
                    }
                    currentVideoViewHolder = null;
                }
            });

            iv_play_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a different row first puts the previous current row behind its
                    // cover and frees the slot before this row claims it.
                    if (currentVideoViewHolder != null
                            && currentVideoViewHolder != VideoViewHolder.this) {
                        currentVideoViewHolder.videoView.pause();
                        currentVideoViewHolder.progress_bar_video_loading.setVisibility(View.INVISIBLE);
                        currentVideoViewHolder.fl_video_cover_layer.setVisibility(View.VISIBLE);
                        if (currentVideoViewHolder.videoView.getVisibility() == View.VISIBLE) {
                            currentVideoViewHolder.videoView.setVisibility(View.INVISIBLE);
                        }
                        currentVideoViewHolder = null;

                    }
                    currentVideoViewHolder = VideoViewHolder.this;
                    fl_video_cover_layer.setVisibility(View.INVISIBLE);
                    // The spinner shows only while the player is still preparing; onPrepared then
                    // hides it and starts playback, since this row is now current.
                    if (videoView.isPrepared()) {
                        progress_bar_video_loading.setVisibility(View.INVISIBLE);
                    } else {
                        progress_bar_video_loading.setVisibility(View.VISIBLE);
                    }
                    videoView.setVisibility(View.VISIBLE);
                    // Focus is requested so that losing it later triggers the pause in the focus
                    // listener.
                    videoView.requestFocus();
                    videoView.start();
                }
            });
        }

        /**
         * Restores the cover state and clears currentVideoViewHolder whichever holder it is called
         * on.
         */
        public void pauseVideo() {
            videoView.pause();
            if (videoView.getVisibility() == View.VISIBLE) {
                videoView.setVisibility(View.INVISIBLE);
            }
            fl_video_cover_layer.setVisibility(View.VISIBLE);
            progress_bar_video_loading.setVisibility(View.INVISIBLE);
            currentVideoViewHolder = null;
        }

        public void stopVideo() {
            // Exceptions from stopping are printed and swallowed, so recycling and onDestroy carry
            // on.
            try {
                videoView.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onScrolled(RecyclerView recyclerView) {
            if (isViewNotVisible(videoView, recyclerView)) {
                pauseVideo();
            }
        }

        /**
         * True only for a view that is VISIBLE yet has no part inside the list's hit rectangle; an
         * INVISIBLE view, such as a paused video, returns false, so onScrolled does not pause it
         * again.
         */
        public boolean isViewNotVisible(View view, RecyclerView rcyContainer) {
            Rect scrollBounds = new Rect();
            rcyContainer.getHitRect(scrollBounds);
            return view.getVisibility() == View.VISIBLE && !view.getLocalVisibleRect(scrollBounds);
        }
    }
}
