package com.dornetix.sdcj.bean.search;

/**
 * Element of xmSearchNews' group_list, an answer that nothing reads.
 */
public class SearchGroup {
}
