/*
 * Holds one hot-news entry: title, news and cover URLs, section name, a time description and a
 * read count. All six are strings set and read through plain accessors. No value is parsed or
 * checked, so any may be null.
 */
package com.dornetix.sdcj.bean.news;

public class Hour24HotNews {

    private String title;
    private String get_news_url;
    private String get_cover_url;
    private String section_name;
    private String time_desc;
    /**
     * The read count is a String, so sorting or adding counts needs parsing by the caller.
     */
    private String read_count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGet_news_url() {
        return get_news_url;
    }

    public void setGet_news_url(String get_news_url) {
        this.get_news_url = get_news_url;
    }

    public String getGet_cover_url() {
        return get_cover_url;
    }

    public void setGet_cover_url(String get_cover_url) {
        this.get_cover_url = get_cover_url;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }
}
