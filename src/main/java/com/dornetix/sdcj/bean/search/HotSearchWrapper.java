/*
 * Wraps the hot search terms, each a plain string, under the key info_list.
 */
package com.dornetix.sdcj.bean.search;

import java.util.List;

/**
 * The hot search terms.
 */
public class HotSearchWrapper {
    private List<String> info_list;

    public List<String> getInfo_list() {
        return info_list;
    }
}
