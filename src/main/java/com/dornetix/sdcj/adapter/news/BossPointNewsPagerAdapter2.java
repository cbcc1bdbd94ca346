/*
 * Pages boss point items as plain inflated views rather than fragments. instantiateItem inflates
 * one page per position, fills it from the item, adds it to the container and returns the view
 * itself as the page key. isViewFromObject matches that key by identity, and destroyItem removes
 * it again. On each page, the profile tap opens the boss screen by celebrity id, and the statement
 * tap opens the news page when a URL is present.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.BossPointNews;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

public class BossPointNewsPagerAdapter2 extends PagerAdapter {
    private List<BossPointNews> bossPointNewsList;

    private SparseArray<View> mViews = new SparseArray<>();

    public BossPointNewsPagerAdapter2(List<BossPointNews> bossPointNewsList) {
        super();

        this.bossPointNewsList = bossPointNewsList;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds because instantiateItem returns the inflated view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        // Only detaches the view; visiting this position again inflates a new page.
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return bossPointNewsList == null ? 0 : bossPointNewsList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Logger.w("leo", "instantiateItem:" + position);
        // getCount bounds the positions the pager requests, so the list is non-null here.
        final BossPointNews item = bossPointNewsList.get(position);

        // attachToRoot is false, so the container supplies the layout params, while the view
        // itself is added explicitly below.
        View view =
                LayoutInflater
                        .from(container.getContext())
                        .inflate(R.layout.news_cell_recycle_item_boss_point_fragment, container,
                                false);
        setView(container.getContext(), view, item);
        container.addView(view);
        return view;
    }

    private void setView(Context context, View parentView, final BossPointNews item) {
        // A null item leaves the inflated page blank, with no text or listeners.
        if (item != null) {
            View ll_boss_profile = parentView.findViewById(R.id.ll_boss_profile);
            ll_boss_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.forwardBossActivity(v.getContext(), item.getCelebrity_id());
                }
            });

            // Boss name
            TextView tv_boss_name = parentView.findViewById(R.id.tv_boss_name);
            ViewUtils.setTextView(tv_boss_name, item.getName());

            // Boss intro
            TextView tv_boss_intro = parentView.findViewById(R.id.tv_boss_intro);
            ViewUtils.setTextView(tv_boss_intro, item.getIntro());
            // The intro is hidden when it is null or empty, so no blank line remains on the card.
            tv_boss_intro.setVisibility(TextUtils.isEmpty(item.getIntro()) ? View.GONE :
                    View.VISIBLE);

            // Boss point statement
            TextView tv_boss_point = parentView.findViewById(R.id.tv_boss_point);
            ViewUtils.setTextView(tv_boss_point, item.getStatement());
            tv_boss_point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String partNewsUrl = item.getGet_news_url();
                    // With a null or empty URL the statement tap does nothing.
                    if (!TextUtils.isEmpty(partNewsUrl)) {
                        ViewUtils.forwardNewsWebActivity(v.getContext(), item.getGet_news_url(), "");
                    }
                }
            });
        }
    }
}
