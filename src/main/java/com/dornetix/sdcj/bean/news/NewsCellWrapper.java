package com.dornetix.sdcj.bean.news;

import java.util.List;

/**
 * One page of a news list; the cells parse their cell_data lazily.
 */
public class NewsCellWrapper {
    private List<NewsCell> cell_list;

    public List<NewsCell> getCell_list() {
        return cell_list;
    }
}
