/*
 * Plays one video passed in by intent in a player that can go full-window, above a two-page pager
 * (related videos, comments) and a bottom toolbar with like, favorite and share controls.
 * onLayoutCreated reads the intent into mVideoInfo, builds the views and starts playback,
 * registers for bus events, then requests the related-video list and, for a logged-in user, the
 * video detail that refreshes like and favorite state. Once loaded, the related list is shared by
 * the inline player, its full-window copy and the related-video page, and positions in
 * ShareVideoEvent and SwitchVideoEvent index into it. Like and favorite toggles change mVideoInfo
 * only after the server accepts them, then redraw the toolbar and post VideoStateChangeEvent.
 */
package com.dornetix.sdcj.ui.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.media.CoverVideoPlayer;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.api.MediaApi;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.ShareVideoEvent;
import com.dornetix.sdcj.bean.event.ShowVideoCommentInputEvent;
import com.dornetix.sdcj.bean.event.SwitchVideoEvent;
import com.dornetix.sdcj.bean.event.VideoStateChangeEvent;
import com.dornetix.sdcj.bean.media.RelatedVideo;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.ShareUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 播放视频页面
 */
public class VideoActivity extends BaseFragmentActivity {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.video_item_player)
    CoverVideoPlayer gsyVideoPlayer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_video_favor)
    ImageView iv_video_favor;
    @BindView(R.id.tv_video_like)
    TextView tv_video_like;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.ll_bottom_bar)
    View ll_bottom_bar;
    //视频标题
    private String mTitle;
    /**
     * Read from the intent; it stays null if the extra is absent, and then the player is not set
     * up and the share, like and favorite clicks do nothing. The detail and toggle responses
     * change this same object in place.
     */
    private VideoInfo mVideoInfo;
    /**
     * Created only in initVideoPlayer when video info exists, which is why onDestroy null-checks
     * it before releasing its listener.
     */
    private OrientationUtils orientationUtils;
    /**
     * Defaults to -1 when the extra is missing; it is only sent back out in VideoStateChangeEvent
     * so the sender can find its row.
     */
    private int mAdapterPosition;
    /**
     * Null until getRelatedVideo succeeds, so every reader checks for null and emptiness first.
     */
    private List<RelatedVideo> mRelatedVideoList;
    /**
     * Starts as "" so the related and detail requests still get a non-null id when no video info
     * was passed.
     */
    private String mVideoId = "";
    /**
     * Set when the pager first builds page 0. If the related list arrives before that page exists,
     * getRelatedVideo does not push the list to it.
     */
    private RelatedVideoFragment mRelatedVideoFragment;

    @Override
    public int getLayoutId() {
        return R.layout.video_activity;
    }

    /**
     * initData must run before initView, because the title bar, player and tab adapter all read
     * mTitle and mVideoInfo. The related request is sent even with no user id, but the detail
     * request only for a non-empty one, since it returns per-user like and favorite state.
     */
    @Override
    public void onLayoutCreated() {
        initData(getIntent());
        initView(this);
        EventUtils.register(this);
        getRelatedVideo(UserUtils.getUserId(), mVideoId);
        String userId = UserUtils.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            getVideoDetail(UserUtils.getUserId(), mVideoId);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * The extra keys must match those read in initData; VideoInfo travels as a Serializable extra.
     */
    public static void startActivity(Context context, VideoInfo videoInfo, int adapterPosition) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("EXTRA_VIDEO_INFO", videoInfo);
        intent.putExtra("EXTRA_ADAPTER_POSITION", adapterPosition);
        context.startActivity(intent);
    }

    /**
     * With a null intent every field keeps its default: null info, "" id and position 0.
     */
    private void initData(Intent intent) {
        if (intent != null) {
            mVideoInfo = (VideoInfo) intent.getSerializableExtra("EXTRA_VIDEO_INFO");
            if (null != mVideoInfo) {
                mTitle = mVideoInfo.getVideo_name();
                mVideoId = mVideoInfo.getVideo_id();
            }
            // Falls back to -1 when the caller gave no position.
            mAdapterPosition = intent.getIntExtra("EXTRA_ADAPTER_POSITION", -1);
        }
    }

    /**
     * The bar is only visible on the comments page. The click posts ShowVideoCommentInputEvent to
     * the default bus; this activity does not subscribe to that event itself.
     */
    @OnClick(R.id.ll_bottom_bar)
    public void onBottomBarClick(View view) {
        EventBus.getDefault().post(new ShowVideoCommentInputEvent());
    }

    private void initView(Context context) {
        initTitleBar(context);
        initVideoPlayer(context, mVideoInfo);
        TabAdapter mTabAdapter = new TabAdapter(getSupportFragmentManager(), mVideoInfo);
        viewpager.setAdapter(mTabAdapter);
        // Page 0 is related videos and page 1 is comments. Swipe-back is allowed only on page 0,
        // and the comment bar shows only on page 1.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mSwipeBackHelper.setSwipeBackEnable(position == 0);
                ll_bottom_bar.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
        // A transparent indicator hides the underline, so the selected tab is marked only by its
        // text color changing from gray to black.
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        tabs.setTabTextColors(getResources().getColor(R.color.font_gray),
                getResources().getColor(R.color.font_black));
        tabs.setupWithViewPager(viewpager);
        // Hidden at the start because page 0 is shown first and onPageSelected is not called for
        // the initial page.
        ll_bottom_bar.setVisibility(View.GONE);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(Context context) {
        // A missing video name becomes "" so setText below always gets a non-null string.
        if (mTitle == null) {
            mTitle = "";
        }
        hideHeaderBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(mTitle);
    }

    /**
     * Redraws the favorite icon, the like icon and color, and the like count from videoInfo. It is
     * called after the detail response and after each successful toggle, and does nothing for
     * null.
     */
    private void setToolBar(VideoInfo videoInfo) {
        if (videoInfo != null) {
            Resources res = getResources();
            int favorRes = videoInfo.isIs_favorite() ? R.mipmap.ic_news_favorite_true : R.mipmap.ic_news_favorite_false;
            iv_video_favor.setImageResource(favorRes);
            tv_video_like.setTextColor(videoInfo.isPraise_status() ? res.getColor(R.color.red) :
                    res.getColor(R.color.font_gray));
            int i = videoInfo.isPraise_status() ? R.mipmap.ic_news_like_true : R.mipmap.ic_news_like_false;
            tv_video_like.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
            int likeCount = videoInfo.getPraise_number();
            // Zero or less shows as empty text, as the other like counts do.
            tv_video_like.setText(likeCount > 0 ? String.valueOf(likeCount) : "");
        }
    }

    @Override
    public void onResume() {
        // Forwards the activity lifecycle to the player so playback pauses and resumes with the
        // screen.
        super.onResume();
        gsyVideoPlayer.onVideoResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        gsyVideoPlayer.onVideoPause();
    }

    @TargetApi(19)
    @Override
    protected void onDestroy() {
        // The unregister pairs with the register in onLayoutCreated. releaseAllVideos frees every
        // player the GSY manager holds, including the full-window one.
        super.onDestroy();
        EventUtils.unregister(this);
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it closed a full-window player. So the first back
        // press leaves full screen and only a later one leaves the activity.
        if (!GSYVideoManager.backFromWindowFull(this)) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareVideoEvent event) {
        if (event != null) {
            Logger.w("dev", "onMessageEvent");
            int videoPosition = event.getVideoPosition();
            if (videoPosition < 0) {
                if (null != mVideoInfo) {
                    ShareUtils.shareVideo(this, ApiServiceFactory.getAbsoluteUrl(mVideoInfo.getGet_news_url()),
                            mVideoInfo.getVideo_name(), TextUtils.isEmpty(mVideoInfo.getVideo_keywords()) ? "分享视频" : mVideoInfo.getVideo_keywords(),
                            mVideoInfo.getGet_cover_url(), null, event.getPlatForm());
                }
            } else {
                if (null != mRelatedVideoList && !mRelatedVideoList.isEmpty()) {
                    RelatedVideo video = mRelatedVideoList.get(videoPosition);
                    if (null != video) {
                        ShareUtils.shareVideo(this, ApiServiceFactory.getAbsoluteUrl(video.getGet_news_url()),
                                video.getVideo_name(), "分享视频",
                                video.getGet_cover_url(), null, event.getPlatForm());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchVideoEvent event) {
        if (null != event) {
            final int videoPosition = event.getVideoPosition();
            if (null != mRelatedVideoList && !mRelatedVideoList.isEmpty() &&
                    videoPosition > -1 && videoPosition < mRelatedVideoList.size()) {
                RelatedVideo item = mRelatedVideoList.get(videoPosition);
                if (null != item) {
                    gsyVideoPlayer.switchVideo(videoPosition);
                    GSYVideoPlayer player = gsyVideoPlayer.getFullWindowPlayer();
                    if (null != player) {
                        CoverVideoPlayer fullWindowPlayer = (CoverVideoPlayer) player;
                        fullWindowPlayer.switchVideo(videoPosition);
                    }
                    // Scrolling the content collapses the app bar and gives it a negative offset,
                    // for example -300. Setting the offset back to 0 re-expands the bar so the
                    // newly switched player is visible.
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams()).getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                        int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                        if (topAndBottomOffset != 0) {
                            appBarLayoutBehavior.setTopAndBottomOffset(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Skipped entirely when videoInfo is null, leaving the player unconfigured. Otherwise it
     * builds the player options, styles the controls, starts playback and goes straight into
     * full-window mode.
     */
    private void initVideoPlayer(@NonNull Context context, VideoInfo videoInfo) {
        if (null != videoInfo) {
            //外部辅助的旋转，帮助全屏
            orientationUtils = new OrientationUtils(this, gsyVideoPlayer);
            // The player follows the system rotation while inline. Entering full screen turns this
            // off and leaving turns it back on, so the callbacks below must stay paired.
            orientationUtils.setRotateWithSystem(true);
            Resources res = context.getResources();
            GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            // Touch gestures are off, the stream is cached while playing, and full screen locks to
            // landscape and rotates automatically. The player tag and position are fixed at "" and
            // 0 because only this one player exists on the page.
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setUrl(videoInfo.getGet_video_url())
                    .setVideoTitle(videoInfo.getVideo_name())
                    .setSetUpLazy(false)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setPlayTag("")
                    .setShowFullAnimation(false)
                    .setNeedLockFull(false)
                    .setPlayPosition(0)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                        }

                        @Override
                        public void onClickBlank(String url, Object... objects) {
                            super.onClickBlank(url, objects);
                        }

                        @Override
                        public void onClickBlankFullscreen(String url, Object... objects) {
                            super.onClickBlankFullscreen(url, objects);
                        }

                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            //列表返回的样式判断
                            orientationUtils.setRotateWithSystem(true);
                            // If the video ended while full-window, the inline player is told to
                            // show its completion view again after returning.
                            if (gsyVideoPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                                gsyVideoPlayer.showCompleteView();
                            }
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            orientationUtils.setRotateWithSystem(false);
                            // The callback's second extra argument is cast to the full-window
                            // player. It receives the related list so it holds the same entries as
                            // the inline player, even if the list loaded earlier.
                            CoverVideoPlayer player = (CoverVideoPlayer) objects[1];
                            if (null != player) {
                                player.setRelatedVideo(mRelatedVideoList);
                            }
                        }
                    })
                    .build(gsyVideoPlayer);
            gsyVideoPlayer.setBottomShowProgressBarDrawable(res.getDrawable(R.drawable.video_progress),
                    res.getDrawable(R.drawable.video_seek_thumb));
            gsyVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            gsyVideoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
            gsyVideoPlayer.getBackButton().setImageResource(R.mipmap.video_ic_close);
            gsyVideoPlayer.setEnlargeImageRes(R.mipmap.video_switch_orientation);
            gsyVideoPlayer.setShrinkImageRes(R.mipmap.video_switch_orientation);
            //增加全屏切换
            gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //横竖屏切换
                    gsyVideoPlayer.startWindowFullscreen(v.getContext(), true, true);
                }
            });
            //开始播放
            gsyVideoPlayer.startPlayLogic();
            //进入页面后直接全屏播放
            gsyVideoPlayer.startWindowFullscreen(context, true, true);
        }
    }

    /**
     * Passes a null platform, unlike the two buttons below, which name the Wechat and
     * WechatMoments platforms directly.
     */
    @OnClick(R.id.tv_share)
    public void onShareClick(View view) {
        if (mVideoInfo != null) {
            ShareUtils.shareVideo(this, ApiServiceFactory.getAbsoluteUrl(mVideoInfo.getGet_news_url()),
                    mVideoInfo.getVideo_name(), mVideoInfo.getVideo_keywords(), mVideoInfo.getGet_cover_url(),
                    null, null);
        }
    }

    @OnClick(R.id.iv_share_to_wechat_moments)
    public void onShareToWechatMomentsClick(View view) {
        if (mVideoInfo != null) {
            ShareUtils.shareVideo(this, ApiServiceFactory.getAbsoluteUrl(mVideoInfo.getGet_news_url()),
                    mVideoInfo.getVideo_name(), mVideoInfo.getVideo_keywords(), mVideoInfo.getGet_cover_url(),
                    null, WechatMoments.NAME);
        }
    }

    @OnClick(R.id.iv_share_to_wechat)
    public void onShareToWechatClick(View view) {
        if (mVideoInfo != null) {
            ShareUtils.shareVideo(this, ApiServiceFactory.getAbsoluteUrl(mVideoInfo.getGet_news_url()),
                    mVideoInfo.getVideo_name(), mVideoInfo.getVideo_keywords(), mVideoInfo.getGet_cover_url(),
                    null, Wechat.NAME);
        }
    }

    @OnClick(R.id.tv_video_like)
    public void onVideoLikeClick(View view) {
        // The like is only sent when checkUserLogin passes and a video is loaded.
        if (UserUtils.checkUserLogin(view.getContext()) && mVideoInfo != null) {
            changeVideoLike(UserUtils.getUserId(),mVideoInfo);
        }
    }

    /**
     * One changeLike call is used for both liking and unliking. The local state flips only after
     * the server accepts: a count of 5 becomes 6 when liking and 4 when unliking. A rejected
     * result leaves everything unchanged, and a transport failure only shows the network error.
     */
    private void changeVideoLike(String userId, @NonNull final VideoInfo videoInfo) {
        ApiServiceFactory.getMediaApi().changeLike(userId, "video",
                videoInfo.getVideo_id(), "").enqueue(new retrofit2.Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call,
                                   Response<ApiResult<Void>> response) {
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    videoInfo.setPraise_status(!videoInfo.isPraise_status());
                    int likeCount = videoInfo.getPraise_number();
                    if (videoInfo.isPraise_status()) {
                        likeCount++;
                    } else {
                        likeCount--;
                    }
                    videoInfo.setPraise_number(likeCount);
                    setToolBar(videoInfo);
                    EventBus.getDefault().post(new VideoStateChangeEvent(videoInfo,mAdapterPosition));
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                ApiUtils.showNetError();
            }
        });
    }

    @OnClick(R.id.iv_video_favor)
    public void onVideoFavorClick(View view) {
        if (UserUtils.checkUserLogin(view.getContext()) && null != mVideoInfo) {
            changeVideoFavorState(UserUtils.getUserId(), mVideoInfo);
        }
    }

    /**
     * Calls the unfavour or favour endpoint depending on the current state. Both share one
     * callback that flips is_favorite only on success, then redraws the toolbar and notifies other
     * screens through the bus.
     */
    private void changeVideoFavorState(@NonNull String userId, @NonNull final VideoInfo videoInfo) {
        MediaApi mediaApi = ApiServiceFactory.getMediaApi();
        retrofit2.Callback<ApiResult<Void>> callback = new retrofit2.Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call,
                                   Response<ApiResult<Void>> response) {
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    videoInfo.setIs_favorite(!videoInfo.isIs_favorite());
                    setToolBar(videoInfo);
                    EventBus.getDefault().post(new VideoStateChangeEvent(videoInfo,mAdapterPosition));
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                ApiUtils.showNetError();
            }
        };
        if (videoInfo.isIs_favorite()) {
            mediaApi.unfavourVideo(userId, videoInfo.getVideo_id()).enqueue(callback);
        } else {
            mediaApi.favourVideo(userId, videoInfo.getVideo_id()).enqueue(callback);
        }
    }

    /**
     * Copies only the favorite, praise status and praise count into the existing mVideoInfo. The
     * URL, title and other intent-supplied fields are kept. Failures are ignored, so the toolbar
     * keeps its initial state.
     */
    private void getVideoDetail(@NonNull String userId, String videoId) {
        ApiServiceFactory.getMediaApi().getVideoDetail(userId, videoId)
                .enqueue(new retrofit2.Callback<ApiResult<VideoInfo>>() {
                    @Override
                    public void onResponse(Call<ApiResult<VideoInfo>> call,
                                           Response<ApiResult<VideoInfo>> response) {
                        ApiResult<VideoInfo> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            VideoInfo videoInfo = result.getInfos();
                            // mVideoInfo can be null when the activity started without the extra;
                            // the response is then dropped.
                            if (mVideoInfo != null && videoInfo != null) {
                                mVideoInfo.setIs_favorite(videoInfo.isIs_favorite());
                                mVideoInfo.setPraise_status(videoInfo.isPraise_status());
                                mVideoInfo.setPraise_number(videoInfo.getPraise_number());
                                setToolBar(mVideoInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<VideoInfo>> call, Throwable t) {
                    }
                });
    }

    /**
     * Stores the list, then hands it to the inline player, to the full-window player when one is
     * open, and to the related page if it has been created. Failures are silent, and the list
     * stays null.
     */
    private void getRelatedVideo(String userId, String videoId) {
        ApiServiceFactory.getMediaApi().getRelatedVideo(userId, videoId)
                .enqueue(new retrofit2.Callback<ApiResult<List<RelatedVideo>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<RelatedVideo>>> call,
                                           Response<ApiResult<List<RelatedVideo>>> response) {
                        ApiResult<List<RelatedVideo>> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            mRelatedVideoList = result.getInfos();
                            gsyVideoPlayer.setRelatedVideo(mRelatedVideoList);
                            GSYVideoPlayer videoPlayer = gsyVideoPlayer.getFullWindowPlayer();
                            if (null != videoPlayer) {
                                CoverVideoPlayer fullVideoPlayer = (CoverVideoPlayer) videoPlayer;
                                fullVideoPlayer.setRelatedVideo(mRelatedVideoList);
                            }
                            if (null != mRelatedVideoFragment) {
                                mRelatedVideoFragment.setRelatedVideo(mRelatedVideoList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<RelatedVideo>>> call, Throwable t) {
                    }
                });
    }

    /**
     * Supplies the two pages in the order of titles: related videos at 0 and comments at 1.
     * getCount comes from the titles array, so adding a page means extending both titles and the
     * switch.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        String[] titles = {"相关视频", "评论"};
        private VideoInfo videoInfo;
        /**
         * Stays "" when no video info is given, so RelatedVideoFragment.newInstance never receives
         * a null id from here.
         */
        private String videoId = "";

        public TabAdapter(FragmentManager fm, VideoInfo videoInfo) {
            super(fm);
            this.videoInfo = videoInfo;
            if (videoInfo != null) {
                videoId = videoInfo.getVideo_id();
            }
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    // The chained assignment keeps a reference to the created page so
                    // getRelatedVideo can push the list into it later.
                    fragment = mRelatedVideoFragment = RelatedVideoFragment.newInstance(videoId);
                    break;
                case 1:
                    fragment = VideoCommentFragment.newInstance(videoInfo);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only called for 0 or 1, because getCount limits the positions to the array length.
            return titles[position];
        }
    }
}
