/*
 * Binds DailyHotTwitter entries to a 24-hour hot list row, loading each cover image with a light
 * gray placeholder and showing its title, with a null title shown as empty.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.DailyHotTwitter;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

public class Hour24HotTwitterOverviewAdapter extends BaseQuickAdapter<DailyHotTwitter, BaseViewHolder> {

    private Context mContext;

    public Hour24HotTwitterOverviewAdapter(@NonNull Context context, @Nullable List<DailyHotTwitter> data) {
        super(R.layout.news_24_hour_hot_overview_recycle_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyHotTwitter item) {
        // Null items leave the recycled row's previous contents in place.
        if (item != null) {
            ImageView iv = helper.getView(R.id.iv_24_hour_hot_news);
            ViewUtils.loadImage(mContext, iv, item.getGet_cover_url(), R.color.font_gray_light);
            helper.setText(R.id.tv_24_hour_hot_news_title, item.getTitle() == null ? "" : item.getTitle());
        }
    }

}
