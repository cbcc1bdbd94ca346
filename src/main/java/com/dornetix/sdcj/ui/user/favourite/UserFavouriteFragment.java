/*
 * Shows the user's favourite news as a paged list with pull-to-refresh and load-more, and lets the
 * user open an item, delete one, or clear all of them through the user API. Refresh reloads page 1
 * and replaces the list, while load-more requests the next page and appends it. Both share mPage
 * as the page counter. A ClearFavouriteHistoryEvent tagged CONTENT_FAVOURITE arrives on the main
 * thread, asks for confirmation, and then deletes with an empty URL, which the delete callback
 * treats as clear-all. Loading starts when the fragment first becomes visible.
 */
package com.dornetix.sdcj.ui.user.favourite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.news.FavouriteNewsAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.ClearFavouriteHistoryEvent;
import com.dornetix.sdcj.bean.news.FavouriteNewsWrapper;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserFavouriteFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private FavouriteNewsAdapter mAdapter;
    /**
     * Holds the last page requested. It is 1 after a refresh, raised by load-more, and lowered
     * only by a failure of that same page.
     */
    private int mPage;

    @Override
    public int getLayoutId() {
        return R.layout.user_favourite_fragment;
    }

    @Override
    public void onLayoutCreated() {
        initView(getContext());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // autoRefresh shows the refresh animation and fires onRefresh, which loads page 1.
        refresh_layout.autoRefresh();
    }

    public static UserFavouriteFragment newInstance() {

        Bundle args = new Bundle();

        UserFavouriteFragment fragment = new UserFavouriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(Context context) {
        refresh_layout.setEnableAutoLoadMore(true);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting mPage to 1 here means the next load-more asks for page 2, whatever was
                // loaded before.
                getFavouriteNews(UserUtils.getUserId(), mPage = 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter goes up when the request is sent and steps back if the request fails.
                // For example, after page 1 the next load-more asks for page 2.
                getFavouriteNews(UserUtils.getUserId(), ++mPage);
            }
        });

        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1dp gap below every item, converted to pixels.
                outRect.set(0, 0, 0, ViewUtils.dip2px(1));
            }
        });
        mAdapter = new FavouriteNewsAdapter(context);
        recycler_view.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter returns null for an out-of-range position, which the check
                // below guards against.
                HybridNews item = mAdapter.getItem(position);
                if (item != null) {
                    String partNewsUrl = item.getGet_news_url();
                    // A click on the content opens the news page, and a click on the delete view
                    // removes just that item. Both are skipped when the item has no URL, which
                    // also keeps a single delete from being read as clear-all.
                    switch (view.getId()) {
                        case R.id.content:
                            if (!TextUtils.isEmpty(partNewsUrl)) {
                                ViewUtils.forwardNewsWebActivity(view.getContext(), partNewsUrl, item.getTitle());
                            }
                            break;
                        case R.id.tv_delete_favourite:
                            if (!TextUtils.isEmpty(partNewsUrl)) {
                                deleteFavouriteNews(UserUtils.getUserId(), partNewsUrl, position);
                            }
                            break;
                    }
                }
            }
        });
    }

    private void getFavouriteNews(String userId, int pageNum) {
        ApiServiceFactory.getUserApi()
                .getFavouriteNews(userId, String.valueOf(pageNum))
                .enqueue(new Callback<ApiResult<FavouriteNewsWrapper>>() {
                    @Override
                    public void onResponse(Call<ApiResult<FavouriteNewsWrapper>> call, Response<ApiResult<FavouriteNewsWrapper>> response) {
                        // The refresh or load-more spinner is stopped on every response, whether
                        // or not the result is valid.
                        ViewUtils.finishRefreshLoadMore(refresh_layout);
                        ApiResult<FavouriteNewsWrapper> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            FavouriteNewsWrapper info = result.getInfos();
                            if (info != null) {
                                List<HybridNews> list = info.getFavorite_list();
                                // Page 1 replaces the list, even when the list is null, while a
                                // later page appends only a non-null list. A page number of zero
                                // or below changes no data.
                                if (pageNum == 1) {
                                    mAdapter.setNewData(list);
                                } else if (pageNum > 1) {
                                    if (list != null) {
                                        mAdapter.addData(list);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<FavouriteNewsWrapper>> call, Throwable t) {
                        ViewUtils.finishRefreshLoadMore(refresh_layout);
                        // Only the request that set mPage may rewind it. For example, if a refresh
                        // reset mPage to 1 while page 3 was in flight, the failing page 3 leaves
                        // it at 1. A failed page 1 is never rewound.
                        if (pageNum > 1 && pageNum == mPage) {
                            mPage--;
                        }
                    }
                });
    }

    /**
     * MAIN delivers the event on the UI thread, where the dialog has to be built and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClearFavouriteHistoryEvent event) {
        if (event != null) {
            // Only the favourites tag is handled here, so this fragment ignores CONTENT_HISTORY.
            if ("CONTENT_FAVOURITE".equals(event.getContent())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("是否确认清空收藏记录？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An empty URL with position 0 is the clear-all request. The
                                // callback sees the empty URL and empties the list instead of
                                // removing row 0.
                                deleteFavouriteNews(UserUtils.getUserId(), "", 0);
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                // getButton returns the button only once the dialog has been shown, so the colour
                // is set after show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    private void deleteFavouriteNews(String userId, String partNewsUrl, int position) {
        // The progress dialog is hidden in both callbacks.
        showProgressDialog();
        ApiServiceFactory.getUserApi()
                .deleteFavouriteNews(userId, partNewsUrl)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();
                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            // The toast shows the server's error_info text after a successful
                            // result.
                            ViewUtils.showToast(result.getError_info());
                            if (TextUtils.isEmpty(partNewsUrl)) {
                                mAdapter.setNewData(null);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Removes the row at the position recorded when the delete view
                                // was clicked.
                                mAdapter.remove(position);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        hideProgressDialog();
                    }
                });
    }

}
