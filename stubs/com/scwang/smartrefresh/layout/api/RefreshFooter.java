// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry:
// a small working replacement written from this app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown below the content while loading more.
 */
public interface RefreshFooter extends RefreshInternal {
    /** Marks that nothing more can be loaded; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
