/*
 * Immutable carrier of one MainActivity.MainTab value, fixed by the constructor; null is not
 * rejected.
 */
package com.dornetix.sdcj.bean.event;

import com.dornetix.sdcj.ui.MainActivity;

public class MainTabReselectedEvent {
    private MainActivity.MainTab mainTab;

    public MainTabReselectedEvent(MainActivity.MainTab mainTab) {
        this.mainTab = mainTab;
    }

    public MainActivity.MainTab getMainTab() {
        return mainTab;
    }
}
