/*
 * Supplies the view-based pages of the large-picture carousel in HybridNewsAdapter, one inflated
 * layout per PictureNews, and a null list gives zero pages. instantiateItem inflates a page, fills
 * it through setView, adds it to the container and returns the view itself as the page key.
 * isViewFromObject and destroyItem both depend on that key being the same view object.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.PictureNews;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

public class PictureNewsPagerAdapter2 extends PagerAdapter {
    private List<PictureNews> pictureNewsList;

    public PictureNewsPagerAdapter2(List<PictureNews> pictureNewsList) {
        this.pictureNewsList = pictureNewsList;
    }

    public void setPictureNewsList(List<PictureNews> pictureNewsList) {
        this.pictureNewsList = pictureNewsList;
    }

    @Override
    public int getCount() {
        return pictureNewsList == null ? 0 : pictureNewsList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after notifyDataSetChanged so they reflect the current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so checking identity is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view, so destroying a page means removing that view from the
        // container.
        View view = (View) object;
        container.removeView(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View linearLayout = LayoutInflater.from(container.getContext())
                .inflate(R.layout.news_cell_recycle_item_large_picture_fragment, container, false);
        // The layout is inflated without being attached (attachToRoot is false), so it is added to
        // the container in the next step and then returned as the key.
        setView(container.getContext(), linearLayout, pictureNewsList.get(position));
        container.addView(linearLayout);
        return linearLayout;
    }

    /**
     * A null item leaves the new page with its layout defaults and no click handler.
     */
    private void setView(Context context, View parentView, final PictureNews item) {
        if(item != null) {
            View rootView = parentView.findViewById(R.id.root_view);
            // Tapping the page opens the news web screen with the item's URL and title.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.forwardNewsWebActivity(v.getContext(), item.getGet_news_url(), item.getTitle());
                }
            });

            ImageView iv_news_cover = parentView.findViewById(R.id.iv_news_cover);
            ViewUtils.loadImage(context, iv_news_cover, item.getGet_cover_url(), R.color.font_gray,
                    R.color.font_gray_light);

            TextView tv_news_summary = parentView.findViewById(R.id.tv_news_summary);
            ViewUtils.setTextView(tv_news_summary, item.getTitle());

            TextView tv_picture_news_type = parentView.findViewById(R.id.tv_picture_news_type);
            String newsType = item.getSection_name();
            // The background and the text of the type label are set only when a section name
            // exists. Otherwise the label keeps its layout defaults, since each page is freshly
            // inflated.
            if(!TextUtils.isEmpty(newsType)) {
                tv_picture_news_type.setBackgroundResource(R.drawable.bg_picture_news_type);
                tv_picture_news_type.setText(newsType);
            }
        }
    }
}
