/*
 * Parses a push message in two stages. Gson first fills the exposed action string and the raw
 * news_info JSON. Each getter later turns news_info into the payload type matching action and
 * caches the result in an unexposed field, so each type is parsed once. Only the getter whose
 * constant equals action ever parses. The others return their cached field, which is null unless
 * something set it before.
 */
package com.dornetix.sdcj.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class JPushMessageInfo implements Serializable {
    @Expose
    private JsonElement news_info;
    @Expose
    private String action;

    private PushNewsInfo pushNews;
    private PushFlashNews pushFlashNews;
    private PushTwitter pushTwitter;
    private PushVideo pushVideo;

    public static final String ACTION_NEWS = "NEWS";
    public static final String ACTION_FLASH_NEWS = "MESSAGE_NEWS";
    public static final String ACTION_TWITTER = "CITATION_NEWS";
    public static final String ACTION_VIDEO = "VIDEO_NEWS";

    public String getAction() {
        return action;
    }

    public PushNewsInfo getPushNews() {
        if (ACTION_NEWS.equals(action) && pushNews == null)
            pushNews = new Gson().fromJson(news_info, PushNewsInfo.class);
        return pushNews;
    }

    public PushFlashNews getPushFlashNews() {
        if (ACTION_FLASH_NEWS.equals(action) && pushFlashNews == null)
            pushFlashNews = new Gson().fromJson(news_info, PushFlashNews.class);
        return pushFlashNews;
    }

    public PushTwitter getPushTwitter() {
        if (ACTION_TWITTER.equals(action) && pushTwitter == null)
            pushTwitter = new Gson().fromJson(news_info, PushTwitter.class);
        return pushTwitter;
    }

    public PushVideo getPushVideo() {
        if (ACTION_VIDEO.equals(action) && pushVideo == null)
            pushVideo = new Gson().fromJson(news_info, PushVideo.class);
        return pushVideo;
    }

    public static class PushNewsInfo implements Serializable {
        private String get_news_url;
        /**
         * Absent keys leave these ints at 0 and get_news_url null; a non-numeric value for news_id
         * or comment_count makes Gson throw JsonSyntaxException.
         */
        private int news_id;
        private int comment_count;

        public int getNews_id() {
            return news_id;
        }

        public void setNews_id(int news_id) {
            this.news_id = news_id;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public String getGet_news_url() {
            return get_news_url;
        }

        public void setGet_news_url(String get_news_url) {
            this.get_news_url = get_news_url;
        }
    }

    public static class PushFlashNews implements Serializable {
        private String message_url;
        private String url_path;

        public String getMessage_url() {
            return message_url;
        }

        public void setMessage_url(String message_url) {
            this.message_url = message_url;
        }

        public String getUrl_path() {
            return url_path;
        }

        public void setUrl_path(String url_path) {
            this.url_path = url_path;
        }
    }

    public static class PushTwitter implements Serializable {
        private String get_news_url;

        public String getGet_news_url() {
            return get_news_url;
        }

        public void setGet_news_url(String get_news_url) {
            this.get_news_url = get_news_url;
        }
    }

    public static class PushVideo implements Serializable {
        private String news_id;

        public String getNews_id() {
            return news_id;
        }
    }
}
