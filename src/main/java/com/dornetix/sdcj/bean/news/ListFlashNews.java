/*
 * Carries one flash news item with its text, links, counters and flags. Every field arrives
 * through parsing, and only share_num has a setter, so a share count can be raised on the object
 * that is held while the comment and like counts stay as received.
 */
package com.dornetix.sdcj.bean.news;

import java.io.Serializable;

/**
 * One flash news item. time_stamp has the form "yyyy-MM-dd HH:mm:ss Z" and decides the day
 * heads. Serializable: it travels in the EXTRA_FLASH_NEWS extras.
 */
public class ListFlashNews implements Serializable {
    private String title;
    private String time_desc;
    private String time_stamp;
    private String url_path;
    private String message_url;
    /**
     * share_num is the one counter that can be changed; comments_num and likes_num stay read-only.
     */
    private int share_num;
    private int comments_num;
    private int likes_num;
    /**
     * Both flags have getters only, so they keep their parsed values.
     */
    private boolean highlight;
    private boolean liked_flag;

    public String getTitle() {
        return title;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getUrl_path() {
        return url_path;
    }

    public String getMessage_url() {
        return message_url;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getComments_num() {
        return comments_num;
    }

    public int getLikes_num() {
        return likes_num;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public boolean isLiked_flag() {
        return liked_flag;
    }
}
