/*
 * Shows one tab of video search results in a parallax list, with pull-to-refresh and paged
 * load-more. Arguments and first visibility follow the same pattern as the flash-news tab: a
 * handed-in list is shown directly, otherwise a refresh loads page 0. searchNewsV2 replaces or
 * appends VideoInfo items and then toggles a separate empty view from the adapter's whole list. A
 * scroll listener marks which visible items show a share bar through setShareView, based on where
 * their bottom edge sits on screen.
 */
package com.dornetix.sdcj.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.media.VideoParallaxRecyclerAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.bean.search.SearchResult;
import com.dornetix.sdcj.bean.search.SearchResultCell;
import com.dornetix.sdcj.bean.search.SearchType;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.ListUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.album.util.DisplayUtils;
import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultVideoFragment extends BaseFragment {

    public static final String KEY_LIST = "key_list";
    public static final String KEY_VIEW_TYPE = "KEY_VIEW_TYPE";
    public static final String KEY_IS_CURRENT_VIEW_TYPE = "KEY_IS_CURRENT_VIEW_TYPE";
    public static final String KEY_KEY_WORDS = "key_words";
    private List<SearchResultCell> mDataList;
    private int mViewType;
    private String mKeywords;
    private boolean isCurrentViewType;
    private VideoParallaxRecyclerAdapter mAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_news_search)
    ParallaxRecyclerView rv_news_search;
    @BindView(R.id.search_result_empty)
    View search_result_empty;
    /**
     * Incremented in onLoadMore before the request is sent, and reset to 0 on refresh.
     */
    private int page_no = 0;

    public static SearchResultVideoFragment newInstance(List<SearchResultCell> list, int viewType,
                                                        boolean isCurrentViewType, String keywords) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_LIST, (Serializable) list);
        args.putInt(KEY_VIEW_TYPE, viewType);
        args.putBoolean(KEY_IS_CURRENT_VIEW_TYPE, isCurrentViewType);
        args.putString(KEY_KEY_WORDS, keywords);
        SearchResultVideoFragment fragment = new SearchResultVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_video_fragment;
    }

    @Override
    public void onLayoutCreated() {
        initData();
        // initData must run first, since the listeners installed by initView read mViewType and
        // mKeywords.
        initView(getActivity());
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (isCurrentViewType) {
            // The handed-in search cells are converted to VideoInfo items by ListUtils before
            // being shown.
            mAdapter.setNewData(ListUtils.convertFromSearchResultToVideo(mDataList));
            mAdapter.notifyDataSetChanged();
            rv_news_search.scrollTo(0, 0);
        } else {
            refresh_layout.autoRefresh();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataList = (List<SearchResultCell>) bundle.getSerializable(KEY_LIST);
            mViewType = bundle.getInt(KEY_VIEW_TYPE);
            isCurrentViewType = bundle.getBoolean(KEY_IS_CURRENT_VIEW_TYPE);
            mKeywords = bundle.getString(KEY_KEY_WORDS);
        }
    }

    private void initView(Activity activity) {
        refresh_layout
                .setEnableAutoLoadMore(true)
                .setEnableFooterFollowWhenLoadFinished(true)
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        page_no = 0;
                        searchNewsV2(mKeywords, UserUtils.getUserId(), mViewType, "", "0");
                    }

                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        String endId = "";
                        List<VideoInfo> dataList = mAdapter.getData();
                        // The cursor is the time stamp of the last item in the adapter; page_no is
                        // advanced only when that item is non-null.
                        if (!dataList.isEmpty()) {
                            VideoInfo lastInfo = dataList.get(dataList.size() - 1);
                            if (lastInfo != null) {
                                endId = lastInfo.getTime_stamp();
                                page_no++;
                            }
                        }
                        if (TextUtils.isEmpty(endId)) {
                            // Unlike the flash-news tab, a missing cursor marks the list as having
                            // no more data.
                            refreshlayout.finishLoadMoreWithNoMoreData();
                        } else {
                            searchNewsV2(mKeywords, UserUtils.getUserId(), mViewType, endId, page_no + "");
                        }
                    }
                });
        mAdapter = new VideoParallaxRecyclerAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rv_news_search.setLayoutManager(layoutManager);
        ViewUtils.disableRecyclerViewChangeAnimation(rv_news_search);
        rv_news_search.setHasFixedSize(true);
        rv_news_search.setAdapter(mAdapter);
        rv_news_search.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll re-checks every visible item; the child view is looked up by its
                // offset from the first visible position.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                    for (int position = firstVisibleItemPosition; position <= lastVisibleItemPosition; position++) {
                        VideoInfo data = mAdapter.getItem(position);
                        if (data != null) {
                            View itemView = layoutManager.getChildAt(position - firstVisibleItemPosition);
                            setShareView(data, itemView, position);
                        }
                    }
                }
            }
        });
    }

    /**
     * The share bar is shown while the item's bottom edge lies in the middle half of the screen.
     * For example, with a screen height of 2000, top is 500 and bottom is 1500; an item at y 1200
     * that is 400 tall has bottomLine 1600, so its bar is hidden. The adapter is notified only
     * when the flag changes, so items are not rebound on every scroll event.
     */
    private void setShareView(@NonNull VideoInfo itemData, View itemView, int itemPosition) {
        if (itemView != null) {
            int screenHeight = DisplayUtils.sScreenHeight;
            int top = (int) (screenHeight * 0.25F);
            int bottom = (int) (screenHeight * 0.75F);
            int location[] = new int[2];
            itemView.getLocationOnScreen(location);
            int bottomLine = location[1] + itemView.getHeight();
            if (bottomLine >= top && bottomLine <= bottom) {
                if (!itemData.isShowShareBar()) {
                    itemData.setShowShareBar(true);
                    mAdapter.notifyItemChanged(itemPosition);
                }
            } else {
                if (itemData.isShowShareBar()) {
                    itemData.setShowShareBar(false);
                    mAdapter.notifyItemChanged(itemPosition);
                }
            }
        }
    }

    /**
     * An empty endId replaces the list with the response; a non-empty one appends it. Responses
     * whose current type differs from searchType are ignored.
     */
    private void searchNewsV2(final String keywords, String userId, final int searchType, final String endId, String page_no) {
        ApiServiceFactory.getSearchApi().getNewsSearchV2(keywords, userId, String.valueOf(searchType), endId, page_no).enqueue(new Callback<ApiResult<SearchResult>>() {
            @Override
            public void onResponse(Call<ApiResult<SearchResult>> call, Response<ApiResult<SearchResult>> response) {
                // Spinners are stopped first, so a rejected or mismatched response still ends the
                // refresh or load-more state.
                ViewUtils.finishRefreshLoadMore(refresh_layout);
                ApiResult<SearchResult> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    SearchResult info = result.getInfos();
                    if (info != null) {
                        List<SearchType> typeList = ListUtils.filterNullItem(info.getType_list());
                        if (typeList != null && !typeList.isEmpty()) {
                            SearchType currentType = info.getCurrentType();
                            if (currentType != null && searchType == currentType.getType()) {
                                List<VideoInfo> videoInfoList = info.getVideoList();
                                if (TextUtils.isEmpty(endId)) {
                                    // A first page replaces the data even when the response list
                                    // is null, while a later page is appended only if it is
                                    // non-null.
                                    mAdapter.setNewData(videoInfoList);
                                } else if (videoInfoList != null) {
                                    mAdapter.addData(videoInfoList);
                                }
                                ViewUtils.finishLoadMoreWithNoMoreData(videoInfoList, refresh_layout);
                                // The empty view depends on the adapter's whole list.
                                search_result_empty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<SearchResult>> call, Throwable t) {
                // On failure only the spinners and an error are handled; the data and the empty
                // view keep their previous state.
                ViewUtils.finishRefreshLoadMore(refresh_layout);
                ApiUtils.showNetError();
            }
        });
    }


}
