/*
 * Turns a list of share bookmarks into pages of a fragment state pager, with one fragment per
 * bookmark. setData replaces the list and refreshes, getData hands back the same list reference,
 * and getItem creates a new fragment from the bookmark at the requested position.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dornetix.sdcj.bean.twitter.TwitterShareBookmark;
import com.dornetix.sdcj.ui.user.TwitterShareBookmarkFragment;

import java.util.List;

/**
 * Pager of the user's share bookmarks, one TwitterShareBookmarkFragment per bookmark.
 */
public class TwitterShareBookmarkPagerAdapter extends FragmentStatePagerAdapter {
    private List<TwitterShareBookmark> mData;

    public TwitterShareBookmarkPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<TwitterShareBookmark> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored list itself rather than a copy; it is null until setData runs.
     */
    public List<TwitterShareBookmark> getData() {
        return mData;
    }

    @Override
    public Fragment getItem(int position) {
        return TwitterShareBookmarkFragment.newInstance(mData.get(position));
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * POSITION_NONE for every page forces all fragments to be recreated on each data change, so a
     * removed or reordered bookmark never leaves a stale page behind.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
