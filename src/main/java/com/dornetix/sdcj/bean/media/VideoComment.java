/*
 * Holds one video comment and its replies, and each reply reuses this same type. Only the like
 * count and the like flag have setters, so those are the only fields a caller can change on a
 * parsed object.
 */
package com.dornetix.sdcj.bean.media;

import java.util.List;

/**
 * One video comment. comments_list holds its replies, each read only for nick_name and content.
 */
public class VideoComment {
    private String comment_id;
    private String nick_name;
    private String user_photo;
    private String comment_time;
    private String content;
    /**
     * The like count; together with praise_status it is the only state that can be written after
     * parsing.
     */
    private int praise_number;
    private boolean praise_status;
    /**
     * Because the element type is VideoComment again, each reply could itself carry a
     * comments_list.
     */
    private List<VideoComment> comments_list;

    public String getComment_id() {
        return comment_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getContent() {
        return content;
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

    public List<VideoComment> getComments_list() {
        return comments_list;
    }
}
