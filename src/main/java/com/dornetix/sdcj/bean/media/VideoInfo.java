/*
 * Serializable holder for one video's metadata, display strings, counters and per-user flags, plus
 * an optional list of ADCell entries tagged by cell_type. EmbeddedVideo.convertToVideoInfo fills
 * only six of its fields, so the rest keep Java defaults until set. Every method is a getter or
 * setter that stores or returns the value as given.
 */
package com.dornetix.sdcj.bean.media;

import com.dornetix.sdcj.bean.news.ADCell;

import java.io.Serializable;
import java.util.List;

public class VideoInfo implements Serializable {

    /**
     * The "is" prefix sits on the field itself, so its accessors are isShowShareBar() and
     * setShowShareBar(boolean) rather than the usual bean pair. Renaming the field would not
     * rename them.
     */
    private boolean isShowShareBar;
    private String video_id;

    private String cell_type;
    /**
     * Serializing a VideoInfo also serializes this list. Both the list implementation and its
     * ADCell elements must be serializable for that to succeed.
     */
    private List<ADCell> cell_data;
    private String video_name;
    private String video_keywords;
    private String get_cover_url;
    private String get_video_url;
    private String get_news_url;
    private String size;
    private String time_desc;
    private String get_duration;
    private String editor_name;
    private String editor_photo;
    /**
     * Counters are ints and default to 0, so an unset count cannot be told apart from a real zero.
     * Nothing here checks for negatives.
     */
    private int praise_number;
    private boolean praise_status;
    private int comments_number;
    /**
     * The boolean accessor for this field comes out as isIs_favorite().
     */
    private boolean is_favorite;
    private int share_number;
    /**
     * Held as text like the other time and size fields, with no conversion.
     */
    private String time_stamp;


    public String getCell_type() {
        return cell_type;
    }

    public void setCell_type(String cell_type) {
        this.cell_type = cell_type;
    }

    public List<ADCell> getCell_data() {
        return cell_data;
    }

    public void setCell_data(List<ADCell> cell_data) {
        this.cell_data = cell_data;
    }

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

    public String getVideo_keywords() {
        return video_keywords;
    }

    public void setVideo_keywords(String video_keywords) {
        this.video_keywords = video_keywords;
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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getEditor_name() {
        return editor_name;
    }

    public void setEditor_name(String editor_name) {
        this.editor_name = editor_name;
    }

    public String getEditor_photo() {
        return editor_photo;
    }

    public void setEditor_photo(String editor_photo) {
        this.editor_photo = editor_photo;
    }

    public int getPraise_number() {
        return praise_number;
    }

    public void setPraise_number(int praise_number) {
        this.praise_number = praise_number;
    }

    public boolean isPraise_status() {
        return praise_status;
    }

    public void setPraise_status(boolean praise_status) {
        this.praise_status = praise_status;
    }

    public int getComments_number() {
        return comments_number;
    }

    public void setComments_number(int comments_number) {
        this.comments_number = comments_number;
    }

    public String getGet_news_url() {
        return get_news_url;
    }

    public void setGet_news_url(String get_news_url) {
        this.get_news_url = get_news_url;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getGet_duration() {
        return get_duration;
    }

    public void setGet_duration(String get_duration) {
        this.get_duration = get_duration;
    }

    public int getShare_number() {
        return share_number;
    }

    public void setShare_number(int share_number) {
        this.share_number = share_number;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isShowShareBar() {
        return isShowShareBar;
    }

    /**
     * Assigns to the field directly, because the parameter name showShareBar differs from the
     * field name.
     */
    public void setShowShareBar(boolean showShareBar) {
        isShowShareBar = showShareBar;
    }
}
