// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry:
// a small working replacement written from this app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * Handed to headers and footers in onInitialized; this layout offers them nothing through it.
 */
public interface RefreshKernel {
}
