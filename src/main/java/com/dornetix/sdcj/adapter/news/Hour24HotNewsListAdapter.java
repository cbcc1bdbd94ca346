/*
 * Binds 24-hour hot news into the shared hybrid news row layout: cover image, title, section,
 * update time and read count. Each of the last three is hidden when empty.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.Hour24HotNews;
import com.dornetix.sdcj.util.ViewUtils;

/**
 * 【24小时热门】新闻列表适配器
 */
public class Hour24HotNewsListAdapter extends BaseQuickAdapter<Hour24HotNews, BaseViewHolder> {
    private Context mContext;
    public Hour24HotNewsListAdapter(@NonNull Context context) {
        // Only the item layout is given, so the list starts empty.
        super(R.layout.news_cell_recycle_item_hybrid);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Hour24HotNews item) {
        if (item != null) {
            // The block icon is hidden with setGone(false) but is still registered as a
            // child-click target.
            helper.setGone(R.id.iv_news_block, false)
                    .addOnClickListener(R.id.iv_news_block);
            //新闻封面
            ImageView ivRight = helper.getView(R.id.iv_news_cover);
            ViewUtils.loadImage(mContext, ivRight, item.getGet_cover_url(), R.color.font_gray_light);
            //新闻标题
            helper.setText(R.id.tv_news_summary, item.getTitle() == null? "" : item.getTitle());
            //新闻类别
            String section = TextUtils.isEmpty(item.getSection_name()) ? "" : item.getSection_name();
            // The label is shown only when non-empty; e.g. a null or empty section name becomes ""
            // and the view is set gone. The same pattern applies to the update time and the read
            // count below.
            helper.setText(R.id.tv_news_section, section).setGone(R.id.tv_news_section, !TextUtils.isEmpty(section));
            //更新时间
            String updateTime = (item.getTime_desc() == null) ? "" : item.getTime_desc();
            helper.setText(R.id.tv_news_update_time, updateTime).setGone(R.id.tv_news_update_time, !TextUtils.isEmpty(updateTime));
            //阅读人数
            String readCount = (item.getRead_count() == null)? "" : item.getRead_count();
            helper.setText(R.id.tv_news_read_count, readCount).setGone(R.id.tv_news_read_count, !TextUtils.isEmpty(readCount));
        }
    }
}
