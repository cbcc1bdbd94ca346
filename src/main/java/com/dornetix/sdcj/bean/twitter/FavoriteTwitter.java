package com.dornetix.sdcj.bean.twitter;

/**
 * Same shape as FavoriteNews, but news_info holds a full Twitter post and comments is a single
 * string. With no setters, only reflection fills it.
 */
public class FavoriteTwitter {

    /**
     * The User information.
     */
    private TwitterUserProfile user_info;

    /**
     * The Twitter information.
     */
    private Twitter news_info;

    /**
     * The Created time.
     */
    private String created_at;

    /**
     * The Time description.
     */
    private String time_desc;


    /**
     * The Comment information.
     */
    private String comments;

    public String getCreated_at() {
        return created_at;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public String getComments() {
        return comments;
    }

    public TwitterUserProfile getUser_info() {
        return user_info;
    }

    public Twitter getNews_info() {
        return news_info;
    }

}
