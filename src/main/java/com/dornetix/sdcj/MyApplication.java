/*
 * Starts the app by storing the application context in a static field, then setting up each
 * third-party library in onCreate. The libraries are the X5 web view, database, pull-to-refresh
 * defaults, key-value storage, analytics, sharing, push, photo album, swipe-back and toasts. Later
 * code can rely on these being ready once onCreate returns.
 */
package com.dornetix.sdcj;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dornetix.sdcj.util.GlideAlbumLoader;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.RomUtils;
import com.dornetix.sdcj.widget.MyClassicFooter;
import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MyApplication extends MultiDexApplication {

    /**
     * Application context shared across the app; it stays null until onCreate runs, so getInstance
     * returns null if called earlier.
     */
    private static Context mInstance;
    public static Context getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the X5 setup below, which reads it through getInstance; otherwise
        // that call would pass null.
        mInstance = getApplicationContext();

        initX5WebView(getInstance());
        FlowManager.init(new FlowConfig.Builder(this).build());
        initRefreshLayout();
        Hawk.init(this).build();
        initUMeng(this);
        MobSDK.init(this);
        initJPush(this);
        initAlbum(this);
        BGASwipeBackHelper.init(this, null);
        setupToasty(this);
    }

    private void initRefreshLayout() {
        // These creators are static defaults, so every SmartRefreshLayout created afterwards gets
        // this header and footer unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                int textColor = context.getResources().getColor(R.color.font_black) ;
                ClassicsHeader mClassicsHeader = new ClassicsHeader(context);
                mClassicsHeader.setAccentColor(textColor);
                return mClassicsHeader;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                int textColor = context.getResources().getColor(R.color.font_black);
                MyClassicFooter footer = new MyClassicFooter(context);
                ((ClassicsFooter) footer.setAccentColor(textColor)).setFinishDuration(100);
                // This text is static, so assigning it on each footer creation sets the
                // no-more-content message for all footers at once.
                MyClassicFooter.REFRESH_FOOTER_NOTHING = "没有更多内容";
                return footer;
            }
        });
    }

    private void initUMeng(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY"
                , "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private void initAlbum(Context context) {
        // Album images load through GlideAlbumLoader, and the locale is fixed to the device
        // default when the app starts.
        Album.initialize(AlbumConfig.newBuilder(context)
                .setAlbumLoader(new GlideAlbumLoader())
                .setLocale(java.util.Locale.getDefault())
                .build());
    }

    private void initJPush(Context context) {
        // On EMUI devices push is stopped and no tags are registered.
        if (RomUtils.isEmui()) {
            JPushInterface.stopPush(context);
        } else {
            JPushInterface.setDebugMode(false);
            // A previously stopped push service is resumed rather than initialized again.
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            } else {
                JPushInterface.init(context);
            }

            // Subscribes this device to the single tag "news".
            Set<String> jpushTags = new HashSet<>();
            String jpushTag = "news";
            jpushTags.add(jpushTag);
            JPushInterface.setTags(context, jpushTags, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    // Only result code 0 is logged; other codes are ignored and not retried.
                    if (i == 0) {
                        Logger.i("leo", "Set JPush Tags Successfully");
                    }
                }
            });
        }
    }

    private void initX5WebView(Context context) {
        // Only the view-init result is logged here; the core-init callback does nothing.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean result) {
                Logger.w("leo", "X5WebViewInitFinished:" + result);
            }
        });

        HashMap<String, Object> map = new HashMap<>();
        // Turns on the speedy class loader option for the X5 core through its settings map.
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
    }

    private void setupToasty(Context context) {
        // Only the success color is changed; apply commits it to the shared Toasty configuration
        // that later toasts use.
        Toasty.Config.getInstance()
                .setSuccessColor(context.getResources().getColor(R.color.red))
                .apply();
    }

}
