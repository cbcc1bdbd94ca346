package com.dornetix.sdcj.bean.message;

/**
 * A user who liked one of my statements. id is the paging cursor (lessthan), html_url the
 * statement page.
 */
public class LikeMineMessage {
    private String id;
    private String head_photo;
    private String user_name;
    private String html_url;

    public String getId() {
        return id;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHtml_url() {
        return html_url;
    }
}
