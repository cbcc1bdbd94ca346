/*
 * Displays a paged list of the day's ranked opinions inside a pull-to-refresh layout. A refresh,
 * started automatically once the layout is created, asks for page 1 and replaces the adapter data;
 * load more asks for the page after the last one that succeeded and appends it. Only a valid
 * response converts the models to cells and updates mLoadedPageNum.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.TwitterAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.twitter.TwitterCell;
import com.dornetix.sdcj.bean.twitter.TwitterModel;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.ListUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyRankTwitterActivity extends BaseFragmentActivity {
  @BindView(R.id.refresh_layout) SmartRefreshLayout refresh_layout;
  @BindView(R.id.recycler_view) RecyclerView recycler_view;

  private TwitterAdapter mAdapter;
  // Last page whose request returned a valid result.
  private int mLoadedPageNum;

  @Override
  public int getLayoutId() {
    return R.layout.daily_rank_twitter_activity;
  }

  @Override
  public void onLayoutCreated() {
    setTitle("24小时观点榜");
    initView(this);
    // Starts the first load through the listener set in initView, so initView must run before it.
    refresh_layout.autoRefresh();
  }

  private void initView(final Context context) {
    refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      private int pageNum;

      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Load more is switched back on at every refresh, so paging can resume after an earlier
        // page turned it off.
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setEnableAutoLoadMore(true);
        // A valid refresh sets mLoadedPageNum to 1, so the next load more asks for page 2.
        getDailyRankTwitter(UserUtils.getUserId(), pageNum = 1);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        // The next page follows the last one that loaded, so a failed page is asked for again.
        getDailyRankTwitter(UserUtils.getUserId(), pageNum = mLoadedPageNum + 1);
      }
    });

    recycler_view.setLayoutManager(new LinearLayoutManager(context));
    recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                 RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Leaves a 10 dp gap below every item and none on the other sides.
        outRect.set(0, 0, 0, ViewUtils.dip2px(10.0F));
      }
    });
    mAdapter = new TwitterAdapter(context, getSupportFragmentManager());
    recycler_view.setAdapter(mAdapter);
  }

  private void getDailyRankTwitter(String accountId, final int pageNum) {
    ApiServiceFactory.getTwitterApi().getDailyRankTwitter(accountId, String.valueOf(pageNum))
                     .enqueue(new Callback<ApiResult<List<TwitterModel>>>() {
                       @Override
                       public void onResponse(Call<ApiResult<List<TwitterModel>>> call,
                                              Response<ApiResult<List<TwitterModel>>> response) {
                         // Runs before the result check, so the spinner stops even when the
                         // response is rejected.
                         ViewUtils.finishRefreshLoadMore(refresh_layout);
                         ApiResult<List<TwitterModel>> result = ApiUtils.filterInvalidResponse(response);
                         if (ApiUtils.checkResult(result)) {
                           // Set only here; failed or invalid responses keep the previous value,
                           // e.g. with page 3 loaded a failed page 4 leaves it at 3.
                           mLoadedPageNum = pageNum;
                           List<TwitterModel> modelList = result.getInfos();
                           List<TwitterCell> cellList = ListUtils.convertToTwitterCellList(modelList);
                           // Page 1 replaces the list so a refresh discards earlier pages; later
                           // pages are appended, and a null cell list appends nothing.
                           if (pageNum == 1) {
                             //赋值
                             mAdapter.setNewData(cellList);
                           } else {
                             //追加
                             if (cellList != null) {
                               mAdapter.addData(cellList);
                             }
                           }
                           // Gets the converted list, which may be null, along with the layout, so
                           // the end of paging is judged from this page's cells.
                           ViewUtils.finishLoadMoreWithNoMoreData(cellList, refresh_layout);
                         }
                       }

                       @Override
                       public void onFailure(Call<ApiResult<List<TwitterModel>>> call, Throwable t) {
                         // A network failure only stops the animation; the page number and the
                         // list stay as they were.
                         ViewUtils.finishRefreshLoadMore(refresh_layout);
                       }
                     });
  }
}
