/*
 * Feeds a fragment pager with one banner fragment per BannerBossInfo. setData swaps the list and
 * triggers a refresh, getCount reads its size and is zero while it is unset, and getItem builds a
 * new fragment for the entry at the requested position.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dornetix.sdcj.bean.twitter.HeadBossInfo;
import com.dornetix.sdcj.ui.twitter.BossBannerFragment;

import java.util.List;

/**
 * Banner pager at the top of the hot statements, one BossBannerFragment per entry.
 */
public class HeadBossBannerPagerAdapter extends FragmentStatePagerAdapter {
    private List<HeadBossInfo.BannerBossInfo> mData;

    public HeadBossBannerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<HeadBossInfo.BannerBossInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return BossBannerFragment.newInstance(mData.get(position));
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returning POSITION_NONE for every object makes FragmentStatePagerAdapter drop its current
     * fragments on each notifyDataSetChanged, so getItem runs again against the new list.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after setData.
        return POSITION_NONE;
    }
}
