/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt), not served by any registry: a plain
 * stand-in so the app's code runs; it loads no X5 core, the WebView here is the system one.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * X5 set-up. There is no X5 core to load: the callback hears, on the main thread, that the core
 * set-up ended and that the X5 view was not loaded (false).
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }
}
