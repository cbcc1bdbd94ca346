/*
 * ViewPager that also feeds each touch event to a GestureDetector. A single tap is reported as a
 * click on the current page index, while the pager's own handling of the same events is left
 * untouched.
 */
package com.dornetix.sdcj.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ViewPager that reports a tap on the current page to its OnItemClickListener; swipes still page.
 */
public class ClickableViewPager extends ViewPager {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Created in init() from both constructors, so it is never null by the time touches arrive.
     */
    private GestureDetector mTapDetector;

    public ClickableViewPager(Context context) {
        super(context);
        init(context);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mOnItemClickListener != null) {
                    // Reports the page currently selected, not whichever page lies under the touch
                    // point.
                    mOnItemClickListener.onItemClick(getCurrentItem());
                }
                // The return value is ignored by dispatchTouchEvent, so it never consumes the
                // gesture.
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to the detector first and then to the pager unchanged. A drag beyond
        // the touch slop is therefore not a tap and still swipes pages.
        mTapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
