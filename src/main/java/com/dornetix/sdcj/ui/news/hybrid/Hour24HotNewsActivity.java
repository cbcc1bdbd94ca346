/*
 * Lists the hottest news of the last 24 hours, one page at a time, with pull-to-refresh and
 * load-more. mPage is the page counter shared by both gestures and by the request callbacks. Page
 * 1 replaces the adapter data, later pages are appended, and a failed load-more winds the counter
 * back. Tapping a row opens the news page with its title.
 */
package com.dornetix.sdcj.ui.news.hybrid;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.news.Hour24HotNewsListAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.news.Hour24HotNews;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Hour24HotNewsActivity extends BaseFragmentActivity {

    @BindView(R.id.refresh_layout           ) SmartRefreshLayout            refresh_layout           ;
    @BindView(R.id.rv_hour_24_hot_news      ) RecyclerView                  rv_hour_24_hot_news      ;
    private Hour24HotNewsListAdapter                                        mAdapter                 ;
    /**
     * The last page requested; starts at 1.
     */
    private int                                                             mPage     =         1    ;

    @Override
    public int getLayoutId() {
        return R.layout.news_24_hour_hot_activity;
    }

    @Override
    public void onLayoutCreated() {
        this.setTitle("24小时热门");

        initView(this);

        // The listener is set in initView before this call, so the automatic refresh already has
        // something to trigger the page-1 load.
        refresh_layout.autoRefresh();
    }

    private void initView(Context context) {
        // Both gestures share mPage; the comment inside onRefresh traces the numbers.
        refresh_layout
                .setEnableLoadMore(true)
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Refresh resets to page 1. Load-more advances before requesting, e.g.
                        // after pages 1 and 2 the next call asks for 3, and the counter steps
                        // back if that request fails so the same page is asked for again.
                        getHour24HotNews(mPage = 1);
                    }

                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        getHour24HotNews(++ mPage);
                    }
                });

        rv_hour_24_hot_news.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_hour_24_hot_news.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 1dp gap above it and no side or bottom offset.
                outRect.set(0, ViewUtils.dip2px(1f), 0, 0);
            }
        });
        mAdapter = new Hour24HotNewsListAdapter(context);
        // A null item at the tapped position is ignored.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Hour24HotNews item = mAdapter.getItem(position);
                if (item != null) {
                    ViewUtils.forwardNewsWebActivity(view.getContext(), item.getGet_news_url(), item.getTitle());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
        rv_hour_24_hot_news.setAdapter(mAdapter);
    }

    /**
     * pageNum is captured per request, so each callback knows which page it answers even if mPage
     * has moved on.
     */
    private void getHour24HotNews(final int pageNum) {
        ApiServiceFactory.getNewsApi()
                .getHour24HotNews(String.valueOf(pageNum))
                .enqueue(new Callback<ApiResult<List<Hour24HotNews>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<Hour24HotNews>>> call, Response<ApiResult<List<Hour24HotNews>>> response) {
                        // Called first in both callbacks, so the refresh or load-more indicator
                        // stops whatever the outcome.
                        ViewUtils.finishRefreshLoadMore(refresh_layout);

                        final ApiResult <List<Hour24HotNews>> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            final List <Hour24HotNews> list = result.getInfos();
                            // A null list on page 1 is still passed to setNewData, while a null
                            // list on a later page is skipped.
                            if (pageNum == 1) {
                                mAdapter.setNewData(list);
                            } else if (pageNum > 1) {
                                if (list != null) {
                                    mAdapter.addData(list);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (pageNum > 1 && mPage == pageNum) {
                            mPage --;
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<Hour24HotNews>>> call, Throwable t) {
                        ViewUtils.finishRefreshLoadMore(refresh_layout);
                        ApiUtils.showNetError();
                        // A failed refresh (page 1) leaves mPage at 1, while a failed later page
                        // steps back as above.
                        if (pageNum > 1 && mPage == pageNum) {
                            mPage --;
                        }
                    }
                });
    }
}
