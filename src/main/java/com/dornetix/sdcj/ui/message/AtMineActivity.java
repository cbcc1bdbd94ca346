/*
 * Lists messages mentioning the current user in a pull-to-refresh list paged by a cursor. A
 * refresh asks the message API for the first page with end id "0" and replaces the adapter data.
 * Loading more sends the id of the last shown item and appends the returned page. The refresh
 * starts automatically once the layout exists, and every response or failure closes the refresh or
 * load-more indicator. Tapping an item's forward control opens that message's web page.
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

public class AtMineActivity extends BaseFragmentActivity {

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
        setTitle(getResources().getString(R.string.at_mine));
        initView(this);
        // autoRefresh fires onRefresh on the listener set in initView, so initView must run first.
        refresh_layout.autoRefresh();
    }

    private void initView(Context context) {
        //刷新加载
        refresh_layout.setEnableAutoLoadMore(true);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getAtMineMessage(UserUtils.getUserId(), "0");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The cursor is the last loaded item's id. If the list is empty or the last item
                // has no id there is nothing to page from, so the indicator is closed without a
                // request.
                String endId = "";
                if (mAdapter.getItemCount() > 0) {
                    AtMineMessage lastItem = mAdapter.getItem(mAdapter.getItemCount() - 1);
                    if (lastItem != null) {
                        endId = lastItem.getId();
                    }
                }
                if (TextUtils.isEmpty(endId)) {
                    ViewUtils.finishRefreshLoadMore(refreshlayout);
                } else {
                    getAtMineMessage(UserUtils.getUserId(), endId);
                }
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1dp gap below every item as a divider.
                outRect.set(0, 0, 0, ViewUtils.dip2px(1));
            }
        });
        mAdapter = new AtMineAdapter(context);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AtMineMessage item = mAdapter.getItem(position);
                if (item != null) {
                    // Only the forward control is handled, and clicks on other child views do
                    // nothing.
                    switch (view.getId()) {
                        case R.id.tv_forward:
                            ViewUtils.forwardNewsWebActivity(view.getContext(), item.getHtml_url(), "");
                            break;
                    }
                }
            }
        });
    }

    /**
     * endId also selects the mode. "0" means the first page, whose response replaces the list; any
     * other value means the response is appended.
     */
    private void getAtMineMessage(String userId, final String endId) {
        ApiServiceFactory.getMessageApi().getAtMineMessage(userId, endId).enqueue(new Callback<ApiResult<List<AtMineMessage>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<AtMineMessage>>> call, Response<ApiResult<List<AtMineMessage>>> response) {
                ViewUtils.finishRefreshLoadMore(refresh_layout);
                ApiResult<List<AtMineMessage>> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    List<AtMineMessage> info = result.getInfos();
                    if ("0".equals(endId)) {
                        // Replaces all items with the server page, so entries from before the
                        // refresh are dropped.
                        mAdapter.setNewData(info);
                    } else if (info != null) {
                        // A null page on load-more leaves the loaded items unchanged.
                        mAdapter.addData(info);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<AtMineMessage>>> call, Throwable t) {
                // A failed request leaves the loaded items as they are.
                ViewUtils.finishRefreshLoadMore(refresh_layout);
            }
        });
    }


}
