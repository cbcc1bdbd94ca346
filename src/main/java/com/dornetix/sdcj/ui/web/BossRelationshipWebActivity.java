/*
 * Shows a celebrity relationship page in an X5 WebView, with a bottom panel holding the
 * celebrity's name, intro, follow toggle and share message, all taken from the BossInfo passed in
 * the launching Intent. onLayoutCreated reads that extra, sets up the window transition, status
 * bar and web settings, then loads a URL built from the celebrity id. The screen closes through
 * finishAfterTransition on Lollipop and later, triggered by the back icon, the arrow, the
 * share-message row or an upward swipe over the page. The follow label calls followTwitter, which
 * flips the label and mBossInfo together only after the server reports success.
 */
package com.dornetix.sdcj.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.api.TwitterApi;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.TwitterSocialChangeEvent;
import com.dornetix.sdcj.bean.twitter.BossInfo;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.dornetix.sdcj.widget.X5WebView;
import com.jaeger.library.StatusBarUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BossRelationshipWebActivity extends BaseFragmentActivity {

    /**
     * Format template for the page path: with celebrity id "42" it becomes
     * "dujin-citation-relation?celebrity_id=42" before being passed to getAbsoluteUrl to produce
     * the loaded URL.
     */
    private final static String mRouter = "dujin-citation-relation?celebrity_id=%s";

    @BindView(R.id.web_view)
    X5WebView web_view;

    @BindView(R.id.ll_boss_relationship_bottom)
    View ll_boss_relationship_bottom;

    @BindView(R.id.iv_boss_arrow_up)
    ImageView iv_boss_arrow_up;

    @BindView(R.id.tv_boss_name)
    TextView tv_boss_name;

    @BindView(R.id.tv_boss_intro)
    TextView tv_boss_intro;

    @BindView(R.id.tv_follow_boss)
    TextView tv_follow_boss;

    @BindView(R.id.ll_boss_twitter_count)
    View ll_boss_twitter_count;

    @BindView(R.id.tv_boss_twitter_count)
    TextView tv_boss_twitter_count;

    /**
     * Set once from the Intent in initData and may stay null. onLayoutCreated, setBossInfo and the
     * follow click check it for null, and followTwitter updates its follow flag after a successful
     * request.
     */
    private BossInfo mBossInfo;

    @Override
    public int getLayoutId() {
        return R.layout.boss_relationship_web_activity_new;
    }

    @Override
    public void onLayoutCreated() {
        // initData must run first because both initView and the URL load below read mBossInfo.
        // Without the extra, nothing is loaded and the panel keeps its layout defaults, though the
        // arrow animation still starts.
        initData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setupWindowAnimations(this);
        hideHeaderBar();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        if (mBossInfo != null) {
            String url = ApiServiceFactory.getAbsoluteUrl(String.format(mRouter, mBossInfo.getCelebrity_id()));
            Logger.w("dev", "mUrl:" + url);
            web_view.loadUrl(url);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Reports no swipe-back support to the base class; this screen closes on the upward swipe
        // handled in initWebView instead.
        return false;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null)
            mBossInfo = (BossInfo) intent.getSerializableExtra("EXTRA_BOSS_INFO");
    }

    /**
     * Only called on API 21 and later, because Window.setEnterTransition does not exist on earlier
     * versions.
     */
    @TargetApi(21)
    private void setupWindowAnimations(Context context) {
        Transition transition = TransitionInflater.from(context).inflateTransition(R.transition.slide_from_top);
        getWindow().setEnterTransition(transition);
    }

    private void initView() {
        initWebView(web_view);
        setBossInfo();
    }

    @OnClick(R.id.iv_head_back)
    public void onHeadBackClick(View view){
        // Lollipop and later use finishAfterTransition so the window runs its exit transition;
        // older versions simply finish. The same branch is repeated in the other two click
        // handlers and in the swipe listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAfterTransition();
        else
            finish();
    }

    @OnClick(R.id.iv_boss_arrow_up)
    public void onArrowUpClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAfterTransition();
        else
            finish();
    }

    @OnClick(R.id.ll_boss_twitter_count)
    public void onBossTwitterCountClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAfterTransition();
        else
            finish();
    }

    private void setBossInfo() {
        // Moves the arrow up to 10 pixels over 500 ms, repeating forever (-1) and reversing on
        // each cycle, so it bobs up and down continuously.
        Animation mArrowShakeAnim = new TranslateAnimation(0, 0, 0, -10);
        mArrowShakeAnim.setDuration(500);
        mArrowShakeAnim.setRepeatCount(-1);
        mArrowShakeAnim.setRepeatMode(Animation.REVERSE);
        iv_boss_arrow_up.setAnimation(mArrowShakeAnim);
        iv_boss_arrow_up.startAnimation(mArrowShakeAnim);
        if (mBossInfo != null) {
            ViewUtils.setTextView(tv_boss_name, mBossInfo.getName());
            ViewUtils.setTextView(tv_boss_intro, mBossInfo.getIntroduction());
            setFollowStatus(tv_follow_boss, mBossInfo.isFollow_status());
            tv_follow_boss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the follow flag at click time rather than when the listener is
                    // created, so after a successful toggle the next click sends the opposite
                    // request. No request is made unless checkUserLogin passes.
                    if (UserUtils.checkUserLogin(v.getContext()) && mBossInfo != null) {
                        followTwitter(UserUtils.getUserId(), mBossInfo.getCelebrity_id(), mBossInfo.isFollow_status(), tv_follow_boss);
                    }
                }
            });
            // The share-message row is hidden when the message is null or empty; otherwise it
            // shows the message text.
            if (TextUtils.isEmpty(mBossInfo.getShare_message())) {
                ll_boss_twitter_count.setVisibility(View.GONE);
            } else {
                ll_boss_twitter_count.setVisibility(View.VISIBLE);
                tv_boss_twitter_count.setText(mBossInfo.getShare_message());
            }
        }
    }

    /**
     * Picks one of two fixed labels according to is_follow and does nothing for a null view.
     */
    private void setFollowStatus(TextView tv_follow_boss, boolean is_follow) {
        if (tv_follow_boss != null) {
            tv_follow_boss.setText(is_follow ? "已关注" : "+加关注");
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void initWebView(@NonNull X5WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page, and the database path is the
        // app's cache directory.
        webSettings.setJavaScriptEnabled(true);//启用js脚本
        webSettings.setDomStorageEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setDatabasePath(dir);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After the page has loaded, the bottom panel's background becomes transparent so
                // the page shows behind it.
                ll_boss_relationship_bottom.setBackgroundResource(R.color.transparent);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag;
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    String authority = uri.getAuthority();
                    String params = uri.getQueryParameter("params");
                    StringBuilder sb = new StringBuilder();
                    sb.append("scheme:").append(scheme).append("\n").
                            append("host:").append(host).append("\n").
                            append("authority:").append(authority).append("\n").
                            append("params:").append(params).append("\n");
                    Logger.w("dev", sb.toString());
                    if ("deep".equals(uri.getScheme()) && "celebrityPage".equals(uri.getAuthority())) {
                        JsonElement jsonElement = new JsonParser().parse(params);
                        if (jsonElement != null) {
                            String bossId = jsonElement.getAsJsonObject().get("celebrity_id").getAsString();
                            if (!TextUtils.isEmpty(bossId)) {
                                ViewUtils.forwardBossActivity(view.getContext(), bossId);
                            }
                        }
                    }
                    flag = true;
                } else
                    flag = super.shouldOverrideUrlLoading(view, url);
                return flag;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.e("dev", String.format("errorCode: %s, description: %s, when open: %s", errorCode, description, failingUrl));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        //上滑超过150像素时关闭页面
        webView.setOnTouchListener(new View.OnTouchListener() {
            // downY holds the y of the latest ACTION_DOWN. enableFinish lets the close fire at
            // most once, since further MOVE events keep arriving while the activity finishes.
            float downY;
            boolean enableFinish = true;

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downY = motionEvent.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float moveY = motionEvent.getY();
                        // Closes once the finger is more than 150 pixels above where it went down.
                        // For example, a touch that goes down at y 800 and moves to 640 gives 160
                        // and closes the screen. That event is consumed; all other events return
                        // false so the WebView still scrolls.
                        if (enableFinish && (downY - moveY) > 150) {
                            enableFinish = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                finishAfterTransition();
                            else
                                finish();
                            return true;
                        }
                    }
                    // An ACTION_MOVE that does not close the screen falls through to here and is
                    // left to the WebView.
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sends a follow request when follow_status is false and an unfollow request when it is true,
     * asynchronously through enqueue.
     */
    private void followTwitter(String userId, String celebrityId, final boolean follow_status, final TextView tv_follow_boss) {
        TwitterApi api = ApiServiceFactory.getTwitterApi();
        Call<ApiResult<Void>> call;
        if (!follow_status)
            call = api.followTwitter(userId, celebrityId);
        else
            call = api.unfollowTwitter(userId, celebrityId);
        call.enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                ApiResult<Void> apiResult = ApiUtils.filterInvalidResponse(response);
                // Only a filtered, successful result changes state. Any non-empty error_info is
                // shown as a toast, then the label and mBossInfo are both set to the new status
                // and a TwitterSocialChangeEvent is posted on the default EventBus.
                if (apiResult != null && apiResult.isRequestSuccess()) {
                    String msg = apiResult.getError_info();
                    if (!TextUtils.isEmpty(msg))
                        LibToast.show(msg);
                    setFollowStatus(tv_follow_boss, !follow_status);
                    mBossInfo.setFollow_status(!follow_status);
                    EventBus.getDefault().post(new TwitterSocialChangeEvent(TwitterSocialChangeEvent.EventSource.OTHER));
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                // On a transport failure the network error is shown, and the label and mBossInfo
                // keep their old status.
                ApiUtils.showNetError();
            }
        });
    }

}
