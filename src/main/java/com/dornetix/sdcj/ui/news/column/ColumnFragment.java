/*
 * Shows a tabbed pager of news columns in which each page is a HybridNewsFragment keyed by section
 * id. The pages come from the same per-user column request as the main news screen, but no local
 * sections are added. On first visibility it builds the adapter, registers with the default
 * EventBus and loads the columns with a progress dialog; later loads come from refresh or
 * user-change events. The tab bar container becomes visible only after a non-empty list arrives,
 * and each successful load reselects the first tab. uiAutoRefresh lets a caller refresh the
 * current page or, when there are no tabs, retry loading.
 */
package com.dornetix.sdcj.ui.news.column;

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
import com.dornetix.sdcj.bean.event.RefreshMainNewsTypeEvent;
import com.dornetix.sdcj.bean.event.SwitchNewsColumnEvent;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.bean.news.NewsSection;
import com.dornetix.sdcj.bean.news.NewsSectionWrapper;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.news.hybrid.HybridNewsFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新闻栏目主Fragment
 */
public class ColumnFragment extends BaseFragment {

    /**
     * Bound by the view binding. ll_news_column_tab is made visible only once a non-empty column
     * list loads.
     */
    @BindView(R.id.main_news_tabs)
    TabLayout main_news_tabs;
    @BindView(R.id.main_news_viewpager)
    ViewPager main_news_viewpager;
    @BindView(R.id.ll_news_column_tab)
    View ll_news_column_tab;

    /**
     * Null until first visibility. uiAutoRefresh checks it, while the event handlers rely on
     * registration happening after it is created.
     */
    private NewsTabAdapter mNewsTabAdapter;

    public static ColumnFragment newInstance() {

        Bundle args = new Bundle();

        ColumnFragment fragment = new ColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public ColumnFragment() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.news_column_fragment;
    }

    @Override
    public void onLayoutCreated() {

    }

    /**
     * initView runs before registering so that every event handler finds the adapter in place.
     */
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initView();
        EventBus.getDefault().register(this);
        refreshColumns();
    }

    /**
     * The registration check covers a fragment that is destroyed before it ever became visible and
     * so never registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Does nothing before first visibility. With tabs, it asks the current page to refresh if that
     * page is a HybridNewsFragment. With no tabs, for example after a failed or empty first load,
     * it reloads the columns with the progress dialog.
     */
    public void uiAutoRefresh(){
        if(mNewsTabAdapter!=null){
           if(mNewsTabAdapter.getCount() > 0){
               Object object = mNewsTabAdapter.instantiateItem(main_news_viewpager, main_news_viewpager.getCurrentItem());
               if (object instanceof HybridNewsFragment) {
                   HybridNewsFragment newsFragment = (HybridNewsFragment) object;
                   newsFragment.uiAutoRefresh();
               }
           }else{
               //没有栏目，就重新加载栏目
               refreshColumns();
           }
        }

    }


    /**
     * Refresh and user-change events both reload the columns for the current user id, without the
     * progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshMainNewsTypeEvent event) {
        if (event != null) {
            getNewsColumns(UserUtils.getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent event) {
        if (event != null) {
            getNewsColumns(UserUtils.getUserId());
        }
    }

    /**
     * Selects the first tab whose section id equals the event's column id. No local sections are
     * inserted here, so the list index equals the tab index. An empty id or no match leaves the
     * selection as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchNewsColumnEvent event) {
        if (event != null) {
            String columnId = event.getColumnId();
            if (!TextUtils.isEmpty(columnId)) {
                List<NewsSection> sectionList = mNewsTabAdapter.getNewsTypeList();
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
     * Tabs scroll horizontally, the indicator is transparent, and the selected tab shows red text
     * instead of black.
     */
    private void initView() {
        mNewsTabAdapter = new NewsTabAdapter(getChildFragmentManager());
        main_news_viewpager.setAdapter(mNewsTabAdapter);
        main_news_tabs.setupWithViewPager(main_news_viewpager);
        main_news_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        main_news_tabs.setTabTextColors(getResources().getColor(R.color.font_black), getResources().getColor(R.color.red));
        main_news_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
    }


    /**
     * Shows the progress dialog, which the callbacks in getNewsColumns hide on both success and
     * failure.
     */
    private void refreshColumns() {
        showProgressDialog();
        getNewsColumns(UserUtils.getUserId());
    }

    /**
     * Opens column customization only when the login check returns true.
     */
    @OnClick(R.id.iv_add_news_column)
    public void customNewsColumn(View view) {
        if (UserUtils.checkUserLogin(view.getContext())) {
            Intent intent = new Intent(view.getContext(), CustomNewsColumnActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Loads the columns for userId asynchronously. Only a successful, non-empty result replaces
     * the tabs; otherwise the existing tabs and their visibility stay as they were.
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
                                ll_news_column_tab.setVisibility(View.VISIBLE);
                                // setNewsTypeList does not notify, so the explicit
                                // notifyDataSetChanged is what makes the pager drop and rebuild
                                // its pages.
                                mNewsTabAdapter.setNewsTypeList(newsTypeList);
                                mNewsTabAdapter.notifyDataSetChanged();
                                int tabCount = mNewsTabAdapter.getCount();
                                if (tabCount > 0) {
                                    // Keeps all pages alive: five columns give a limit of four. A
                                    // single column gives zero, which ViewPager raises to its
                                    // minimum of one.
                                    main_news_viewpager.setOffscreenPageLimit(tabCount - 1);
                                    // Each reload returns to the first column, even if another
                                    // column was selected before.
                                    main_news_viewpager.setCurrentItem(0);
                                }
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
     * Adapter over the column list from the last successful load, held by reference.
     */
    public class NewsTabAdapter extends FragmentStatePagerAdapter {


        List<NewsSection> newsTypeList;
        FragmentManager fm;

        public NewsTabAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        /**
         * Only stores the list; the caller must call notifyDataSetChanged itself.
         */
        public void setNewsTypeList(List<NewsSection> newsTypeList) {
            this.newsTypeList = newsTypeList;
        }

        public List<NewsSection> getNewsTypeList(){
            return newsTypeList;
        }

        /**
         * Each non-null section becomes a HybridNewsFragment built from its section id alone; a
         * null entry returns null.
         */
        @Override
        public Fragment getItem(int position) {
            NewsSection item = newsTypeList.get(position);
            if (item != null) {
                return HybridNewsFragment.newInstance(item.getSection_id());
            }
            return null;
        }

        @Override
        public int getCount() {
            return newsTypeList == null ? 0 : newsTypeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            NewsSection item = newsTypeList.get(position);
            return item == null ? "" : (item.getSection_name() == null ? "" : item.getSection_name());
        }

        /**
         * POSITION_NONE makes each notifyDataSetChanged destroy and re-create every page, so no
         * page outlives a changed list.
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
