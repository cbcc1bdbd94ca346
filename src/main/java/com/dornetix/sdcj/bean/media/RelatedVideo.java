/*
 * Carries the same six video strings as EmbeddedVideo plus a time_stamp string. Each is exposed
 * only through a getter and setter, with no conversion, parsing or validation.
 */
package com.dornetix.sdcj.bean.media;

public class RelatedVideo {
    private String video_id;
    private String video_name;
    private String get_cover_url;
    private String get_video_url;
    private String get_news_url;
    private String get_duration;
    /**
     * Kept as a String, so no time parsing or ordering happens here. VideoInfo has a field of the
     * same name, but this class has no method that copies anything across.
     */
    private String time_stamp;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getGet_cover_url() {
        return get_cover_url;
    }

    public void setGet_cover_url(String get_cover_url) {
        this.get_cover_url = get_cover_url;
    }

    public String getGet_video_url() {
        return get_video_url;
    }

    public void setGet_video_url(String get_video_url) {
        this.get_video_url = get_video_url;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getGet_news_url() {
        return get_news_url;
    }

    public void setGet_news_url(String get_news_url) {
        this.get_news_url = get_news_url;
    }

    public String getGet_duration() {
        return get_duration;
    }

    public void setGet_duration(String get_duration) {
        this.get_duration = get_duration;
    }

}
