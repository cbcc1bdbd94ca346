/*
 * Holds the group_list array of SearchGroup entries, named after its JSON key.
 */
package com.dornetix.sdcj.bean.search;

import java.util.List;

public class SearchGroupWrapper {
    private List<SearchGroup> group_list;

    public List<SearchGroup> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<SearchGroup> group_list) {
        this.group_list = group_list;
    }
}
