/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: a plain
 * stand-in so the app's code runs; the player views decode and play nothing.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the screen with the device for a player. It listens to no sensor here, so the screen
 * keeps its orientation.
 */
public class OrientationUtils {

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
    }

    public void releaseListener() {
    }
}
