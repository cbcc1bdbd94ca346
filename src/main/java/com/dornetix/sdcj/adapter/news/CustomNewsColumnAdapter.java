/*
 * Lists news sections by name in a draggable list, whose base adapter supports drag reordering
 * once the caller enables it; a null name shows as empty text.
 */
package com.dornetix.sdcj.adapter.news;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.NewsSection;

public class CustomNewsColumnAdapter extends BaseItemDraggableAdapter<NewsSection, BaseViewHolder> {
    public CustomNewsColumnAdapter() {
        // Starts with no data.
        super(R.layout.custom_news_column_recycle_item_body_2, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsSection item) {
        if (item != null) {
            helper.setText(R.id.tv_news_column_name,
                    item.getSection_name() == null ? "" : item.getSection_name());
        }
    }
}
