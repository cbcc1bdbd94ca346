/*
 * Shows a full-screen start image and then opens MainActivity, carrying over any push data the
 * launching intent brought. onCreate reads that data in initData, records the install or upgrade
 * time on the first launch and builds a 5-second CountDownTimer whose finish calls jump. onStart
 * starts the timer and onStop cancels it, so the jump only fires while the screen is visible.
 * Tapping the image or the skip text, or finding MainActivity already in the task, cancels the
 * timer and jumps at once.
 */
package com.dornetix.sdcj.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornetix.sdcj.MyApplication;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.HuaweiPushMessageInfo;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserDataRecord;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动页.
 */
public class LauncherActivity extends AppCompatActivity {
    /**
     * Assigned at the end of onCreate, so code that runs earlier in onCreate sees null.
     */
    CountDownTimer countDown;// 计时器，用于5秒后跳转

    private final String TAG = this.getClass().getSimpleName();

    private ImageView mImageView;

    /**
     * Only one group of push fields is filled per launch: the JPush strings or the Huawei info,
     * chosen by the intent scheme in initData.
     */
    private String mJPushExtra;
    private String mPushAlert;
    private String mPushTitle;
    private HuaweiPushMessageInfo mHuaweiPushMessageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher_new);
        ButterKnife.bind(this);

        // Must run before jump can fire, since jump forwards the fields it fills.
        initData();

        // 是否第一次打开应用
        boolean isFirstOpen = Hawk.get("IS_FIRST_OPEN", true);
        // Defaults to true when the key is missing, so the install time is stored once and the
        // flag is then cleared.
        if (isFirstOpen) {
            // 记录当前安装或更新的时间.
            Hawk.put("INSTALL_TIME",
                    UserDataRecord.getFirstInstallOrUpgradeTime(MyApplication.getInstance()));
            Hawk.put("IS_FIRST_OPEN", false);
        }

        UserUtils.getUsingTime();
        // When MainActivity is already running, the start image is skipped right away.
        boolean isMainInTask = ViewUtils.isActivityInTaskStack(this, MainActivity.class);

        if (isMainInTask) {
            skipAdvertisement();
        }
        StatusBarUtil.setLightMode(this);
        initView(this);

        // 计时器，结束时自动调用跳转方法
        countDown = new CountDownTimer(5000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                jump();
            }
        };
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A matching scheme makes the URI host pick one of four actions, each reading its own
            // query parameters.
            if (getString(R.string.huawei_push_scheme).equals(intent.getScheme())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // Created before the host is checked, so an unknown host still leaves a
                    // non-null info with no action set, and jump forwards it.
                    mHuaweiPushMessageInfo = new HuaweiPushMessageInfo();
                    String host = uri.getHost();
                    if (getString(R.string.huawei_push_host_news).equals(host)) {
                        String newsUrl = uri.getQueryParameter("get_news_url");
                        mHuaweiPushMessageInfo.setAction("NEWS");
                        mHuaweiPushMessageInfo.setPushNews(new HuaweiPushMessageInfo.PushNewsInfo(newsUrl));
                    } else if (getString(R.string.huawei_push_host_flash_news).equals(host)) {
                        String msgUrl = uri.getQueryParameter("message_url");
                        String urlPath = uri.getQueryParameter("url_path");
                        mHuaweiPushMessageInfo.setAction("MESSAGE_NEWS");
                        mHuaweiPushMessageInfo.setPushFlashNews(
                                new HuaweiPushMessageInfo.PushFlashNews(msgUrl, urlPath));
                    } else if (getString(R.string.huawei_push_host_twitter).equals(host)) {
                        String twitterId = uri.getQueryParameter("get_news_url");
                        mHuaweiPushMessageInfo.setAction("CITATION_NEWS");
                        mHuaweiPushMessageInfo.setPushTwitter(new HuaweiPushMessageInfo.PushTwitter(twitterId));
                    } else if (getString(R.string.huawei_push_host_video).equals(host)) {
                        String newsId = uri.getQueryParameter("news_id");
                        mHuaweiPushMessageInfo.setAction("VIDEO_NEWS");
                        mHuaweiPushMessageInfo.setPushVideo(new HuaweiPushMessageInfo.PushVideo(newsId));
                    }
                }
            } else {
                // Any of these extras may be null; jump only forwards the non-empty ones.
                mJPushExtra = intent.getStringExtra("JPUSH_EXTRA");
                mPushAlert = intent.getStringExtra("JPUSH_ALERT");
                mPushTitle = intent.getStringExtra("JPUSH_TITLE");
            }
        }
    }

    private void initView(Context context) {
        mImageView = findViewById(R.id.iv_loading);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipAdvertisement();
            }
        });

        // The image is loaded through Glide with source caching instead of being set straight from
        // the resource.
        Glide.with(context).load(R.mipmap.loading_background_new)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mImageView);
    }

    @OnClick(R.id.tv_skip_advertisement)
    public void onSkipClick(View view) {
        skipAdvertisement();
    }

    /**
     * 跳过启动画面
     */
    private void skipAdvertisement() {
        // 停止计数
        try {
            // The try/catch also covers a call made from onCreate before countDown is assigned;
            // the exception is logged and the jump still happens.
            countDown.cancel();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }

        // 跳转页面
        jump();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Started here, not in onCreate, so each return to the screen after onStop runs a new
            // 5-second countdown.
            countDown.start();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Cancelled when the screen is no longer visible so jump does not fire in the
            // background.
            countDown.cancel();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 页面跳转的方法
     */
    private void jump() {
        // 进入主页面
        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
        // Empty strings are treated like missing values and are not forwarded.
        if (!TextUtils.isEmpty(mJPushExtra)) {
            intent.putExtra("JPUSH_EXTRA", mJPushExtra);
        }
        if (!TextUtils.isEmpty(mPushAlert)) {
            intent.putExtra("JPUSH_ALERT", mPushAlert);
        }
        if (!TextUtils.isEmpty(mPushTitle)) {
            intent.putExtra("JPUSH_TITLE", mPushTitle);
        }
        // The Huawei info is forwarded under one extra key, whatever action it holds.
        if (mHuaweiPushMessageInfo != null) {
            intent.putExtra("KEY_EXTRA", mHuaweiPushMessageInfo);
        }

        startActivity(intent);
        // Finishing removes the start screen, so going back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
