package com.dornetix.sdcj.bean.search;

/**
 * A search result tab. is_current flags the type that result_list holds.
 */
public class SearchType {
    private int type;
    private String type_name;
    private boolean is_current;

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public boolean isIs_current() {
        return is_current;
    }
}
