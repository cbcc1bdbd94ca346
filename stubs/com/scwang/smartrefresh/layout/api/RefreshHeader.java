// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry:
// a small working replacement written from this app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown above the content while refreshing.
 */
public interface RefreshHeader extends RefreshInternal {
}
