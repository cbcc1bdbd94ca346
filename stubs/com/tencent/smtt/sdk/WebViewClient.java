/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt), not served by any registry: the
 * page-load callbacks, called by WebView from the system android.webkit.WebViewClient.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Page-load callbacks; the defaults do nothing and let the WebView load every URL itself.
 */
public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
