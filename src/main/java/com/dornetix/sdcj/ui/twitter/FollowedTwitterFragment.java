/*
 * Shows the logged-in user's followed-Twitter feed in a refresh list with paging, and toggles a
 * share bar on items while the list scrolls. Refresh and load-more both go through getTwitterList
 * with type "2". An empty endId replaces the adapter data, while the last item's time_stamp as
 * endId appends the next page. Responses pass through filterInvalidItem, are converted to
 * TwitterCell lists, and the first non-empty load shows a one-time toast. EventBus events for
 * login changes, and for social changes from other screens, trigger a reload; registration in
 * onLayoutCreated is paired with unregistration in onDestroy.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.FollowedTwitterAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.TwitterSocialChangeEvent;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.TwitterCell;
import com.dornetix.sdcj.bean.twitter.TwitterModel;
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

import es.dmoral.toasty.Toasty;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowedTwitterFragment extends BaseFragment {

  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refresh_layout;
  @BindView(R.id.rv_followed_twitter)
  RecyclerView rv_followed_twitter;

  /**
   * Created in initView; the event handlers and the scroll listener use it without null checks, so
   * they rely on initView having run first.
   */
  private FollowedTwitterAdapter mAdapter;
  /**
   * 是否是首次加载推特列表
   */
  private boolean mIsFirstLoad = true;
  /**
   * 是否已经刷新过Twitter列表
   */
  private boolean isTwitterRefreshed;

  @Override
  public int getLayoutId() {
    return R.layout.followed_twitter_fragment;
  }

  @Override
  public void onLayoutCreated() {
    initView(getContext());
    // Registered after initView, so any event handler that touches mAdapter finds it already
    // created.
    EventUtils.register(this);
  }

  @Override
  public void onFragmentFirstVisible() {
    super.onFragmentFirstVisible();
    // Refreshes only when a user id exists and no earlier refreshTwitterList call has set
    // isTwitterRefreshed, for example one triggered by a UserChangeEvent.
    if (!TextUtils.isEmpty(UserUtils.getUserId()) && !isTwitterRefreshed) {
      uiAutoRefresh();
    }
  }

  /**
   * The null checks let this public method be called before the views are bound or after they are
   * cleared, without crashing.
   */
  public void uiAutoRefresh() {
    if (rv_followed_twitter != null) {
      rv_followed_twitter.scrollToPosition(0);
    }
    if (refresh_layout != null) {
      refresh_layout.autoRefresh();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventUtils.unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(TwitterSocialChangeEvent event) {
    if (event != null) {
      // Events tagged FOLLOWED_FRAGMENT come from this fragment's own adapter (see initView) and
      // are skipped. Until the first non-empty load clears mIsFirstLoad, no event triggers a
      // reload.
      if (!mIsFirstLoad && !TwitterSocialChangeEvent.EventSource.FOLLOWED_FRAGMENT.equals(event.getEventSource())) {
        refreshTwitterList();
      }
    }
  }

  /**
   * 处理用户登出与登入事件：登出时清空列表，登入时刷新推特列表。
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(UserChangeEvent event) {
    if (event != null) {
      String userId = UserUtils.getUserId();
      // An empty user id means logged out, so the list is emptied. Otherwise the first page is
      // fetched for the new user.
      if (TextUtils.isEmpty(userId)) {
        mAdapter.setNewData(null);
      } else {
        refreshTwitterList();
      }
    }
  }

  /**
   * Always requests the first page, with an empty endId. The flag is set when the request is sent,
   * not when it succeeds, so a failed request still stops onFragmentFirstVisible from retrying.
   */
  private void refreshTwitterList() {
    getTwitterList(UserUtils.getUserId(), "2", "");
    isTwitterRefreshed = true;
  }

  private void initView(Context context) {
    /** 允许加载更多 */
    refresh_layout.setEnableLoadMore(true)
        /** 允许自动滚动加载更多 */
        .setEnableAutoLoadMore(true).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        /**
         * 关注：
         * 刷新：type=2，endId为空
         * 加载：type=2，endId为最后一项的time_stamp
         */
        refreshTwitterList();
      }

      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        // The last cell's time_stamp is the paging cursor. It stays empty when the list is empty,
        // or when the last cell has no Twitter or no time_stamp.
        String time_stamp = "";
        List<TwitterCell> data = mAdapter.getData();
        if (!data.isEmpty()) {
          TwitterCell lastItem = data.get(data.size() - 1);
          if (lastItem != null) {
            Twitter twitter = lastItem.getTwitter();
            if (twitter != null) {
              time_stamp = twitter.getTime_stamp();
            }
          }
        }
        if (TextUtils.isEmpty(time_stamp)) {
          // Without a cursor no request is made, so the load-more footer must be finished here or
          // it would keep spinning.
          refreshlayout.finishLoadMore();
        } else {
          String user_id = UserUtils.getUserId();
          getTwitterList(user_id, "2", time_stamp);
        }
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    rv_followed_twitter.setLayoutManager(layoutManager);
    /** 禁用RecyclerView的条目变更动画 */
    ViewUtils.disableRecyclerViewChangeAnimation(rv_followed_twitter);
    /** 设置底部间隔线 */
    rv_followed_twitter.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, TwitterCell.DEFAULT_CELL_PADDING_BOTTOM);
      }
    });
    /** 监听滚动事件 */
    rv_followed_twitter.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // On every scroll, each visible row is checked so its share bar matches its current screen
        // position.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        int headerCount = mAdapter.getHeaderLayoutCount();
        if (firstItem != RecyclerView.NO_POSITION && lastItem != RecyclerView.NO_POSITION) {
          for (int itemPosition = firstItem; itemPosition <= lastItem; itemPosition++) {
            // Layout positions below headerCount are header rows. The data index is the position
            // minus headerCount; for example, with one header, position 3 maps to data item 2.
            if (itemPosition >= headerCount) {
              int adapterPosition = itemPosition - headerCount;
              TwitterCell itemData = mAdapter.getItem(adapterPosition);
              // Only default-type cells carry a share bar, so null or other cell types are
              // skipped.
              if (itemData == null || itemData.getCell_type() != TwitterCell.VIEW_TYPE_DEFAULT) {
                continue;
              }
              // getChildAt takes an index among the attached children, so firstItem is subtracted.
              // For example, with firstItem 5, position 7 is child 2.
              View itemView = layoutManager.getChildAt(itemPosition - firstItem);
              setShareView(itemData, itemView, itemPosition);
            }
          }
        }
      }
    });
    mAdapter = new FollowedTwitterAdapter(context, getChildFragmentManager());
    // Tags the social events this adapter posts, so onMessageEvent can recognise and ignore this
    // fragment's own changes.
    mAdapter.setEventSource(TwitterSocialChangeEvent.EventSource.FOLLOWED_FRAGMENT);
    mAdapter.bindToRecyclerView(rv_followed_twitter);
  }

  private void setShareView(TwitterCell itemData, View itemView, int itemPosition) {
    Twitter twitter = itemData.getTwitter();
    if (itemView != null && twitter != null) {
      // The bar shows only while the item's bottom edge lies between 25% and 75% of the screen
      // height. For a 2000 px screen the limits are 500 and 1500: a bottom edge at 1600 hides the
      // bar and one at 1200 shows it.
      int screenHeight = DisplayUtils.sScreenHeight;
      /** 屏幕高度25%处为第一个边界点 */
      int topLimit = (int) (screenHeight * 0.25f);
      /** 屏幕高度75%处为第二个边界点 */
      int bottomLimit = (int) (screenHeight * 0.75f);
      /** 获取itemView相对屏幕坐标原点的位置 */
      int[] location = new int[2];
      itemView.getLocationOnScreen(location);
      /** 获取itemView相对屏幕顶边的y坐标 */
      int y = location[1];
      /** 获取itemView底边的y坐标 */
      int bottom = y + itemView.getHeight();
      if (bottom < topLimit || bottom > bottomLimit) {
        /** 当底边坐标超出两个边界点范围时，隐藏分享条 */
        if (twitter.isShowShareBar()) {
          twitter.setShowShareBar(false);
          itemData.setTwitter(twitter);
          mAdapter.notifyItemChanged(itemPosition);
        }
      } else {
        /** 底边坐标在两个边界点范围内时，显示分享条 */
        if (!twitter.isShowShareBar()) {
          twitter.setShowShareBar(true);
          itemData.setTwitter(twitter);
          mAdapter.notifyItemChanged(itemPosition);
        }
      }
    }
  }

  /**
   * 获取关注列表中的推特数据列表
   *
   * @param user_id 使用该参数指定拉取那个用户关注列表中的Twitter
   * @param type 推送类型，"2"表示关注列表推送
   * @param endId 请求的最后一项的time_stamp字段值
   */
  private void getTwitterList(final String user_id, String type, final String endId) {
    ApiServiceFactory.getTwitterApi().getTwitterListV2(user_id, type, endId, "").enqueue(new Callback<ApiResult<List<TwitterModel>>>() {
      @Override
      public void onResponse(Call<ApiResult<List<TwitterModel>>> call, Response<ApiResult<List<TwitterModel>>> response) {
        // The refresh and load-more indicators are stopped before the result is checked, so they
        // also end on an invalid response.
        ViewUtils.finishRefreshLoadMore(refresh_layout);
        ApiResult<List<TwitterModel>> result = ApiUtils.filterInvalidResponse(response);
        if (ApiUtils.checkResult(result)) {
          List<TwitterModel> infos = result.getInfos();
          infos = filterInvalidItem(infos);
          List<TwitterCell> cells = ListUtils.convertToTwitterCellList(infos);
          if (cells != null && !cells.isEmpty()) {
            Context context = getContext();
            /** 相当于首次加载推特成功后进行提示 */
            if (context != null && mIsFirstLoad) {
              mIsFirstLoad = false;
              String str = "我的关注";
              str = str + "今天更新" + cells.size() + "条";
              Toasty.success(context, str, 0, false).show();
            }
          }
          // An empty endId marks a refresh, which replaces the data, possibly with null. A paged
          // load appends, and skips a null list.
          if (TextUtils.isEmpty(endId)) {
            mAdapter.setNewData(cells);
          } else {
            if (cells != null) {
              mAdapter.addData(cells);
            }
          }
          // A detached fragment has no context, so the no-more-data footer is set only while the
          // fragment is attached.
          if (getContext() != null) {
            ViewUtils.finishLoadMoreWithNoMoreData(cells, refresh_layout);
          }
        }
      }

      @Override
      public void onFailure(Call<ApiResult<List<TwitterModel>>> call, Throwable t) {
        ViewUtils.finishRefreshLoadMore(refresh_layout);
      }
    });
  }

  /**
   * Removes null models, and models whose cell type is not 1, FOLLOWED_BOSS or EMBEDDED_VIDEO, in
   * place. It returns the same list; a null or empty list comes back unchanged.
   */
  private List<TwitterModel> filterInvalidItem(List<TwitterModel> infos) {
    if (infos != null && !infos.isEmpty()) {
      Iterator<TwitterModel> iterator = infos.iterator();
      while (iterator.hasNext()) {
        TwitterModel model = iterator.next();
        if (model == null) {
          iterator.remove();
          continue;
        }
        switch (model.getCell_type()) {
          // Cell type 1 keeps the item, but null entries are stripped from its nested image URL
          // list.
          case 1:
            /** 处理嵌套数据中的无效项 */
            Twitter twitter = model.getTwitter();
            if (twitter != null) {
              twitter.setGet_fig_url_list(ListUtils.filterNullItem(twitter.getGet_fig_url_list()));
            }
            break;
          case TwitterCell.VIEW_TYPE_FOLLOWED_BOSS:
          case TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO:
            /** 不过滤 */
            break;
          default:
            /** 其他类型移除 */
            iterator.remove();
        }
      }
    }
    return infos;
  }
}
