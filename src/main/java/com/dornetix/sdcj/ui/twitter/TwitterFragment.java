/*
 * Hosts the twitter screen: a tab strip over a paging view whose first page is a
 * HotTwitterFragment, plus a search entry and a popup grid for choosing a section. On first
 * visibility it builds the pager and tabs, registers for bus events and starts two asynchronous
 * requests, one for the search hint and one for the section list. Once the list arrives it appends
 * a local followed entry and opens the section popup 1.5 seconds later. Choosing a section
 * relabels the first tab, stores its id and posts a SwitchTwitterSectionEvent on the default bus.
 * mGotoLoginEnable limits scroll-triggered login redirects until a LoginActivityFinishEvent sets
 * it back.
 */
package com.dornetix.sdcj.ui.twitter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.TwitterSectionAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.LoginActivityFinishEvent;
import com.dornetix.sdcj.bean.event.MainTabReselectedEvent;
import com.dornetix.sdcj.bean.event.SwitchTwitterSectionEvent;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.bean.search.SearchHint;
import com.dornetix.sdcj.bean.twitter.TwitterSection;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.NoScrollViewPager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwitterFragment extends BaseFragment {
    @BindView(R.id.twitter_tabs) TabLayout twitter_tabs;
    @BindView(R.id.twitter_view_pager) NoScrollViewPager twitter_view_pager;
    @BindView(R.id.shadow_cover) View shadow_cover;

    /**
     * Cleared when a page scroll starts a login redirect and set back to true on
     * LoginActivityFinishEvent, so the repeated scroll callbacks open the login screen only once
     * per redirect.
     */
    private boolean mGotoLoginEnable = true;
    /**
     * Label from the search-hint request; stays null until that request succeeds, and
     * onSearchClick uses it only when no search history is cached.
     */
    private String mSearchHint;
    /**
     * Id of the chosen section, starting at "0"; it is passed to TwitterSectionAdapter each time
     * the popup is built.
     */
    private String mTwitterSectionId = "0";
    /**
     * A new window is built on every showTwitterSectionPopupWindow call; the field keeps the
     * latest one so a tab reselect can dismiss it and onDestroy can close it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Server sections plus one appended followed entry; null until the list request succeeds, and
     * the popup refuses to open while it is null or empty.
     */
    private List<TwitterSection> mTwitterSectionList;
    /**
     * True when the last section accepted from the popup was the followed entry; UserChangeEvent
     * reads it to fall back to the first section after logout.
     */
    private boolean mIsFollowedTwitter;
    private boolean mSwitchToFollowedFragmentRequired;

    private FollowedTwitterFragment followedTwitterFragment;
    private HotTwitterFragment hotTwitterFragment;

    /**
     * Page count follows titles.length. getItem keeps the page-0 fragment in hotTwitterFragment so
     * a main-tab reselect can ask it to refresh.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        String[] titles = new String[] {
                "最新观点"
        };

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mItem;
            switch (position) {
                case 0:
                    mItem = hotTwitterFragment = new HotTwitterFragment();
                    break;
                default:
                    // Any position other than 0 gets an empty placeholder fragment.
                    mItem = new Fragment();
                    break;
            }
            return mItem;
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

    @Override
    public int getLayoutId() {
        return R.layout.twitter_fragment;
    }

    @Override
    public void onLayoutCreated() {}

    /**
     * Setup waits for first visibility. initView needs the bound views, and registering after it
     * means bus handlers never run before the pager and tabs exist.
     */
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initView(getContext());
        EventUtils.register(this);
        getSearchHint(UserUtils.getUserId());
        getTwitterSectionList();
    }

    /**
     * The dismiss listener is removed before dismissing, so its callback, which touches
     * shadow_cover and the activity, does not run during teardown.
     */
    @Override
    public void onDestroy() {
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(null);
            mPopupWindow.dismiss();
        }
        super.onDestroy();
        EventUtils.unregister(this);
    }

    public ViewPager getViewPager() {
        return twitter_view_pager;
    }

    /**
     * A reselect of the main twitter tab refreshes whichever page is showing. Each case acts only
     * if the matching fragment field has been set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainTabReselectedEvent event) {
        if (event != null && MainActivity.MainTab.TWITTER.equals(event.getMainTab())) {
            switch (twitter_view_pager.getCurrentItem()) {
                case 0:
                    if (hotTwitterFragment != null) hotTwitterFragment.uiAutoRefresh();
                    break;
                case 1:
                    if (followedTwitterFragment != null) followedTwitterFragment.uiAutoRefresh();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginActivityFinishEvent event) {
        if (event != null) {
            mGotoLoginEnable = true;
        }
    }

    /**
     * When a user change leaves no user id while the followed section is active, the first server
     * section becomes current. Its id is stored and its name, or "" if null, is written into the
     * first tab's custom view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent event) {
        if (event != null && TextUtils.isEmpty(UserUtils.getUserId()) && mIsFollowedTwitter) {
            if (mTwitterSectionList != null && !mTwitterSectionList.isEmpty()) {
                TwitterSection target = mTwitterSectionList.get(0);
                if (target != null) {
                    mTwitterSectionId = target.getSection();
                    TabLayout.Tab tab = twitter_tabs.getTabAt(0);
                    if (tab != null) {
                        View tabView = tab.getCustomView();
                        if (tabView != null) {
                            TextView tvTabName = tabView.findViewById(R.id.tv_twitter_hot_tab);
                            tvTabName.setText(target.getSection_name() == null ? "" : target.getSection_name());
                        }
                    }
                }
            }
        }
    }

    /**
     * Search opens prefilled with element 0 of the list cached under CACHE_SEARCH_HISTORY. If that
     * list is empty, it falls back to mSearchHint, which is still null if the hint request has not
     * returned.
     */
    @OnClick(R.id.ll_search)
    public void onSearchClick(View view) {
        if (view != null) {
            List<String> mSearchHistoryList = Hawk.get("CACHE_SEARCH_HISTORY", new ArrayList<String>());
            ViewUtils.forwardSearchActivity(view.getContext(), mSearchHistoryList != null && mSearchHistoryList.size() != 0 ? mSearchHistoryList.get(0) : mSearchHint);
        }
    }

    /**
     * setupWithViewPager rebuilds the tabs from the adapter titles, so tab 0 gets its custom
     * layout only after that call. The section picker later edits that custom view.
     */
    private void initView(final Context context) {
        TabAdapter mTabAdapter = new TabAdapter(getChildFragmentManager());
        twitter_view_pager.setNoScroll(false);
        twitter_view_pager.setAdapter(mTabAdapter);

        int pages = mTabAdapter.getCount();
        // With n pages the limit is n - 1, which keeps every page attached. With the single titled
        // page this asks for 0; the call is skipped when there are no pages.
        if (pages > 0) twitter_view_pager.setOffscreenPageLimit(pages - 1);
        twitter_view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // 当前的界面索引
            private int currentPosition = 0;

            // currentPosition records the last page seen, so only movement toward a higher page
            // counts as a forward swipe.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 判断当前界面是否是向左滑动界面
                if (position > currentPosition) {
                    // 刷新当前界面的索引
                    currentPosition = position;
                    // Logged out and no redirect pending: block further redirects, then open the
                    // login screen.
                    if (TextUtils.isEmpty(UserUtils.getUserId()) && mGotoLoginEnable) {
                        mGotoLoginEnable = false;
                        mSwitchToFollowedFragmentRequired = true;
                        UserUtils.gotoUserLoginActivity(context);
                    }
                } else if (position < currentPosition) {
                    currentPosition = position;
                }
            }
        });

        // A transparent indicator hides the underline; text is gray when unselected and red when
        // selected.
        twitter_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        twitter_tabs.setTabTextColors(getResources().getColor(R.color.font_gray), getResources().getColor(R.color.red));
        twitter_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Choosing the second tab while logged out snaps the pager back to page 0 and
                // opens login if redirects are enabled. Unlike the scroll path, this does not
                // clear mGotoLoginEnable.
                if (tab.getPosition() == 1 && TextUtils.isEmpty(UserUtils.getUserId())) {
                    twitter_view_pager.setCurrentItem(0);
                    if (mGotoLoginEnable) {
                        mSwitchToFollowedFragmentRequired = true;
                        UserUtils.gotoUserLoginActivity(context);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the first tab toggles the picker: it builds a new popup if none
                // exists or the last one is hidden, and dismisses it if it is showing.
                if (tab.getPosition() == 0) {
                    if (mPopupWindow == null) {
                        showTwitterSectionPopupWindow(twitter_tabs, tab);
                    } else if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        showTwitterSectionPopupWindow(twitter_tabs, tab);
                    }
                }
            }
        });
        twitter_tabs.setupWithViewPager(twitter_view_pager);

        if (twitter_tabs.getTabCount() > 0) {
            TabLayout.Tab tab0 = twitter_tabs.getTabAt(0);
            if (tab0 != null) tab0.setCustomView(R.layout.twitter_hot_tab);
        }
    }

    /**
     * Builds and shows a new section picker below anchorView and dims the content with
     * shadow_cover. It does nothing until the section list has loaded, or when the fragment has no
     * activity. tab is null on the delayed auto-open, so label and arrow updates then use
     * findViewById on the activity instead of the tab's custom view.
     */
    private void showTwitterSectionPopupWindow(View anchorView, final TabLayout.Tab tab) {
        if (mTwitterSectionList != null && !mTwitterSectionList.isEmpty()) {
            if (tab != null) {
                ImageView ivSectionArrow = tab.getCustomView().findViewById(R.id.hot_twitter_arrow);
                // The arrow points down while the popup is open; onDismiss restores it.
                ivSectionArrow.setImageResource(R.mipmap.menu_down_click);
            }

            Activity activity = getActivity();
            if (activity == null) return;
            View popupView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popup_window_twitter_section, null, false);
            // Full width and content height. Focusable plus outside-touchable lets a tap outside
            // or the back key close it.
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // Every way of closing the popup hides the shadow and restores the arrow.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    shadow_cover.setVisibility(View.GONE);
                    ImageView ivSectionArrow = getActivity().findViewById(R.id.hot_twitter_arrow);
                    ivSectionArrow.setImageResource(R.drawable.twitter_hot_twitter_arrow);
                }
            });
            // No horizontal offset; the vertical offset is 1dp converted to pixels.
            mPopupWindow.showAsDropDown(anchorView, 0 , ViewUtils.dip2px(1f));
            shadow_cover.setVisibility(View.VISIBLE);

            RecyclerView recycler_view = popupView.findViewById(R.id.recycler_view);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(anchorView.getContext(), 3, GridLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(gridLayoutManager);
            recycler_view.setHasFixedSize(true);
            recycler_view.addItemDecoration(
                    new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int position = parent.getChildLayoutPosition(view);
                            int ySpace = ViewUtils.dip2px(16f);
                            // only the first row of the 3-column grid gets top spacing
                            outRect.top = position < 3 ? ySpace : 0;
                            // Every item gets 16dp below it, so rows are 16dp apart and the first
                            // row also has 16dp above. For example, items 0 to 2 get 16dp top and
                            // bottom, and item 3 gets 0 top and 16dp bottom.
                            outRect.bottom = ySpace;
                        }
                    }
            );

            // The adapter receives the current section id; its data is set and it is then bound to
            // the grid.
            final TwitterSectionAdapter sectionAdapter = new TwitterSectionAdapter(anchorView.getContext(), mTwitterSectionId);
            sectionAdapter.setNewData(mTwitterSectionList);
            sectionAdapter.bindToRecyclerView(recycler_view);
            sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The popup closes on any tap, even when the choice is rejected below.
                    mPopupWindow.dismiss();
                    TwitterSection item = sectionAdapter.getItem(position);
                    if (item != null) {
                        // Ordinary sections are always accepted. The followed entry is accepted
                        // only if checkUserLogin returns true; otherwise nothing changes.
                        if (!item.isFollowedTwitter() || UserUtils.checkUserLogin(view.getContext())) {
                            mIsFollowedTwitter = item.isFollowedTwitter();
                            String tabName = item.getSection_name();
                            tabName = tabName == null ? "" : tabName;
                            if (tab != null) {
                                View tabView = tab.getCustomView();
                                if (tabView != null) {
                                    TextView tvTabName = tabView.findViewById(R.id.tv_twitter_hot_tab);
                                    tvTabName.setText(tabName);
                                    ImageView ivSectionArrow = tabView.findViewById(R.id.hot_twitter_arrow);
                                    ivSectionArrow.setImageResource(R.drawable.twitter_hot_twitter_arrow);
                                }
                            } else {
                                TextView tvTabName = getActivity().findViewById(R.id.tv_twitter_hot_tab);
                                tvTabName.setText(tabName);
                                ImageView ivSectionArrow = getActivity().findViewById(R.id.hot_twitter_arrow);
                                ivSectionArrow.setImageResource(R.drawable.twitter_hot_twitter_arrow);
                            }

                            // The stored id and the followed flag are broadcast together, so
                            // listeners learn both which section was chosen and whether it is the
                            // followed view.
                            mTwitterSectionId = item.getSection();
                            EventBus.getDefault()
                                    .post(new SwitchTwitterSectionEvent(mTwitterSectionId, mIsFollowedTwitter));
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests the hint for userId, which may be empty when logged out. Only a result that passes
     * ApiUtils checks and has non-null infos replaces mSearchHint. Failures are ignored, so any
     * earlier hint stays.
     */
    private void getSearchHint(@Nullable String userId) {
        Call<ApiResult<SearchHint>> call = ApiServiceFactory.getSearchApi().getSearchHint(userId);
        Callback<ApiResult<SearchHint>> callback = new Callback<ApiResult<SearchHint>>() {
            @Override
            public void onResponse(Call<ApiResult<SearchHint>> call, Response<ApiResult<SearchHint>> response) {
                ApiResult<SearchHint> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    SearchHint info = result.getInfos();
                    if (info != null) mSearchHint = info.getLabel();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<SearchHint>> call, Throwable t) {
            }
        };
        call.enqueue(callback);
    }

    /**
     * On a checked success, stores the sections and, when the list is non-null, appends the
     * followed entry. It then schedules one auto-open of the popup. Failures leave
     * mTwitterSectionList null, so the picker never opens.
     */
    private void getTwitterSectionList() {
        Call<ApiResult<List<TwitterSection>>> call = ApiServiceFactory.getTwitterApi().getTwitterSectionList();
        Callback<ApiResult<List<TwitterSection>>> callback = new Callback<ApiResult<List<TwitterSection>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<TwitterSection>>> call, Response<ApiResult<List<TwitterSection>>> response) {
                ApiResult<List<TwitterSection>> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    mTwitterSectionList = result.getInfos();

                    if (mTwitterSectionList != null) {
                        // The followed entry is built locally with no section id set. It is marked
                        // followed and not hot, and it is always the last item.
                        TwitterSection followedTwitter = new TwitterSection();
                        followedTwitter.setSection_name("我的关注");
                        followedTwitter.setFollowedTwitter(true);
                        followedTwitter.setHot_flag(false);
                        mTwitterSectionList.add(followedTwitter);
                    }

                    // new Handler() binds to the looper of the callback's thread, which Retrofit
                    // on Android delivers on the main thread. The popup therefore opens on the UI
                    // thread 1500 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTwitterSectionPopupWindow(twitter_tabs, null);
                        }
                    }, 1500);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<TwitterSection>>> call, Throwable t) {
            }
        };
        call.enqueue(callback);
    }
}
