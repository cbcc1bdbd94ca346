package com.dornetix.sdcj.bean.news;

import java.io.Serializable;

/**
 * A news column (tab). Ids "1" and "4" are the app's own recommend and flash pages.
 * Serializable: HybridNewsFragment gets it in its arguments.
 */
public class NewsSection implements Serializable {
    private String section_id;
    private String section_name;

    public NewsSection() {
    }

    private NewsSection(String section_id, String section_name) {
        this.section_id = section_id;
        this.section_name = section_name;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public static NewsSection getRecommendNewsSection() {
        return new NewsSection("1", "推荐");
    }

    public static NewsSection getFlashNewsSection() {
        return new NewsSection("4", "快讯");
    }
}
