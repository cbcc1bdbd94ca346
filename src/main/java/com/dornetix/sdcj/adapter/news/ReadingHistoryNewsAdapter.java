/*
 * Binds a sectioned list of reading-history entries, where header rows show a date label and
 * content rows show a news item's cover, title and section. Header rows go through convertHead and
 * content rows through convert, and both read the same ReadingHistory entry type. Clicks on the
 * row content and on the delete button are only registered here, and whoever listens for the
 * adapter's child clicks handles them.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.news.ReadingHistory;
import com.dornetix.sdcj.util.ViewUtils;

/**
 * 自定义我的新闻收藏和阅读历史列表的适配器
 */
public class ReadingHistoryNewsAdapter extends BaseSectionQuickAdapter<
        ReadingHistory, BaseViewHolder> {

    /**
     * Used only to load cover images in convert.
     */
    private Context mContext;

    public ReadingHistoryNewsAdapter(Context context) {
        // Content rows use the favourite-news item layout and header rows use the reading-history
        // header layout; the null list starts the adapter empty until data is supplied.
        super(R.layout.favourite_news_recycle_item,
                R.layout.reading_history_recycle_item_head, null);
        mContext = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ReadingHistory item) {
        // Only header entries fill the date label, and a null header text is shown as an empty
        // label.
        if (item == null || !item.isHeader){
            return;
        }
        String header = item.header != null ? item.header : "";
        helper.setText(R.id.tv_reading_history_date, header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingHistory item) {
        if (item == null){
            return;
        }
        // The news item is carried in the entry's t field; a header-only entry has none here and
        // is skipped.
        HybridNews dataItem = item.t;
        if (dataItem == null){
            return ;
        }
        helper.addOnClickListener(R.id.content);

        // 图像框图像
        final ImageView ivRight = helper.getView(R.id.iv_news_cover);
        ViewUtils.loadImage(mContext, ivRight, dataItem.getGet_cover_url(), R.color.font_gray_light);
        // 新闻摘要
        helper.setText(R.id.tv_news_summary, dataItem.getTitle() != null ? dataItem.getTitle() : "");
        // 新闻所属板块
        helper.setText(R.id.tv_news_section, TextUtils.isEmpty(dataItem.getSection_name()) ? "" : dataItem.getSection_name());
        helper.addOnClickListener(R.id.tv_delete_favourite);
    }

}
