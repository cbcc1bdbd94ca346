/*
 * Shows one tab of keyword search results in a refreshable, paged list and handles taps on its
 * rows. Arguments supply the first page, the tab's view type, whether it is the tab being shown
 * and the keywords. Pull-to-refresh and load-more call the search or report endpoint, and the
 * callback either replaces the adapter data or appends deduplicated rows. Users past three days of
 * use without VIP are capped on the twitter tab and shown a membership footer. Follow and like
 * taps call the twitter API and then patch the cached rows locally. A RefreshMyTwitterEvent forces
 * a reload.
 */
package com.dornetix.sdcj.ui.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.search.SearchResultListAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.api.TwitterApi;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.RefreshMyTwitterEvent;
import com.dornetix.sdcj.bean.event.TwitterSocialChangeEvent;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.search.Essence;
import com.dornetix.sdcj.bean.search.ReportInfo;
import com.dornetix.sdcj.bean.search.SearchResult;
import com.dornetix.sdcj.bean.search.SearchResultCell;
import com.dornetix.sdcj.bean.search.SearchType;
import com.dornetix.sdcj.bean.twitter.BossInfo;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.twitter.PublishTwitterActivity;
import com.dornetix.sdcj.ui.twitter.TwitterCommentActivity;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;
import com.dornetix.sdcj.ui.user.MyTwitterMemberRechargeActivity;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.ListUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.album.util.DisplayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter, view type, keywords and both page counters are shared between the refresh listener,
 * the scroll listener and the Retrofit callbacks, all of which run on the main thread.
 */
public class SearchResultFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in initData.
     */
    public static final String KEY_LIST = "key_list";
    public static final String KEY_VIEW_TYPE = "KEY_VIEW_TYPE";
    public static final String KEY_IS_CURRENT_VIEW_TYPE = "KEY_IS_CURRENT_VIEW_TYPE";
    public static final String KEY_KEY_WORDS = "key_words";

    /**
     * ButterKnife binds these views, so they can only be used once the layout exists, which is why
     * setup waits for onLayoutCreated.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_news_search)
    RecyclerView rv_news_search;

    private SearchResultListAdapter mAdapter;
    /**
     * Selects the result kind. The code treats 1 as twitter cells, 2 as essence cells, 3 as news
     * cells and 6 as reports, and caps 1 and 5 for non-VIP users.
     */
    private int mViewType;
    /**
     * True for the tab that was open when the results arrived. That tab shows the passed-in list
     * instead of fetching its own.
     */
    private boolean isCurrentViewType;
    private String mKeywords;

    /**
     * The first page taken from the arguments, possibly cut down by initData.
     */
    private List<SearchResultCell> mDataList;
    /**
     * Timestamp-paging counter for searchNewsV2. It is reset to 0 on refresh and raised once per
     * load-more that finds a timestamp, so the first load-more sends "1".
     */
    private int page_no = 0;
    /**
     * Page number for the report tab (type 6). It is reset to 1 on refresh and incremented before
     * each load-more request, so the first load-more asks for page "2".
     */
    private int pageNo = 1;
    /**
     * Membership footer, inflated once in initView and re-attached after every first-page load.
     */
    View footerView;
    /**
     * The list is stored with putSerializable, so it must be a Serializable implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static SearchResultFragment newInstance(
      List<SearchResultCell> dataList, int viewType, boolean isCurrentViewType, String keyWords) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_LIST, (Serializable) dataList);
        args.putInt(KEY_VIEW_TYPE, viewType);
        args.putBoolean(KEY_IS_CURRENT_VIEW_TYPE, isCurrentViewType);
        args.putString(KEY_KEY_WORDS, keyWords);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_fragment;
    }

    @Override
    public void onLayoutCreated() {
        initData();
        initView(getContext());
        EventUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        if (isCurrentViewType) {
            if (getContext() != null) {
                setEmptyView(getContext());
            }
            mAdapter.setNewData(mDataList);
            rv_news_search.scrollTo(0, 0);
        }
        else {
            refresh_layout.autoRefresh();
        }
    }

    /**
     * Reads the arguments and trims the first page for capped users, so the first render already
     * respects the limit.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataList = (List<SearchResultCell>) bundle.getSerializable(KEY_LIST);
            mViewType = bundle.getInt(KEY_VIEW_TYPE);
            // The limit applies only after usage time exceeds 1000*3600*24*3 (259,200,000, three
            // days in milliseconds) and the user is missing or not VIP. Twitter results keep 10
            // rows, e.g. 14 become 10. Type 5 keeps 5.
            if (mViewType == 1 && UserUtils.getUsingTime() > ((long) 1000 * 3600 * 24 * 3) && (
              UserUtils.getUserInfo() == null || UserUtils
                .getUserInfo().isNotVip()) && mDataList.size() > 10) {
                mDataList = mDataList.subList(0, 10);
            }
            if (mViewType == 5 && UserUtils.getUsingTime() > ((long) 1000 * 3600 * 24 * 3) && (
              UserUtils.getUserInfo() == null || UserUtils
                .getUserInfo().isNotVip()) && mDataList.size() > 5) {
                mDataList = mDataList.subList(0, 5);
            }
            isCurrentViewType = bundle.getBoolean(KEY_IS_CURRENT_VIEW_TYPE);

            mKeywords = bundle.getString(KEY_KEY_WORDS);
        }
    }

    /**
     * Wires the refresh and paging listener, layout manager, spacing, exposure tracking, adapter,
     * click handlers and membership footer, in that order. The footer needs mAdapter to exist
     * already.
     */
    private void initView(Context context) {

        // Set refresh listener.
        refresh_layout.setEnableLoadMore(true).setEnableAutoLoadMore(true)
          .setEnableFooterFollowWhenLoadFinished(true)
           .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

          @Override
          public void onRefresh(RefreshLayout refreshlayout) {
            // The counters are reset after the request is issued. This is harmless, because the
            // request only reads them through its arguments and its callback does not read them.
            searchNewsV2(mKeywords, UserUtils.getUserId(), mViewType, "","0");
            pageNo = 1;
            page_no = 0;
          }

          @Override
          public void onLoadMore(RefreshLayout refreshlayout) {
            String endId = "";
            List<SearchResultCell> dataList = mAdapter.getData();
            if (!dataList.isEmpty()) {
              // Walks backward so that trailing rows without a usable timestamp, such as boss
              // cells, are skipped. Only the newest row that has a timestamp is used, and page_no
              // goes up once because the loop breaks there.
              for (int i = dataList.size() - 1; i >= 0; i--) {
                SearchResultCell lastItem = dataList.get(i);
                if (lastItem != null) {
                  if (mViewType == 2) {
                    Essence essence = lastItem.getEssence();
                    if (essence != null && essence.getTime_stamp() != null && !essence
                      .getTime_stamp().isEmpty()) {
                            endId = essence.getTime_stamp();
                            page_no++;
                            break;
                    }}
                  else if (mViewType == 1) {
                    Twitter twitter = lastItem.getTwitter();
                    if (twitter != null && twitter.getTime_stamp() != null && !twitter
                      .getTime_stamp().isEmpty()) {
                      endId = twitter.getTime_stamp();
                      page_no++;
                      break;
                    }}
                    else if (mViewType == 3) {
                            HybridNews news = lastItem.getNews();
                            if (news != null && news.getTime_stamp() != null && !news
                              .getTime_stamp().isEmpty()) {
                                endId = news.getTime_stamp();
                                page_no++;
                                break;
                              }
                          }
                }
              }
            }
            // Type 6 ignores endId and sends the incremented page number. For example, the first
            // load-more after a refresh requests page "2".
            if (mViewType == 6) {
              pageNo++;

              searchReportV2(mKeywords, UserUtils.getUserId(), mViewType, pageNo + "");
              Log.d("timtim",pageNo+"");
            }else {
              // For view types other than 1, 2 and 3, endId always stays empty, so load-more ends
              // here without a request.
              if (TextUtils.isEmpty(endId)) {
                refreshlayout.finishLoadMore();
              } else {
                searchNewsV2(mKeywords, UserUtils.getUserId(), mViewType, endId, page_no+"");
              }
            }
          }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_news_search.setLayoutManager(layoutManager);
        // Adds 1dp of space below every row as a divider.
        rv_news_search.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, ViewUtils.dip2px(1));
            }
        });
        ViewUtils.disableRecyclerViewChangeAnimation(rv_news_search);

        // Set item view exposure listener.
        rv_news_search.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Checks every visible row on each scroll event and lets setShareView decide whether
            // that row's share bar should show.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int headerCount = mAdapter.getHeaderLayoutCount();

                if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition
                        != RecyclerView.NO_POSITION) {
                    // Layout positions include adapter headers, so the header count is subtracted
                    // to get the data index. For example, with one header, position 3 is data item
                    // 2.
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        if (i >= headerCount) {
                            int itemAdapterPos = i - headerCount;
                            SearchResultCell itemData = mAdapter.getItem(itemAdapterPos);
                            if (itemData != null) {
                                switch (itemData.getViewType()) {
                                    case 1:
                                        // getChildAt counts from the first visible child, so the
                                        // child index is the layout position minus the first
                                        // visible position.
                                        View itemView = layoutManager.getChildAt(i -
                                                firstVisibleItemPosition);
                                        setShareView(itemData, itemView, i);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });

        // Set adapter.
        mAdapter = new SearchResultListAdapter(context, null, mKeywords);
        // Binding here lets the adapter manage its empty and footer views inside this
        // RecyclerView.
        mAdapter.bindToRecyclerView(rv_news_search);

        // Set click listener.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            // Chooses the target URL and title from the cell's own type. Only news and report
            // cells supply a title.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultCell item = mAdapter.getItem(position);
                if (item != null) {
                    String get_news_url = null;
                    String newsTitle = "";
                    switch (item.getViewType()) {
                        case 1:
                            Twitter twitter = item.getTwitter();
                            if (twitter != null) {
                                get_news_url = twitter.getGet_news_url();
                                newsTitle = "";
                            }
                            break;
                        case 2:
                            Essence essence = item.getEssence();
                            if (essence != null) {
                                get_news_url = essence.getGet_news_url();
                                newsTitle = "";

                            }
                            break;
                        case 3:
                            HybridNews news = item.getNews();
                            if (news != null) {
                                get_news_url = news.getGet_news_url();
                                newsTitle = news.getTitle();

                            }
                            break;
                        case 6:
                            ReportInfo reportInfo = item.getReportInfo();
                            if (reportInfo != null) {
                                get_news_url = reportInfo.getDoc_url();
                                newsTitle = reportInfo.getTitle();

                            }
                            break;
                    }
                    // On the report tab the document screen always opens, whatever the URL. Other
                    // tabs open the web page only when a URL was found.
                    if(mViewType == 6){
                      DocumentDisplayActivity.openActivity(view.getContext(),
                        get_news_url, newsTitle);
                    }else {
                      if (!TextUtils.isEmpty(get_news_url)) {
                        ViewUtils.forwardNewsWebActivity(view.getContext(), get_news_url,
                          newsTitle);
                      }
                    }
                }
            }
        });
        // Row buttons act only on twitter cells (type 1) and boss cells (type 11). Follow and like
        // first pass UserUtils.checkUserLogin.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultCell item = mAdapter.getItem(position);
                if (item != null) {
                    switch (item.getViewType()) {
                        case 1:
                            Twitter twitter = item.getTwitter();
                            if (twitter != null) {
                                switch (view.getId()) {
                                    case R.id.ll_boss_profile:
                                        ViewUtils.forwardBossActivity(view.getContext(), twitter);
                                        break;
                                    case R.id.tv_twitter_follow:
                                        // Sends the current follow state, and followTwitter picks
                                        // follow or unfollow from it.
                                        if (UserUtils.checkUserLogin(view.getContext())) {
                                            followTwitter(UserUtils.getUserId(),
                                                    twitter.getCelebrity_id(),
                                                    twitter.isFollow_status());
                                        }
                                        break;
                                    case R.id.tv_twitter_like_count:
                                        if (UserUtils.checkUserLogin(view.getContext())) {
                                            changeTwitterLike(UserUtils.getUserId(), twitter,
                                                    position,
                                                    view);
                                        }
                                        break;
                                    case R.id.tv_twitter_share:
                                        Intent intent = new Intent(view.getContext(),
                                                TwitterShareActivity.class);
                                        intent.putExtra("EXTRA_TWITTER_SHARE", twitter);
                                        startActivity(intent);
                                        break;
                                    case R.id.tv_twitter_comment_count:
                                        Intent comment = new Intent(view.getContext(),
                                                TwitterCommentActivity.class);
                                        comment.putExtra("EXTRA_TWITTER", twitter);
                                        startActivity(comment);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        // Boss cells are the citation rows that searchNewsV2 and searchReportV2
                        // put at the top of page one.
                        case 11:
                            BossInfo bossInfo = item.getBossInfo();
                            if (bossInfo != null) {
                                switch (view.getId()) {
                                    case R.id.ll_boss_profile:
                                        ViewUtils.forwardBossActivity(view.getContext(),
                                                bossInfo.getCelebrity_id());
                                        break;
                                    case R.id.tv_twitter_follow:
                                        if (UserUtils.checkUserLogin(view.getContext())) {
                                            followTwitter(UserUtils.getUserId(),
                                                    bossInfo.getCelebrity_id(),
                                                    bossInfo.isFollow_status());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Inflated with the RecyclerView as parent but not attached (false), so its layout params
        // come from the list. The adapter then hosts it as the footer.
        footerView =
          LayoutInflater.from(getContext()).inflate(R.layout.boss_activity_recycler_view_footer,
            rv_news_search, false);
        mAdapter.setFooterView(footerView);
        // A user with no info is sent to login; any other user goes to the membership recharge
        // screen.
        footerView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (UserUtils.getUserInfo() == null) {
              UserLoginActivity.startActivity(getActivity());
            }else {
              MyTwitterMemberRechargeActivity.startActivity(getActivity());
            }
          }
        });
       ImageView image_member_share= footerView.findViewById(R.id.image_member_share);
        image_member_share.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            new AlertDialog.Builder(getContext()).setMessage("度金送你一天免费会员，分享大佬说到朋友圈即刻获取!")
              .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
              }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {

              }
            }).show();
          }
        });
        // Initial footer state for the twitter tab under the usage and VIP limit. Otherwise the
        // footer keeps the visibility from its layout until a first-page response sets it.
        if(UserUtils.getUsingTime()>((long)1000*3600*24*3)&&(UserUtils.getUserInfo()==null||UserUtils.getUserInfo().isNotVip())&&mViewType==1&&mDataList!=null){
          footerView.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Shows a twitter row's share bar while the row's bottom edge sits in the middle half of the
     * screen, and hides it elsewhere.
     */
    private void setShareView(final SearchResultCell itemData, View itemView,
            final int itemPosition) {
        Twitter twitter = itemData.getTwitter();
        if (itemView != null && twitter != null) {
            int screenHeight = DisplayUtils.sScreenHeight;
            // For a screen 2000px tall, the band is 500 to 1500px. A row whose bottom is at 1200px
            // shows the bar, and one at 1600px hides it.
            int limitTop = (int) (screenHeight * .25f);
            int limitBottom = (int) (screenHeight * .75f);
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            int relativeBottom = location[1] + itemView.getHeight();
            // The row is refreshed only when the flag actually changes, so continuous scrolling
            // does not rebind rows that are already right.
            if (relativeBottom >= limitTop && relativeBottom <= limitBottom) {
                if (!twitter.isShowShareBar()) {
                    twitter.setShowShareBar(true);
                    itemData.setTwitter(twitter);
                    // Posting defers the notify until after the current scroll pass. RecyclerView
                    // rejects adapter change notifications while it is computing a layout or
                    // scrolling.
                    rv_news_search.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyItemChanged(itemPosition);
                        }
                    });
                }
            }
            else {
                if (twitter.isShowShareBar()) {
                    twitter.setShowShareBar(false);
                    itemData.setTwitter(twitter);
                    rv_news_search.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyItemChanged(itemPosition);
                        }
                    });
                }
            }
        }
    }

    /**
     * An empty endId means a first page, which replaces the list. A non-empty endId means a
     * load-more, which appends to it. page_no is passed as a string alongside.
     */
    private void searchNewsV2(String keyWord, String userId, int searchType, String endId,String page_no) {
        ApiServiceFactory.getSearchApi()
          .getNewsSearchV2(keyWord, userId, String.valueOf(searchType), endId,page_no)
          .enqueue(new Callback<ApiResult<SearchResult>>() {

              @Override
              public void onResponse(Call<ApiResult<SearchResult>> call,
                      Response<ApiResult<SearchResult>> response) {
                  // The spinner stops before any check, so an invalid or mismatched response does
                  // not leave the refresh or load-more stuck.
                  ViewUtils.finishRefreshLoadMore(refresh_layout);
                  if (getContext() != null) {
                      setEmptyView(getContext());
                  }

                  // The empty view is installed only once (see setEmptyView) before data is
                  // applied, so an empty result shows it.
                  ApiResult<SearchResult> result = ApiUtils.filterInvalidResponse(response);
                  if (ApiUtils.checkResult(result)) {
                      SearchResult info = result.getInfos();
                      if (info != null) {
                          List<SearchType> typeList = ListUtils.filterNullItem(info.getType_list());
                          if (typeList != null && !typeList.isEmpty()) {
                              SearchType currentType = info.getCurrentType();
                              // A response whose current type differs from the requested type is
                              // dropped without touching the list.
                              if (currentType != null && searchType == currentType.getType()) {
                                boolean isShowFooter=false;
                                  List<SearchResultCell> cellList;
                                  // Same three-day and non-VIP rule as initData. Here only the
                                  // twitter tab is cut to 10 rows and flagged for the footer;
                                  // other tabs pass through unchanged.
                                  if(UserUtils.getUsingTime()>((long)1000*3600*24*3)&&(UserUtils.getUserInfo()==null||UserUtils.getUserInfo().isNotVip())) {
                                    List<SearchResultCell> mCellList = info.getCellList(currentType);
                                    if (mViewType == 1 ){
                                         isShowFooter=true;
                                          if ( mCellList.size() > 10) {
                                            cellList = mCellList.subList(0, 10);

                                          }else {
                                               cellList =mCellList;

                                                }
                                      }
                                    else  {
                                      cellList = mCellList;
                                    }
                                  }else {
                                    cellList = info.getCellList(currentType);
                                  }
                                  // First page: citation boss cells go in front in server order,
                                  // e.g. two bosses take positions 0 and 1. setNewData then
                                  // replaces whatever was loaded before.
                                  if (TextUtils.isEmpty(endId)) {
                                      // Prepend boss info cells.

                                      List<BossInfo> bossInfo = info.getCitation_infos();
                                      if (bossInfo != null && cellList != null) {
                                          for (int i = 0; i < bossInfo.size(); i++) {
                                              cellList.add(i, new SearchResultCell(bossInfo.get
                                                (i)));
                                          }
                                      }
                                      // The footer shows only when the twitter cap applied. It is
                                      // re-attached after the new data is set.
                                      mAdapter.setNewData(cellList);
                                    Log.d("timtim",isShowFooter+"");
                                      if (isShowFooter){
                                        footerView.setVisibility(View.VISIBLE);
                                      }else {
                                        footerView.setVisibility(View.GONE);
                                      }
                                    mAdapter.setFooterView(footerView);
                                  }
                                  else {
                                      // Rows whose first 8 title characters match a loaded row are
                                      // dropped, and so are null rows.
                                      if (cellList != null) {
                                          cellList = removeDuplicate(mViewType, mAdapter.getData(),
                                            cellList, 8);
                                      // Appending happens only for users within three days, VIP
                                      // users, or tabs other than 1 and 5. For a capped user on
                                      // tabs 1 and 5, load-more adds nothing.
                                      if (UserUtils.getUsingTime()<=((long)1000*3600*24*3)||(UserUtils.getUserInfo()!=null&&!UserUtils.getUserInfo().isNotVip())||(mViewType != 1 &&mViewType != 5)) {


                                        mAdapter.addData(cellList);
                                      }
                                      }
                                  }
                                  // The no-more-data decision is handed to ViewUtils with the page
                                  // as filtered above, and runs only while the fragment still has
                                  // a context.
                                  if (getContext() != null) {
                                      ViewUtils.finishLoadMoreWithNoMoreData(cellList,
                                        refresh_layout);
                                  }
                              }
                          }
                      }
                  }
              }

              @Override
              public void onFailure(Call<ApiResult<SearchResult>> call, Throwable t) {
                  ViewUtils.finishRefreshLoadMore(refresh_layout);
                  ApiUtils.showNetError();
              }
          });
    }
    /**
     * Report-tab counterpart of searchNewsV2. endId here carries the page number, and "1" marks
     * the first page.
     */
    private void searchReportV2(String keyWord, String userId, int searchType, String endId) {
      ApiServiceFactory.getSearchApi()
        .getReportSearchV2(keyWord, userId, String.valueOf(searchType), endId)
        .enqueue(new Callback<ApiResult<SearchResult>>() {

          @Override
          public void onResponse(Call<ApiResult<SearchResult>> call,
                                 Response<ApiResult<SearchResult>> response) {
            ViewUtils.finishRefreshLoadMore(refresh_layout);
            if (getContext() != null) {
              setEmptyView(getContext());
            }

            ApiResult<SearchResult> result = ApiUtils.filterInvalidResponse(response);
            if (ApiUtils.checkResult(result)) {
              SearchResult info = result.getInfos();
              if (info != null) {
                List<SearchType> typeList = ListUtils.filterNullItem(info.getType_list());
                if (typeList != null && !typeList.isEmpty()) {
                  SearchType currentType = info.getCurrentType();
                  if (currentType != null && searchType == currentType.getType()) {
                    List<SearchResultCell> cellList = info.getCellList(currentType);
                    // Page "1" comes from onRefresh and replaces the list, with boss cells first.
                    // Any other page is deduplicated and appended.
                    if (endId.equals("1")) {
                      // Prepend boss info cells.
                      Boolean  isShowFooter=false;
                      List<BossInfo> bossInfo = info.getCitation_infos();
                      if (bossInfo != null && cellList != null) {
                        for (int i = 0; i < bossInfo.size(); i++) {
                          cellList.add(i, new SearchResultCell(bossInfo.get
                            (i)));
                        }
                      }
                      mAdapter.setNewData(cellList);
                      // isShowFooter is never set to true, so the report tab's first page always
                      // hides the membership footer.
                      if (isShowFooter){
                        footerView.setVisibility(View.VISIBLE);
                      }else {
                        footerView.setVisibility(View.GONE);
                      }
                      mAdapter.setFooterView(footerView);
                    }
                    else {
                      // For view type 6, removeDuplicate extracts no titles, so only null rows are
                      // removed before appending.
                      if (cellList != null) {
                        cellList = removeDuplicate(mViewType, mAdapter.getData(),
                          cellList, 8);
                          mAdapter.addData(cellList);


                      }
                    }
                    if (getContext() != null) {
                      ViewUtils.finishLoadMoreWithNoMoreData(cellList,
                        refresh_layout);
                    }
                  }
                }
              }
            }
          }

          @Override
          public void onFailure(Call<ApiResult<SearchResult>> call, Throwable t) {
            ViewUtils.finishRefreshLoadMore(refresh_layout);
            ApiUtils.showNetError();
          }
        });
    }
    /**
     * Compares the first length characters of each row's title (the statement for twitter cells)
     * against the loaded rows. It removes matches and null rows from newList in place and returns
     * that same list.
     */
    private List<SearchResultCell> removeDuplicate(int viewType, List<SearchResultCell> oldList,
            List<SearchResultCell> newList, int length) {
        long start = System.currentTimeMillis();

        if (oldList != null && !oldList.isEmpty()) {
            List<String> oldTitleList = new ArrayList<>();
            // Only types 1, 2 and 3 produce titles. Rows of other types, or with empty titles, add
            // no key.
            for (SearchResultCell item : oldList) {
                if (item != null) {
                    String title = "";
                    switch (viewType) {
                        case 1:
                            Twitter twitter = item.getTwitter();
                            if (twitter != null) {
                                title = twitter.getStatement();

                            }
                            break;
                        case 2:
                            Essence essence = item.getEssence();
                            if (essence != null) {
                                title = essence.getTitle();
                            }
                            break;
                        case 3:
                            HybridNews news = item.getNews();
                            if (news != null) {
                                title = news.getTitle();
                            }
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(title)) {
                        // Long titles are cut to the prefix length. With length 8, "Markets rally
                        // today" becomes "Markets ", so two titles that share their first 8
                        // characters count as duplicates.
                        if (title.length() > length) {
                            title = title.substring(0, length);
                        }
                        oldTitleList.add(title);
                    }
                }
            }

            // Removal uses the iterator, so newList must be mutable. If oldList is null or empty,
            // this whole block is skipped and newList comes back untouched, nulls included.
            if (newList != null && !newList.isEmpty()) {
                Iterator<SearchResultCell> newItemIterator = newList.iterator();
                while (newItemIterator.hasNext()) {
                    SearchResultCell item = newItemIterator.next();
                    if (item != null) {
                        String title = "";
                        switch (viewType) {
                            case 1:
                                Twitter twitter = item.getTwitter();
                                if (twitter != null) {
                                    title = twitter.getStatement();
                                }
                                break;
                            case 2:
                                Essence essence = item.getEssence();
                                if (essence != null) {
                                    title = essence.getTitle();
                                }
                                break;
                            case 3:
                                HybridNews news = item.getNews();
                                if (news != null) {
                                    title = news.getTitle();
                                }
                                break;
                            default:
                                break;
                        }

                        if (!TextUtils.isEmpty(title) && title.length() > length) {
                            title = title.substring(0, length);
                        }

                        // An empty title never matches, because empty titles were left out of
                        // oldTitleList.
                        if (oldTitleList.contains(title)) {
                            Logger.w("leo", "find duplicate:" + title);
                            newItemIterator.remove();
                        }
                    }
                    else {
                        // Null rows are dropped from the new page.
                        newItemIterator.remove();
                    }
                }
            }
        }

        long end = System.currentTimeMillis();
        long cost = end - start;
        Logger.w("leo", "cost:" + cost + "ms");

        // Returns the same list object it was given, with matches removed.
        return newList;
    }

    /**
     * Runs only while no empty view is installed, so repeated responses do not inflate it again.
     * The twitter tab's version has a button that opens the publish screen.
     */
    private void setEmptyView(@NonNull Context context) {
        if (mAdapter.getEmptyViewCount() < 1) {
            if (1 == mViewType) {
                View emptyView = LayoutInflater.from(context)
                        .inflate(R.layout.search_result_twitter_empty, null);
                TextView tvPublishTwitter =
                        emptyView.findViewById(R.id.tv_publish_twitter);
                tvPublishTwitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(view.getContext(), PublishTwitterActivity.class));
                    }
                });
                mAdapter.setEmptyView(emptyView);
            }
            else {
                mAdapter.setEmptyView(R.layout.search_result_empty);
            }
        }
    }

    /**
     * currentFollowStatus is the state before the tap. False sends follow and true sends unfollow.
     */
    private void followTwitter(String userId, @NonNull final String bossId,
            @NonNull final boolean currentFollowStatus) {
        TwitterApi twitterApi = ApiServiceFactory.getTwitterApi();
        Call<ApiResult<Void>> followTwitter;
        // Nothing changes locally until the server confirms, and on failure the rows keep their
        // old state.
        if (!currentFollowStatus) {
            followTwitter = twitterApi.followTwitter(userId, bossId);
        }
        else {
            followTwitter = twitterApi.unfollowTwitter(userId, bossId);
        }
        followTwitter.enqueue(new Callback<ApiResult<Void>>() {

            @Override
            public void onResponse(Call<ApiResult<Void>> call,
                    Response<ApiResult<Void>> response) {
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }

                    boolean newFollowStatus = !currentFollowStatus;

                    // Updates every loaded twitter or boss cell with the same celebrity id, so a
                    // boss shown in several rows flips in all of them at once.
                    List<SearchResultCell> dataList = mAdapter.getData();
                    for (SearchResultCell cell : dataList) {
                        if (cell != null) {
                            Twitter twitterItem = cell.getTwitter();
                            if (twitterItem != null && bossId.equals(twitterItem
                                    .getCelebrity_id())) {
                                twitterItem.setFollow_status(newFollowStatus);
                            }

                            BossInfo bossInfo = cell.getBossInfo();
                            if (bossInfo != null && bossId.equals(bossInfo.getCelebrity_id())) {
                                bossInfo.setFollow_status(newFollowStatus);
                            }
                        }
                    }
                    // A full refresh is used, because any number of rows may have changed.
                    mAdapter.notifyDataSetChanged();

                    EventBus.getDefault()
                            .post(new TwitterSocialChangeEvent(TwitterSocialChangeEvent.EventSource.OTHER));
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                ApiUtils.showNetError();
            }
        });
    }

    /**
     * Toggles the like on the server, then mirrors the change into the cached Twitter and its row
     * at position.
     */
    private void changeTwitterLike(String userId, @NonNull final Twitter twitter, int position,
            View likeView) {
        TwitterApi twitterApi = ApiServiceFactory.getTwitterApi();
        twitterApi.changeTwitterLike(userId, twitter.getGet_citation_url(), "", "citation")
                .enqueue(new Callback<ApiResult<Void>>() {

                    @Override
                    public void onResponse(Call<ApiResult<Void>> call,
                            Response<ApiResult<Void>> response) {
                        // The like view is enabled again on both success and failure.
                        likeView.setEnabled(true);
                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }

                            // The new state is the inverse of the cached one. For example, liked
                            // with 5 likes becomes unliked with 4.
                            boolean currentLikeStatus = twitter.isPraise_status();
                            boolean newLikeStatus = !currentLikeStatus;
                            int currentLikeCount = twitter.getPraise_number();
                            if (newLikeStatus) {
                                currentLikeCount++;
                            }
                            else {
                                // The count never goes below zero, so unliking at 0 keeps 0.
                                if (currentLikeCount > 0) {
                                    currentLikeCount--;
                                }
                            }
                            twitter.setPraise_number(currentLikeCount);
                            twitter.setPraise_status(newLikeStatus);
                            mAdapter.notifyItemChanged(position);

                            // The social-change event goes out only when the user follows this
                            // boss.
                            if (twitter.isFollow_status()) {
                                EventBus.getDefault()
                                        .post(new TwitterSocialChangeEvent(TwitterSocialChangeEvent.EventSource.OTHER));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        likeView.setEnabled(true);
                    }
                });
    }

    /**
     * Delivered on the main thread. autoRefresh runs onRefresh, which resets the counters and
     * reloads page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshMyTwitterEvent event) {
        if (event != null) {
            refresh_layout.autoRefresh();
        }
    }
}
