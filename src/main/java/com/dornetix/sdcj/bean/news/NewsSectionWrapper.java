/*
 * Holds one list, all_theme, of NewsSection items, with no other fields or logic.
 */
package com.dornetix.sdcj.bean.news;

import java.util.List;

public class NewsSectionWrapper {
    private List<NewsSection> all_theme;

    public List<NewsSection> getAll_theme() {
        return all_theme;
    }

    public void setAll_theme(List<NewsSection> all_theme) {
        this.all_theme = all_theme;
    }
}
