/*
 * Pages through a list of Twitter statements inside a fragment state pager, with one fragment per
 * statement. setData swaps the list and refreshes, getCount is zero until data arrives, getItem
 * builds a new fragment from the statement at the requested position, and POSITION_NONE makes
 * every refresh rebuild all pages.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.user.TwitterShareBookmarkFragment2;

import java.util.List;

/**
 * Pager of locally stored bookmarked statements, one TwitterShareBookmarkFragment2 per statement.
 */
public class TwitterShareBookmarkPagerAdapter2 extends FragmentStatePagerAdapter {
    private List<Twitter> mData;

    public TwitterShareBookmarkPagerAdapter2(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list by reference.
     */
    public void setData(List<Twitter> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return TwitterShareBookmarkFragment2.newInstance(mData.get(position));
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
