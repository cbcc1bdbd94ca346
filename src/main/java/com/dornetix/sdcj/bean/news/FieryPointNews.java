package com.dornetix.sdcj.bean.news;

/**
 * One item of the type-6 strip: a news item with the user remark (photo, nick_name, content)
 * shown over it.
 */
public class FieryPointNews {
    private String title;
    private String get_news_url;
    private String get_cover_url;
    private String section_name;
    private String photo;
    private String nick_name;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getGet_news_url() {
        return get_news_url;
    }

    public String getGet_cover_url() {
        return get_cover_url;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getContent() {
        return content;
    }
}
