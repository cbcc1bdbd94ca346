/*
 * Shows a vertical list of TopicFigure entries from the twitter API, with pull-to-refresh and
 * load-more turned off. onLayoutCreated sets up the views, then autoRefresh triggers the refresh
 * listener, which calls getTopicFigures. A successful response replaces the whole adapter list.
 * Tapping an entry passes its celebrity id to ViewUtils.forwardBossActivity.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.TopicFigureAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicFigureActivity extends BaseFragmentActivity {

    @BindView(R.id.refresh_layout) SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_topic_figure) RecyclerView rv_topic_figure;

    private TopicFigureAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.twitter_topic_figure_activity;
    }

    @Override
    public void onLayoutCreated() {
        setTitle("今日媒体关注度榜");
        initView(this);

        // Must follow initView, because the first fetch depends on the refresh listener installed
        // there.
        refresh_layout.autoRefresh();
    }

    private void initView(Context context) {
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTopicFigures();
            }
        });

        rv_topic_figure.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_topic_figure.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1dp bottom gap under every row, including the last one.
                outRect.set(0, 0, 0, ViewUtils.dip2px(1));
            }
        });

        mAdapter = new TopicFigureAdapter();
        rv_topic_figure.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicFigure item = mAdapter.getItem(position);

                // getItem may return null, so the tap is ignored for positions without an item.
                if (item != null) {
                    ViewUtils.forwardBossActivity(view.getContext(), item.getCelebrity_id());
                }
            }
        });
    }

    /**
     * Both callbacks end the refresh animation first, so the spinner stops even on failure. A
     * rejected or failed request keeps the previous list, while a checked result replaces it
     * through setNewData.
     */
    private void getTopicFigures() {
        Call<ApiResult<List<TopicFigure>>> call = ApiServiceFactory.getTwitterApi().getTopicFigures();

        call.enqueue(new Callback<ApiResult<List<TopicFigure>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<TopicFigure>>> call, Response<ApiResult<List<TopicFigure>>> response) {
                ViewUtils.finishRefreshLoadMore(refresh_layout);

                ApiResult<List<TopicFigure>> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    List<TopicFigure> info = result.getInfos();
                    mAdapter.setNewData(info);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<TopicFigure>>> call, Throwable t) {
                ViewUtils.finishRefreshLoadMore(refresh_layout);
            }
        });
    }
}
