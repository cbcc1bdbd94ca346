/*
 * Shows a paged, pull-to-refresh list of videos for one section. newInstance stores the section id
 * and the fragment's position in its host. onLayoutCreated reads them and builds the refresh
 * layout and parallax list; first visibility then triggers an auto refresh and event bus
 * registration. A refresh requests the first page with an empty time stamp and replaces the data.
 * Load-more passes the last item's time stamp and appends. A scroll listener decides which visible
 * items show their share bar. Bus events either refresh this fragment by position or replace one
 * item whose video id matches.
 */
package com.dornetix.sdcj.ui.media;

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
import com.dornetix.sdcj.bean.event.RefreshVideoEvent;
import com.dornetix.sdcj.bean.event.VideoStateChangeEvent;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.bean.news.NewsCellWrapper;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.ListUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.album.util.DisplayUtils;
import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频列表
 */

public class VideoFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    ParallaxRecyclerView recycler_view;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    private static final String KEY_SECTION_ID = "KEY_SECTION_ID";
    private static final String KEY_FRAGMENT_POSITION = "KEY_FRAGMENT_POSITION";

    private VideoParallaxRecyclerAdapter mAdapter;
    /**
     * Sent to the server as the channel id.
     */
    private String mSectionId = "";
    /**
     * Compared with RefreshVideoEvent's position, so only the fragment at that position reloads.
     * Bundle.getInt returns 0 if the key is absent.
     */
    private int mFragmentPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.video_fragment;
    }

    @Override
    public void onLayoutCreated() {
        initData();
        initView(getActivity());
    }

    private void initData() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            mSectionId = bundle.getString(KEY_SECTION_ID);
            mFragmentPosition = bundle.getInt(KEY_FRAGMENT_POSITION);
        }
    }

    public static VideoFragment newInstance(String sectionId, int position) {
        Bundle args = new Bundle();
        args.putString(KEY_SECTION_ID, sectionId);
        args.putInt(KEY_FRAGMENT_POSITION, position);

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // autoRefresh fires the onRefresh listener installed in initView, so onLayoutCreated must
        // have run first.
        refreshDataList();
        EventUtils.register(this);
    }

    /**
     * Public so the host can trigger it. The null checks cover a call made before the views are
     * bound.
     */
    public void refreshDataList() {
        if(recycler_view != null) {
            recycler_view.scrollToPosition(0);
        }
        if(refresh_layout != null) {
            refresh_layout.autoRefresh();
        }
    }

    private void initView(final Activity activity) {
        refresh_layout.setEnableAutoLoadMore(true)
                .setEnableFooterFollowWhenLoadFinished(true)
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // An empty time stamp asks for the first page, and getVideoList then
                        // replaces the data.
                        getVideoList(mSectionId, "", UserUtils.getUserId());
                    }

                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        if(mAdapter != null) {
                            // The paging cursor is the last loaded item's time stamp. An empty
                            // list, or a last item without a time stamp, ends load-more with
                            // no-more-data. Passing "" instead would be treated as a refresh and
                            // would replace the list.
                            String timeStamp = "";
                            List<VideoInfo> data = mAdapter.getData();
                            if(!data.isEmpty()) {
                                VideoInfo item = data.get(data.size() - 1);
                                timeStamp = item.getTime_stamp();
                            }

                            if (!TextUtils.isEmpty(timeStamp)) {
                                getVideoList(mSectionId, timeStamp, UserUtils.getUserId());
                            } else {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });

        mAdapter = new VideoParallaxRecyclerAdapter(activity);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recycler_view.setLayoutManager(layoutManager);
        ViewUtils.disableRecyclerViewChangeAnimation(recycler_view);

        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(mAdapter);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Either position is -1 when nothing is laid out, and then there is nothing to
                // check.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if(firstVisiblePosition == -1 || lastVisiblePosition == -1) return;

                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    VideoInfo videoInfo = mAdapter.getItem(i);
                    if(videoInfo != null) {
                        // The child index is offset from the first visible position. Example:
                        // first visible 4, i = 6 gives child 2.
                        View itemView = layoutManager.getChildAt(i - firstVisiblePosition);
                        setShareView(videoInfo, itemView, i);
                    }
                }
            }
        });
    }

    /**
     * 条目底部处于屏幕中间区域时显示分享栏，否则隐藏
     */
    private void setShareView(@NonNull VideoInfo data, View itemView, int position) {
        if(itemView != null) {
            int screenHeight = DisplayUtils.sScreenHeight;
            int minMarginTop = (int) (screenHeight * 0.25f);
            int maxMarginBottom = (int) (screenHeight * 0.75f);

            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            int itemViewBottom = location[1] + itemView.getHeight();
            if(itemViewBottom >= minMarginTop && itemViewBottom <= maxMarginBottom) {
                if(!data.isShowShareBar()) {
                    data.setShowShareBar(true);
                    mAdapter.notifyItemChanged(position);
                }
            } else {
                if(data.isShowShareBar()) {
                    data.setShowShareBar(false);
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onFragmentFirstVisible.
        EventUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshVideoEvent event) {
        if(event != null && mFragmentPosition == event.getFragmentPosition()) {
            refreshDataList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoStateChangeEvent event) {
        // The position must be within the adapter's range, and the item there must have the same
        // non-empty video id. Otherwise an event with a stale position or from another list cannot
        // overwrite a different item. On a match, the event's VideoInfo replaces the item.
        if(event != null && mAdapter != null) {
            int adapterPosition = event.getAdapterPosition();
            if(adapterPosition > -1 && adapterPosition < mAdapter.getItemCount()) {
                VideoInfo videoInfo = event.getVideoInfo();
                VideoInfo itemData = mAdapter.getItem(adapterPosition);
                if(itemData != null) {
                    String videoId = itemData.getVideo_id();
                    if(!TextUtils.isEmpty(videoId) && videoId.equals(videoInfo.getVideo_id())) {
                        mAdapter.setData(videoInfo, adapterPosition);
                    }
                }
            }
        }
    }

    private void getVideoList(String channelId, String timeStamp, String userId) {
        ApiServiceFactory.getMediaApi().getVideoList(channelId, timeStamp, userId)
                .enqueue(new Callback<ApiResult<List<NewsCellWrapper>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<NewsCellWrapper>>> call, Response<ApiResult<List<NewsCellWrapper>>> response) {
                        // Runs before any result check, so the refresh or load-more indicator
                        // stops whatever the outcome.
                        ViewUtils.finishRefreshLoadMore(refresh_layout);

                        ApiResult<List<NewsCellWrapper>> apiResult = ApiUtils.filterInvalidResponse(response);
                        if(ApiUtils.checkResult(apiResult)) {
                            List<NewsCellWrapper> newsCellWrapperList = apiResult.getInfos();
                            if(newsCellWrapperList != null && !newsCellWrapperList.isEmpty()) {
                                // Only the first wrapper's cell list is used.
                                NewsCellWrapper cellWrapper = newsCellWrapperList.get(0);
                                if(cellWrapper != null) {
                                    List<VideoInfo> dataList = ListUtils.convertToVideoList(cellWrapper.getCell_list());
                                    // The request's own timeStamp decides the mode: empty means
                                    // replace, otherwise append. A null list replaces with null on
                                    // refresh but is skipped on load-more.
                                    if(TextUtils.isEmpty(timeStamp)) {
                                        mAdapter.setNewData(dataList);
                                    } else {
                                        if (dataList != null) {
                                            mAdapter.addData(dataList);
                                        }
                                    }
                                    ViewUtils.finishLoadMoreWithNoMoreData(dataList, refresh_layout);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<NewsCellWrapper>>> call, Throwable t) {
                        // On failure only the indicators stop; the current data stays as it was.
                        ViewUtils.finishRefreshLoadMore(refresh_layout);
                    }
                });
    }
}
