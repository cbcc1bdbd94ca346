/*
 * Immutable pair of a twitterSectionId string and an isFollowedTwitter flag, both fixed by the
 * constructor. The flag's getter is isFollowedTwitter(), the same name as the field.
 */
package com.dornetix.sdcj.bean.event;

public class SwitchTwitterSectionEvent {
    private String twitterSectionId;
    private boolean isFollowedTwitter;

    public SwitchTwitterSectionEvent(String twitterSectionId, boolean isFollowedTwitter) {
        this.twitterSectionId = twitterSectionId;
        this.isFollowedTwitter = isFollowedTwitter;
    }

    public String getTwitterSectionId() {
        return twitterSectionId;
    }

    public boolean isFollowedTwitter() {
        return isFollowedTwitter;
    }
}
