/*
 * Shows flash-news search results grouped under date headers, where each content row is either an
 * ad or a news item. Header rows show day and week/year/month text and hide their divider only for
 * the section at position 0. Content rows read the Essence carried by their section and switch
 * between an ad block and a news block that share one layout. News titles open their news page on
 * tap and highlight the search keywords in red when any were given. The adapter also listens to
 * expandable text views and records each tagged view's expand state under its position.
 */
package com.dornetix.sdcj.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.ADCell;
import com.dornetix.sdcj.bean.search.Essence;
import com.dornetix.sdcj.bean.search.SearchFlashNewsSection;
import com.dornetix.sdcj.ui.web.AdWebActivity;
import com.dornetix.sdcj.util.ViewUtils;

public class SearchFlashNewsAdapter extends BaseSectionQuickAdapter<SearchFlashNewsSection, BaseViewHolder>
        implements ExpandableTextView.OnExpandListener{

    private Resources mResources = null;
    private SparseIntArray mPositionsAndStates;
    private int mTvNewsSummaryWidth = 0;
    private String keywords;
    private Context mContext;

    public SearchFlashNewsAdapter(Context context, String keywords) {
        // The first layout is for content rows and the second for section headers; null starts the
        // adapter with no data.
        super(R.layout.search_flash_news_recycle_item, R.layout.news_cell_recycle_item_list_flash_head, null);
        // Maps an Integer position tag to the last expand state reported by onExpand or onShrink.
        mPositionsAndStates = new SparseIntArray();
        mResources = context.getResources();
        this.keywords = keywords;
        mContext=context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SearchFlashNewsSection item) {
        if(item == null) {
            return;
        }

        // setGone shows the divider when its flag is true, so every header shows it except the one
        // whose section reports position 0.
        helper.setGone(R.id.flash_news_head_divider, !(item.getAdapterPosition() == 0))
                .setText(R.id.tv_day, item.getDay())
                .setText(R.id.tv_week_year_month, item.getWeekYearMonth());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFlashNewsSection item) {
        if(item == null) {
            return;
        }

        final Essence flashNews = item.t;

        if(flashNews == null) {
            return;
        }
        // a non-null cell type marks an ad entry
        if(flashNews.getCell_type() != null){
            // Both blocks live in the same recycled row, so each branch sets both visibilities;
            // otherwise a reused row could show the wrong block.
            LinearLayout list_item_ad = helper.getView(R.id.list_item_ad_flash);
            list_item_ad.setVisibility(View.VISIBLE);
            View news_item = helper.getView(R.id.flash_news_item);
            news_item.setVisibility(View.GONE);
            // Only the first ADCell in the cell data is displayed.
            final ADCell adCell = flashNews.getCell_data().get(0);
            ImageView iv_ad = helper.getView(R.id.iv_ad_flash);
            String ad_name = adCell.getAd_name();
            TextView tv_ad_video = helper.getView(R.id.tv_ad_flash);
            TextView tv_ad_section_video = helper.getView(R.id.tv_ad_section_flash);
            TextView tv_ad_update_time_video = helper.getView(R.id.tv_ad_update_time_flash);
            tv_ad_video.setText(ad_name);
            // The section and time labels are fixed literals rather than values taken from the ad.
            tv_ad_section_video.setText("广告");
            tv_ad_update_time_video.setText("刚刚");
            ViewUtils.loadImage(mContext, iv_ad, adCell.getImage_url(), R.color.font_gray_light, R.color.font_gray_light);
            list_item_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad URL is passed as intent data to AdWebActivity; the listener is set on
                    // each bind, so a recycled row always opens the ad it currently shows.
                    Intent intent = new Intent(mContext,AdWebActivity.class);
                    intent.setData(Uri.parse(adCell.getAd_url()));
                    mContext.startActivity(intent);
                }
            });
        } else{
            LinearLayout list_item_ad = helper.getView(R.id.list_item_ad_flash);
            list_item_ad.setVisibility(View.GONE);
            helper.getView(R.id.flash_news_item).setVisibility(View.VISIBLE);
            // A null time or title becomes an empty string, so recycled views do not keep stale
            // text.
            helper.setText(R.id.tv_news_update_time, flashNews.getTime() == null ? "" : flashNews.getTime());
            String newsSummary = flashNews.getTitle() == null ? "" : flashNews.getTitle();
            TextView tv_news_summary = helper.getView(R.id.tv_news_summary);
            tv_news_summary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String partNewsUrl = flashNews.getGet_news_url();
                    // A null or empty news URL makes the tap do nothing.
                    if(!TextUtils.isEmpty(partNewsUrl)) {
                        ViewUtils.forwardNewsWebActivity(v.getContext(),partNewsUrl,flashNews.getTitle());
                    }
                }
            });
            // The keywords are set only in the constructor, so highlighting different terms
            // requires a new adapter.
            if(!TextUtils.isEmpty(keywords)) {
                ViewUtils.setColorEmphasisTextView(tv_news_summary, newsSummary, keywords, mResources.getColor(R.color.red));
            }else{
                ViewUtils.setTextView(tv_news_summary, newsSummary);
            }
        }
    }

    @Override
    public void onExpand(ExpandableTextView view) {

        final Object obj = view.getTag();
        // Only views tagged with an Integer position are recorded; untagged views are ignored.
        if (null != obj && obj instanceof Integer) {
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {
        final Object obj = view.getTag();
        // Shrinking records the state the same way as expanding, so the map always holds the
        // latest state in either direction.
        if (null != obj && obj instanceof Integer) {
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }
    }
}
