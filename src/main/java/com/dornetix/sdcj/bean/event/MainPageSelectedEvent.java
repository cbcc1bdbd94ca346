/*
 * Immutable carrier of one int position, set at construction; no range is checked.
 */
package com.dornetix.sdcj.bean.event;

public class MainPageSelectedEvent {
    private int position;

    public MainPageSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
