/*
 * Immutable carrier of one int; the constructor's twitterSharePosition parameter is stored as
 * twitterPosition.
 */
package com.dornetix.sdcj.bean.event;

public class TwitterShareSuccessEvent {
    private int twitterPosition;

    public TwitterShareSuccessEvent(int twitterSharePosition) {
        this.twitterPosition = twitterSharePosition;
    }

    public int getTwitterPosition() {
        return twitterPosition;
    }
}
