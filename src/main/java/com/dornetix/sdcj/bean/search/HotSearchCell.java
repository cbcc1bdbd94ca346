/*
 * Describes one entry of the hot-search and search-history list. getItemType returns the view type
 * fixed at construction, so a multi-type adapter can tell section heads from content rows. The
 * span size and search text can still be changed later through setters.
 */
package com.dornetix.sdcj.bean.search;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HotSearchCell implements MultiItemEntity {
    /**
     * Item types returned by getItemType: a head type and a content type for each of the two
     * sections.
     */
    public static final int VIEW_TYPE_HOT_SEARCH_HEAD = 0;
    public static final int VIEW_TYPE_HOT_SEARCH_CONTENT = 1;
    public static final int VIEW_TYPE_HISTORY_SEARCH_HEAD = 2;
    public static final int VIEW_TYPE_HISTORY_SEARCH_CONTENT = 3;
    private int viewType;
    private int spanSize;
    private String searchContent;
    public static final int MAX_SPAN_SIZE = 2;
    public static final int HOT_SEARCH_SPAN_SIZE = 1;

    /**
     * searchContent may be null. viewType has no setter, so a cell cannot change its type once
     * built.
     */
    public HotSearchCell(int viewType, int spanSize, @Nullable String searchContent) {
        this.viewType = viewType;
        this.spanSize = spanSize;
        this.searchContent = searchContent;
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
