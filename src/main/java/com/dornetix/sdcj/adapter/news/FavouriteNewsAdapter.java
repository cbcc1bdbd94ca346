/*
 * Binds saved news items to rows with a cover, title and section. Two child taps, on the row
 * content and on the delete control, go to the adapter's item-child click listener, where the
 * caller tells them apart by view id.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.util.ViewUtils;

public class FavouriteNewsAdapter extends BaseQuickAdapter<HybridNews, BaseViewHolder> {

    private Context mContext;

    public FavouriteNewsAdapter(Context context) {
        super(R.layout.favourite_news_recycle_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HybridNews item) {
        // A null item binds nothing, so a recycled row keeps its earlier content.
        if (item != null) {
            //Item click.
            helper.addOnClickListener(R.id.content);

            // Set cover.
            ImageView ivRight = helper.getView(R.id.iv_news_cover);
            // The cover loads with a light gray colour resource as the extra argument.
            ViewUtils.loadImage(mContext, ivRight, item.getGet_cover_url(),
                    R.color.font_gray_light);

            // A null title and a null or empty section both show as empty text.
            helper.setText(R.id.tv_news_summary, item.getTitle() == null ? "" : item.getTitle());
            helper.setText(R.id.tv_news_section,
                    TextUtils.isEmpty(item.getSection_name()) ? "" : item.getSection_name());

            // Delete news from favourite.
            helper.addOnClickListener(R.id.tv_delete_favourite);
        }
    }
}
