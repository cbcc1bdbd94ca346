package com.dornetix.sdcj.bean.twitter;

/**
 * One item of the type-5 24-hour hot strip.
 */
public class DailyHotTwitter {
    private String get_news_url;
    private String title;
    private String get_cover_url;

    public String getGet_news_url() {
        return get_news_url;
    }

    public String getTitle() {
        return title;
    }

    public String getGet_cover_url() {
        return get_cover_url;
    }
}
