/*
 * Carries the viewed articles as a list of HybridNews, with no processing of its own.
 */
package com.dornetix.sdcj.bean.news;

import java.util.List;

public class ReadingHistoryWrapper {

    private List<HybridNews> view_list;

    public List<HybridNews> getView_list() {
        return view_list;
    }

    public void setView_list(List<HybridNews> view_list) {
        this.view_list = view_list;
    }
}
