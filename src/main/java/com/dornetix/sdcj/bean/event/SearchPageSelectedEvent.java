/*
 * Immutable carrier of one boolean, videoPageSelected, given to the constructor and read through
 * isVideoPageSelected().
 */
package com.dornetix.sdcj.bean.event;

public class SearchPageSelectedEvent {
    private boolean videoPageSelected;

    public SearchPageSelectedEvent(boolean videoPageSelected) {
        this.videoPageSelected = videoPageSelected;
    }

    public boolean isVideoPageSelected() {
        return videoPageSelected;
    }
}
