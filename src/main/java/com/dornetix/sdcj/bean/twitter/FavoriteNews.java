/*
 * Models one saved news item: who saved it (user_info), the article itself (NewsInfo), and when,
 * both as a raw created_at string and as display text in time_desc. There are no setters or
 * constructors, so the fields get values only from something that writes them directly, such as a
 * reflective JSON parser, and otherwise stay null.
 */
package com.dornetix.sdcj.bean.twitter;

public class FavoriteNews {

    /**
     * The User information.
     */
    private TwitterUserProfile user_info;

    /**
     * The News information.
     */
    private NewsInfo news_info;

    /**
     * The Created time.
     */
    private String created_at;

    /**
     * The Time description.
     */
    private String time_desc;


    public String getCreated_at() {
        return created_at;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public TwitterUserProfile getUser_info() {
        return user_info;
    }

    public NewsInfo getNews_info() {
        return news_info;
    }

    /**
     * Static nested class, so it can be created without an enclosing FavoriteNews; it is read-only
     * through getters.
     */
    public static class NewsInfo {

        /**
         * The Section name.
         */
        private String section_name;

        /**
         * The Title.
         */
        private String title;

        /**
         * The Get news url.
         */
        private String get_news_url;

        /**
         * The Get cover url.
         */
        private String get_cover_url;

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
    }

}
