/*
 * Immutable carrier of a single flag, overThirdScreen, fixed at construction and read through
 * isOverThirdScreen().
 */
package com.dornetix.sdcj.bean.event;

public class RecommendNewsRecyclerViewScrollEvent {
    private boolean overThirdScreen;

    public RecommendNewsRecyclerViewScrollEvent(boolean overThirdScreen) {
        this.overThirdScreen = overThirdScreen;
    }

    public boolean isOverThirdScreen() {
        return overThirdScreen;
    }
}
