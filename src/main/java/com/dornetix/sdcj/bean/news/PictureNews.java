/*
 * Read-only carrier of one picture news page: every field has a getter and none has a setter, so
 * values come only from parsing. The HybridNews(PictureNews) constructor copies all twelve fields
 * into a HybridNews, and that is how a picture item reaches the local table.
 */
package com.dornetix.sdcj.bean.news;

import java.io.Serializable;

/**
 * One page of the type-1 picture strip; same fields as HybridNews. Serializable: each
 * PictureNewsFragment gets one in its arguments.
 */
public class PictureNews implements Serializable {
    private String news_id;
    private String title;
    private String get_news_url;
    private String get_cover_url;
    private String section_id;
    private String section_name;
    private String time_desc;
    /**
     * time_stamp and the other date and time fields are plain text and pass unchanged into
     * HybridNews.
     */
    private String time_stamp;
    private String date;
    /**
     * read_count is kept as text, not as a number.
     */
    private String read_count;
    private String origin;
    private String time;

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getGet_news_url() {
        return get_news_url;
    }

    public String getGet_cover_url() {
        return get_cover_url;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getDate() {
        return date;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getOrigin() {
        return origin;
    }

    public String getTime() {
        return time;
    }
}
