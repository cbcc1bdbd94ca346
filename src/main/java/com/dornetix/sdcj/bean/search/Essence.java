/*
 * Adds nothing to HybridNews; it is a separate serializable type for essence search results.
 */
package com.dornetix.sdcj.bean.search;

import com.dornetix.sdcj.bean.news.HybridNews;

import java.io.Serializable;

public class Essence extends HybridNews implements Serializable {

}
