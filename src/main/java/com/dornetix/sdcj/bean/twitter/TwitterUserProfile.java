/*
 * Read-only holder of a user's name, intro and cover URL; with no setters, its fields are filled
 * without calling its methods.
 */
package com.dornetix.sdcj.bean.twitter;

public class TwitterUserProfile {

    private String name;
    private String intro;
    private String get_cover_url;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getGet_cover_url() {
        return get_cover_url;
    }
}
