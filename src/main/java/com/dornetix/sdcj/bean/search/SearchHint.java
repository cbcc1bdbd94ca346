package com.dornetix.sdcj.bean.search;

/**
 * The personal label that the statement tab searches for.
 */
public class SearchHint {
    private String label;

    public String getLabel() {
        return label;
    }
}
