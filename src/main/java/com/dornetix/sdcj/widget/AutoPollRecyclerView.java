package com.dornetix.sdcj.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * RecyclerView that scrolls itself slowly while started. A touch pauses the scrolling until the
 * finger lifts, and keeps the conflict view (an enclosing pager) from taking the gesture.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;

    private boolean mRunning;
    private ViewGroup mConflictView;

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                scrollBy(STEP, STEP);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConflictView(ViewGroup conflictView) {
        mConflictView = conflictView;
    }

    public void start() {
        mRunning = true;
        schedule();
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mPollTask);
    }

    private void schedule() {
        removeCallbacks(mPollTask);
        postDelayed(mPollTask, TIME_AUTO_POLL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mConflictView != null)
                    mConflictView.requestDisallowInterceptTouchEvent(true);
                // Paused while the finger is down, resumed when it lifts.
                removeCallbacks(mPollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mConflictView != null)
                    mConflictView.requestDisallowInterceptTouchEvent(false);
                if (mRunning)
                    schedule();
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning)
            schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The posted task holds this view; drop it with the window and post it again on attach.
        removeCallbacks(mPollTask);
        super.onDetachedFromWindow();
    }
}
