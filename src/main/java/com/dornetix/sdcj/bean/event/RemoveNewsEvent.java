/*
 * Immutable carrier of one int position, fixed at construction and unchecked.
 */
package com.dornetix.sdcj.bean.event;

public class RemoveNewsEvent {
    private int position;

    public RemoveNewsEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
