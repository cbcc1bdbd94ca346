/*
 * Supplies a ViewPager with one DailyRankTwitterFragment per DailyRankingTwitter item, taken in
 * order from the list the adapter holds.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dornetix.sdcj.bean.twitter.DailyRankingTwitter;
import com.dornetix.sdcj.ui.twitter.DailyRankTwitterFragment;

import java.util.List;

public class DailyRankingTwitterPagerAdapter extends FragmentStatePagerAdapter{
    private List<DailyRankingTwitter> dataList;

    public DailyRankingTwitterPagerAdapter(FragmentManager fm, List<DailyRankingTwitter> bossPointNewsList) {
        super(fm);
        dataList = bossPointNewsList;
    }

    /**
     * The new list shows up only after the caller calls notifyDataSetChanged.
     */
    public void setDataList(List<DailyRankingTwitter> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        return DailyRankTwitterFragment.newInstance(dataList.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a position.
        return dataList==null ? 0 : dataList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager recreate every page on each notifyDataSetChanged, so a
        // replaced list shows fresh fragments and not stale ones.
        return POSITION_NONE;
    }


}
