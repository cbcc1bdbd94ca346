/*
 * Pages boss point items as fragments, one per list entry, each built from its item. A list
 * replaced through the setter shows up on the next data-set change notice, because every existing
 * page is then reported as gone and recreated.
 */
package com.dornetix.sdcj.adapter.news;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dornetix.sdcj.bean.news.BossPointNews;
import com.dornetix.sdcj.ui.news.hybrid.BossPointNewsFragment;

import java.util.List;

public class BossPointNewsPagerAdapter extends FragmentStatePagerAdapter {
    private List<BossPointNews> bossPointNewsList;

    public BossPointNewsPagerAdapter(FragmentManager fm,
                                     List<BossPointNews> _bossPointNewsList) {
        super(fm);

        bossPointNewsList = _bossPointNewsList;
    }

    public List<BossPointNews> getBossPointNewsList() {
        return bossPointNewsList;
    }

    public void setBossPointNewsList(List<BossPointNews> _bossPointList) {
        bossPointNewsList = _bossPointList;
    }

    @Override
    public Fragment getItem(int position) {

        // A fresh fragment is created for the position; the state adapter keeps the saved state of
        // pages it removes.
        return BossPointNewsFragment.newInstance(bossPointNewsList.get(position));
    }

    @Override
    public int getCount() {
        return bossPointNewsList == null ? 0 : bossPointNewsList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // a swapped list never leaves stale fragments on screen.
        return POSITION_NONE;
    }
}
