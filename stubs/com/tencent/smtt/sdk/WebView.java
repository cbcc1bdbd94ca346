/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt), not served by any registry: the X5
 * WebView as a FrameLayout that holds a system android.webkit.WebView (its child 0) and hands
 * every call on to it.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Web page view. Scrolls of the inner page are reported through onScrollChanged of this view,
 * so subclasses can override it.
 */
public class WebView extends FrameLayout {

    private android.webkit.WebView mWebView;
    private WebSettings mSettings;

    public WebView(Context context) {
        super(context);
        init(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mWebView = new android.webkit.WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                WebView.this.onScrollChanged(l, t, oldl, oldt);
            }
        };
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mWebView.getSettings());
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void setWebViewClient(final WebViewClient client) {
        mWebView.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // The system WebView calls this String form through the default body of its
                // WebResourceRequest overload, which is not overridden here, so every navigation
                // still reaches the client.
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                // The system WebView calls this older form only for errors of the main frame, so
                // failures of a page's images, scripts or styles never reach the client.
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        mWebView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }

    /**
     * The page itself takes the touches, so the listener goes to the inner view.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mWebView.setOnTouchListener(l);
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        mWebView.evaluateJavascript(script, callback == null ? null : new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onReceiveValue(value);
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void reload() {
        mWebView.reload();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public boolean pageUp(boolean top) {
        return mWebView.pageUp(top);
    }

    public boolean pageDown(boolean bottom) {
        return mWebView.pageDown(bottom);
    }

    public int getContentHeight() {
        return mWebView.getContentHeight();
    }

    @SuppressWarnings("deprecation")
    public float getScale() {
        return mWebView.getScale();
    }

    public void destroy() {
        removeView(mWebView);
        mWebView.destroy();
    }
}
