/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: a plain
 * stand-in so the app's code runs; the player views decode and play nothing.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The player with its controls, drawn over the layout: a top bar with back button and title, a
 * bottom bar with progress and the full-screen button. By default the full-screen button enters
 * full screen, and in full screen it and the back button leave it.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private LinearLayout mTopBar;
    private LinearLayout mBottomBar;
    private ImageView mBackButton;
    private TextView mTitleTextView;
    private SeekBar mProgressBar;
    private ImageView mFullscreenButton;
    private int mEnlargeImageRes;
    private int mShrinkImageRes;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        int bar = dp(40);
        mTopBar = new LinearLayout(context);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mTopBar.addView(mBackButton, new LinearLayout.LayoutParams(bar, bar));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        mTopBar.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTopBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.TOP));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mProgressBar = new SeekBar(context);
        mBottomBar.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mFullscreenButton = new ImageView(context);
        mBottomBar.addView(mFullscreenButton, new LinearLayout.LayoutParams(bar, bar));
        addView(mBottomBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM));

        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIfCurrentIsFullscreen()) {
                    backFromFull(v.getContext());
                } else {
                    startWindowFullscreen(v.getContext(), true, true);
                }
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIfCurrentIsFullscreen()) {
                    backFromFull(v.getContext());
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public int getLayoutId() {
        // Returns no layout, so init builds the two bars in code; the library's standard player
        // instead inflates a layout resource that also holds a start button, time texts and a
        // loading view.
        return 0;
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mTitleTextView.setText(title);
        return super.setUp(url, cacheWithPlay, title);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        mTopBar.setVisibility(VISIBLE);
        mBottomBar.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToClear() {
        mTopBar.setVisibility(INVISIBLE);
        mBottomBar.setVisibility(INVISIBLE);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {
        mProgressBar.setProgressDrawable(drawable);
        mProgressBar.setThumb(thumb);
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
        if (!isIfCurrentIsFullscreen()) {
            mFullscreenButton.setImageResource(res);
        }
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
        if (isIfCurrentIsFullscreen()) {
            mFullscreenButton.setImageResource(res);
        }
    }

    @Override
    protected void copyUiTo(GSYVideoPlayer full) {
        if (full instanceof StandardGSYVideoPlayer) {
            StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) full;
            player.mEnlargeImageRes = mEnlargeImageRes;
            player.setShrinkImageRes(mShrinkImageRes);
        }
    }
}
