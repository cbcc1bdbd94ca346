/*
 * Shows flash news grouped under day headers, using a section adapter whose header rows carry the
 * day and week/year/month labels and whose content rows carry one ListFlashNews each. Content rows
 * use ExpandableTextView for the summary. The adapter itself is the expand listener and stores
 * each row's expand state in a position-keyed map, so a recycled view restores the right state on
 * rebind. Taps on the like, comment and share views are only registered here as child clicks; they
 * are handled by whoever listens for child clicks on this adapter.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.bean.news.ListFlashNewsSection;
import com.dornetix.sdcj.util.ViewUtils;

/**
 * 快讯适配器
 */
public class FlashNewsAdapter extends BaseSectionQuickAdapter<ListFlashNewsSection, BaseViewHolder> implements ExpandableTextView.OnExpandListener {
    private Resources mResources;
    //新闻摘要控件的宽度
    private int mTvNewsSummaryWidth;
    //用以实现[新闻]收缩/展开状态保存
    private SparseIntArray mPositionsAndStates = new SparseIntArray();
    public FlashNewsAdapter(Context context) {
        // Starts with no data; the item layout and the header layout are passed in that order.
        super(R.layout.news_cell_recycle_item_list_flash, R.layout.news_cell_recycle_item_list_flash_head, null);
        mResources = context.getResources();
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ListFlashNewsSection item) {
        if (item == null) return;
        // setGone hides the view when its second argument is false, so the divider shows above
        // every header except the one whose section reports position 0.
        helper.setGone(R.id.flash_news_head_divider, item.getAdapterPosition() != 0)
                .setText(R.id.tv_day, item.getDay())
                .setText(R.id.tv_week_year_month, item.getWeekYearMonth());
    }

    @Override
    protected void convert(BaseViewHolder helper, ListFlashNewsSection item) {
        if (item == null) return;
        ListFlashNews flashNews = item.t;

        if (flashNews != null) {
            //更新时间描述
            helper.setText(R.id.tv_news_update_time, flashNews.getTime_desc() == null ? "" : flashNews.getTime_desc());
            //新闻摘要
            String newsSummary = (flashNews.getTitle() == null) ? "" : flashNews.getTitle();
            final ExpandableTextView tvNewsSummary = helper.getView(R.id.tv_news_summary);
            // The width stays 0 until the posted runnable runs after layout, so rows bound before
            // then pass 0 to updateForRecyclerView. After that, the single measured width is
            // reused for all rows.
            if (mTvNewsSummaryWidth == 0) {
                //第一次进行测量
                tvNewsSummary.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvNewsSummaryWidth = tvNewsSummary.getWidth();
                    }
                });
            }
            //设置收缩/展开状态
            int position = helper.getAdapterPosition();

            tvNewsSummary.setTag(position);//设置新闻的position，以此来保存其状态
            tvNewsSummary.setExpandListener(this);
            // SparseIntArray.get returns 0 for a position never stored, so rows that were never
            // expanded or shrunk start in state 0.
            Integer state = mPositionsAndStates.get(position);
            tvNewsSummary.updateForRecyclerView(newsSummary, mTvNewsSummaryWidth, (state == null) ? 0 : state);
            helper.setTextColor(R.id.tv_news_summary, flashNews.isHighlight() ? mResources.getColor(R.color.red) : mResources.getColor(R.color.font_sub_black));
            //点赞图标和数量相关信息
            helper.addOnClickListener(R.id.tv_flash_news_like_count);
            TextView tvLikeCount = helper.getView(R.id.tv_flash_news_like_count);
            // Zero or negative counts show empty text rather than a number.
            String likeCount = (flashNews.getLikes_num() > 0) ? String.valueOf(flashNews.getLikes_num()) : "";
            ViewUtils.setTextView(tvLikeCount, likeCount);
            Drawable drawableLeft = mResources.getDrawable(flashNews.isLiked_flag() ? R.mipmap.twitter_like_true
                    : R.mipmap.twitter_like_false);
            tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            tvLikeCount.setTextColor(flashNews.isLiked_flag() ? mResources.getColor(R.color.red) : mResources.getColor(R.color.font_sub_black));
            //评论数量
            helper.addOnClickListener(R.id.tv_flash_news_comment_count);
            TextView tvCommentCount = helper.getView(R.id.tv_flash_news_comment_count);
            ViewUtils.setTextView(tvCommentCount, flashNews.getComments_num() > 0
                    ? String.valueOf(flashNews.getComments_num()) : "");
            helper.addOnClickListener(R.id.tv_flash_news_share);
        }
    }

    @Override
    public void onExpand(ExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }
    }
}
