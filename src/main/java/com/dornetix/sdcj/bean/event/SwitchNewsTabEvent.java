/*
 * Holds one section id string; the constructor's newsTabId parameter is stored in newsSectionId.
 * Unlike the other event classes here, it can be changed later through setNewsSectionId.
 */
package com.dornetix.sdcj.bean.event;

public class SwitchNewsTabEvent {
    private String newsSectionId;

    public SwitchNewsTabEvent(String newsTabId) {
        this.newsSectionId = newsTabId;
    }

    public String getNewsSectionId() {
        return newsSectionId;
    }

    public void setNewsSectionId(String newsSectionId) {
        this.newsSectionId = newsSectionId;
    }
}
