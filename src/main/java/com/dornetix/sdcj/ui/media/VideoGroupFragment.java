/*
 * Shows video sections as scrollable tabs over a pager, with one child page per section. The
 * section list is fetched from the media API when the fragment first becomes visible. It is then
 * pushed into the adapter, and the pager jumps to the first section flagged as current. While the
 * instance lives it listens on the event bus. A reselect of the media main tab becomes a refresh
 * event carrying the visible page index, which is the same index each page was created with.
 */
package com.dornetix.sdcj.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.MainTabReselectedEvent;
import com.dornetix.sdcj.bean.event.RefreshVideoEvent;
import com.dornetix.sdcj.bean.media.VideoSection;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.search.SearchActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGroupFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Supplies page count, titles and child fragments from the fetched sections; it is created in
     * initView, which runs from onLayoutCreated.
     */
    private VideoViewPagerAdapter mAdapter;

    public VideoGroupFragment() {
    }

    public static VideoGroupFragment newInstance() {
        Bundle args = new Bundle();
        VideoGroupFragment fragment = new VideoGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_group_fragment;
    }

    @Override
    public void onLayoutCreated() {
        initView();
        // Paired with the unregister in onDestroy, so the subscriber below gets events only while
        // this instance lives.
        EventUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The section request is tied to first visibility, not to layout creation.
        getVideoGroup();
    }

    @OnClick(R.id.ll_search_entry)
    public void onSearchEntryClick(View view) {
        if (view != null) {
            Intent intent = new Intent(view.getContext(), SearchActivity.class);
            startActivity(intent);
        }
    }

    private void initView() {
        mAdapter = new VideoViewPagerAdapter(getChildFragmentManager());
        view_pager.setAdapter(mAdapter);
        // setupWithViewPager builds tabs from the adapter's page titles and rebuilds them when the
        // adapter reports a change, so the strip stays empty until sections arrive.
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_layout.setTabTextColors(getResources().getColor(R.color.font_black), getResources().getColor(R.color.red));
        tab_layout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
    }


    private void getVideoGroup() {
        // The dialog is hidden in both callbacks, whether the result is accepted, rejected or the
        // call fails.
        showProgressDialog();
        ApiServiceFactory.getMediaApi().getVideoGroup().enqueue(new Callback<ApiResult<List<VideoSection>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<VideoSection>>> call, Response<ApiResult<List<VideoSection>>> response) {
                hideProgressDialog();
                ApiResult<List<VideoSection>> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    List<VideoSection> list = ListUtils.filterNullItem(result.getInfos());
                    mAdapter.setSectionList(list);
                    // Because getItemPosition returns POSITION_NONE, this notify discards the
                    // existing pages and rebuilds them from the new list.
                    mAdapter.notifyDataSetChanged();
                    if (list != null && !list.isEmpty()) {
                        //保留全部子项,避免重复刷新
                        view_pager.setOffscreenPageLimit(list.size() - 1);
                        // With 6 sections the limit above is 5, so every page besides the visible
                        // one is kept. The loop selects the first section marked current and stops
                        // there. If none is marked, the pager keeps its position.
                        for (int i = 0; i < list.size(); i++) {
                            VideoSection item = list.get(i);
                            if (item != null && item.isCurrent()) {
                                view_pager.setCurrentItem(i);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<VideoSection>>> call, Throwable t) {
                hideProgressDialog();
                // On failure the adapter keeps whatever list it had, so existing tabs stay.
                ApiUtils.showNetError();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainTabReselectedEvent event) {
        // Only reselects of the media tab are forwarded, and they carry the index currently shown
        // in the pager.
        if (event != null && MainActivity.MainTab.MEDIA.equals(event.getMainTab())) {
            EventBus.getDefault().post(new RefreshVideoEvent(view_pager.getCurrentItem()));
        }
    }


    /**
     * With no list set, getCount reports zero pages, so the pager is empty until setSectionList
     * and a notify.
     */
    public class VideoViewPagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;
        List<VideoSection> sectionList;

        public VideoViewPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public void setSectionList(List<VideoSection> sectionList) {
            this.sectionList = sectionList;
        }

        @Override
        public Fragment getItem(int position) {
            VideoSection item = sectionList.get(position);
            return item == null ? null : VideoFragment.newInstance(item.getSection_id(), position);
        }

        @Override
        public int getCount() {
            return sectionList == null ? 0 : sectionList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            VideoSection item = sectionList.get(position);
            // Falls back to an empty title for a null section or a section with no name.
            return item == null ? "" : item.getSection_name() == null ? "" : item.getSection_name();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE for every page makes each notifyDataSetChanged recreate all pages, so
            // a new section list leaves no stale fragments at shifted positions.
            return PagerAdapter.POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);//获取缓存Fragment对象
            // The fragment from super, whether cached or new from getItem, is explicitly shown in
            // a separate transaction on the same child manager. commitAllowingStateLoss lets this
            // run after the host state is saved, but such a change is not kept in that saved
            // state.
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();//立即提交显示缓存Fragment
            return fragment;
        }
    }

}
