/*
 * Shows the user's bookmarked Twitter items as horizontal pages with a "current/total" indicator,
 * reading the list from local Hawk storage rather than over the network. onLayoutCreated calls
 * initView before loading, because loading writes into the adapter that initView creates. Unlike
 * the network-backed screen, pages here have no tap action.
 */
package com.dornetix.sdcj.ui.user;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.TwitterShareBookmarkPagerAdapter2;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.widget.ClickableViewPager;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

public class TwitterShareBookmarkActivity2 extends BaseFragmentActivity {
    private static final String BOOKMARK_INDICATOR_TEMPLATE = "%d/%d";

    @BindView(R.id.tv_bookmark_indicator) TextView tv_bookmark_indicator;
    @BindView(R.id.view_pager) ClickableViewPager view_pager;

    private TwitterShareBookmarkPagerAdapter2 mPagerAdapter;

    @Override public int getLayoutId() { return R.layout.twitter_share_bookmark_activity; }

    @Override public void onLayoutCreated() {
        setTitle("我的书签");

        initView();
        getTwitterShareBookmark(UserUtils.getUserId());
    }

    private void initView() {
        mPagerAdapter = new TwitterShareBookmarkPagerAdapter2(getSupportFragmentManager());
        view_pager.setAdapter(mPagerAdapter);
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The indicator follows the selected page, and swipe-back is enabled only on the
                // first page.
                setIndicator(position);
                mSwipeBackHelper.setSwipeBackEnable(position == 0);
            }
        });
    }

    private void setIndicator(int position) {
        String indicator = String.format(Locale.getDefault(), BOOKMARK_INDICATOR_TEMPLATE, position + 1, mPagerAdapter.getCount());
        tv_bookmark_indicator.setText(indicator);
    }

    private void getTwitterShareBookmark(String userId) {
        // The value stored under the user id as the key. Hawk returns null when nothing is stored,
        // and that null reaches setData unchanged.
        List<Twitter> twitterList = Hawk.get(userId);
        mPagerAdapter.setData(twitterList);
        if (twitterList != null && !twitterList.isEmpty()) {
            // Keeps all pages alive, e.g. 4 offscreen for 5 items.
            view_pager.setOffscreenPageLimit(twitterList.size() - 1);
            // Only a non-empty list sets the indicator; otherwise the text view keeps its layout
            // content.
            setIndicator(view_pager.getCurrentItem());
        }
    }
}
