/*
 * Renders a search list that mixes four row kinds: a hot-search header, hot-search entries, a
 * history header and history entries. Each HotSearchCell's view type selects both its layout,
 * registered in the constructor, and its binding in convert. Entry rows show their search text.
 * The history header exposes its clear button as a child click, so the adapter's item-child click
 * listener handles it.
 */
package com.dornetix.sdcj.adapter.search;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.search.HotSearchCell;

public class HotSearchAdapter extends BaseMultiItemQuickAdapter<HotSearchCell, BaseViewHolder> {

    public HotSearchAdapter() {
        // Passing null starts the adapter with no data, and rows are supplied later through the
        // base adapter's data methods.
        super(null);
        addItemType(HotSearchCell.VIEW_TYPE_HOT_SEARCH_HEAD, R.layout.hot_search_recycle_item_hot_head);
        addItemType(HotSearchCell.VIEW_TYPE_HOT_SEARCH_CONTENT, R.layout.hot_search_recycle_item_hot_content);
        addItemType(HotSearchCell.VIEW_TYPE_HISTORY_SEARCH_HEAD, R.layout.hot_search_recycle_item_history_head);
        addItemType(HotSearchCell.VIEW_TYPE_HISTORY_SEARCH_CONTENT, R.layout.hot_search_recycle_item_history_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchCell item) {
        if(item == null) {
            return;
        }

        switch (helper.getItemViewType()) {
            // The hot-search header layout is static and needs no binding.
            case HotSearchCell.VIEW_TYPE_HOT_SEARCH_HEAD:{
                break;
            }
            case HotSearchCell.VIEW_TYPE_HOT_SEARCH_CONTENT:{
                // A null search text becomes an empty string, so a recycled row never keeps text
                // from an earlier binding.
                helper.setText(R.id.tv_hot_search_content, item.getSearchContent() == null ? "" : item.getSearchContent());
                break;
            }
            case HotSearchCell.VIEW_TYPE_HISTORY_SEARCH_HEAD:{
                // Registers the clear-history button so its taps go to the adapter's child-click
                // listener rather than the row click.
                helper.addOnClickListener(R.id.tv_clear_search_history);
                break;
            }
            case HotSearchCell.VIEW_TYPE_HISTORY_SEARCH_CONTENT:{
                helper.setText(R.id.tv_history_search_content, item.getSearchContent() == null? "" : item.getSearchContent());
                break;
            }
        }
    }
}
