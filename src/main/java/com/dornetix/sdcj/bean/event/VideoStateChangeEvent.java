/*
 * Pairs a VideoInfo with an int adapterPosition, both fixed at construction. The @NonNull on the
 * constructor and getter is only an annotation, so a null VideoInfo is not rejected at runtime.
 */
package com.dornetix.sdcj.bean.event;

import android.support.annotation.NonNull;

import com.dornetix.sdcj.bean.media.VideoInfo;

/**
 * 视频状态变化
 */
public class VideoStateChangeEvent {
    private VideoInfo videoInfo;
    private int adapterPosition;

    public VideoStateChangeEvent(@NonNull VideoInfo videoInfo, int adapterPosition) {
        this.videoInfo = videoInfo;
        this.adapterPosition = adapterPosition;
    }

    @NonNull
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
