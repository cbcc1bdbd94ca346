package com.dornetix.sdcj.bean.news;

import java.util.List;

/**
 * Share data that the article page returns from its JS getShareConfig().
 */
public class NewsShareInfo {
    private String title;
    private String newsAbstract;
    private String thumbnail;
    private List<String> img_url_list;

    public String getTitle() {
        return title;
    }

    public String getNewsAbstract() {
        return newsAbstract;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<String> getImg_url_list() {
        return img_url_list;
    }
}
