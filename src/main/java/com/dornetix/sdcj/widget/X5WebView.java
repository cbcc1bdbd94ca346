package com.dornetix.sdcj.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view that reports page scrolls to one callback, as the change since the last report.
 */
public class X5WebView extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Positive dy means the page moved on towards its end.
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }
}
