/*
 * Immutable holder of one content string. CONTENT_LIKE and CONTENT_AT are the named values, though
 * the constructor accepts any string.
 */
package com.dornetix.sdcj.bean.event;

public class ClearLikeAtEvent {
    public static final String CONTENT_LIKE = "CONTENT_LIKE";
    public static final String CONTENT_AT = "CONTENT_AT";

    private String content;

    public ClearLikeAtEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
