/*
 * Gives a fragment-based pager one PictureNewsFragment per PictureNews, and a null list gives zero
 * pages. getItemPosition returns POSITION_NONE for every page, so after setPictureNewsList and
 * notifyDataSetChanged each page is rebuilt from the new list instead of being kept.
 */
package com.dornetix.sdcj.adapter.news;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.dornetix.sdcj.bean.news.PictureNews;
import com.dornetix.sdcj.ui.news.hybrid.PictureNewsFragment;

import java.util.List;

public class PictureNewsPagerAdapter extends FragmentStatePagerAdapter {
    private List<PictureNews> pictureNewsList;

    public PictureNewsPagerAdapter(FragmentManager fm, List<PictureNews> pictureNewsList) {
        super(fm);
        this.pictureNewsList = pictureNewsList;
    }

    public List<PictureNews> getPictureNewsList() {
        return pictureNewsList;
    }

    public void setPictureNewsList(List<PictureNews> pictureNewsList) {
        this.pictureNewsList = pictureNewsList;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions come from the pager, which asks only for pages below getCount.
        return PictureNewsFragment.newInstance(pictureNewsList.get(position));
    }

    @Override
    public int getCount() {
        return pictureNewsList == null ? 0 : pictureNewsList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
