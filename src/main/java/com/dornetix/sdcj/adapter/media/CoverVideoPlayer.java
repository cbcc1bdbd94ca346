/*
 * Extends a GSY standard player with two extra views: a horizontal strip of related videos, built
 * only in the full-screen instance, and a completion panel with share, replay and next buttons,
 * shown when playback ends outside full screen. The related list reaches the player through
 * setRelatedVideo, and startWindowFullscreen passes it on to the full-screen copy, so both
 * instances see the same list. mVideoPositionInRelatedList is set by switchVideo and advanced by
 * the next button, and it is sent with each share event over EventBus. When playback ends in full
 * screen, the player only returns to the normal window.
 */
package com.dornetix.sdcj.adapter.media;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.event.ShareVideoEvent;
import com.dornetix.sdcj.bean.media.RelatedVideo;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承GSYVideoPlayer，为播放器加上自定义的视图
 */

public class CoverVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Null until setRelatedVideo runs; in full screen the same reference is also the adapter's
     * data.
     */
    private List<RelatedVideo> mVideoList; // 相关视频列表
    /**
     * Created only by initRelatedVideo, so it stays null in the inline player, where
     * setRelatedVideo just stores the list.
     */
    private HorizontalRelatedVideoAdapter mAdapter; // 横向展示相关视频列表的Adapter
    /**
     * Looked up in initCompleteView, so it is null until showCompleteView has run at least once in
     * this instance.
     */
    private ViewGroup video_complete_parent; // 播放器播放完成后展示的视图的容器

    public CoverVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CoverVideoPlayer(Context context) {
        super(context);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // Runs after super.init so that the findViewById calls in initRelatedVideo can find the
        // inflated views.
        super.init(context);
        // 全屏时，初始化视图
        if (isIfCurrentIsFullscreen()) {
            initRelatedVideo(context);
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must hold rv_related_video and every completion-panel id looked up below, or
        // findViewById returns null and the following setter call throws.
        return R.layout.video_layout_cover;
    }

    /**
     * 初始化相关视频列表（仅针对全屏的情况）
     */
    private void initRelatedVideo(Context context) {
        RecyclerView rv_related_video = findViewById(R.id.rv_related_video);
        rv_related_video.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_related_video.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every item, including the last, a 10dp gap on its right.
                int right = ViewUtils.dip2px(10);
                outRect.set(0, 0, right, 0);
            }
        });
        // mVideoList may still be null at this point. The data arrives later through
        // setRelatedVideo.
        mAdapter = new HorizontalRelatedVideoAdapter(context, mVideoList);
        // Attaching through bindToRecyclerView lets later setNewData calls from setRelatedVideo
        // refresh this strip.
        mAdapter.bindToRecyclerView(rv_related_video);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击切换视频，并立即设置播放，并隐藏视频的complete视图
                RelatedVideo item = mAdapter.getItem(position);
                if (item != null) {
                    // The tapped position is not stored in mVideoPositionInRelatedList, so share
                    // events and the next button keep using the index last set by switchVideo or
                    // the next button.
                    setUp(item.getGet_video_url(), true, item.getVideo_name());
                    startPlayLogic();
                    setViewShowState(video_complete_parent, INVISIBLE);
                }
            }
        });
    }

    /**
     * 初始化播放完成后展示的视图
     */
    private void initCompleteView() {
        // view
        video_complete_parent = findViewById(R.id.video_complete_parent); // 容器
        // 分享到微信
        View tv_share_to_wechat = findViewById(R.id.tv_share_to_wechat);
        // All five share buttons share one listener, which tells them apart by view id.
        tv_share_to_wechat.setOnClickListener(mOnShareClickListener);
        // 分享到朋友圈
        View tv_share_to_wechat_moments = findViewById(R.id.tv_share_to_wechat_moments);
        tv_share_to_wechat_moments.setOnClickListener(mOnShareClickListener);
        // 分享到QQ
        View tv_share_to_qq = findViewById(R.id.tv_share_to_qq);
        tv_share_to_qq.setOnClickListener(mOnShareClickListener);
        // 分享到QQ空间
        View tv_share_to_qzone = findViewById(R.id.tv_share_to_qzone);
        tv_share_to_qzone.setOnClickListener(mOnShareClickListener);
        // 分享到微博
        View tv_share_to_weibo = findViewById(R.id.tv_share_to_weibo);
        tv_share_to_weibo.setOnClickListener(mOnShareClickListener);
        // 重新播放
        TextView tv_video_replay = findViewById(R.id.tv_video_replay);
        tv_video_replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the source already set up, then hides the panel.
                startPlayLogic();
                setViewShowState(video_complete_parent, INVISIBLE);
            }
        });
        // 播放下一个视频
        TextView tv_video_next = findViewById(R.id.tv_video_next);
        tv_video_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoList != null && !mVideoList.isEmpty()) {
                    // The index moves forward before the bounds check. From the initial -1 it
                    // becomes 0, so the first entry plays. With 3 entries and index 2 it becomes
                    // 3, the toast shows, and the index stays at 3, so every later tap shows the
                    // toast as well.
                    mVideoPositionInRelatedList++; // 切换到下一个视频
                    if (mVideoPositionInRelatedList > -1 && mVideoPositionInRelatedList < mVideoList.size()) {
                        RelatedVideo nextVideo = mVideoList.get(mVideoPositionInRelatedList);
                        if (nextVideo != null) {
                            setUp(nextVideo.getGet_video_url(), true, nextVideo.getVideo_name());
                            startPlayLogic();
                        }
                    } else {
                        LibToast.show("没有可播放的视频！");
                    }
                }
                // The panel hides whether or not a new video started.
                setViewShowState(video_complete_parent, INVISIBLE);
            }
        });
    }

    /**
     * -1 means no entry is selected; this value also goes out with every share event.
     */
    private int mVideoPositionInRelatedList = -1; // 当前视频在相关视频列表中的位置
    /**
     * 切换视频（仅针对非全屏的情况）
     */
    public void switchVideo(int videoPosition) {
        // Stored before any check, so even a full-screen or out-of-range call changes the index
        // used by sharing and the next button.
        mVideoPositionInRelatedList = videoPosition;
        if (!isIfCurrentIsFullscreen() && mVideoList != null && !mVideoList.isEmpty()) { // 仅针对非全屏的情况
            if (mVideoPositionInRelatedList > -1 && mVideoPositionInRelatedList < mVideoList.size()) {
                RelatedVideo item = mVideoList.get(mVideoPositionInRelatedList);
                if (item != null) {
                    setUp(item.getGet_video_url(), false, item.getVideo_name());
                    startPlayLogic();
                    setViewShowState(video_complete_parent, INVISIBLE);
                }
            }
        }
    }

    /**
     * 外部设置相关视频，供切换相关视频时使用
     */
    public void setRelatedVideo(List<RelatedVideo> videoList) {
        // Keeps the caller's list itself, not a copy, so later changes to it show up here.
        mVideoList = videoList;
        if (mAdapter != null) {
            mAdapter.setNewData(mVideoList);
        }
    }

    private OnClickListener mOnShareClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String platForm = "";
            switch (v.getId()) {
                case R.id.tv_share_to_weibo:
                    platForm = SinaWeibo.NAME;
                    break;
                case R.id.tv_share_to_wechat:
                    platForm = Wechat.NAME;
                    break;
                case R.id.tv_share_to_wechat_moments:
                    platForm = WechatMoments.NAME;
                    break;
                case R.id.tv_share_to_qq:
                    platForm = QQ.NAME;
                    break;
                case R.id.tv_share_to_qzone:
                    platForm = QZone.NAME;
                    break;
            }

            // Sharing is left to an EventBus subscriber, which gets the platform name and the
            // current related-list index, possibly -1.
            EventBus.getDefault().post(new ShareVideoEvent(platForm, mVideoPositionInRelatedList));
        }
    };

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    /**
     * 播放完成时触发
     */
    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (!isIfCurrentIsFullscreen()) { // 非全屏时
            showCompleteView(); // 显示播放结束后的视图
        } else { // 如果是正在全屏播放时，则退出全屏即可
            // In full screen no completion panel is shown; the player only leaves full screen.
            backFromFull(getContext());
        }
    }

    /**
     * 显示播放完成时的视图
     */
    public void showCompleteView() {
        changeUiToClear();
        // Runs on every completion, so the views are looked up again and the same listeners are
        // reassigned each time.
        initCompleteView();
        setViewShowState(video_complete_parent, VISIBLE);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Assumes the full-screen player is a CoverVideoPlayer. Its related list is set from this
        // player's mVideoList, and its mAdapter exists because it ran initRelatedVideo.
        GSYBaseVideoPlayer baseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        if (baseVideoPlayer != null) {
            CoverVideoPlayer fullScreenPlayer = (CoverVideoPlayer) baseVideoPlayer;
            // Hands the same list reference to the new full-screen instance, whose adapter then
            // displays it.
            fullScreenPlayer.setRelatedVideo(mVideoList);
        }
        return baseVideoPlayer;
    }
}
