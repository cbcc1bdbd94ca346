/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt), not served by any registry: the
 * cookie store, handed on to the system android.webkit.CookieManager.
 */
package com.tencent.smtt.sdk;

/**
 * The WebView cookies; there is one instance, over the system cookie manager.
 */
public class CookieManager {

    private static CookieManager sInstance;

    private CookieManager() {
    }

    public static synchronized CookieManager getInstance() {
        if (sInstance == null) {
            sInstance = new CookieManager();
        }
        return sInstance;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }

    public void flush() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
