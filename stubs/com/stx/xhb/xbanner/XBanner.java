/*
 * Stand-in for XBanner (com.stx.xhb.xbanner), not served by any registry: the banner, rewritten on
 * android.support.v4.view.ViewPager.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of pages inflated from one layout, one per model. The caller's XBannerAdapter fills
 * each page (at loadImage, and again after each setData). startAutoPlay turns the pages every
 * few seconds, back to the first after the last.
 */
public class XBanner extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 5000;

    /**
     * Fills one page with its model.
     */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final XBannerViewPager mViewPager;
    private final List<View> mPages = new ArrayList<>();
    private final List<Object> mModels = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private boolean mAutoPlay;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mAutoPlay && mPages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new XBannerViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param tips page captions; none are drawn
     */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        mPages.clear();
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mModels.size(); i++) {
            mPages.add(inflater.inflate(layoutResId, mViewPager, false));
        }
        bindPages();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        bindPages();
    }

    private void bindPages() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mPages.size(); i++) {
            mAdapter.loadBanner(this, mModels.get(i), mPages.get(i), i);
        }
    }

    public XBannerViewPager getViewPager() {
        return mViewPager;
    }

    public int getRealCount() {
        return mPages.size();
    }

    public void startAutoPlay() {
        stopAutoPlay();
        mAutoPlay = true;
        postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
