package com.dornetix.sdcj.bean.news;

/**
 * A column of the old column editor. subscribed and theme_id are set locally.
 */
public class NewsColumn {
    private boolean is_fixed;
    private boolean subscribed;
    private String theme_id;

    public boolean isIs_fixed() {
        return is_fixed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }
}
