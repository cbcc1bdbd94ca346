/*
 * Plain holder for a title, a cover URL string and a list of topic strings. topic_list is stored
 * and returned by reference, so a caller that changes the returned list changes this object's
 * state.
 */
package com.dornetix.sdcj.bean.news;

import java.util.List;

public class BlockNewsInfo {

    private String title;
    private String get_cover_url;
    private List<String> topic_list;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGet_cover_url() {
        return get_cover_url;
    }

    public void setGet_cover_url(String get_cover_url) {
        this.get_cover_url = get_cover_url;
    }

    public List<String> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<String> topic_list) {
        this.topic_list = topic_list;
    }
}
