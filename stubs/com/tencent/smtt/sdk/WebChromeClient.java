/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt), not served by any registry: the
 * progress and title callbacks, called by WebView from the system android.webkit.WebChromeClient.
 */
package com.tencent.smtt.sdk;

/**
 * Progress and title callbacks; the defaults do nothing.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
