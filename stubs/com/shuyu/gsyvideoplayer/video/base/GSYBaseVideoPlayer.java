/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: a plain
 * stand-in so the app's code runs; the player views decode and play nothing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root of the player views: inflates getLayoutId() into itself in init, which every constructor
 * calls (a full-screen copy is built with fullFlag true, so init can ask isIfCurrentIsFullscreen).
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    protected boolean mIfCurrentIsFullscreen;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
    }

    /**
     * The layout of the player's own views, or 0 for none.
     */
    public abstract int getLayoutId();

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
