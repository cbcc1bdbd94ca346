/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: a plain
 * stand-in so the app's code runs; the player views decode and play nothing.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events, each with the video URL and the set-up objects (title, player); all do nothing
 * by default.
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onClickBlank(String url, Object... objects) {
    }

    public void onClickBlankFullscreen(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
