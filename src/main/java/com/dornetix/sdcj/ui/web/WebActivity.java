/*
 * Shows one web page in an X5 web view. The page address comes from the intent's data and the
 * optional screen title from a string extra. The back key walks the page's own history before
 * leaving the activity, and the web view is destroyed with the activity.
 */
package com.dornetix.sdcj.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.widget.X5WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Plain page viewer: shows the intent data URL under the header, titled by the
 * EXTRA_ACTIVITY_TITLE extra.
 */
public class WebActivity extends BaseFragmentActivity {

    private X5WebView web_view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onLayoutCreated() {
        Intent intent = getIntent();
        // The title is applied only when the extra is non-empty; otherwise the activity keeps
        // whatever title it already had.
        String title = intent.getStringExtra("EXTRA_ACTIVITY_TITLE");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        web_view = findViewById(R.id.web_view);
        WebSettings webSettings = web_view.getSettings();
        // Enabled so that pages relying on scripts and DOM storage work; the lint warning about
        // JavaScript is suppressed on the method.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        web_view.setWebViewClient(new WebViewClient());

        // getDataString() is null when the intent carries no data, and then nothing is loaded and
        // the view stays blank.
        String url = intent.getDataString();
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // web_view is assigned only in onLayoutCreated, so back presses before that go straight to
        // the activity.
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same null guard as onBackPressed; destroy() releases the web view once the activity is
        // gone.
        if (web_view != null) {
            web_view.destroy();
        }
    }
}
