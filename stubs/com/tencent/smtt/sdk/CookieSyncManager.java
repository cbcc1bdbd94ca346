/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt), not served by any registry: the old
 * cookie sync call, which flushes the system android.webkit.CookieManager.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Writes the cookies to storage; the system cookie manager does it on flush.
 */
public class CookieSyncManager {

    private static CookieSyncManager sInstance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieSyncManager();
        }
        return sInstance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() must be called first");
        }
        return sInstance;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
