/*
 * Pairs a title with a time_desc string; both are stored as given and returned unchanged, with no
 * parsing of the time text.
 */
package com.dornetix.sdcj.bean.news;

public class CircleFlashNews {
    private String time_desc;
    private String title;

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
