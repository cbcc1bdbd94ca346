/*
 * A load-more footer for SmartRefreshLayout that keeps ClassicsFooter's behaviour and only changes
 * what happens when loading finishes.
 */
package com.dornetix.sdcj.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 重写实现底部刷新逻辑
 */
public class MyClassicFooter extends ClassicsFooter {
    public MyClassicFooter(Context context) {
        super(context);
    }

    public MyClassicFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyClassicFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While more data may follow, it stops a running animated drawable, or snaps a rotation back
     * to 0 at once. It then hides the progress view and returns mFinishDuration as the delay
     * before the footer closes. Once no-more-data is set, it leaves the view alone and returns 0.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!mNoMoreData) {
            ImageView progressView = mProgressView;
            Drawable drawable = progressView.getDrawable();
            if (drawable instanceof Animatable) {
                if (((Animatable) drawable).isRunning()) {
                    ((Animatable) drawable).stop();
                }
            } else {
                progressView.animate().rotation(0).setDuration(0);
            }
            progressView.setVisibility(GONE);
            return mFinishDuration;
        }
        return 0;
    }
}
