/*
 * Holds an int viewType and an optional comment. VIEW_TYPE_1 to VIEW_TYPE_3 name the values 1 to
 * 3, but the constructor stores any int, and comment may be null, as its @Nullable marks.
 */
package com.dornetix.sdcj.bean.event;

import android.support.annotation.Nullable;

public class TwitterShareEvent {
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;

    private int viewType;
    private String comment;

    public TwitterShareEvent(int viewType, @Nullable String comment) {
        this.viewType = viewType;
        this.comment = comment;

    }

    public int getViewType() {
        return viewType;
    }

    public String getComment() {
        return comment;
    }
}
