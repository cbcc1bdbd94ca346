package com.dornetix.sdcj.bean.search;

/**
 * The search box hint term.
 */
public class HottedSearch {
    private String keywords;

    public String getKeywords() {
        return keywords;
    }
}
