/*
 * Shows a list of lists of followed bosses as swipeable pages. setData stores the outer list and
 * tells the pager to refresh, getCount reports one page per inner list, and instantiateItem
 * inflates a page, fills it through setView and adds it to the container. The page view is itself
 * the key object, so isViewFromObject compares by identity and destroyItem only removes that view.
 * Each page gets its own FollowedBossAdapter over its inner list, and a row tap takes the boss
 * from that adapter and opens the boss page by celebrity id.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.FollowedBoss;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

/**
 * Pager of followed bosses, each page a vertical list of one inner list; tapping a row opens that
 * boss. Built like HotBossPagerAdapter.
 */
public class FollowedBossPagerAdapter extends PagerAdapter {

    /**
     * The outer index is the page and the inner list holds that page's rows; null means zero
     * pages.
     */
    private List<List<FollowedBoss>> mData;

    @Override
    public int getCount() {
        return (mData == null ? 0 : mData.size());
    }

    /**
     * A lone page takes the full width (1f). With, for example, 3 pages each one takes 0.93 of the
     * pager width, which leaves 7% of the following page on screen.
     */
    @Override
    public float getPageWidth(int position) {
        // With two or more pages the next page peeks in.
        return (getCount() == 1 ? 1f : 0.93f);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself, so reference identity is enough here.
        return view == object;
    }

    /**
     * Keeps the caller's list by reference without copying it; notifyDataSetChanged makes the
     * pager ask getCount again.
     */
    public void setData(List<List<FollowedBoss>> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        // attachToRoot is false so the view can be added exactly once by the addView call below;
        // the reused layout must contain recycler_view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.hot_boss_fragment, container, false);
        setView(context, itemView, mData.get(position));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Any exception thrown while removing the view is logged and swallowed, so paging goes on.
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            Logger.e("dev", "destroyItem: failed to destroy item and clear it's used resources", e);
        }
    }

    private void setView(Context context, @NonNull View view, List<FollowedBoss> itemData) {
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        // Puts 1dp, converted to pixels by ViewUtils.dip2px, above every row; the set call
        // replaces whatever the super call left in outRect.
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, ViewUtils.dip2px(1f), 0, 0);
            }
        });
        // With nested scrolling off, this list stops taking part in nested scrolling with a
        // scrolling parent; fixed size tells RecyclerView that changes to its content do not
        // change its own size.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setHasFixedSize(true);
        final FollowedBossAdapter adapter = new FollowedBossAdapter(context);
        // Attaches the adapter to this RecyclerView before any data is set.
        adapter.bindToRecyclerView(recycler_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                FollowedBoss boss = adapter.getItem(position);
                // A null boss is skipped, so no boss page opens for that tap.
                if (boss != null) {
                    ViewUtils.forwardBossActivity(view.getContext(), boss.getCelebrity_id());
                }
            }
        });
        // This page's rows are loaded last, after the layout manager, decoration and click
        // handling are in place.
        adapter.setNewData(itemData);
    }
}
