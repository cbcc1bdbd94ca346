/*
 * Pages through groups of figures with one HotBossFragment per inner list. Each page is 93% of the
 * pager width, and setData rebuilds every page.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.ui.twitter.HotBossFragment;

import java.util.List;

/**
 * 推荐明星的pagerAdapter，每页是一个HotBossFragment
 */

public class HotBossFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<List<TopicFigure>> mData;

    public HotBossFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<List<TopicFigure>> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every fragment, so
        // new data never shows stale pages.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return HotBossFragment.newInstance(mData.get(position));
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Unlike the view-based pager adapter, this stays at 0.93 even with a single page.
        return 0.93f;
    }
}
