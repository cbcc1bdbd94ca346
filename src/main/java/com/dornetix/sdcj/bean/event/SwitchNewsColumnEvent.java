/*
 * Immutable carrier of one columnId string, fixed at construction; null is accepted.
 */
package com.dornetix.sdcj.bean.event;

public class SwitchNewsColumnEvent {
    private String columnId;

    public SwitchNewsColumnEvent(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnId() {
        return columnId;
    }
}
