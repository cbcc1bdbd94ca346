/*
 * Holds one section entry: its id, display name, active and inactive icon strings and a hot flag,
 * plus a followed state that is set on its own.
 */
package com.dornetix.sdcj.bean.twitter;

public class TwitterSection {

    /**
     * A fixed section id value that code can compare with getSection().
     */
    public static final String SECTION_ID_ALL = "0";

    private String section;
    private String section_name;
    private String active_icon;
    private String unactive_icon;
    /**
     * Boxed Boolean, so it stays null when never set, and unboxing it in a condition would then
     * throw.
     */
    private Boolean hot_flag;
    public String getActive_icon() {
        return active_icon;
    }

    public void setActive_icon(String active_icon) {
        this.active_icon = active_icon;
    }

    public String getUnactive_icon() {
        return unactive_icon;
    }

    public void setUnactive_icon(String unactive_icon) {
        this.unactive_icon = unactive_icon;
    }

    public Boolean getHot_flag() {
        return hot_flag;
    }

    public void setHot_flag(Boolean hot_flag) {
        this.hot_flag = hot_flag;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    /**
     * Primitive field, so it reads false until setFollowedTwitter is called.
     */
    private boolean isFollowedTwitter;

    public boolean isFollowedTwitter() {
        return isFollowedTwitter;
    }

    public void setFollowedTwitter(boolean followedTwitter) {
        isFollowedTwitter = followedTwitter;
    }
}
