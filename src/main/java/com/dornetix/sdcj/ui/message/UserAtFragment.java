/*
 * Shows the current user's "at mine" messages in a pull-to-refresh list with cursor paging, hosted
 * in a fragment. The first load waits until the fragment first becomes visible, and then it
 * triggers a refresh. A refresh sends end id "0" to the message API and replaces the list. A
 * load-more sends the id of the last item in the adapter and appends the result. The adapter is
 * the only store of loaded items, so its last item doubles as the paging cursor. Tapping a row's
 * forward view opens that item's html url in the news web activity.
 */
package com.dornetix.sdcj.ui.message;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.dornetix.sdcj.ui.base.BaseFragment;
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

public class UserAtFragment extends BaseFragment {

    public UserAtFragment() {
    }

    private int mPage = 0;
    /**
     * Holds the loaded messages in order; its last item gives the end id for the next page.
     */
    private AtMineAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.user_favourite_fragment;
    }

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @Override
    public void onLayoutCreated() {
        // Views are bound by now, so the listeners and adapter can be attached to them.
        initView(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Loading is deferred to first visibility, so a fragment that is never shown sends no
        // request; this fires the onRefresh installed in initView.
        refresh_layout.autoRefresh();
    }

    /**
     * Builds the fragment with an empty arguments bundle; none of its state comes from arguments.
     */
    public static UserAtFragment newInstance() {
        Bundle args = new Bundle();
        UserAtFragment fragment = new UserAtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(Context context){

        refresh_layout.setEnableAutoLoadMore(true);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // "0" asks for the first page, and getAtMineMessage matches this exact string to
                // replace rather than append.
                getAtMineMessage(UserUtils.getUserId(), "0");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // endId stays empty when there are no items, when the last item is null, or when
                // its id is empty.
                String endId = "";
                if (mAdapter.getItemCount() > 0) {
                    AtMineMessage message = mAdapter.getItem(mAdapter.getItemCount() - 1);
                    if (message != null) {
                        endId = message.getId();
                    }
                }
                // Without a cursor there is nothing to page from, so the indicator is closed and
                // no request is sent. If the last item's id is "x", the next request carries "x".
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
                // Adds a 1dp bottom gap under each row as a separator.
                outRect.set(0, 0, 0, ViewUtils.dip2px(1f));
            }
        });

        mAdapter = new AtMineAdapter(context);

        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                AtMineMessage message = mAdapter.getItem(position);
                if (message == null) {
                    return;
                }
                // Only the forward view reacts to clicks; other child views are ignored.
                switch (v.getId()) {
                    case R.id.tv_forward:
                        ViewUtils.forwardNewsWebActivity(v.getContext(), message.getHtml_url(), "");
                        break;
                }
            }
        });
    }

    private void getAtMineMessage(String userId, String endId) {
        ApiServiceFactory.getMessageApi().getAtMineMessage(userId, endId).enqueue(new Callback<ApiResult<List<AtMineMessage>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<AtMineMessage>>> call, Response<ApiResult<List<AtMineMessage>>> response) {
                // Closing the indicator first means it stops whether or not the response passes
                // the checks below.
                ViewUtils.finishRefreshLoadMore(refresh_layout);
                ApiResult<List<AtMineMessage>> apiResult = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(apiResult)) {
                    List<AtMineMessage> infos = apiResult.getInfos();
                    // The cursor decides the merge: "0" replaces the data with the returned list
                    // as it is, while any other cursor appends non-null pages and skips a null
                    // one, leaving the list unchanged.
                    if ("0".equals(endId)) {
                        mAdapter.setNewData(infos);
                    } else {
                        if (infos != null) {
                            mAdapter.addData(infos);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<AtMineMessage>>> call, Throwable t) {
                // A failed call only closes the indicator; loaded items are kept.
                ViewUtils.finishRefreshLoadMore(refresh_layout);
            }
        });
    }
}
