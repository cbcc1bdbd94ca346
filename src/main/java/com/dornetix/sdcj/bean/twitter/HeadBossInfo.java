/*
 * Carries the two lists shown when a user adds tags: large banner entries and small avatar
 * entries. The outer class only stores and returns the two lists, and the nested static classes
 * are plain holders with one getter and one setter per field. Only BannerBossInfo implements
 * Serializable; neither ThumbBossInfo nor HeadBossInfo does, so only banner entries can be written
 * with Java serialization on their own.
 */
package com.dornetix.sdcj.bean.twitter;

import java.io.Serializable;
import java.util.List;

/**
 * 用户添加标签时显示的热门头部专家Banner和红人conner数据
 */
public class HeadBossInfo {
    /**
     * citation_news_list holds the banner entries and citation_infos_list holds the avatar
     * entries. Keep these names as they are, since they must match the JSON keys.
     */
    private List<BannerBossInfo> citation_news_list;//Banner上的专家信息
    private List<ThumbBossInfo> citation_infos_list;//头像上的专家信息

    public List<BannerBossInfo> getCitation_news_list() {
        return citation_news_list;
    }

    public void setCitation_news_list(List<BannerBossInfo> citation_news_list) {
        this.citation_news_list = citation_news_list;
    }

    public List<ThumbBossInfo> getCitation_infos_list() {
        return citation_infos_list;
    }

    public void setCitation_infos_list(List<ThumbBossInfo> citation_infos_list) {
        this.citation_infos_list = citation_infos_list;
    }

    /**
     * Holds only an id, a name and photo_url, which is enough to draw an avatar and identify the
     * person.
     */
    public static class ThumbBossInfo {
        private String celebrity_id;
        private String name; //大拿名字
        private String photo_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getCelebrity_id() {
            return celebrity_id;
        }

        public void setCelebrity_id(String celebrity_id) {
            this.celebrity_id = celebrity_id;
        }
    }

    /**
     * Carries the same id, name, intro, cover and link fields as a DailyRankingTwitter entry, plus
     * statement and backcover_url. get_cover_url and backcover_url are two distinct image links,
     * stored separately.
     */
    public static class BannerBossInfo implements Serializable {
        private String celebrity_id;

        private String name;//大拿名字
        private String intro;//大拿一句话介绍
        private String get_cover_url;//头像图片链接
        private String get_news_url;
        private String get_citation_url;
        private String statement;//大拿观点
        private String backcover_url;

        public String getGet_news_url() {
            return get_news_url;
        }

        public void setGet_news_url(String get_news_url) {
            this.get_news_url = get_news_url;
        }

        public String getGet_citation_url() {
            return get_citation_url;
        }

        public void setGet_citation_url(String get_citation_url) {
            this.get_citation_url = get_citation_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getGet_cover_url() {
            return get_cover_url;
        }

        public void setGet_cover_url(String get_cover_url) {
            this.get_cover_url = get_cover_url;
        }

        public String getStatement() {
            return statement;
        }

        public void setStatement(String statement) {
            this.statement = statement;
        }

        public String getBackcover_url() {
            return backcover_url;
        }

        public void setBackcover_url(String backcover_url) {
            this.backcover_url = backcover_url;
        }

        public String getCelebrity_id() {
            return celebrity_id;
        }

        public void setCelebrity_id(String celebrity_id) {
            this.celebrity_id = celebrity_id;
        }
    }
}
