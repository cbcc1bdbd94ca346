package com.dornetix.sdcj.bean.media;

/**
 * One video section tab. current flags the tab to open first.
 */
public class VideoSection {
    private String section_id;
    private String section_name;
    private boolean current;

    public String getSection_id() {
        return section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public boolean isCurrent() {
        return current;
    }
}
