/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: a plain
 * stand-in so the app's code runs; the player views decode and play nothing.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The players of an activity.
 */
public class GSYVideoManager {

    /**
     * Leaves the full-screen player shown over the activity's content, if there is one.
     *
     * @return whether a full-screen player was closed
     */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYVideoPlayer && ((GSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYVideoPlayer) child).backFromFull(context);
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the players' media. These players decode nothing, so none holds any to release.
     */
    public static void releaseAllVideos() {
    }
}
