/*
 * Reading-history row: the String constructor makes a header row, and the HybridNews constructor
 * makes an item row.
 */
package com.dornetix.sdcj.bean.news;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ReadingHistory extends SectionEntity<HybridNews> {

    public ReadingHistory(String header) {
        super(true, header);
    }

    public ReadingHistory(HybridNews hybridNews) {
        super(hybridNews);
    }
}
