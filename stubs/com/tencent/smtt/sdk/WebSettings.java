/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt), not served by any registry: X5 web
 * settings handed on to the system android.webkit.WebSettings.
 */
package com.tencent.smtt.sdk;

/**
 * Settings of one WebView. The application cache and plugins are gone from the system WebView,
 * so their setters change nothing.
 */
public class WebSettings {

    public enum LayoutAlgorithm {NORMAL, SINGLE_COLUMN, NARROW_COLUMNS}

    public enum PluginState {ON, ON_DEMAND, OFF}

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        mSettings.setDatabaseEnabled(flag);
    }

    @SuppressWarnings("deprecation")
    public void setDatabasePath(String databasePath) {
        // The path is handed on, but the system WebView ignores it, since the system
        // implementation manages its database paths itself.
        mSettings.setDatabasePath(databasePath);
    }

    public void setGeolocationEnabled(boolean flag) {
        mSettings.setGeolocationEnabled(flag);
    }

    @SuppressWarnings("deprecation")
    public void setGeolocationDatabasePath(String databasePath) {
        mSettings.setGeolocationDatabasePath(databasePath);
    }

    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        mSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    public void setSupportMultipleWindows(boolean support) {
        mSettings.setSupportMultipleWindows(support);
    }

    public void setAppCacheEnabled(boolean flag) {
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
    }

    public void setAppCachePath(String appCachePath) {
    }

    public void setPluginState(PluginState state) {
    }

    public void setUserAgentString(String ua) {
        mSettings.setUserAgentString(ua);
    }

    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    public void setTextZoom(int textZoom) {
        mSettings.setTextZoom(textZoom);
    }
}
