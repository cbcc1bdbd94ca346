/*
 * Stand-in for XBanner (com.stx.xhb.xbanner), not served by any registry: the banner, rewritten on
 * android.support.v4.view.ViewPager.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager inside an XBanner.
 */
public class XBannerViewPager extends ViewPager {

    public XBannerViewPager(Context context) {
        super(context);
    }

    public XBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
