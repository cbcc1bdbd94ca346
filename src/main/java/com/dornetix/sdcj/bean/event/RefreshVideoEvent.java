/*
 * Immutable carrier of one int fragmentPosition, set by the constructor; its range is not checked.
 */
package com.dornetix.sdcj.bean.event;

public class RefreshVideoEvent {
    private int fragmentPosition;

    public RefreshVideoEvent(int fragmentPosition) {
        this.fragmentPosition = fragmentPosition;
    }

    public int getFragmentPosition() {
        return fragmentPosition;
    }
}
