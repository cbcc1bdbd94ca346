/*
 * Carries one EventSource value, chosen from four enum constants and fixed at construction; the
 * constructor doesn't reject null.
 */
package com.dornetix.sdcj.bean.event;

public class TwitterSocialChangeEvent {

    public enum EventSource {
        HOT_FRAGMENT, FOLLOWED_FRAGMENT, OTHER, BOSS_ACTIVITY
    }

    private EventSource eventSource;

    public TwitterSocialChangeEvent(EventSource eventSource) {
        this.eventSource = eventSource;
    }

    public EventSource getEventSource() {
        return eventSource;
    }
}
