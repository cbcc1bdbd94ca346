/*
 * Hosts a two-page pager whose tabs switch between the favourites list and the read-history list,
 * with the header bar hidden. The tab layout takes its titles from TabAdapter through the pager.
 * The clear button changes neither list itself. It posts a ClearFavouriteHistoryEvent on the
 * default EventBus, tagged by whichever page is current, and leaves any subscriber to act on it.
 */
package com.dornetix.sdcj.ui.user.favourite;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.event.ClearFavouriteHistoryEvent;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;

public class UserFavouriteActivity extends BaseFragmentActivity {

    @BindView(R.id.user_favourite_tab)
    TabLayout user_favourite_tab;
    @BindView(R.id.user_favourite_view_pager)
    NoScrollViewPager user_favourite_view_pager;

    @Override
    public int getLayoutId() {
        return R.layout.user_favourite_activity;
    }

    @Override
    public void onLayoutCreated() {
        hideHeaderBar();
        initView(this);
    }

    private void initView(Context context) {
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        // The adapter must be on the pager before setupWithViewPager runs, because the tabs are
        // built from the adapter's count and page titles.
        user_favourite_view_pager.setAdapter(adapter);
        user_favourite_tab.setupWithViewPager(user_favourite_view_pager);
        // A transparent indicator hides the underline, so only the text colour marks the current
        // tab: gray when unselected and black when selected.
        user_favourite_tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        user_favourite_tab.setTabTextColors(getResources().getColor(R.color.font_gray), getResources().getColor(R.color.font_black));
    }

    @OnClick(R.id.header_back)
    public void onHeadBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_clear_favourite_history)
    public void onClearFavouriteHistoryClick(View view) {
        if(view != null) {
            int currentItem = user_favourite_view_pager.getCurrentItem();
            // Page 0 maps to CONTENT_FAVOURITE and page 1 to CONTENT_HISTORY, and any other index
            // posts nothing.
            switch (currentItem) {
                case 0:
                    EventBus.getDefault().post(new ClearFavouriteHistoryEvent("CONTENT_FAVOURITE"));
                    break;
                case 1:
                    EventBus.getDefault().post(new ClearFavouriteHistoryEvent("CONTENT_HISTORY"));
                    break;
            }
        }
    }

    public class TabAdapter extends FragmentPagerAdapter {

        String[] titles = {"收藏", "历史"};

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = UserFavouriteFragment.newInstance();
                    break;
                case 1:
                    fragment = UserReadHistoryFragment.newInstance();
                    break;

                // The pager cannot reach this case while getCount returns 2, but it keeps getItem
                // from returning null.
                default:
                    fragment = new Fragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // There are two titles, so the pager holds two pages. Adding a page needs both a new
            // title and a new getItem case, or getPageTitle will index past the array.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
