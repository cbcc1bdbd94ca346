/*
 * Shows a ranking list of HotBoss entries with pull-to-refresh and no paging. onLayoutCreated sets
 * the title, builds the list in initView, and starts autoRefresh; the refresh listener then calls
 * getHotBoss with the current user id. A valid response is reduced to the two ranking cell types,
 * replaces the adapter data, and the list returns to the top. A failed request only stops the
 * refresh indicator and leaves the old data in place.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.HotBossAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.twitter.HotBoss;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 该页面为热门大V排行
 */
public class HotBossActivity extends BaseFragmentActivity {

  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refresh_layout;
  @BindView(R.id.rv_topic_figure)
  RecyclerView rv_topic_figure;

  private HotBossAdapter mAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.twitter_topic_figure_activity;
  }

  @Override
  public void onLayoutCreated() {
    setTitle("今日媒体关注度榜");
    initView(this);
    // autoRefresh must follow initView, because the refresh listener registered there performs the
    // first fetch.
    refresh_layout.autoRefresh();
  }

  @Override
  public boolean isSupportSwipeBack() {
    return false;
  }

  private void initView(Context context) {
    // Load-more is off, so each fetch replaces the whole list.
    refresh_layout.setEnableLoadMore(false).setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        /** 下拉刷新 */
        getHotBoss(UserUtils.getUserId());
      }
    });
    rv_topic_figure.setLayoutManager(new LinearLayoutManager(context));
    /** 设置底部间隔线 */
    rv_topic_figure.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adds a 5 dp gap below every item, converted to pixels.
        outRect.set(0, 0, 0, ViewUtils.dip2px(5.0f));
      }
    });
    mAdapter = new HotBossAdapter(context);
    mAdapter.bindToRecyclerView(rv_topic_figure);
  }

  /**
   * 获取热门大V排行的数据列表
   *
   * @param user_id 当前用户的id
   */
  private void getHotBoss(final String user_id) {
    ApiServiceFactory.getTwitterApi().getHotBoss(user_id).enqueue(new Callback<ApiResult<List<HotBoss>>>() {
      @Override
      public void onResponse(Call<ApiResult<List<HotBoss>>> call, Response<ApiResult<List<HotBoss>>> response) {
        // The indicator is stopped before the result is checked, so it also ends when the response
        // is invalid.
        ViewUtils.finishRefreshLoadMore(refresh_layout);
        ApiResult<List<HotBoss>> result = ApiUtils.filterInvalidResponse(response);
        if (ApiUtils.checkResult(result)) {
          List<HotBoss> bossList = result.getInfos();
          bossList = filterInvalidCellType(bossList);
          mAdapter.setNewData(bossList);
          // Both calls return the list to the top after new data arrives, so the first ranked
          // entry is in view.
          rv_topic_figure.scrollToPosition(0);
          rv_topic_figure.scrollTo(0, 0);
        }
      }

      @Override
      public void onFailure(Call<ApiResult<List<HotBoss>>> call, Throwable t) {
        ViewUtils.finishRefreshLoadMore(refresh_layout);
      }
    });
  }

  /**
   * 过滤掉无效项，这里仅过滤掉一些无效的或者在此界面不起作用的类型
   */
  private List<HotBoss> filterInvalidCellType(List<HotBoss> list) {
    // Works in place on the response list, removing null entries and any cell type other than the
    // two ranking types. A null or empty list is returned as is.
    if (list != null && !list.isEmpty()) {
      Iterator<HotBoss> iterator = list.iterator();
      while (iterator.hasNext()) {
        HotBoss hotBoss = iterator.next();
        if (hotBoss == null) {
          iterator.remove();
          continue;
        }
        switch (hotBoss.getCell_type()) {
          case HotBoss.VIEW_TYPE_HOT_BOSS_IN_TOP:
          case HotBoss.VIEW_TYPE_HOT_BOSS_IN_SECTION:
            // continue moves on to the next element and leaves the item in the list; only the
            // default branch removes it.
            continue;
          default:
            iterator.remove();
        }
      }
    }
    return list;
  }
}
