/*
 * Shows one news article in a web view, with a bottom bar for comments, likes, favorites and
 * sharing, and a title header that the page itself can show or hide. Page navigations to the
 * custom "deep" scheme are caught in shouldOverrideUrlLoading and turned into native actions such
 * as login, replying to a comment, switching column, changing font size, searching or opening
 * related pages. Per-article state (title, comment count, like and favorite status) comes from
 * getNewsIndividual. It is requested on start, on user-change events and on individual-change
 * events, and like and favorite taps update the icons and badges from the API response. After each
 * page load, the page script function getShareConfig is evaluated to fill the share info that the
 * share buttons need. A field flag lets a successful comment post reload the page and then scroll
 * down when that reload finishes.
 */
package com.dornetix.sdcj.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.bean.news.NewsIndividual;
import com.dornetix.sdcj.bean.news.NewsShareInfo;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.ui.news.comment.NewsCommentActivity;
import com.dornetix.sdcj.ui.twitter.share.FlashNewsShareActivity;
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

@SuppressWarnings("FieldCanBeLocal")
public class NewsWebActivity extends BaseFragmentActivity {
    /**
     * Hawk key that stores the chosen text zoom percentage between launches. initWebView reads it,
     * and only the font popup's confirm button writes it.
     */
    private static final String CACHE_WEB_VIEW_TEXT_SIZE = "CACHE_WEB_VIEW_TEXT_SIZE";

    /**
     * Text zoom percentages passed to WebSettings.setTextZoom, where 100 is the default size.
     * LARGEST draws text at 1.2 times and SMALL at 0.85 times; the font popup maps these four
     * values to its four segment positions.
     */
    private static final int WEB_VIEW_TEXT_SIZE_LARGEST = 120;
    private static final int WEB_VIEW_TEXT_SIZE_LARGE = 110;
    private static final int WEB_VIEW_TEXT_SIZE_NORMAL = 100;
    private static final int WEB_VIEW_TEXT_SIZE_SMALL = 85;

    @BindView(R.id.web_view)
    X5WebView web_view;
    @BindView(R.id.webbrowser_progress)
    ProgressBar webbrowser_progress;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout ll_bottom_bar;
    @BindView(R.id.ll_comment_count)
    LinearLayout ll_comment_count;
    @BindView(R.id.iv_news_like)
    ImageView iv_news_like;
    @BindView(R.id.iv_news_favor)
    ImageView iv_news_favor;

    @BindView(R.id.tv_news_title)
    TextView tv_news_title;

    @BindView(R.id.tv_page_up_down)
    TextView tv_page_up_down;

    @BindView(R.id.ll_news_title)
    View ll_news_title;

    /**
     * Taken from the intent data. It is loaded into the web view, receives the user-id cookie and
     * is the link shared when no flash news item is present.
     */
    private String mUrl;
    /**
     * Article key sent with every news API call (individual info, comment, like, favorite) and
     * handed to the comment list. When it is empty, no individual info is requested and like taps
     * send nothing.
     */
    private String mPartNewsUrl;
    // 从列表传入的title
    private String mNewsTitle;
    /**
     * When non-null, every share button opens FlashNewsShareActivity with this item instead of
     * sharing the page link.
     */
    private ListFlashNews mFlashNews;
    private QBadgeView mCommentCountBadgeView;
    private QBadgeView mLikeCountBadgeView;
    /**
     * Keeps the first non-null result of the page's getShareConfig call. Share buttons do nothing
     * while it is null.
     */
    private NewsShareInfo mNewsShareInfo;
    /**
     * Set by a successful comment post so that the next onPageFinished scrolls to the bottom and
     * hides the bottom bar. That handler clears it, so the scroll happens once per post.
     */
    private boolean mNeedPageDown;
    /**
     * Current zoom percentage. It starts from the Hawk cache and changes as soon as the user picks
     * a segment in the font popup.
     */
    private int mWebViewTextSize;

    @Override
    public int getLayoutId() {
        return R.layout.news_web_activity;
    }

    @Override
    public void onLayoutCreated() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // initData must run first, because initView reads mNewsTitle and the load below reads
        // mUrl.
        initData();
        hideHeaderBar();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        // Registers for the event bus so that user and individual change events can refresh this
        // page. onDestroy unregisters it.
        EventUtils.register(this);
        if (!TextUtils.isEmpty(mUrl)) {
            Logger.w("dev", "mUrl:" + mUrl);
            // The cookie is set before loadUrl so that the first request already carries the user
            // id.
            setCookie(mUrl);
            web_view.loadUrl(mUrl);
        }
        // Called even when mUrl is empty. The overload itself sends nothing when mPartNewsUrl is
        // empty.
        getNewsIndividual();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        web_view.destroy();
        EventUtils.unregister(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getDataString gives the intent's data URI as text, or null when there is none. A
            // null value leaves nothing loaded.
            mUrl = intent.getDataString();
            mPartNewsUrl = intent.getStringExtra("EXTRA_PART_NEWS_URL");
            mNewsTitle = intent.getStringExtra("EXTRA_NEWS_TITLE");
            mFlashNews = (ListFlashNews) intent.getSerializableExtra("EXTRA_FLASH_NEWS");
        }
    }

    private void initView() {
        // A title passed from the list takes priority. When it is empty, setNewsIndividual later
        // fills the title from the server response.
        tv_news_title.setText(TextUtils.isEmpty(mNewsTitle) ? "" : mNewsTitle);
        initWebView(web_view);
        initBottomBar(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(@NonNull final X5WebView webView) {
        WebSettings webSetting = webView.getSettings();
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
        // Long.MAX_VALUE puts no practical cap on the app cache size.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 (MODE_PRIVATE) creates or returns app-private directories for the app
        // cache, database and geolocation stores.
        webSetting.setAppCachePath(getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Appends the literal "deep" to the default user agent, with no separator.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "deep");
        // Falls back to NORMAL (100) when nothing has been cached yet.
        mWebViewTextSize = Hawk.get(CACHE_WEB_VIEW_TEXT_SIZE, WEB_VIEW_TEXT_SIZE_NORMAL);
        webSetting.setTextZoom(mWebViewTextSize);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar appears on every page start and is hidden in onPageFinished.
                // The WebChromeClient below moves its value in between.
                webbrowser_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // The script result arrives asynchronously, so mNewsShareInfo may still be unset
                // while the rest of this method runs.
                getNewsShareInfo(webView, new ValueCallback<NewsShareInfo>() {
                    @Override
                    public void onReceiveValue(NewsShareInfo newsShareInfo) {
                        if (mNewsShareInfo == null) {
                            mNewsShareInfo = newsShareInfo;
                        }
                    }
                });

                super.onPageFinished(view, url);
                webbrowser_progress.setVisibility(View.GONE);
                // The flag is consumed here, so reloads that were not caused by a comment post do
                // not scroll.
                if (mNeedPageDown) {
                    mNeedPageDown = false;
                    pageDown();
                    // 评论之后将底部工具栏隐藏
                    showBottomBar(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Logger.w("dev", "url:" + url);
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    String authority = uri.getAuthority();
                    // Most actions carry a JSON object in the "params" query parameter, which is
                    // null when absent. furtherReading and TitleAction use plain query parameters
                    // instead.
                    String params = uri.getQueryParameter("params");
                    StringBuilder log = new StringBuilder();
                    log.append("scheme:").append(scheme).append("\n");
                    log.append("host:").append(host).append("\n");
                    log.append("authority:").append(authority).append("\n");
                    log.append("params:").append(params).append("\n");
                    Logger.w("dev", log.toString());
                    if ("deep".equals(uri.getScheme())) {
                        if ("showLoginPage".equals(uri.getAuthority())) {
                            UserUtils.gotoUserLoginActivity(view.getContext());
                        }
                        // Reads comment_id as the reply target and "user" as the name for the
                        // input hint. The popup opens only if the user is logged in.
                        if ("replyComment".equals(uri.getAuthority()) && !TextUtils.isEmpty(params)) {
                            JsonElement jsonElement = new JsonParser().parse(params);
                            if (jsonElement != null) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                String comment_id = jsonObject.get("comment_id").getAsString();
                                String user_id = jsonObject.get("user_id").getAsString();
                                String userNameReplyTo = jsonObject.get("user").getAsString();
                                if (UserUtils.checkUserLogin(view.getContext())) {
                                    onSendCommentClick(view, comment_id, userNameReplyTo);
                                }
                            }
                        }
                        // Posts the section id on the event bus, then finishes this page and
                        // starts MainActivity. An empty section_id does none of these.
                        if ("forwardSection".equals(uri.getAuthority()) && !TextUtils.isEmpty(params)) {
                            JsonElement jsonElement = new JsonParser().parse(params);
                            if (jsonElement != null) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                String section_id = jsonObject.get("section_id").getAsString();
                                if (!TextUtils.isEmpty(section_id)) {
                                    // 用户点击跳转到其他的新闻栏目
                                    EventBus.getDefault().post(new SwitchNewsColumnEvent(section_id));
                                    NewsWebActivity.this.finish();
                                    NewsWebActivity.this.startActivity(new Intent(view.getContext(), MainActivity.class));
                                }
                            }
                        }
                        // Opens the font popup anchored to the web view. No params are needed.
                        if ("setNewsDetailFontSize".equals(uri.getAuthority())) {
                            showFontSettingPopupWindow(view);
                        }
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
                        // Passes the plain "url" query parameter and an empty string to
                        // ViewUtils.forwardNewsWebActivity.
                        if ("furtherReading".equals(uri.getAuthority())) {
                            String partNewsUrl = uri.getQueryParameter("url");
                            ViewUtils.forwardNewsWebActivity(view.getContext(), partNewsUrl, "");
                        }
                        // Opens the person page for "celebrity_id" when it is non-empty.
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

                        if ("TitleAction".equals(uri.getAuthority())) {
                            // A missing or unrecognised "show" value counts as false, which hides
                            // the header.
                            boolean showTitle = uri.getBooleanQueryParameter("show", false);
                            showNewsHeader(showTitle);
                        }
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Errors are only logged; nothing is shown to the user.
                Logger.e("dev", String.format("errorCode: %s, description: %s, when open: %s", errorCode, description, failingUrl));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, the same range as the bar's default maximum.
                webbrowser_progress.setProgress(newProgress);
            }
        });
        webView.setOnScrollChangedCallback(new X5WebView.OnScrollChangedCallback() {
            // Running sum of every y value received. A sum of zero is taken to mean the page is
            // back at its starting position.
            int totalY;

            @Override
            public void onScroll(int x, int y) {
                totalY += y;
                // A positive step hides the bottom bar and sets the label that pageUp also sets. A
                // negative step shows the bar and switches to the pageDown label and state.
                if (y > 0) {
                    showBottomBar(false);

                    tv_page_up_down.setText("看评论");
                }
                if (y < 0) {
                    showBottomBar(true);
                    mIsPageAtDown = true;
                    tv_page_up_down.setText("看正文");
                }
                if (totalY == 0){
                    mIsPageAtDown = false;
                    tv_page_up_down.setText("看评论");
                }

                // The content height is scaled by the zoom factor and compared with the lower edge
                // of the visible area. For example, content 1000 at scale 2.0 gives 2000; with a
                // view height of 800 and scrollY 1200 the difference is 0, so the page counts as
                // at the bottom.
                if (webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY()) == 0) {
                    // webview已经处于底端
                    mIsPageAtDown = true;
                    tv_page_up_down.setText("看正文");
                }
            }
        });
    }

    /**
     * Double tap on the header: mHits holds the last two tap times, the copy drops the older one,
     * and the new time goes in the last slot. Taps at 1000 and 1300 ms differ by 300, which is
     * under 500, so the page scrolls to the top. The first tap is compared against the initial 0.
     */
    @OnClick(R.id.ll_news_title)
    public void onNewsTitleClick(View view) {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (500 > (mHits[mHits.length - 1] - mHits[0])) {
            pageUp();
        }
    }

    /**
     * Two uptime timestamps in milliseconds, oldest first, used only by onNewsTitleClick.
     */
    long[] mHits = new long[2];

    /**
     * Mirrors the bar's visibility, so setVisibility is called only when the requested state
     * differs.
     */
    private boolean mShowBottomBar = true;

    private void showBottomBar(boolean show) {
        if (mShowBottomBar != show) {
            ll_bottom_bar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        mShowBottomBar = show;
    }

    private void pageDown() {
        // With true, the web view scrolls all the way to the bottom rather than by one page.
        // pageUp(true) likewise goes to the top.
        web_view.pageDown(true);
        tv_page_up_down.setText("看正文");
        mIsPageAtDown = true;
    }

    private void pageUp() {
        web_view.pageUp(true);
        tv_page_up_down.setText("看评论");
        mIsPageAtDown = false;
    }

    /**
     * Chooses the direction of the toggle button. pageDown, pageUp and the scroll callback keep it
     * in step with the label text.
     */
    private boolean mIsPageAtDown;

    @OnClick(R.id.tv_page_up_down)
    public void onPageUpClick(View view) {
        if (mIsPageAtDown) {
            pageUp();
        } else {
            pageDown();
        }
    }

    private void initBottomBar(Context context) {
        // The comment count opens the article's comment list.
        ll_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), NewsCommentActivity.class).putExtra("EXTRA_PART_NEWS_URL", mPartNewsUrl));
            }
        });
        mCommentCountBadgeView = new QBadgeView(context);
        mCommentCountBadgeView.setShowShadow(false);
        // Badge drawn over the comment count layout. Exact mode shows the full number, and
        // padding, text size and offset are given in dp because their boolean argument is true.
        mCommentCountBadgeView
                .bindTarget(ll_comment_count)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setExactMode(true)
                .setBadgePadding(2, true)
                .setBadgeTextSize(10, true)
                .setGravityOffset(0, 0, true);

        mLikeCountBadgeView = new QBadgeView(context);
        mLikeCountBadgeView.setShowShadow(false);
        mLikeCountBadgeView
                .bindTarget(iv_news_like)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setExactMode(true)
                .setBadgePadding(2, true)
                .setBadgeTextSize(10, true)
                .setGravityOffset(5, 5, true);
    }

    /**
     * 设置cookie
     */
    @SuppressWarnings("deprecation")
    private void setCookie(String url) {
        // Called with mUrl, which may be null when the intent had no data; in that case no cookie
        // is written.
        if (url != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            // 允许 WebView 使用 Cookies
            cookieManager.setAcceptCookie(true);
            // Stores the cookie "uuid=<current user id>" for the article URL. The user-change
            // handler rewrites it after login or logout.
            cookieManager.setCookie(url, String.format(Locale.getDefault(), "uuid=%s", UserUtils.getUserId()));
            // 将Cookie同步到WebView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.createInstance(this);
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent event) {
        if (event != null) {
            setCookie(mUrl);
            web_view.reload();
            getNewsIndividual();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsIndividualChangeEvent event) {
        if (event != null) {
            getNewsIndividual();
        }
    }

    private void getNewsIndividual() {
        if (!TextUtils.isEmpty(mPartNewsUrl)) {
            String userId = UserUtils.getUserId();
            getNewsIndividual(userId, mPartNewsUrl);
        }
    }

    @OnClick(R.id.iv_news_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history and closes the activity only when no earlier
        // page exists.
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            this.finish();
        }
    }

    @OnClick(R.id.iv_news_like)
    public void onNewsLikeClick(View view) {
        // The current state is read from the icon tag that setNewsLike stores; a missing tag
        // counts as not liked. The icon stays disabled until the callback re-enables it, so a
        // second tap cannot start another request meanwhile.
        if (view != null && UserUtils.checkUserLogin(view.getContext())) {
            boolean likeFlag = false;
            Object tag = view.getTag();
            if (tag instanceof Boolean) {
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
            // Acts only once the tag holds a Boolean, which setNewsIndividual sets. Taps before
            // the individual info arrives do nothing.
            Object tag = iv_news_favor.getTag();
            if (tag instanceof Boolean) {
                iv_news_favor.setEnabled(false);
                changeNewsFavorite(UserUtils.getUserId(), mPartNewsUrl, !(boolean) tag, iv_news_favor);
            }
        }
    }

    @OnClick(R.id.tv_comment_input)
    public void onInputNewsCommentClick(View view) {
        if (view != null) {
            // Empty comment_id and reply name make a top-level comment with the default hint. The
            // web view serves as the popup anchor.
            onSendCommentClick(web_view, "", "");
        }
    }

    private void sendComment(String userId, String partNewsUrl, String comment, String comment_id) {
        // The dialog is hidden in both callbacks. On success, any error_info text is shown as a
        // toast, then the flag and reload make onPageFinished scroll to the new comment area.
        showProgressDialog();
        ApiServiceFactory.getNewsApi()
                .sendComment(userId, partNewsUrl, comment, comment_id)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();
                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }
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
     * The popup is focusable so its EditText can take typing. Login is checked again on send, and
     * empty text leaves the popup open without sending.
     */
    private void onSendCommentClick(@NonNull View view, @Nullable final String comment_id, @Nullable String userNameReplyTo) {
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.popupwindow_send_comment, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        final EditText etInput = popupView.findViewById(R.id.et_comment);
        if (!TextUtils.isEmpty(userNameReplyTo)) {
            etInput.setHint("回复 " + userNameReplyTo);
        }
        TextView tvSendComment = popupView.findViewById(R.id.tv_send_comment);
        tvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.checkUserLogin(v.getContext())) {
                    String comment = etInput.getText().toString();
                    if (!TextUtils.isEmpty(comment)) {
                        popupWindow.dismiss();
                        sendComment(UserUtils.getUserId(), mPartNewsUrl, comment, comment_id);
                    }
                }
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        // Posted with a 50 ms delay instead of called directly, so it runs after showAtLocation
        // has returned.
        popupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.openSoftKeyboard(etInput);
            }
        }, 50L);
    }

    @OnClick({R.id.iv_share_to_wechat_moments, R.id.iv_share_to_wechat, R.id.tv_share})
    public void onShareClick(View view) {
        // Every button waits for mNewsShareInfo, even on the flash news path that does not read
        // it. Flash news goes to FlashNewsShareActivity, with a platform extra only for the two
        // platform buttons. Otherwise the page URL is shared with the page's title, abstract and
        // thumbnail.
        if (view != null && mNewsShareInfo != null) {
            switch (view.getId()) {
                case R.id.tv_share:
                    if (mFlashNews != null) {
                        Intent intent = new Intent(this, FlashNewsShareActivity.class);
                        intent.putExtra("EXTRA_FLASH_NEWS_SHARE", mFlashNews);
                        startActivity(intent);
                    } else {
                        ShareUtils.share(this, mUrl, mNewsShareInfo.getTitle(), mNewsShareInfo.getNewsAbstract(), mNewsShareInfo.getThumbnail(), mNewsShareInfo.getImg_url_list());
                    }
                    break;
                case R.id.iv_share_to_wechat_moments:
                    if (mFlashNews != null) {
                        Intent intent = new Intent(this, FlashNewsShareActivity.class);
                        intent.putExtra("EXTRA_FLASH_NEWS_SHARE", mFlashNews);
                        intent.putExtra("EXTRA_FLASH_NEWS_SHARE_PLATEFORM", WechatMoments.NAME);
                        startActivity(intent);
                    } else {
                        ShareUtils.oneKeyShare(this, mUrl, mNewsShareInfo.getTitle(), mNewsShareInfo.getNewsAbstract(), mNewsShareInfo.getThumbnail(), WechatMoments.NAME);
                    }
                    break;
                case R.id.iv_share_to_wechat:
                    if (mFlashNews != null) {
                        Intent intent = new Intent(this, FlashNewsShareActivity.class);
                        intent.putExtra("EXTRA_FLASH_NEWS_SHARE", mFlashNews);
                        intent.putExtra("EXTRA_FLASH_NEWS_SHARE_PLATEFORM", Wechat.NAME);
                        startActivity(intent);
                    } else {
                        ShareUtils.oneKeyShare(this, mUrl, mNewsShareInfo.getTitle(), mNewsShareInfo.getNewsAbstract(), mNewsShareInfo.getThumbnail(), Wechat.NAME);
                    }
                    break;
            }
        }
    }

    private void showFontSettingPopupWindow(View view) {
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.popupwindow_change_webview_text_size, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dims the activity window to half alpha while the popup is open. The dismiss listener
        // restores full alpha however the popup closes, including an outside touch.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);

        SegmentedGroup segmentedGroup = popupView.findViewById(R.id.segment_group_web_view_font);
        int checkedButtonPosition;
        // Maps the current zoom to a segment index, counting from 0 for SMALL up to 3 for LARGEST;
        // for example, 110 selects index 2. Any other cached value falls through default to index
        // 0.
        switch (mWebViewTextSize) {
            case WEB_VIEW_TEXT_SIZE_LARGEST:
                checkedButtonPosition = 3;
                break;
            case WEB_VIEW_TEXT_SIZE_LARGE:
                checkedButtonPosition = 2;
                break;
            case WEB_VIEW_TEXT_SIZE_NORMAL:
                checkedButtonPosition = 1;
                break;
            default:
            case WEB_VIEW_TEXT_SIZE_SMALL:
                checkedButtonPosition = 0;
                break;
        }
        RadioButton checkedButton = (RadioButton) segmentedGroup.getChildAt(checkedButtonPosition);
        checkedButton.setChecked(true);

        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The new zoom is applied right away. An unrecognised id keeps the previous value,
                // which is simply applied again.
                switch (checkedId) {
                    case R.id.rb_font_largest:
                        mWebViewTextSize = WEB_VIEW_TEXT_SIZE_LARGEST;
                        break;
                    case R.id.rb_font_large:
                        mWebViewTextSize = WEB_VIEW_TEXT_SIZE_LARGE;
                        break;
                    case R.id.rb_font_medium:
                        mWebViewTextSize = WEB_VIEW_TEXT_SIZE_NORMAL;
                        break;
                    case R.id.rb_font_small:
                        mWebViewTextSize = WEB_VIEW_TEXT_SIZE_SMALL;
                        break;
                }
                web_view.getSettings().setTextZoom(mWebViewTextSize);
            }
        });

        View changeConfirm = popupView.findViewById(R.id.tv_confirm_text_size);
        changeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm stores the choice. If the popup is closed another way, the new zoom
                // stays for this page but the next launch starts from the cached value.
                Hawk.put(CACHE_WEB_VIEW_TEXT_SIZE, mWebViewTextSize);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Failures are ignored silently, so the bar keeps whatever state it had.
     */
    private void getNewsIndividual(String userId, String partNewsUrl) {
        ApiServiceFactory.getNewsApi().getNewsIndividual(userId, partNewsUrl)
                .enqueue(new Callback<ApiResult<NewsIndividual>>() {
                    @Override
                    public void onResponse(Call<ApiResult<NewsIndividual>> call, Response<ApiResult<NewsIndividual>> response) {
                        ApiResult<NewsIndividual> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            setNewsIndividual(result.getInfos());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<NewsIndividual>> call, Throwable t) {
                    }
                });
    }

    private void setNewsIndividual(NewsIndividual newsIndividual) {
        if (newsIndividual != null) {
            // 设置新闻的标题
            String newsTitle = newsIndividual.getTitle();
            // The server title is used only when no title came from the list, so the list title is
            // never overwritten.
            if (TextUtils.isEmpty(mNewsTitle)) {
                ViewUtils.setTextView(tv_news_title, newsTitle);
            }
            mCommentCountBadgeView.setBadgeNumber(newsIndividual.getComment_count());
            setNewsLike(newsIndividual.isPraise_status(), newsIndividual.getPraise_number());
            // Besides the icon, the favorite tag is set here, which is what makes onNewsFavorClick
            // act.
            iv_news_favor.setImageResource(newsIndividual.isIs_favorite() ? R.mipmap.ic_news_favorite_true : R.mipmap.ic_news_favorite_false);
            iv_news_favor.setEnabled(true);
            iv_news_favor.setTag(newsIndividual.isIs_favorite());
        }
    }

    private void setNewsLike(boolean likeFlag, int likeCount) {
        iv_news_like.setImageResource(likeFlag ? R.mipmap.ic_news_like_true : R.mipmap.ic_news_like_false);
        // The tag stores the liked state that onNewsLikeClick reads to pick the next state.
        iv_news_like.setTag(likeFlag);
        mLikeCountBadgeView.setBadgeNumber(likeCount);
    }

    private void changeNewsLike(String userId, String partNewsUrl, final boolean likeFlag) {
        // The third argument is always an empty string, whatever likeFlag is. On success, the
        // count is adjusted locally from the badge instead of being fetched again; for example,
        // badge 7 plus a like shows 8.
        ApiServiceFactory.getNewsApi().changeNewsLike(userId, partNewsUrl, "")
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        iv_news_like.setEnabled(true);
                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }
                            int likeCount = mLikeCountBadgeView.getBadgeNumber();
                            if (likeFlag) {
                                likeCount += 1;
                            } else {
                                likeCount -= 1;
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

    private void changeNewsFavorite(String userId, String partNewsUrl, final boolean favour, final ImageView
            favorView) {
        // One callback serves both requests. The icon is re-enabled on every outcome, and on a
        // checked result the page reloads while the tag and icon switch to the requested state.
        Callback<ApiResult<Void>> callback = new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                favorView.setEnabled(true);
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    web_view.reload();
                    ViewUtils.showToast(result.getError_info());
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
        NewsApi newsApi = ApiServiceFactory.getNewsApi();
        // The requested state picks the endpoint: favourNews to add, disfavourNews to remove.
        if (favour) {
            newsApi.favourNews(userId, partNewsUrl).enqueue(callback);
        } else {
            newsApi.disfavourNews(userId, partNewsUrl).enqueue(callback);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void getNewsShareInfo(WebView webView, final ValueCallback<NewsShareInfo> callback) {
        // Below KitKat, or with a null web view, nothing runs and the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView != null) {
            webView.evaluateJavascript("getShareConfig()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    NewsShareInfo info = null;
                    try {
                        if (!TextUtils.isEmpty(value)) {
                            // The script's return value arrives as a JSON string and is parsed
                            // into NewsShareInfo. Empty text or a parse exception hands null to
                            // the callback.
                            info = new Gson().fromJson(value, NewsShareInfo.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.w("dev", "e:" + e);
                    }
                    if (callback != null) {
                        callback.onReceiveValue(info);
                    }
                }
            });
        }
    }

    private void showNewsHeader(boolean show) {
        // Showing the header makes the status bar opaque white with dark icons. Hiding it restores
        // the translucent bar and uses INVISIBLE, so the header keeps its space in the layout.
        if (show) {
            StatusBarUtil.setLightMode(this);
            StatusBarUtil.setColorNoTranslucent(this, 0xffffffff);
            ll_news_title.setVisibility(View.VISIBLE);
        } else {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
            ll_news_title.setVisibility(View.INVISIBLE);
        }
    }
}
