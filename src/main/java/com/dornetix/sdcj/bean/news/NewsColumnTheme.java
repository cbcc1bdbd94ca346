package com.dornetix.sdcj.bean.news;

import java.util.List;

/**
 * A theme of the old column editor with its columns.
 */
public class NewsColumnTheme {
    private String theme_id;
    private String theme_name;
    private List<NewsColumn> theme_list;

    public String getTheme_id() {
        return theme_id;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public List<NewsColumn> getTheme_list() {
        return theme_list;
    }
}
