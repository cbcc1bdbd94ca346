/*
 * Followers screen built on the mention list's layout, adapter and paging scheme. A refresh
 * requests end id "0", load-more sends the last item's id, and each response or failure closes the
 * indicator. The follower request's page type is a list of Void. Its response only decides whether
 * the empty-state layout appears. When no items are loaded, load-more closes the indicator without
 * sending a request.
 */
package com.dornetix.sdcj.ui.message;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.message.AtMineAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.message.AtMineMessage;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowMineActivity extends BaseFragmentActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private AtMineAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.refresh_recycle_activity;
    }

    @Override
    public void onLayoutCreated() {
        setTitle("粉丝");
        initView(this);
        refresh_layout.autoRefresh();
    }

    private void initView(Context context) {
        //刷新加载
        refresh_layout.setEnableAutoLoadMore(true);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getFollowMineMessage(UserUtils.getUserId(), "0");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                String endId = "";
                if (mAdapter.getItemCount() > 0) {
                    AtMineMessage lastItem = mAdapter.getItem(mAdapter.getItemCount() - 1);
                    if (lastItem != null) {
                        endId = lastItem.getId();
                    }
                }
                // An empty cursor, from an empty list or a last item without an id, ends load-more
                // with no call.
                if (TextUtils.isEmpty(endId)) {
                    ViewUtils.finishRefreshLoadMore(refreshlayout);
                } else {
                    getFollowMineMessage(UserUtils.getUserId(), endId);
                }
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, ViewUtils.dip2px(1));
            }
        });
        mAdapter = new AtMineAdapter(context);
        recycler_view.setAdapter(mAdapter);
        // The adapter must be bound to the RecyclerView before setEmptyView with a layout id is
        // called, because that layout is inflated against the bound list.
        mAdapter.bindToRecyclerView(recycler_view);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Uses the same cursor rule as the mention list: "0" for the first page, otherwise the last
     * item's id.
     */
    private void getFollowMineMessage(String userId, final String endId) {
        ApiServiceFactory.getMessageApi().getFollowMineMessage(userId, endId).enqueue(new Callback<ApiResult<List<Void>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<Void>>> call, Response<ApiResult<List<Void>>> response) {
                ViewUtils.finishRefreshLoadMore(refresh_layout);
                ApiResult<List<Void>> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    List<Void> info = result.getInfos();
                    // A null or empty page shows the empty-state layout. A rejected result changes
                    // nothing.
                    if (info == null || info.isEmpty()) {
                        mAdapter.setEmptyView(R.layout.recycle_item_empty_view);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<Void>>> call, Throwable t) {
                ViewUtils.finishRefreshLoadMore(refresh_layout);
                // A network failure also shows the empty layout, so a failed load ends on the
                // empty state instead of a blank list.
                mAdapter.setEmptyView(R.layout.recycle_item_empty_view);
            }
        });
    }


}
