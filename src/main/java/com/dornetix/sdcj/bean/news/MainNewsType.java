package com.dornetix.sdcj.bean.news;

/**
 * Element of getNewsMainType, an answer that nothing reads.
 */
public class MainNewsType {
}
