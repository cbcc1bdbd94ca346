/*
 * Holds one comment with its author's name and photo, its own text and the text it quotes.
 * praise_number and praise_status are the only fields with setters, so a like can be shown on the
 * object in place while everything else stays as parsed.
 */
package com.dornetix.sdcj.bean.news;

/**
 * A comment on an article, statement or flash news. comment is the quoted text it replies to.
 */
public class NewsComment {
    private String comment_id;
    private String user_photo;
    private String nick_name;
    private String comment_time;
    private String content;
    /**
     * content is this comment's own text, separate from the quoted text held in comment.
     */
    private String comment;
    /**
     * The like count and the current like flag; these are the only two fields that can be written.
     */
    private int praise_number;
    private boolean praise_status;

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getContent() {
        return content;
    }

    public String getComment() {
        return comment;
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
}
