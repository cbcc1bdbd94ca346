/*
 * Serializable record of a person's statement: name, intro, cover and news URLs, an id, figure
 * URLs, related strings and a citation URL. It is convertible to a Twitter object. Every other
 * member is a plain accessor, and the two lists are stored and returned by reference.
 */
package com.dornetix.sdcj.bean.news;

import com.dornetix.sdcj.bean.twitter.Twitter;

import java.io.Serializable;
import java.util.List;

public class BossPointNews implements Serializable{

    private String get_cover_url;
    private String get_news_url;

    private String intro;
    private String name;
    private String statement;
    private String celebrity_id;
    private List<String> get_fig_url_list;
    /**
     * Not carried over by convertToTwitter, so this list is lost when converting.
     */
    private List<String> get_relative_list;
    private String get_citation_url;



    /**
     * Builds a new Twitter and copies eight of the nine fields through this object's own getters.
     * get_relative_list is the one field not copied. get_fig_url_list is passed as the getter
     * returns it, not copied here. Null fields pass through as null.
     */
    public Twitter convertToTwitter(){
        Twitter twitter = new Twitter();
        twitter.setName(getName());
        twitter.setIntro(getIntro());
        twitter.setGet_cover_url(getGet_cover_url());
        twitter.setStatement(getStatement());
        twitter.setCelebrity_id(getCelebrity_id());
        twitter.setGet_news_url(getGet_news_url());
        twitter.setGet_fig_url_list(getGet_fig_url_list());
        twitter.setGet_citation_url(getGet_citation_url());

        return twitter;
    }

    public String getGet_cover_url() {
        return get_cover_url;
    }

    public void setGet_cover_url(String get_cover_url) {
        this.get_cover_url = get_cover_url;
    }

    public String getGet_news_url() {
        return get_news_url;
    }

    public void setGet_news_url(String get_news_url) {
        this.get_news_url = get_news_url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getCelebrity_id() {
        return celebrity_id;
    }

    public void setCelebrity_id(String celebrity_id) {
        this.celebrity_id = celebrity_id;
    }

    public List<String> getGet_fig_url_list() {
        return get_fig_url_list;
    }

    public void setGet_fig_url_list(List<String> get_fig_url_list) {
        this.get_fig_url_list = get_fig_url_list;
    }

    public List<String> getGet_relative_list() {
        return get_relative_list;
    }

    public void setGet_relative_list(List<String> get_relative_list) {
        this.get_relative_list = get_relative_list;
    }

    public String getGet_citation_url() {
        return get_citation_url;
    }

    public void setGet_citation_url(String get_citation_url) {
        this.get_citation_url = get_citation_url;
    }

}
