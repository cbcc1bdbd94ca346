// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry:
// a small working replacement written from this app's calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves; this layout shows them translated beside the content.
 */
public enum SpinnerStyle {
    Translate
}
