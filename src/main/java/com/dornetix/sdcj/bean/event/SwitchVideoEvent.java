/*
 * Immutable carrier of one int videoPosition, set by the constructor and not range-checked.
 */
package com.dornetix.sdcj.bean.event;

public class SwitchVideoEvent {
    private int videoPosition;

    public SwitchVideoEvent(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    public int getVideoPosition() {
        return videoPosition;
    }
}
