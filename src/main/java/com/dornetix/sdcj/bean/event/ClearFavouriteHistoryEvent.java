/*
 * Carries one content string chosen at construction. The constructor doesn't restrict it to
 * CONTENT_FAVOURITE or CONTENT_HISTORY, so any string, or null, is kept.
 */
package com.dornetix.sdcj.bean.event;

public class ClearFavouriteHistoryEvent {
    public static final String CONTENT_FAVOURITE = "CONTENT_FAVOURITE";
    public static final String CONTENT_HISTORY = "CONTENT_HISTORY";

    private String content;

    public ClearFavouriteHistoryEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
