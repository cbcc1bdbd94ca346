/*
 * Holds six string fields describing one video and turns them into a VideoInfo through
 * convertToVideoInfo. Every other member is a plain getter or setter with no checks, so any field
 * may be null. The field names match VideoInfo's setters one for one.
 */
package com.dornetix.sdcj.bean.media;

public class EmbeddedVideo {
    private String video_id;

    private String video_name;
    private String get_cover_url;
    private String get_video_url;
    private String get_news_url;
    private String get_duration;

    /**
     * Builds a new VideoInfo and copies only these six fields into it. All other VideoInfo fields
     * keep their Java defaults, so praise_number, comments_number and share_number read 0, the
     * flags read false, and cell_data is null until set elsewhere.
     */
    public VideoInfo convertToVideoInfo() {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVideo_id(video_id);
        videoInfo.setVideo_name(video_name);
        videoInfo.setGet_cover_url(get_cover_url);
        videoInfo.setGet_video_url(get_video_url);
        videoInfo.setGet_news_url(get_news_url);
        videoInfo.setGet_duration(get_duration);
        return videoInfo;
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

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
