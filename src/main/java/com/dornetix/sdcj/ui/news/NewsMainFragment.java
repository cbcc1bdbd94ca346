/*
 * Shows the news area as a scrollable tab strip over a ViewPager whose pages come from a column
 * list fetched for the current user. On first visibility it builds the adapter, subscribes to the
 * event bus and requests the columns. The request callback prepends two local sections, swaps the
 * adapter list and jumps to the second tab. Event handlers re-fetch columns on a refresh or user
 * change, select a tab by column id or by index, and ask the current page to refresh itself when
 * the news main tab is reselected.
 */
package com.dornetix.sdcj.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.MainTabReselectedEvent;
import com.dornetix.sdcj.bean.event.RefreshMainNewsTypeEvent;
import com.dornetix.sdcj.bean.event.SwitchNewsColumnEvent;
import com.dornetix.sdcj.bean.event.SwitchNewsTabEvent;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.bean.news.NewsSection;
import com.dornetix.sdcj.bean.news.NewsSectionWrapper;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.news.column.CustomNewsColumnActivity;
import com.dornetix.sdcj.ui.news.flash.FlashNewsFragment;
import com.dornetix.sdcj.ui.news.hybrid.HybridNewsFragment;
import com.dornetix.sdcj.ui.news.hybrid.RecommendNewsFragment;
import com.dornetix.sdcj.ui.search.SearchActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.UserUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新闻栏目主Fragment
 */
public class NewsMainFragment extends BaseFragment {

    /**
     * Filled in by the view binding once the layout is inflated, and set back to null when the
     * binding is released.
     */
    @BindView(R.id.main_news_tabs)
    TabLayout main_news_tabs;
    @BindView(R.id.main_news_viewpager)
    ViewPager main_news_viewpager;

    /**
     * Created in initView and used by every event handler, so it stays null until the fragment
     * first becomes visible.
     */
    private NewsTabAdapter mTabAdapter;

    /**
     * Attaches an empty arguments bundle; the fragment takes no parameters.
     */
    public static NewsMainFragment newInstance() {

        Bundle args = new Bundle();

        NewsMainFragment fragment = new NewsMainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public NewsMainFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_main_fragment;
    }

    @Override
    public void onLayoutCreated() {

    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initView();
        EventUtils.register(this);
        refreshColumns();
    }

    /**
     * Shows the progress dialog that both request callbacks hide; event-driven re-fetches call
     * getNewsColumns directly and show no dialog.
     */
    private void refreshColumns(){
        showProgressDialog();
        getNewsColumns(UserUtils.getUserId());
    }

    /**
     * Unregisters from the event bus to match the registration made in onFragmentFirstVisible.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    /**
     * Exposes the pager to callers outside this fragment.
     */
    public ViewPager getViewPager(){
        return main_news_viewpager;
    }
    /**
     * Selects the tab whose section id equals the event's column id, scanning from the first tab
     * and stopping at the first match. An empty id or no match leaves the selection unchanged.
     * Because two local sections occupy indexes 0 and 1, the server's first column is tab 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchNewsColumnEvent event) {
        if (event != null) {
            String columnId = event.getColumnId();
            if (!TextUtils.isEmpty(columnId)) {
                List<NewsSection> sectionList = mTabAdapter.getNewsTypeList();
                if (sectionList != null && !sectionList.isEmpty()) {
                    for (int i = 0; i < sectionList.size(); i++) {
                        NewsSection item = sectionList.get(i);
                        if (item != null && columnId.equals(item.getSection_id())) {
                            main_news_viewpager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-fetches the column list for the current user without the progress dialog; a successful
     * result replaces every page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshMainNewsTypeEvent event) {
        if (event != null) {
            getNewsColumns(UserUtils.getUserId());
        }
    }

    /**
     * Reacts only when the reselected main tab is NEWS and at least one page exists.
     * instantiateItem returns the fragment at the current position. If that fragment is one of the
     * three page types, its uiAutoRefresh is called; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainTabReselectedEvent event) {
        if (event != null) {
            if (MainActivity.MainTab.NEWS.equals(event.getMainTab())) {
                if (mTabAdapter.getCount() > 0) {
                    Object object = mTabAdapter.instantiateItem(main_news_viewpager, main_news_viewpager.getCurrentItem());
                    if (object instanceof RecommendNewsFragment) {
                        RecommendNewsFragment newsFragment = (RecommendNewsFragment) object;
                        newsFragment.uiAutoRefresh();
                    }
                    if (object instanceof FlashNewsFragment) {
                        FlashNewsFragment flashNewsFragment = (FlashNewsFragment) object;
                        flashNewsFragment.uiAutoRefresh();
                    }
                    if (object instanceof HybridNewsFragment) {
                        HybridNewsFragment newsFragment = (HybridNewsFragment) object;
                        newsFragment.uiAutoRefresh();
                    }
                }
            }
        }
    }

    /**
     * Index 1 is the flash section inserted by getNewsColumns, so once columns are loaded this
     * selects that tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchNewsTabEvent event) {
        if (event != null) {
            main_news_viewpager.setCurrentItem(1);
        }
    }

    /**
     * A user change re-fetches the columns with the new user id, without the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent event) {
        if (event != null) {
            getNewsColumns(UserUtils.getUserId());
        }
    }

    /**
     * Opens the column customization screen only when UserUtils.checkUserLogin returns true for
     * this context.
     */
    @OnClick(R.id.iv_add_news_column)
    public void customNewsColumn(View view) {
        if (UserUtils.checkUserLogin(view.getContext())) {
            Intent intent = new Intent(view.getContext(), CustomNewsColumnActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Connects the adapter to the pager and the tab strip to the pager. Tabs scroll horizontally,
     * the indicator is transparent, and the selected tab shows red text instead of black.
     */
    private void initView() {
        mTabAdapter = new NewsTabAdapter(getChildFragmentManager());
        main_news_viewpager.setAdapter(mTabAdapter);
        main_news_tabs.setupWithViewPager(main_news_viewpager);
        main_news_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        main_news_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        main_news_tabs.setTabTextColors(getResources().getColor(R.color.font_black), getResources().getColor(R.color.red));
    }

    /**
     * Opens the search screen; a null view is ignored.
     */
    @OnClick(R.id.iv_search_entry)
    public void onSearchEntryClick(View view) {
        if (view != null) {
            Intent intent = new Intent(view.getContext(), SearchActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Requests the column list for userId asynchronously and rebuilds all tabs only on a
     * successful, non-empty result. A null result, an unsuccessful result, a null payload or an
     * empty list leaves the current tabs in place. A transport failure also shows a network error.
     */
    private void getNewsColumns(String userId) {
        ApiServiceFactory.getNewsApi().getNewsColumns(userId).enqueue(new Callback<ApiResult<NewsSectionWrapper>>() {

            @Override
            public void onResponse(Call<ApiResult<NewsSectionWrapper>> call, Response<ApiResult<NewsSectionWrapper>> response) {
                hideProgressDialog();
                ApiResult<NewsSectionWrapper> result = ApiUtils.filterInvalidResponse(response);
                if (result != null) {
                    if (result.isRequestSuccess()) {
                        NewsSectionWrapper info = result.getInfos();
                        if (info != null) {
                            List<NewsSection> newsTypeList = info.getAll_theme();
                            if (newsTypeList != null && !newsTypeList.isEmpty()) {
                                // Inserts the local recommend and flash sections ahead of the
                                // server entries, changing the returned list itself: a server list
                                // [A, B] becomes [recommend, flash, A, B].
                                newsTypeList.add(0, NewsSection.getRecommendNewsSection());
                                newsTypeList.add(1, NewsSection.getFlashNewsSection());
                                mTabAdapter.setNewsTypeList(newsTypeList);
                                int tabCount = mTabAdapter.getCount();
                                if (tabCount > 0) {
                                    // A limit of one less than the tab count keeps every page
                                    // alive off screen. With four server columns the pager holds
                                    // six tabs and a limit of five. The list has at least three
                                    // entries here, so the limit is at least two.
                                    main_news_viewpager.setOffscreenPageLimit(tabCount - 1);
                                    //初始跳转到快讯
                                    main_news_viewpager.setCurrentItem(1);
                                }
                                // Returns the tab strip to its start after the list changes.
                                main_news_tabs.scrollTo(0, 0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<NewsSectionWrapper>> call, Throwable t) {
                hideProgressDialog();
                ApiUtils.showNetError();
            }
        });
    }


    /**
     * Pager adapter over the column list. Event handlers also use it to look up a tab by column
     * id.
     */
    private class NewsTabAdapter extends FragmentStatePagerAdapter {


        List<NewsSection> newsTypeList;
        /**
         * Kept so instantiateItem can run its own show transaction on the same child fragment
         * manager.
         */
        FragmentManager fm;

        public NewsTabAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        /**
         * Stores the caller's list by reference and notifies the pager; because getItemPosition
         * returns POSITION_NONE, every page is rebuilt.
         */
        public void setNewsTypeList(List<NewsSection> newsTypeList) {
            this.newsTypeList = newsTypeList;
            notifyDataSetChanged();
        }

        public List<NewsSection> getNewsTypeList(){
            return newsTypeList;
        }

        /**
         * Section id "1" yields RecommendNewsFragment and "4" yields FlashNewsFragment with that
         * id. Any other id yields a HybridNewsFragment built from the whole section, and a null
         * entry returns null.
         */
        @Override
        public Fragment getItem(int position) {
            NewsSection item = newsTypeList.get(position);
            if (item != null) {
                return "1".equals(item.getSection_id()) ? RecommendNewsFragment.newInstance() :
                        "4".equals(item.getSection_id()) ? FlashNewsFragment.newInstance("4") :
                                HybridNewsFragment.newInstance(item);
            }
            return null;
        }

        /**
         * Zero before the first successful fetch, so the pager shows no pages until then.
         */
        @Override
        public int getCount() {
            return newsTypeList == null ? 0 : newsTypeList.size();
        }

        /**
         * Null entries and null names both give an empty title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            NewsSection item = newsTypeList.get(position);
            return item == null ? "" : (item.getSection_name() == null ? "" : item.getSection_name());
        }

        /**
         * Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages,
         * so a changed column list never leaves old fragments at shifted positions.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }
    }

}
