/*
 * Stand-in for InfiniteCycleViewPager (com.gigamole.infinitecycleviewpager), not served by any
 * registry: the pager, rewritten on android.support.v4.view.ViewPager.
 */
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A horizontal pager of the adapter's pages; it does not cycle from the last page to the first.
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
