/*
 * Serializable message holder in which action names one of four payload kinds, and each nested
 * class carries that kind's strings: a URL, a pair of URLs or an id. The outer class and every
 * nested type implement Serializable, so a filled instance can be written whole by Java
 * serialization. Payloads are built through their constructors and attached with the matching
 * setter. Nothing here links action to the payload that is actually set.
 */
package com.dornetix.sdcj.bean;

import java.io.Serializable;

public class HuaweiPushMessageInfo implements Serializable {
    public static final String KEY_EXTRA = "KEY_EXTRA";
    /**
     * These four action strings equal those in JPushMessageInfo, so a value compared against
     * either class's constants matches the same way.
     */
    public static final String ACTION_NEWS = "NEWS";
    public static final String ACTION_FLASH_NEWS = "MESSAGE_NEWS";
    public static final String ACTION_TWITTER = "CITATION_NEWS";
    public static final String ACTION_VIDEO = "VIDEO_NEWS";

    private PushNewsInfo pushNews;
    private PushFlashNews pushFlashNews;
    private PushTwitter pushTwitter;
    private PushVideo pushVideo;
    /**
     * The setters don't cross-check, so with action ACTION_VIDEO pushNews may still be set;
     * choosing getPushVideo() to read is left to the caller.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public PushNewsInfo getPushNews() {
        return pushNews;
    }

    public PushFlashNews getPushFlashNews() {
        return pushFlashNews;
    }

    public PushTwitter getPushTwitter() {
        return pushTwitter;
    }

    public PushVideo getPushVideo() {
        return pushVideo;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPushNews(PushNewsInfo pushNews) {
        this.pushNews = pushNews;
    }

    public void setPushFlashNews(PushFlashNews pushFlashNews) {
        this.pushFlashNews = pushFlashNews;
    }

    public void setPushTwitter(PushTwitter pushTwitter) {
        this.pushTwitter = pushTwitter;
    }

    public void setPushVideo(PushVideo pushVideo) {
        this.pushVideo = pushVideo;
    }

    /**
     * Each payload type implements Serializable because the outer class holds it as a field; a
     * non-serializable, non-null field would make serializing the outer object throw
     * NotSerializableException.
     */
    public static class PushNewsInfo implements Serializable {
        private String get_news_url;

        public PushNewsInfo(String get_news_url) {
            this.get_news_url = get_news_url;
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

        public PushFlashNews(String message_url, String url_path) {
            this.message_url = message_url;
            this.url_path = url_path;
        }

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

        public PushTwitter(String get_news_url) {
            this.get_news_url = get_news_url;
        }

        public String getGet_news_url() {
            return get_news_url;
        }

        public void setGet_news_url(String get_news_url) {
            this.get_news_url = get_news_url;
        }
    }

    /**
     * Unlike the other payloads, news_id has no setter, so only the constructor or deserialization
     * sets it.
     */
    public static class PushVideo implements Serializable {
        private String news_id;

        public PushVideo(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_id() {
            return news_id;
        }
    }

}
