/*
 * Shows a web page whose address arrives as the intent's data string, inside an X5WebView framed
 * by a news title bar and a bottom bar for comments, likes, favourites and sharing.
 * onLayoutCreated reads the intent, configures the web view, writes a uuid cookie, loads the page
 * and asks the news API for the per-user state that fills the badges and the like and favourite
 * icons. Page links with the "deep" scheme are caught in shouldOverrideUrlLoading and turned, by
 * authority, into native actions such as login, comment replies, font sizing, search and header
 * toggling. mIsPageAtDown, mNeedPageDown and mNewsShareInfo are shared between the web callbacks,
 * the click handlers and the network callbacks. EventBus events for user and news-state changes
 * re-sync the cookie and state between registration in onLayoutCreated and unregistration in
 * onDestroy.
 */
package com.dornetix.sdcj.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.api.NewsApi;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.NewsIndividualChangeEvent;
import com.dornetix.sdcj.bean.event.SwitchNewsColumnEvent;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.bean.news.NewsIndividual;
import com.dornetix.sdcj.bean.news.NewsShareInfo;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.ShareUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.dornetix.sdcj.widget.X5WebView;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Desc: 广告网页页
 */
public class AdWebActivity extends BaseFragmentActivity {

    /**
     * Hawk key holding the chosen text zoom across launches; it is read in initWebView and written
     * only when the font popup's confirm button is pressed.
     */
    private static final String CACHE_WEB_VIEW_TEXT_SIZE = "CACHE_WEB_VIEW_TEXT_SIZE";
    /**
     * 网页
     */
    @BindView(R.id.web_view)
    X5WebView web_view;
    /**
     * 进度条
     */
    @BindView(R.id.webbrowser_progress)
    ProgressBar webbrowser_progress;
    /**
     * 新闻标题栏
     */
    @BindView(R.id.ll_news_title)
    View ll_news_title;
    /**
     * 新闻标题
     */
    @BindView(R.id.tv_news_title)
    TextView tv_news_title;
    /**
     * 评论数
     */
    @BindView(R.id.ll_comment_count)
    LinearLayout ll_comment_count;

    /**
     * "赞"按钮
     */
    @BindView(R.id.iv_news_like)
    ImageView iv_news_like;
    /**
     * 底部区域
     */
    @BindView(R.id.ll_bottom_bar)
    LinearLayout ll_bottom_bar;
    /**
     * 页面上下翻按钮
     */
    @BindView(R.id.tv_page_up_down)
    TextView tv_page_up_down;
    /**
     * 收藏按钮
     */
    @BindView(R.id.iv_news_favor)
    ImageView iv_news_favor;
    /**
     * 双击检测用的点击时间
     */
    long[] mHits = new long[2];
    /**
     * 网页地址
     */
    private String mUrl;
    /**
     * 评论个数的标记
     */
    private QBadgeView mCommentCountBadgeView;

    /**
     * 点赞个数标记
     */
    private QBadgeView mLikeCountBadgeView;

    /**
     * 分享信息
     */
    private NewsShareInfo mNewsShareInfo;

    /**
     * 页面是否处于下方（评论区）
     */
    private boolean mIsPageAtDown;
    /**
     * 是否显示底部栏
     */
    private boolean mShowBottomBar = true;

    /**
     * 页面加载完成后是否需要向下翻页
     */
    private boolean mNeedPageDown;
    /**
     * 新闻的部分网址
     */
    private String mPartNewsUrl;

    /**
     * 新闻标题
     */
    private String mNewsTitle;

    /**
     * 网页正文字体 大小
     */
    private static final int WEB_VIEW_TEXT_SIZE_SMALL = 85;
    /**
     * Text zoom percentages for setTextZoom. NORMAL (100) is the default when nothing is stored,
     * and the four values map in order to segment buttons 0 to 3 in showFontSettingPopupWindow.
     */
    private static final int WEB_VIEW_TEXT_SIZE_NORMAL = 100;
    private static final int WEB_VIEW_TEXT_SIZE_LARGE = 110;
    private static final int WEB_VIEW_TEXT_SIZE_LARGEST = 120;
    /**
     * Current zoom in use. If the stored value matches none of the four constants, the font popup
     * still pre-checks button 0 because checkButtonIndex starts at 0.
     */
    private int mWebViewTextSize;

    @Override
    public int getLayoutId() {
        return R.layout.ad_web_activity;
    }

    /**
     * The order of steps matters: initData must fill mUrl and mNewsTitle before initView sets the
     * title, and the cookie must be written before loadUrl so the first request already carries
     * the uuid.
     */
    @SuppressWarnings({"NullableProblems", "Deprecation"})
    @Override
    public void onLayoutCreated() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //初始化数据
        initData();
        //去除头部View
        hideHeaderBar();
        //沉浸式View
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //初始化View
        initView();

        //注册EventBus
        EventUtils.register(this);
        //加载网页
        if (!TextUtils.isEmpty(mUrl)) {
            Logger.w("leo", "mUrl:" + mUrl);
            // Writes the uuid cookie for this URL before loading, so the first page request is
            // made with the current login state.
            setCookie(mUrl);
            web_view.loadUrl(mUrl);
        }
        //获取新闻个性化信息
        getNewsIndividual();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view after the base class teardown. The EventBus unregistration below
        // matches the registration in onLayoutCreated, so no further events reach this finished
        // activity.
        web_view.destroy();
        EventUtils.unregister(this);
    }

    private void initData() {
        // With no intent, every field stays null: nothing is loaded, and getNewsIndividual skips
        // its request because mPartNewsUrl is empty.
        Intent intent = getIntent();
        if (intent != null) {
            // The data string is the full page URL used for loading, cookies and sharing.
            // EXTRA_PART_NEWS_URL is the key sent with every news API call.
            mUrl = intent.getDataString();
            mPartNewsUrl = intent.getStringExtra("EXTRA_PART_NEWS_URL");
            mNewsTitle = intent.getStringExtra("EXTRA_NEWS_TITLE");
        }


    }


    private void initView() {
        // Falls back to an empty title. setNewsIndividual later fills in the server's title only
        // when no title came with the intent.
        tv_news_title.setText(TextUtils.isEmpty(mNewsTitle) ? "" : mNewsTitle);
        initWebView(web_view);
        initBottomBar(this);
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(@NonNull final X5WebView webView) {
        WebSettings webSetting = webView.getSettings();
        // Enables file access, zoom, wide viewport, app cache, DOM storage, JavaScript and
        // geolocation. JavaScript is needed because getNewsShareInfo calls getShareConfig() on the
        // page.
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE sets no size cap on the app cache here. The getDir calls with mode 0
        // create private directories under the app's data folder if they do not exist yet.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(getDir("geolocation", 0)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // Appends "deep" directly to the default user-agent string, with no separator, so the page
        // can see that suffix.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "deep");

        //获取正文大小
        mWebViewTextSize = Hawk.get(CACHE_WEB_VIEW_TEXT_SIZE, WEB_VIEW_TEXT_SIZE_NORMAL);
        //设置正文字体
        webSetting.setTextZoom(mWebViewTextSize);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is shown at each page start and hidden again in onPageFinished.
                webbrowser_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Once each load finishes, asks the page for its share data. Only the first
                // non-null result is kept: if the first page returns A and a later page returns B,
                // mNewsShareInfo stays A.
                getNewsShareInfo(webView, new ValueCallback<NewsShareInfo>() {
                    @Override
                    public void onReceiveValue(NewsShareInfo value) {
                        if (mNewsShareInfo == null) {
                            mNewsShareInfo = value;
                        }
                    }
                });
                super.onPageFinished(view, url);
                webbrowser_progress.setVisibility(View.GONE);

                // mNeedPageDown is set only after a comment is sent successfully. It is cleared
                // before scrolling, so later reloads, such as the one after a favourite change, do
                // not jump to the comments again.
                if (mNeedPageDown) {
                    mNeedPageDown = false;
                    pageDown();
                    showBottomBar(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only non-empty URLs with the "deep" scheme are handled natively. Everything else
                // goes to super at the end, so the web view navigates normally.
                if (!TextUtils.isEmpty(url)) {
                    Logger.w("leo", "url:" + url);
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    String authority = uri.getAuthority();
                    // For reply, section, search and celebrity actions, the "params" query value
                    // is expected to hold a JSON object, which is parsed with JsonParser.
                    String params = uri.getQueryParameter("params");
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("scheme:").append(scheme).append("\n");
                    logBuilder.append("host:").append(host).append("\n");
                    logBuilder.append("authority:").append(authority).append("\n");
                    logBuilder.append("params:").append(params).append("\n");
                    Logger.w("leo", logBuilder.toString());

                    // Each authority is tested with its own if, not else-if. A "deep" URL with an
                    // unknown authority is still consumed by the return true below.
                    if ("deep".equals(uri.getScheme())) {

                        // 登陆
                        if ("showLoginPage".equals(uri.getAuthority())) {
                            UserUtils.gotoUserLoginActivity(view.getContext());
                        }

                        // 回复评论
                        if ("replyComment".equals(uri.getAuthority()) && !TextUtils.isEmpty(params)) {
                            JsonElement jsonElement = new JsonParser().parse(params);
                            if (jsonElement != null) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                String commentId = jsonObject.get("comment_id").getAsString();
                                jsonObject.get("user_id").getAsString();
                                String commentUserName = jsonObject.get("user").getAsString();
                                if (UserUtils.checkUserLogin(view.getContext())) {
                                    onSendCommentClick(view, commentId, commentUserName);
                                }
                            }
                        }

                        // 跳转专栏
                        if ("forwardSection".equals(uri.getAuthority()) && !TextUtils.isEmpty(params)) {
                            JsonElement jsonElement = new JsonParser().parse(params);
                            if (jsonElement != null) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                String sectionId = jsonObject.get("section_id").getAsString();
                                if (!TextUtils.isEmpty(sectionId)) {
                                    EventBus.getDefault().post(new SwitchNewsColumnEvent(sectionId));
                                    finish();
                                    startActivity(new Intent(view.getContext(),MainActivity.class));
                                }
                            }
                        }

                        // 字号设置
                        if ("setNewsDetailFontSize".equals(uri.getAuthority())) {
                            showFontSettingPopupWindow(view);
                        }

                        // 搜索
                        if ("RecommendSearch".equals(uri.getAuthority()) && !TextUtils.isEmpty(params)) {
                            JsonElement jsonElement = new JsonParser().parse(params);
                            if (jsonElement != null) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                String keywords = jsonObject.get("keywords").getAsString();
                                if (!TextUtils.isEmpty(keywords)) {
                                    ViewUtils.forwardSearchActivity(view.getContext(), keywords);
                                }
                            }
                        }

                        //延伸阅读
                        if ("furtherReading".equals(uri.getAuthority())) {
                            // Further reading takes its target from the plain "url" query
                            // parameter, not from the JSON params. It opens another news screen
                            // with an empty title.
                            String partNewsUrl = uri.getQueryParameter("url");
                            ViewUtils.forwardNewsWebActivity(view.getContext(), partNewsUrl, "");
                        }

                        // 名家页面
                        if ("celebrityPage".equals(uri.getAuthority()) && !TextUtils.isEmpty(params)) {
                            JsonElement jsonElement = new JsonParser().parse(params);
                            if (jsonElement != null) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                String bossId = jsonObject.get("celebrity_id").getAsString();
                                if (!TextUtils.isEmpty(bossId)) {
                                    ViewUtils.forwardBossActivity(view.getContext(), bossId);
                                }
                            }
                        }

                        //显示隐藏标题和评论
                        if ("TitleAction".equals(uri.getAuthority())) {
                            // getBooleanQueryParameter gives false when "show" is absent or equals
                            // "false" or "0" in any case, and true for any other present value.
                            // For example, show=1 reveals the header and show=0 hides it.
                            boolean showTitle = uri.getBooleanQueryParameter("show", false);
                            showNewsHeader(showTitle);
                        }

                        // Returning true stops the web view from trying to load the custom-scheme
                        // URL itself.
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are only logged; the page keeps whatever the web view shows for
                // them.
                Logger.e("leo", String.format("errorCode: %s, description: %s, when open: %s", errorCode, description, failingUrl));
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Mirrors the 0 to 100 load progress onto the top progress bar.
                webbrowser_progress.setProgress(newProgress);

            }
        });

        // Keeps the page up/down label and mIsPageAtDown in step with scrolling. The checks run in
        // order, so a later match overrides an earlier one within the same callback.
        webView.setOnScrollChangedCallback(new X5WebView.OnScrollChangedCallback() {
            /**
             * 累计的纵向滑动距离
             */
            int totalY;

            @Override
            public void onScroll(int l, int t) {
                // t is treated as a vertical delta and summed. For example, t=300 then t=-300
                // brings totalY back to 0, which resets the label to "看评论" through the check
                // below.
                totalY += t;
                if (t > 0) {
                    showBottomBar(false);
                    tv_page_up_down.setText("看评论");
                }

                if (t < 0) {
                    showBottomBar(true);
                    mIsPageAtDown = true;
                    tv_page_up_down.setText("看正文");
                }

                if (totalY == 0) {
                    mIsPageAtDown = false;
                    tv_page_up_down.setText("看评论");
                }

                // The page is at the bottom when the scaled content height equals the viewport
                // bottom. For example, a content height of 2000 at scale 1.5 gives 3000, which
                // matches a height of 1000 plus scrollY 2000.
                boolean pageBottom = (webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY())) == 0;
                if (pageBottom) {
                    mIsPageAtDown = true;
                    tv_page_up_down.setText("看正文");
                }

            }
        });
    }

    @OnClick(R.id.ll_news_title)
    public void onNewsTitleClick(View view) {
        // mHits keeps the two latest tap times. For taps at 10000 ms and 10350 ms, the gap of 350
        // is under 500, so the page jumps to the top. On the very first tap, mHits[0] is still 0,
        // so no jump happens unless uptime is below 500 ms.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现数组中的数据向左移动

        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        //获取系统开机到现在毫秒数
        if (500L > mHits[mHits.length - 1] - mHits[0]) {
            //判断第一次触发时间和最后一次触发时间差
            pageUp();
        }
    }

    /**
     * 是否显示底部View
     *
     * @param show
     */
    private void showBottomBar(boolean show) {
        if (mShowBottomBar != show) {
        }
        mShowBottomBar = show;
    }

    /**
     * 被打至最低端，隐藏底部,显示"看正文"
     */
    private void pageDown() {
        // Passing true jumps straight to the end of the page instead of scrolling by part of a
        // screen. The label and flag are updated to match.
        web_view.pageDown(true);
        tv_page_up_down.setText("看正文");
        mIsPageAtDown = true;
    }

    /**
     * 滑动被打至最顶部，隐藏底部，显示"看评论"
     */
    private void pageUp() {
        // Passing true jumps straight to the top of the page. The flag is reset, so the next
        // button press scrolls down again.
        web_view.pageUp(true);
        tv_page_up_down.setText("看评论");
        mIsPageAtDown = false;

    }

    /**
     * 页面上下翻按钮
     *
     * @param view
     */
    @OnClick(R.id.tv_page_up_down)
    public void onPageUpClick(View view) {
        //若是点击“看评论”按钮，执行pageUp()，滑到顶部；若是点击“看正文”按钮， 执行pageDown()，滑至底部
        if (mIsPageAtDown) {
            // Toggles on mIsPageAtDown, which pageUp, pageDown and the scroll callback keep
            // consistent with the button label.
            pageUp();
        } else {
            pageDown();
        }
    }


    /**
     * "评论"、"赞"右上角的角标，顾名思义用来显示评论的数量和赞的数量
     *
     * @param context
     */
    private void initBottomBar(Context context) {

        // 角标右上角的数字 评论数量
        mCommentCountBadgeView = new QBadgeView(context);
        // Binds the comment count badge to the comment area and the like count badge to the like
        // icon, offset by 5 in each direction. Exact mode shows the full number, and the true
        // flags mean padding, text size and offsets are in dp.
        mCommentCountBadgeView.setShowShadow(false);
        mCommentCountBadgeView.bindTarget(ll_comment_count)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setExactMode(true)
                .setBadgePadding(2, true)
                .setBadgeTextSize(10, true)
                .setGravityOffset(0, 0, true);


        // 角标右上角的数字 文章喜欢人数
        mLikeCountBadgeView = new QBadgeView(context);
        mLikeCountBadgeView.setShowShadow(false);
        mLikeCountBadgeView.bindTarget(iv_news_like)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setExactMode(true)
                .setBadgePadding(2, true)
                .setBadgeTextSize(10, true)
                .setGravityOffset(5, 5, true);
    }

    /**
     * 同步登陆状态至Web
     */
    @SuppressWarnings("deprecation")
    private void setCookie(String url) {
        // A null URL is skipped. Otherwise a "uuid=<user id>" cookie is set for that URL and
        // persisted right away, so the page sees the login state.
        if (url != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, String.format(Locale.getDefault(), "uuid=%s", UserUtils.getUserId()));

            // On API 21 and later, flush writes the cookies out. Older versions instead need
            // CookieSyncManager, which is created before getInstance so that the instance exists
            // when sync is called.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.createInstance(this);
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    /**
     * 用户变化时刷新页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent event) {
        // The cookie is rewritten before the reload so the reloaded page sees the new user, and
        // the counts and icons are fetched again for that user.
        if (event != null) {
            setCookie(mUrl);
            web_view.reload();
            getNewsIndividual();
        }
    }

    /**
     * 新闻个性化信息变化时重新获取
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsIndividualChangeEvent event) {
        if (event != null) {
            getNewsIndividual();
        }
    }

    /**
     * 获取新闻个性化信息
     */
    private void getNewsIndividual() {
        // Skipped when no part-news URL came with the intent. In that case the favourite icon
        // never gets its Boolean tag, so onNewsFavorClick does nothing.
        if (!TextUtils.isEmpty(mPartNewsUrl)) {
            String userId = UserUtils.getUserId();
            getNewsIndividual(userId, mPartNewsUrl);
        }
    }

    @OnClick(R.id.iv_back_to_news)
    public void onBackClick(View view) {
        // The back icon always closes the screen. The system back key first walks back through the
        // web history.
        finish();
    }

    @Override
    public void onBackPressed() {
        //网页可后退时后退，否则关闭页面
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.iv_news_like)
    public void onNewsLikeClick(View view) {
        // The current like state comes from the icon's tag, which is set by setNewsLike; a missing
        // tag counts as not liked. The icon is disabled until the request ends to block repeated
        // taps.
        if (view != null && UserUtils.checkUserLogin(view.getContext())) {
            //点过赞？
            boolean likeFlag = false;
            Object object = view.getTag();
            if (object instanceof Boolean) {
                likeFlag = (boolean) view.getTag();
            }
            if (!TextUtils.isEmpty(mPartNewsUrl)) {
                iv_news_like.setEnabled(false);
                changeNewsLike(UserUtils.getUserId(), mPartNewsUrl, !likeFlag);
            }
        }
    }

    @OnClick(R.id.iv_news_favor)
    public void onNewsFavorClick(View view) {
        if (view != null && UserUtils.checkUserLogin(view.getContext())) {
            // Acts only once the server state has set a Boolean tag, and sends the opposite of
            // that state. The icon stays disabled until the callback re-enables it.
            Object object = iv_news_favor.getTag();
            if (object instanceof Boolean) {
                iv_news_favor.setEnabled(false);
                changeNewsFavorite(UserUtils.getUserId(), mPartNewsUrl, !(boolean) object, iv_news_favor);
            }
        }
    }

    /**
     * 点击输入评论
     *
     * @param view
     */
    @OnClick(R.id.ll_input_comment)
    public void onInputNewsCommentClick(View view) {
        if (view != null) {
            // A new comment passes an empty comment id and user name, so the popup shows no reply
            // hint and the comment goes out unthreaded.
            onSendCommentClick(web_view, "", "");
        }
    }

    /**
     * 发送评论
     *
     * @param userId         用户的ID
     * @param partNewsUrl
     * @param comment
     * @param commentReplyId
     */
    private void sendComment(String userId, String partNewsUrl, String comment, String commentReplyId) {
        // The progress dialog is hidden on both success and failure. If the server returns a
        // non-success result, the dialog just closes with no message.
        showProgressDialog();
        ApiServiceFactory.getNewsApi()
                .sendComment(userId, partNewsUrl, comment, commentReplyId)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();
                        ApiResult<Void> apiResult = ApiUtils.filterInvalidResponse(response);
                        if (apiResult != null && apiResult.isRequestSuccess()) {
                            String errorInfo = apiResult.getError_info();
                            if (!TextUtils.isEmpty(errorInfo)) {
                                LibToast.show(errorInfo);
                            }
                            // Setting mNeedPageDown before the reload makes onPageFinished scroll
                            // to the comments, where the new comment shows up.
                            mNeedPageDown = true;
                            web_view.reload();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        hideProgressDialog();
                        ApiUtils.showNetError();
                    }
                });
    }

    /**
     * 发送评论
     *
     * @param view
     * @param commentId         评论唯一标识，发新评论时传空，回复老评论时传相应的值
     * @param userNameReplyTo 回复状态中回复的是哪一评论的
     */
    private void onSendCommentClick(@NonNull final View view, @Nullable final String commentId, @Nullable String userNameReplyTo) {
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.popupwindow_send_comment, null, false);
        //可自己调节popuwindow的宽高
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable so its EditText can take keyboard input.
        popupWindow.setFocusable(true);
        final EditText etInput = popupView.findViewById(R.id.et_comment);
        if (!TextUtils.isEmpty(userNameReplyTo)) {
            etInput.setHint("回复 " + userNameReplyTo);
        }
        TextView tvSendComment = popupView.findViewById(R.id.tv_send_comment);
        tvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at send time because it may have changed while the popup
                // was open. Empty text is ignored and the popup stays open.
                if (UserUtils.checkUserLogin(v.getContext())) {
                    String comment = etInput.getText().toString();
                    if (!TextUtils.isEmpty(comment)) {
                        popupWindow.dismiss();
                        // commentId comes from the enclosing call: it is empty for a new comment
                        // and holds the target id for a reply.
                        sendComment(UserUtils.getUserId(), mPartNewsUrl, comment, commentId);
                    }
                }
            }
        });
        int[] location = new int[2];

        //取得左上角位置坐标
        view.getLocationOnScreen(location);

        //位置从左下角开始，降低高度使其出现在底部
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);

        //延时50ms后打开软键盘
        popupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.openSoftKeyboard(etInput);
            }
        }, 50);
    }

    @OnClick({R.id.iv_share_to_wechat_moments, R.id.tv_share, R.id.iv_share_to_wechat})
    public void onShareClick(View view) {
        // Nothing happens until the page's getShareConfig() result has been stored. Every share
        // uses the full page URL, mUrl, not the part-news URL.
        if (view != null && mNewsShareInfo != null) {
            switch (view.getId()) {
                case R.id.iv_share_to_wechat_moments:
                    // The two icon buttons share straight to Wechat moments or a Wechat chat,
                    // while tv_share opens the general share flow with the image list.
                    ShareUtils.oneKeyShare(this, mUrl, mNewsShareInfo.getTitle(), mNewsShareInfo.getNewsAbstract(), mNewsShareInfo.getThumbnail(), WechatMoments.NAME);
                    break;

                case R.id.tv_share:
                    ShareUtils.share(this, mUrl, mNewsShareInfo.getTitle(), mNewsShareInfo.getNewsAbstract(), mNewsShareInfo.getThumbnail(), mNewsShareInfo.getImg_url_list());
                    break;

                case R.id.iv_share_to_wechat:
                    ShareUtils.oneKeyShare(this, mUrl, mNewsShareInfo.getTitle(), mNewsShareInfo.getNewsAbstract(), mNewsShareInfo.getThumbnail(), Wechat.NAME);
                    break;
            }
        }
    }

    /**
     * 设置字体大小
     *
     * @param view
     */
    @SuppressLint("RtlHardcoded")
    private void showFontSettingPopupWindow(View view) {
        //设置弹窗的布局界面
        final View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.popupwindow_change_webview_text_size, null, false);
        // The popup is not made focusable but closes on outside touches. Dimming the window to
        // alpha 0.5 is undone by the dismiss listener, which restores alpha 1.0.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //popuwindow出现后，将activity背景设为灰色
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //弹窗消失后恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.alpha = 1.0f;
                getWindow().setAttributes(lp2);
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        //获取左上角位置坐标
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);

        SegmentedGroup segmentedGroup = popupView.findViewById(R.id.segment_group_web_view_font);
        int checkButtonIndex = 0;
        // Pre-checks the segment that matches the current zoom. For example, 110 selects index 2
        // (large).
        switch (mWebViewTextSize) {
            case WEB_VIEW_TEXT_SIZE_SMALL:
                checkButtonIndex = 0;
                break;

            case WEB_VIEW_TEXT_SIZE_NORMAL:
                checkButtonIndex = 1;
                break;

            case WEB_VIEW_TEXT_SIZE_LARGE:
                checkButtonIndex = 2;
                break;

            case WEB_VIEW_TEXT_SIZE_LARGEST:
                checkButtonIndex = 3;
                break;
        }

        RadioButton checkedButton = (RadioButton) segmentedGroup.getChildAt(checkButtonIndex);
        checkedButton.setChecked(true);
        // Each selection applies the zoom at once as a preview. Only the confirm button persists
        // it, so closing with an outside tap keeps the new zoom for this screen but not for the
        // next launch.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_font_small:
                        mWebViewTextSize = WEB_VIEW_TEXT_SIZE_SMALL;
                        break;

                    case R.id.rb_font_medium:
                        mWebViewTextSize = WEB_VIEW_TEXT_SIZE_NORMAL;
                        break;

                    case R.id.rb_font_large:
                        mWebViewTextSize = WEB_VIEW_TEXT_SIZE_LARGE;
                        break;

                    case R.id.rb_font_largest:
                        mWebViewTextSize = WEB_VIEW_TEXT_SIZE_LARGEST;
                        break;

                }
                web_view.getSettings().setTextZoom(mWebViewTextSize);
            }
        });
        View changeConfirm = popupView.findViewById(R.id.tv_confirm_text_size);
        changeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the chosen zoom so initWebView applies it on the next open.
                Hawk.put(CACHE_WEB_VIEW_TEXT_SIZE, mWebViewTextSize);
                popupWindow.dismiss();
            }
        });

    }

    private void getNewsIndividual(String userId, String partNewsUrl) {

        // Fetches the title, comment count, like state and count, and favourite state for this
        // user and article. Failures are ignored and leave the bar as it was.
        ApiServiceFactory.getNewsApi().getNewsIndividual(userId, partNewsUrl)
                .enqueue(new Callback<ApiResult<NewsIndividual>>() {
                    @Override
                    public void onResponse(Call<ApiResult<NewsIndividual>> call, Response<ApiResult<NewsIndividual>> response) {

                        ApiResult<NewsIndividual> apiResult = ApiUtils.filterInvalidResponse(response);
                        if (apiResult != null && apiResult.isRequestSuccess()) {
                            setNewsIndividual(apiResult.getInfos());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<NewsIndividual>> call, Throwable t) {

                    }
                });
    }

    /**
     * 设置个性化信息
     *
     * @param newsIndividual
     */
    private void setNewsIndividual(NewsIndividual newsIndividual) {

        // A null result changes nothing. Setting the favourite tag and enabling the icon here is
        // what allows onNewsFavorClick to act.
        if (newsIndividual != null) {
            String newsTitle = newsIndividual.getTitle();
            if (TextUtils.isEmpty(mNewsTitle)) {
                ViewUtils.setTextView(tv_news_title, newsTitle);
            }

            mCommentCountBadgeView.setBadgeNumber(newsIndividual.getComment_count());
            setNewsLike(newsIndividual.isPraise_status(), newsIndividual.getPraise_number());
            iv_news_favor.setImageResource(newsIndividual.isIs_favorite() ? R.mipmap.ic_news_favorite_true : R.mipmap.ic_news_favorite_false);
            iv_news_favor.setEnabled(true);
            iv_news_favor.setTag(newsIndividual.isIs_favorite());
        }
    }

    /**
     * 设置点赞数量
     *
     * @param likeFlag
     * @param likeCount
     */
    private void setNewsLike(boolean likeFlag, int likeCount) {
        iv_news_like.setImageResource(likeFlag ? R.mipmap.ic_news_like_true : R.mipmap.ic_news_like_false);
        iv_news_like.setTag(likeFlag);
        // The tag saved above is what onNewsLikeClick reads to decide whether the next tap likes
        // or unlikes.
        mLikeCountBadgeView.setBadgeNumber(likeCount);
    }

    /**
     * 点赞
     *
     * @param userId
     * @param partNewsUrl
     * @param likeFlag
     */
    private void changeNewsLike(String userId, String partNewsUrl, final boolean likeFlag) {
        ApiServiceFactory.getNewsApi()
                .changeNewsLike(userId, partNewsUrl, "")
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        // The like icon is re-enabled whatever the outcome, in both onResponse and
                        // onFailure.
                        iv_news_like.setEnabled(true);

                        ApiResult<Void> apiResult = ApiUtils.filterInvalidResponse(response);
                        if (apiResult != null && apiResult.isRequestSuccess()) {
                            String errorInfo = apiResult.getError_info();
                            if (!TextUtils.isEmpty(errorInfo)) {
                                LibToast.show(errorInfo);
                            }

                            // The count is updated locally rather than fetched again. For example,
                            // badge 12 becomes 13 on a like and 11 on an unlike, and the server's
                            // error_info text, if any, is shown as a toast.
                            int likeCount = mLikeCountBadgeView.getBadgeNumber();
                            if (likeFlag) {
                                likeCount++;
                            } else {
                                likeCount--;
                            }

                            setNewsLike(likeFlag, likeCount);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        iv_news_like.setEnabled(true);
                    }
                });
    }

    /**
     * 更改收藏信息
     *
     * @param userId
     * @param partNewsUrl
     * @param favour
     * @param favorView
     */
    private void changeNewsFavorite(String userId, String partNewsUrl, final boolean favour, final ImageView favorView) {
        // One callback serves both endpoints, and favour picks favourNews or disfavourNews. On a
        // result accepted by ApiUtils.checkResult, the page is reloaded, the server message is
        // toasted, and the tag and icon switch to the new state.
        NewsApi newsApi = ApiServiceFactory.getNewsApi();
        Callback<ApiResult<Void>> callback = new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                favorView.setEnabled(true);
                ApiResult<Void> apiResult = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(apiResult)) {
                    // 重新加载页面，保证新闻状态跟着更新
                    web_view.reload();
                    ViewUtils.showToast(apiResult.getError_info());
                    favorView.setTag(favour);
                    favorView.setImageResource(favour ? R.mipmap.ic_news_favorite_true : R.mipmap.ic_news_favorite_false);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                favorView.setEnabled(true);
                ApiUtils.showNetError();
            }
        };
        if (favour) {
            newsApi.favourNews(userId, partNewsUrl)
                    .enqueue(callback);
        } else {
            newsApi.disfavourNews(userId, partNewsUrl)
                    .enqueue(callback);
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void getNewsShareInfo(WebView webView, final ValueCallback<NewsShareInfo> callback) {
        // The script only runs on API 19 and later with a non-null view. Otherwise the callback is
        // never called, mNewsShareInfo stays null, and the share buttons do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView != null) {
            webView.evaluateJavascript("getShareConfig()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    NewsShareInfo newsShareInfo = null;
                    try {
                        if (!TextUtils.isEmpty(value)) {
                            // The script's return value is parsed as JSON into NewsShareInfo. An
                            // empty value or a parse error hands null to the callback, and a parse
                            // error is also logged.
                            newsShareInfo = new Gson().fromJson(value, NewsShareInfo.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.w("leo", "e:" + e);
                    }
                    if (callback != null) {
                        callback.onReceiveValue(newsShareInfo);
                    }
                }
            });
        }
    }

    /**
     * 是否显示HeaderView
     *
     * @param show
     */
    private void showNewsHeader(boolean show) {
        // Showing the header switches to a white, non-translucent status bar with dark icons.
        // Hiding it restores the translucent status bar set in onLayoutCreated, and INVISIBLE
        // keeps the bar's layout space.
        if (show) {
            StatusBarUtil.setLightMode(this);
            StatusBarUtil.setColorNoTranslucent(this, Color.WHITE);
            ll_news_title.setVisibility(View.VISIBLE);
        } else {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
            ll_news_title.setVisibility(View.INVISIBLE);
        }
    }

}
