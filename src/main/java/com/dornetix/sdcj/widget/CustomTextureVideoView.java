/*
 * VideoView that records the last source set and a prepared flag. Callers set the flag through
 * setIsPrepared, and it is cleared whenever a new source is set or playback stops.
 */
package com.dornetix.sdcj.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that remembers its source and whether its player has been prepared.
 */
public class CustomTextureVideoView extends VideoView {

    private Uri mUri;
    /**
     * Never set to true by this class itself; only setIsPrepared can set it.
     */
    private boolean mIsPrepared;

    public CustomTextureVideoView(Context context) {
        super(context);
    }

    public CustomTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoURI(Uri uri) {
        // A new source needs a new preparation.
        mUri = uri;
        mIsPrepared = false;
        super.setVideoURI(uri);
    }

    public String getVideoPath() {
        // Null until setVideoURI has been called.
        return mUri == null ? null : mUri.toString();
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    public void setIsPrepared(boolean isPrepared) {
        mIsPrepared = isPrepared;
    }

    @Override
    public void stopPlayback() {
        // The player is released, so a later start needs a new preparation.
        mIsPrepared = false;
        super.stopPlayback();
    }
}
