/*
 * Builds the app's bottom-tab home screen and routes push notifications that open it. A TabLayout
 * is bound to a NoScrollViewPager whose pages come from TabAdapter, and the adapter stays empty
 * until the tab-config request answers: news and media tabs are optional, while twitter and mine
 * are always added. Push payloads from the launching or a later intent, either Huawei extras or
 * JPush JSON, open news web, twitter or video screens. On EMUI a Huawei push client connects, and
 * for a logged-in user a cached boss id list is uploaded when the server reports no followed
 * bosses. EventBus events switch tabs, swap refresh icons or show a popup; registration happens in
 * onLayoutCreated and ends in onDestroy.
 */
package com.dornetix.sdcj.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.AppConfig;
import com.dornetix.sdcj.bean.HuaweiPushMessageInfo;
import com.dornetix.sdcj.bean.JPushMessageInfo;
import com.dornetix.sdcj.bean.event.MainPageSelectedEvent;
import com.dornetix.sdcj.bean.event.MainTabReselectedEvent;
import com.dornetix.sdcj.bean.event.OnBecomeDujinManagerClickEvent;
import com.dornetix.sdcj.bean.event.RecommendNewsRecyclerViewScrollEvent;
import com.dornetix.sdcj.bean.event.SwitchNewsColumnEvent;
import com.dornetix.sdcj.bean.event.SwitchToMessageTabEvent;
import com.dornetix.sdcj.bean.event.SwitchToTwitterTabEvent;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.bean.twitter.FollowedBoss;
import com.dornetix.sdcj.bean.twitter.TwitterCell;
import com.dornetix.sdcj.bean.twitter.TwitterModel;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.ui.media.MediaFragment;
import com.dornetix.sdcj.ui.media.VideoActivity;
import com.dornetix.sdcj.ui.news.NewsMainFragment;
import com.dornetix.sdcj.ui.twitter.TwitterFragment;
import com.dornetix.sdcj.ui.twitter.share.TwitterPushReceivedActivity;
import com.dornetix.sdcj.ui.user.MineFragment;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.RomUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.NoScrollViewPager;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.Bugly;
import com.yanzhenjie.album.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseFragmentActivity implements
        HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    /**
     * Key read from the HMS resolution result intent in onActivityResult; a value of 0 there leads
     * to a reconnect.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    /**
     * Request code passed to resolveError and matched again in onActivityResult so that only the
     * HMS resolution result is handled there.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;

    @BindView(R.id.main_tabs)
    TabLayout main_tabs;
    @BindView(R.id.main_viewpager)
    NoScrollViewPager main_viewpager;

    /**
     * Holds no tabs (getCount returns 0) until a getTabConfig callback calls setTabList.
     */
    TabAdapter mTabAdapter;

    /**
     * Last over-third-screen flag from RecommendNewsRecyclerViewScrollEvent, kept so the refresh
     * icon can come back when the news tab is selected again.
     */
    private boolean mNewsTabImageIsRefreshing;
    private RotateAnimation mNewsAnim;
    /**
     * True while the news icon rotation runs; scroll events do not touch the icon in that window,
     * and the animation end resets it.
     */
    private boolean mNewsAnimStart;
    private RotateAnimation mTwitterAnim;
    private RotateAnimation mMediaAnim;
    /**
     * Assigned only in customizeMainTab and left null when that tab is not in the configured list;
     * the set*TabImage methods dereference them without a check, so they must only be reached for
     * tabs that exist.
     */
    private TabLayout.Tab mNewsTab;
    private TabLayout.Tab mTwitterTab;
    private TabLayout.Tab mMediaTab;

    /**
     * Built only on EMUI devices; on other devices it stays null.
     */
    HuaweiApiClient mHuaweiApiClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onLayoutCreated() {
        // initView must come before getTabConfig because the config callbacks call
        // mTabAdapter.setTabList; the request is asynchronous, so the tabs appear later than the
        // rest of this setup.
        hideHeaderBar();

        initAnimation();
        initView();
        getTabConfig();//获取服务器对应tab配置
        // Routes a push carried by the launching intent; pushes delivered to an already running
        // instance arrive through onNewIntent instead.
        handlePushMessage(getIntent(), this);
        EventUtils.register(this);

        // bugly异常收集器
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        DisplayUtils.initScreen(this);

        // The JPush registration id is written to Hawk only when non-empty, so an id stored
        // earlier is not replaced by an empty one.
        String registerId = JPushInterface.getRegistrationID(this);
        Logger.w("PushDebug", "registerId:" + registerId);
        if (!TextUtils.isEmpty(registerId)) {
            Hawk.put("JPUSH_REGISTER_ID", registerId);
        }
        // 只有华为手机做华为Push初始化
        if (RomUtils.isEmui()) {
            // Both connection callbacks are this activity: onConnected requests a token,
            // onConnectionFailed may start error resolution.
            mHuaweiApiClient = new HuaweiApiClient.Builder(this)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            mHuaweiApiClient.connect();
        }

        // Boss ids saved under CACHE_GUIDE_BOSS_ID_LIST are synced only when the list is non-empty
        // and a user id exists; if nobody is logged in yet, the UserChangeEvent handler retries
        // after login.
        ArrayList<String> bossIdList = Hawk.get("CACHE_GUIDE_BOSS_ID_LIST");
        Log.d("GuideDebug", "" + bossIdList);
        if (bossIdList != null && !bossIdList.isEmpty()) {
            Logger.w("PushDebug", "bossIdList:" + bossIdList);
            String userId = UserUtils.getUserId();
            if (!TextUtils.isEmpty(userId)) { //已登陆
                getMyFollowedBossList(userId, bossIdList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed here so its window does not outlive the activity, and the Huawei
        // client is disconnected only if it exists and is connected.
        super.onDestroy();
        EventUtils.unregister(this);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        //断开连接
        if (mHuaweiApiClient != null && mHuaweiApiClient.isConnected()) {
            mHuaweiApiClient.disconnect();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs push routing for an intent delivered to this existing instance, so a push tapped
        // while the app is open still navigates.
        handlePushMessage(intent, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToMessageTabEvent event) {
        if (event != null) {
            // Selects the last tab; every list built in getTabConfig ends with MINE, so this lands
            // on MINE and goes through its login check in onTabSelected.
            TabLayout.Tab messageTab = main_tabs.getTabAt(main_tabs.getTabCount() - 1);
            if (messageTab != null) {
                messageTab.select();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToTwitterTabEvent event) {
        if (event != null) {
            // Searches tabs by tag; tags are only set in customizeMainTab, so before the config
            // arrives no tab matches and the event has no effect.
            for (int i = 0; i < main_tabs.getTabCount(); i++) {
                TabLayout.Tab tab = main_tabs.getTabAt(i);
                if (tab != null) {
                    if (MainTab.TWITTER.equals(tab.getTag())) {
                        tab.select();
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent event) {
        if (event != null) {
            String userId = UserUtils.getUserId();
            // On logout the first tab is selected; on login the cached boss id sync is retried,
            // because onLayoutCreated skipped it while no user id existed.
            if (TextUtils.isEmpty(userId)) { //没有登陆
                TabLayout.Tab firstTab = main_tabs.getTabAt(0);
                if (firstTab != null) {
                    firstTab.select();
                }
            } else { //已登陆
                //没有同步过关注的bossid列表
                ArrayList<String> bossIdList = Hawk.get("CACHE_GUIDE_BOSS_ID_LIST");
                if (bossIdList != null && !bossIdList.isEmpty()) {
                    getMyFollowedBossList(userId, bossIdList);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchNewsColumnEvent event) {
        if (event != null) {
            // Page 0 is NEWS only when the news tab is visible; otherwise page 0 is TWITTER.
            main_viewpager.setCurrentItem(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecommendNewsRecyclerViewScrollEvent event) {
        if (event != null) {
            // The flag is always stored, but the icon changes only when no rotation is running;
            // otherwise the animation end listener sets the plain news image.
            mNewsTabImageIsRefreshing = event.isOverThirdScreen();
            if (!mNewsAnimStart) {
                setNewsTabImage(event.isOverThirdScreen());
            }
        }
    }

    /**
     * Swaps the news tab icon between refresh and normal images and stores the chosen boolean as
     * the ImageView tag; the custom layout must contain iv_news_tab.
     */
    private void setNewsTabImage(boolean isRefresh) {
        View view = mNewsTab.getCustomView();
        if (view != null) {
            ImageView imageView = view.findViewById(R.id.iv_news_tab);
            imageView.setImageResource(isRefresh ? R.drawable.tab_image_refresh : R.drawable.tab_image_news);
            imageView.setTag(isRefresh);
        }
    }

    private void setTwitterTabImage(boolean isRefresh) {
        View view = mTwitterTab.getCustomView();
        if (view != null) {
            ImageView imageView = view.findViewById(R.id.iv_twitter_tab);
            imageView.setImageResource(isRefresh ? R.drawable.tab_image_refresh : R.drawable.tab_image_twitter);
            imageView.setTag(isRefresh);
        }
    }

    private void setMediaTabImage(boolean isRefresh) {
        View view = mMediaTab.getCustomView();
        if (view != null) {
            ImageView imageView = view.findViewById(R.id.iv_media_tab);
            imageView.setImageResource(isRefresh ? R.drawable.tab_image_refresh : R.drawable.tab_image_media);
            imageView.setTag(isRefresh);
        }
    }

    private void initView() {
        // The adapter starts empty; each page change posts a MainPageSelectedEvent carrying the
        // new position for fragments to react to.
        mTabAdapter = new TabAdapter(getSupportFragmentManager());
        main_viewpager.setAdapter(mTabAdapter);
        //切换导航栏
        main_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new MainPageSelectedEvent(position));
            }
        });
        main_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent)); //本来是有底部的选中红色横线，这里设置透明，给人一种没有的感觉
        main_tabs.setTabTextColors(getResources().getColor(R.color.font_black), getResources().getColor(R.color.red)); //设置不同状态的字体颜色
        // TabLayout calls onTabUnselected for the old tab before onTabSelected for the new one, so
        // previousPos holds the tab that was showing. Example: on TWITTER at position 1, a
        // logged-out tap on MINE at 3 sets previousPos to 1, opens login and moves the pager back
        // to 1.
        main_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            private int previousPos;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                if (MainTab.MINE.equals(tab.getTag())) { //我的
                    if (TextUtils.isEmpty(UserUtils.getUserId())) { //没有登陆 弹出登陆页面
                        Intent intent = new Intent(MainActivity.this, UserLoginActivity.class);
                        intent.putExtra("EXTRA_SWITCH_TO_MESSAGE_TAB", true); //登陆页面返回的时候跳转到消息中心
                        startActivity(intent);
                        // Because setupWithViewPager links tabs and pager, moving the pager back
                        // also moves the tab selection off MINE.
                        main_viewpager.setCurrentItem(previousPos);
                    }
                }
                if (MainTab.NEWS.equals(tab.getTag())) { //热点
                    // Restores the refresh icon on return to the news tab if the last scroll event
                    // was past the third screen; onTabUnselected puts the normal icon back.
                    if (mNewsTabImageIsRefreshing) {
                        setNewsTabImage(true);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                previousPos = tab.getPosition(); //点击我的之后，如果没有登陆 跳转到登陆页面，返回后，主页要停留在之前的tab页面
                if (MainTab.NEWS.equals(tab.getTag())) {//热点
                    setNewsTabImage(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                // 重复选择时刷新
                if (MainTab.NEWS.equals(tab.getTag())) { //热点
                    View view = mNewsTab.getCustomView();
                    if (view != null) {
                        ImageView imageView = view.findViewById(R.id.iv_news_tab);
                        if (imageView != null) {
                            setNewsTabImage(true);
                            imageView.startAnimation(mNewsAnim);
                            // Set here as well as in onAnimationStart, so a scroll event arriving
                            // before the animation really starts cannot overwrite the refresh
                            // icon.
                            mNewsAnimStart = true;
                            EventBus.getDefault().post(new MainTabReselectedEvent(MainTab.NEWS));
                        }
                    }
                }
                if (MainTab.TWITTER.equals(tab.getTag())) { //观点
                    View view = mTwitterTab.getCustomView();
                    if (view != null) {
                        ImageView imageView = view.findViewById(R.id.iv_twitter_tab);
                        if (imageView != null) {
                            setTwitterTabImage(true);
                            imageView.startAnimation(mTwitterAnim);
                            EventBus.getDefault().post(new MainTabReselectedEvent(MainTab.TWITTER));
                        }
                    }
                }
                if (MainTab.MEDIA.equals(tab.getTag())) { //视听
                    View view = mMediaTab.getCustomView();
                    if (view != null) {
                        ImageView imageView = view.findViewById(R.id.iv_media_tab);
                        if (imageView != null) {
                            setMediaTabImage(true);
                            imageView.startAnimation(mMediaAnim);
                            EventBus.getDefault().post(new MainTabReselectedEvent(MainTab.MEDIA));
                        }
                    }
                }
            }
        });
        // setupWithViewPager rebuilds every tab from the adapter's page titles on each data
        // change, which wipes custom views and tags; this is why customizeMainTab must run after
        // every setTabList.
        main_tabs.setupWithViewPager(main_viewpager);
    }

    private void initAnimation() {
        // Each tab has its own animation instance, so each end listener resets only its own icon.
        mNewsAnim = buildRotateAnimation();
        mNewsAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mNewsAnimStart = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNewsAnimStart = false;
                setNewsTabImage(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mTwitterAnim = buildRotateAnimation();
        mTwitterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setTwitterTabImage(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mMediaAnim = buildRotateAnimation();
        mMediaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setMediaTabImage(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private RotateAnimation buildRotateAnimation() {
        // One full turn from 0 to 360 degrees around the view's centre (0.5 of its own width and
        // height), lasting 1000 ms, played once; fillAfter keeps the final frame.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);//设置动画持续时间
        rotateAnimation.setRepeatCount(0);//设置重复次数
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(0);//执行前的等待时间
        return rotateAnimation;
    }

    /**
     * Matches each rebuilt tab to its MainTab by position through the adapter, then gives it the
     * custom layout, the enum tag and the matching field. All listener checks compare against
     * these tags.
     */
    private void customizeMainTab() {
        for (int i = 0; i < main_tabs.getTabCount(); i++) {
            TabLayout.Tab tab = main_tabs.getTabAt(i);
            if (tab == null) {
                continue;
            }

            MainTab mainTab = mTabAdapter.getTab(i);
            if (mainTab == null) {
                continue;
            }
            switch (mainTab) {
                case NEWS:
                    mNewsTab = tab;
                    tab.setCustomView(MainTab.NEWS.getTabLayoutId());
                    tab.setTag(MainTab.NEWS);
                    break;
                case TWITTER:
                    mTwitterTab = tab;
                    tab.setCustomView(MainTab.TWITTER.getTabLayoutId());
                    tab.setTag(MainTab.TWITTER);
                    // Selects TWITTER so the screen opens on that tab even when NEWS is at index
                    // 0; the check avoids calling select on an already selected tab, which would
                    // fire onTabReselected and start its refresh.
                    if (main_tabs.getSelectedTabPosition() != i) {
                        tab.select();
                    }
                    break;
                case MEDIA:
                    mMediaTab = tab;
                    tab.setCustomView(MainTab.MEDIA.getTabLayoutId());
                    tab.setTag(MainTab.MEDIA);
                    break;
                case MINE:
                    tab.setCustomView(MainTab.MINE.getTabLayoutId());
                    tab.setTag(MainTab.MINE);
                    break;
            }
        }

        // 预加载除当前页以外的全部页面
        int tabCount = mTabAdapter.getCount();
        if (tabCount > 0) {
            main_viewpager.setOffscreenPageLimit(tabCount - 1);
        }
    }

    /**
     * Two independent branches: Huawei pushes carry a serialized HuaweiPushMessageInfo under
     * KEY_EXTRA, and JPush pushes carry JSON under JPUSH_EXTRA. Both use the actions NEWS,
     * MESSAGE_NEWS, CITATION_NEWS and VIDEO_NEWS, and an unmatched action does nothing in the
     * Huawei branch.
     */
    private void handlePushMessage(Intent intent, Context context) {
        if (intent != null) {
            if (intent.hasExtra("KEY_EXTRA")) {
                HuaweiPushMessageInfo huaweiPush = (HuaweiPushMessageInfo) intent.getSerializableExtra("KEY_EXTRA");
                if (huaweiPush != null) {
                    String action = huaweiPush.getAction();
                    if ("NEWS".equals(action)) {
                        HuaweiPushMessageInfo.PushNewsInfo messageInfo = huaweiPush.getPushNews();
                        if (messageInfo != null) {
                            String newsUrl = messageInfo.getGet_news_url();
                            if (!TextUtils.isEmpty(newsUrl)) {
                                // Huawei pushes carry no title here, so the web page opens with an
                                // empty title; the JPush branch passes JPUSH_TITLE instead.
                                ViewUtils.forwardNewsWebActivity(context, newsUrl, "");
                            }
                        }
                    } else if ("MESSAGE_NEWS".equals(action)) {
                        HuaweiPushMessageInfo.PushFlashNews pushFlashNews = huaweiPush.getPushFlashNews();
                        if (pushFlashNews != null) {
                            String newsUrl = pushFlashNews.getUrl_path();
                            if (!TextUtils.isEmpty(newsUrl)) {
                                // Huawei flash news builds the intent itself: the absolute form of
                                // url_path becomes the data URI and message_url goes in
                                // EXTRA_PART_NEWS_URL, whereas the JPush branch forwards only
                                // url_path.
                                Intent _intent = new Intent(context, NewsWebActivity.class);
                                String url = ApiServiceFactory.getAbsoluteUrl(newsUrl);
                                _intent.setData(Uri.parse(url));
                                _intent.putExtra("EXTRA_PART_NEWS_URL", pushFlashNews.getMessage_url());
                                _intent.putExtra("EXTRA_NEWS_TITLE", "");
                                startActivity(_intent);
                            }
                        }
                    } else if ("CITATION_NEWS".equals(action)) {
                        HuaweiPushMessageInfo.PushTwitter pushTwitter = huaweiPush.getPushTwitter();
                        if (pushTwitter != null) {
                            resolvePushTwitter(pushTwitter.getGet_news_url()); //解析观点
                        }
                    } else if ("VIDEO_NEWS".equals(action)) {
                        HuaweiPushMessageInfo.PushVideo pushVideo = huaweiPush.getPushVideo();
                        if (pushVideo != null) {
                            resolvePushVideo(pushVideo.getNews_id()); //解析视频
                        }
                    }
                }
            }

            if (intent.hasExtra("JPUSH_EXTRA")) {
                String title = intent.getStringExtra("JPUSH_TITLE");
                Logger.w("PushDebug", "title:" + title);
                String alert = intent.getStringExtra("JPUSH_ALERT");
                Logger.w("PushDebug", "alert:" + alert);
                String extra = intent.getStringExtra("JPUSH_EXTRA");
                Logger.w("PushDebug", "extra:" + extra);

                try {
                    // Gson returns null for a null extra string, so the routing is skipped;
                    // malformed JSON throws into the catch below and is only logged.
                    JPushMessageInfo pushMessage = new Gson().fromJson(extra, JPushMessageInfo.class);
                    if (pushMessage != null) {
                        if ("NEWS".equals(pushMessage.getAction())) {
                            JPushMessageInfo.PushNewsInfo messageInfo = pushMessage.getPushNews();
                            if (messageInfo != null) {
                                String newsUrl = messageInfo.getGet_news_url();
                                if (!TextUtils.isEmpty(newsUrl)) {
                                    ViewUtils.forwardNewsWebActivity(context, newsUrl, title);
                                }
                            }
                        } else if ("MESSAGE_NEWS".equals(pushMessage.getAction())) {
                            JPushMessageInfo.PushFlashNews pushFlashNews = pushMessage.getPushFlashNews();
                            if (pushFlashNews != null) {
                                String newsUrl = pushFlashNews.getUrl_path();
                                if (!TextUtils.isEmpty(newsUrl)) {
                                    ViewUtils.forwardNewsWebActivity(context, newsUrl, title);
                                }
                            }
                        } else if ("CITATION_NEWS".equals(pushMessage.getAction())) {
                            JPushMessageInfo.PushTwitter pushTwitter = pushMessage.getPushTwitter();
                            if (pushTwitter != null) {
                                resolvePushTwitter(pushTwitter.getGet_news_url());
                            }
                        } else if ("VIDEO_NEWS".equals(pushMessage.getAction())) {
                            JPushMessageInfo.PushVideo pushVideo = pushMessage.getPushVideo();
                            if (pushVideo != null) {
                                resolvePushVideo(pushVideo.getNews_id());
                            }
                        } else {
                            // Any other or missing action shows the alert text in a dialog, titled
                            // with the push title or the default when the title is empty; nothing
                            // shows when alert is empty.
                            if (!TextUtils.isEmpty(alert)) {
                                new AlertDialog.Builder(context)
                                        .setCancelable(true)
                                        .setTitle(TextUtils.isEmpty(title) ? "推送消息" : title)
                                        .setPositiveButton("确定", null)
                                        .setMessage(alert)
                                        .create()
                                        .show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.w("PushDebug", "e:" + e);
                }
            }
        }
    }

    private void getTabConfig() {
        // The progress dialog stays up until either callback runs. Any missing piece of the
        // response (failed status, null body, null tab_visible) leaves both flags false.
        showProgressDialog();
        ApiServiceFactory.getConfigApi().getTabConfig()
                .enqueue(new retrofit2.Callback<AppConfig>() {
                    @Override
                    public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                        hideProgressDialog();
                        boolean newsVisible = false;
                        boolean mediaVisible = false;
                        if (response != null && response.isSuccessful()) {
                            AppConfig result = response.body();
                            if (result != null) {
                                AppConfig.Tab tab = result.getTab_visible();
                                if (tab != null) {
                                    newsVisible = tab.isNews();
                                    mediaVisible = tab.isMedia();
                                }
                            }
                        }

                        // Tab order is fixed: NEWS, TWITTER, MEDIA, MINE. For example news=true
                        // and media=false gives [NEWS, TWITTER, MINE], and customizeMainTab then
                        // selects TWITTER at index 1.
                        List<MainTab> tabList = new ArrayList<>();
                        if (newsVisible) {
                            tabList.add(MainTab.NEWS);
                        }
                        tabList.add(MainTab.TWITTER);
                        if (mediaVisible) {
                            tabList.add(MainTab.MEDIA);
                        }
                        tabList.add(MainTab.MINE);
                        mTabAdapter.setTabList(tabList);
                        customizeMainTab();
                    }

                    @Override
                    public void onFailure(Call<AppConfig> call, Throwable t) {
                        hideProgressDialog();
                        // A network failure gives the same two tabs as a response with both
                        // optional tabs hidden.
                        mTabAdapter.setTabList(Arrays.asList(MainTab.TWITTER, MainTab.MINE));
                        customizeMainTab();
                    }
                });
    }

    /**
     * Each constant carries the tab label used as the page title and the custom tab layout; the
     * setters change the shared enum constants, so a change is seen everywhere they are used.
     */
    public enum MainTab {
        NEWS("热点", R.layout.tab_news),
        TWITTER("观点", R.layout.tab_twitter),
        MEDIA("视听", R.layout.tab_media),
        MINE("我的", R.layout.tab_mine);

        private String tabName;
        private int tabLayoutId;

        MainTab(String tabName, int tabLayoutId) {
            this.tabName = tabName;
            this.tabLayoutId = tabLayoutId;
        }

        public String getTabName() {
            return this.tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public int getTabLayoutId() {
            return tabLayoutId;
        }

        public void setTabLayoutId(int tabLayoutId) {
            this.tabLayoutId = tabLayoutId;
        }
    }

    /**
     * FragmentPagerAdapter stores created fragments in the FragmentManager keyed by position and
     * calls getItem only for positions it has no fragment for; a later list with a different order
     * would therefore reuse fragments at matching positions.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        private List<MainTab> tabList;

        public void setTabList(List<MainTab> tabList) {
            // notifyDataSetChanged triggers the tab rebuild set up by setupWithViewPager.
            this.tabList = tabList;
            notifyDataSetChanged();
        }

        public MainTab getTab(int position) {
            // Returns null for an unset list or an out-of-range position, so customizeMainTab can
            // skip tabs it cannot map.
            return tabList != null && position > -1 && position < tabList.size() ? tabList.get(position) : null;
        }

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Expects the list to be set; the pager only asks for items when getCount is above
            // zero.
            MainTab tab = tabList.get(position);
            BaseFragment fragment = null;
            switch (tab) {
                case NEWS:
                    fragment = NewsMainFragment.newInstance();
                    break;
                case TWITTER:
                    fragment = new TwitterFragment();
                    break;
                case MEDIA:
                    // Only the media fragment receives its page index.
                    fragment = MediaFragment.newInstance(position);
                    break;
                case MINE:
                    fragment = MineFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabList == null ? 0 : tabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These names are the tab texts shown after each rebuild until customizeMainTab swaps
            // in the custom views.
            return tabList.get(position).getTabName();
        }
    }

    // 解析观点推送
    private void resolvePushTwitter(@NonNull String twitterId) {
        // Passes the push's get_news_url value unchanged as the id.
        TwitterPushReceivedActivity.startActivity(this, twitterId);
    }

    // 解析视听推送
    private void resolvePushVideo(@NonNull String videoId) {
        // Fetches the video detail with the current user id and opens VideoActivity only when
        // ApiUtils accepts the result and it holds a VideoInfo; failures are ignored.
        ApiServiceFactory.getMediaApi()
                .getVideoDetail(UserUtils.getUserId(), videoId)
                .enqueue(new retrofit2.Callback<ApiResult<VideoInfo>>() {
                    @Override
                    public void onResponse(
                            Call<ApiResult<VideoInfo>> call,
                            Response<ApiResult<VideoInfo>> response) {
                        ApiResult<VideoInfo> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            final VideoInfo videoInfo = result.getInfos();
                            if (videoInfo != null) {
                                VideoActivity.startActivity(MainActivity.this, videoInfo, -1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<VideoInfo>> call, Throwable t) {
                    }
                });
    }

    // 服务端没有关注的博主时，把本地缓存的博主同步上去
    private void getMyFollowedBossList(String userId, @NonNull List<String> bossIdList) {
        // Requests the twitter list for this user and checks every followed-boss cell; a cell with
        // a null or empty boss list triggers the upload of the cached ids. If the response has no
        // such cell, nothing is uploaded and the cache stays.
        ApiServiceFactory.getTwitterApi()
                .getTwitterListV2(userId, "2", "", "")
                .enqueue(new retrofit2.Callback<ApiResult<List<TwitterModel>>>() {
                    @Override
                    public void onResponse(
                            Call<ApiResult<List<TwitterModel>>> call,
                            Response<ApiResult<List<TwitterModel>>> response) {
                        ApiResult<List<TwitterModel>> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            List<TwitterModel> modelList = result.getInfos();
                            if (modelList != null && !modelList.isEmpty()) {
                                for (TwitterModel item : modelList) {
                                    if (item != null && TwitterCell.VIEW_TYPE_FOLLOWED_BOSS == item.getCell_type()) {
                                        List<List<FollowedBoss>> followedBossList = item.getFollowedBossList();
                                        if (followedBossList == null || followedBossList.isEmpty()) {
                                            syncFollowedBoss(userId, bossIdList);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<TwitterModel>>> call, Throwable t) {
                    }
                });
    }

    private void syncFollowedBoss(@NonNull String userId, @NonNull final List<String> bossIdList) {
        // The cache is deleted only after ApiUtils accepts the result, so a failed upload leaves
        // the ids for the next launch or login to retry.
        ApiServiceFactory.getTwitterApi()
                .syncFollowedBossList(userId, bossIdList)
                .enqueue(new retrofit2.Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(
                            Call<ApiResult<Void>> call,
                            Response<ApiResult<Void>> response) {
                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            Hawk.delete("CACHE_GUIDE_BOSS_ID_LIST");//清空本地缓存
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                    }
                });
    }

    /**
     * Current boss manager popup; it is checked before showing another and dismissed in onDestroy.
     */
    PopupWindow popupWindow;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnBecomeDujinManagerClickEvent event) {
        // Shows a new popup only when none is on screen, so repeated events do not stack windows.
        if (popupWindow == null || !popupWindow.isShowing()) {
            showPopupWindowBecomeDujinManager(main_tabs);
        }
    }

    private void showPopupWindowBecomeDujinManager(@NonNull View anchorView) {
        // Inflates a full-screen popup and dims the activity window to alpha 0.5; it is placed at
        // the bottom of the tab bar's window with a y offset equal to the negative of the tab
        // bar's top on screen.
        View popupView = LayoutInflater.from(anchorView.getContext())
                .inflate(R.layout.popup_window_become_dujin_manager, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //恢复不透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //设置触摸区域
        popupWindow.setTouchable(true);
        //设置外部区域可以被点击到
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        //显示弹窗
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, -location[1]);
        //设置控件事件监听
        View popup_outside_view = popupView.findViewById(R.id.popup_outside_view);
        popup_outside_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        View iv_popup_close = popupView.findViewById(R.id.iv_popup_close);
        iv_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    // 华为推送
    @Override
    public void onConnected() {
        // A token is requested once the client is connected.
        Logger.w("PushDebug", "HuaweiApiClient 连接成功");
        getTokenAsync(mHuaweiApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects after a suspension unless the activity is finishing, which avoids
        // reconnecting during teardown.
        if (!isFinishing()) {
            //重连
            mHuaweiApiClient.connect();
        }
        Logger.w("PushDebug", "HuaweiApiClient 连接断开");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.i("PushDebug", "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        // Only user-resolvable errors start resolution; resolveError is posted to the main looper,
        // and its outcome comes back through onActivityResult with REQUEST_HMS_RESOLVE_ERROR.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errorCode = connectionResult.getErrorCode();
            //解决方案的activity指定REQUEST_HMS_RESOLVE_ERROR
            final Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(MainActivity.this, errorCode, REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        }
    }

    private void getTokenAsync(HuaweiApiClient client) {
        if (client != null) {
            // When the client is not connected it reconnects instead, and the next onConnected
            // calls this method again; the token callback ignores its result.
            if (!client.isConnected()) {
                Logger.i("PushDebug", "获取token失败，原因：HuaweiApiClient未连接");
                client.connect();
            } else {
                Logger.i("PushDebug", "异步接口获取push token");
                PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
                tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                    @Override
                    public void onResult(TokenResult result) {
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the HMS resolution request is handled. With RESULT_OK and result 0 the client
        // reconnects if it is neither connecting nor connected; every other result value, or a
        // non-OK result code, only logs a message.
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            //判断解决方案是否成功
            if (resultCode == Activity.RESULT_OK) {
                int result = data.getIntExtra(EXTRA_RESULT, 0);
                if (result == 0) {
                    Logger.w("PushDebug", "错误成功解决");
                    //判断是否连接过成功
                    if (!mHuaweiApiClient.isConnecting() && !mHuaweiApiClient.isConnected()) {
                        mHuaweiApiClient.connect();
                    }
                } else if (result == 13) {
                    Logger.w("PushDebug", "解决错误过程被用户取消");
                } else if (result == 8) {
                    Logger.w("PushDebug", "发生内部错误，重试可以解决");
                } else {
                    Logger.w("PushDebug", "未知返回码");
                }
            } else {
                Logger.w("PushDebug", "调用解决方案发生错误");
            }
        }
    }
}
