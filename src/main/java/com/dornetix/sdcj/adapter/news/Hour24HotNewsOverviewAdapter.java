/*
 * Binds each 24-hour hot news item into a row that shows its cover image, with a light-gray
 * placeholder, and its title, where a null title becomes empty text. HybridNewsAdapter uses this
 * adapter as the horizontal inner list of its 24-hour-hot cell and refills it through setNewData
 * on later binds.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.Hour24HotNews;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

public class Hour24HotNewsOverviewAdapter extends BaseQuickAdapter<Hour24HotNews, BaseViewHolder> {
    private Context mContext;

    public Hour24HotNewsOverviewAdapter(@NonNull Context context, @Nullable List<Hour24HotNews> data) {
        super(R.layout.news_24_hour_hot_overview_recycle_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Hour24HotNews item) {
        // A null item sets nothing, so the recycled row keeps the image and title it showed
        // before.
        if(item != null) {
            ImageView iv = helper.getView(R.id.iv_24_hour_hot_news);
            ViewUtils.loadImage(mContext, iv, item.getGet_cover_url(), R.color.font_gray_light);
            helper.setText(R.id.tv_24_hour_hot_news_title, item.getTitle() == null ? "" : item.getTitle());
        }
    }
}
