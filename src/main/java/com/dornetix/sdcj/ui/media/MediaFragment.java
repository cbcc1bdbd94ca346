/*
 * Hosts a ViewPager of media tabs; the pager and its adapter are only built on first visibility,
 * through BaseFragment's lazy-load hook, and the adapter creates the video group fragment on
 * demand under the child fragment manager.
 */
package com.dornetix.sdcj.ui.media;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.base.BaseFragment;

public class MediaFragment extends BaseFragment {

    private static final String KEY_POSITION = "KEY_POSITION";
    /**
     * Static, so it is shared by every instance and holds the position read by whichever instance
     * last ran onLayoutCreated with arguments.
     */
    public static int fragmentPosition;
    @BindView(R.id.main_news_viewpager)
    ViewPager main_news_viewpager;
    VideoGroupFragment videoGroupFragment;

    @Override
    public int getLayoutId() {
        return R.layout.media_fragment;
    }

    @Override
    public void onLayoutCreated() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            fragmentPosition = arguments.getInt(KEY_POSITION);
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initView(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static MediaFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(Context context) {
        NewsTabAdapter adapter = new NewsTabAdapter(getChildFragmentManager());
        main_news_viewpager.setAdapter(adapter);

        // A limit of count minus one asks the pager to keep every other page alive; with the
        // single title here, count is 1 and the limit passed is 0.
        int count = adapter.getCount();
        if (count > 0) {
            main_news_viewpager.setOffscreenPageLimit(count - 1);
        }
    }

    public class NewsTabAdapter extends FragmentStatePagerAdapter {

        /**
         * The array length is the page count, so a title added here also needs a matching case in
         * getItem, which returns null for any unhandled position.
         */
        String[] titles = new String[]{"视频"};

        public NewsTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Each call replaces the stored reference, so videoGroupFragment points to the
                    // most recently created page.
                    videoGroupFragment = VideoGroupFragment.newInstance();
                    fragment = videoGroupFragment;
                    break;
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
