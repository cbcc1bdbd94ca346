/*
 * Two-tab screen that replaces the header bar with its own back button. The first tab holds likes
 * received and the second holds mentions. A fixed pager adapter supplies the titles and creates
 * each tab's fragment. Creating a tab's fragment posts an event on the default bus that names that
 * tab's content type. The tab strip is linked to the pager, so its titles come from the adapter.
 */
package com.dornetix.sdcj.ui.message;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.event.ClearLikeAtEvent;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;

public class LikeAtMineActivity extends BaseFragmentActivity {

    @BindView(R.id.user_favourite_tab)
    TabLayout user_favourite_tab;
    @BindView(R.id.user_favourite_view_pager)
    NoScrollViewPager user_favourite_view_pager;

    @Override
    public int getLayoutId() {
        return R.layout.user_like_at_mine_activity;
    }

    @Override
    public void onLayoutCreated() {
        hideHeaderBar();
        initView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(Context context) {
        // A FragmentPagerAdapter keeps created fragments attached. getItem, and the event it
        // posts, runs for a position only when the manager holds no fragment for it yet.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        user_favourite_view_pager.setAdapter(adapter);
        user_favourite_tab.setupWithViewPager(user_favourite_view_pager);
        user_favourite_tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        user_favourite_tab.setTabTextColors(getResources().getColor(R.color.font_gray), getResources().getColor(R.color.font_black));
    }

    @OnClick(R.id.header_back)
    public void onHeadBackClick(View view) {
        finish();
    }


    public class TabAdapter extends FragmentPagerAdapter {

        /**
         * The array length sets the page count and must match the cases in getItem.
         */
        String[] titles = {"收赞", "@我的"};

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // The event is posted when the fragment is created. A pager may create a
                    // neighbouring page before it is shown, so this need not match the tab the
                    // user sees.
                    EventBus.getDefault().post(new ClearLikeAtEvent("CONTENT_LIKE"));
                    fragment = UserLikeFragment.newInstance();
                    break;
                case 1:
                    EventBus.getDefault().post(new ClearLikeAtEvent("CONTENT_AT"));
                    fragment = UserAtFragment.newInstance();
                    break;
                default:
                    // Any position past the two titles gets a blank fragment.
                    fragment = new Fragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
