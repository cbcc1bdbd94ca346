/*
 * Shows the recommended news feed as a pull-to-refresh RecyclerView list and keeps it in step with
 * the server, a local HybridNews table and other screens through the event bus. The first refresh,
 * started automatically when the fragment is first visible, loads the full cell list through
 * getNewsCellList. Later refreshes call getRecommendNews, which updates the picture and
 * circle-flash cells in place and inserts new articles ahead of the first ordinary article.
 * Load-more pages use the time_stamp of the last article as a cursor. newsCells and newsCells2
 * carry picture stories, converted to article cells, from one response into the next recommend
 * refresh.
 */
package com.dornetix.sdcj.ui.news.hybrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.news.RecommendNewsAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.RecommendNewsRecyclerViewScrollEvent;
import com.dornetix.sdcj.bean.event.RemoveNewsEvent;
import com.dornetix.sdcj.bean.event.SwitchNewsColumnEvent;
import com.dornetix.sdcj.bean.event.SwitchNewsTabEvent;
import com.dornetix.sdcj.bean.media.EmbeddedVideo;
import com.dornetix.sdcj.bean.news.CircleFlashNewsWrapper;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.news.NewsCell;
import com.dornetix.sdcj.bean.news.NewsCellWrapper;
import com.dornetix.sdcj.bean.news.PictureNews;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.media.VideoActivity;
import com.dornetix.sdcj.ui.news.NewsMainFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.NewsRefreshHeader;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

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
 * 新闻列表页
 */
public class RecommendNewsFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(R.id.rv_news_list)
    RecyclerView rv_news_list;

    /**
     * Created in initView, so it is null until onLayoutCreated has run; onResume, onPause and
     * load-more check for that.
     */
    private RecommendNewsAdapter mNewsAdapter;

    private NewsRefreshHeader mRefreshHeader;

    /**
     * Last scroll state posted as a RecommendNewsRecyclerViewScrollEvent; notifyTabImageChange
     * compares against it so an event goes out only on a change.
     */
    private boolean mOverThirdScreen;
    /**
     * False until the first refresh has been handled; onRefresh uses it to choose the full list
     * request over the recommend request.
     */
    private boolean mAutoRefreshed;

    /**
     * Article cells converted from the large-picture cell of the last getNewsCellList response,
     * later refilled from newsCells2; getRecommendNews inserts them just before the new
     * recommended articles and then empties and refills this list.
     */
    List<NewsCell> newsCells = new ArrayList<>();

    /**
     * Article cells converted from the large-picture cell of the latest recommend response; they
     * move into newsCells after an insertion, so each recommend refresh inserts the picture
     * stories of the response before it.
     */
    List<NewsCell> newsCells2 = new ArrayList<>();


    /**
     * Builds the fragment with an empty arguments Bundle.
     */
    public static RecommendNewsFragment newInstance() {
        final Bundle args = new Bundle();
        final RecommendNewsFragment fragment = new RecommendNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_list_fragment;
    }

    /**
     * Views and the adapter must exist before event registration, since onMessageEvent reads
     * mNewsAdapter without a null check; onDestroy pairs this with unregister.
     */
    @Override
    public void onLayoutCreated() {
        initView(getContext());
        EventUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    /**
     * Passes resume and pause on to the adapter so its rows can react to the fragment's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mNewsAdapter != null) {
            mNewsAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNewsAdapter != null) {
            mNewsAdapter.onPause();
        }
    }

    /**
     * Because mAutoRefreshed is still false here, the refresh this starts goes to getNewsCellList
     * and loads the full list.
     */
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        uiAutoRefresh();
    }

    /**
     * Scrolls to the top first so the refresh header is in view, then autoRefresh ends up in the
     * onRefresh callback set in initView.
     */
    public void uiAutoRefresh() {
        rv_news_list.scrollToPosition(0);
        refresh_layout.autoRefresh();
    }

    /**
     * Sets up the refresh layout, list decoration, scroll sync, adapter and click handling; it
     * runs once per layout from onLayoutCreated.
     */
    private void initView(Context context) {
        mRefreshHeader = new NewsRefreshHeader(context);
        refresh_layout
                .setRefreshHeader(mRefreshHeader)
                // 下拉时是否改变内容view的位置，有些Header会破坏之前内容的样式。默认true
                .setEnableHeaderTranslationContent(false)
                .setEnableLoadMore(true)
                .setEnableAutoLoadMore(true)
                .setEnableLoadMoreWhenContentNotFull(true)
                .setEnableFooterFollowWhenLoadFinished(true)
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // The flag is set after the request is only queued, so every refresh after
                        // the first uses getRecommendNews even if the first request failed.
                        if (!mAutoRefreshed) {
                            getNewsCellList("", UserUtils.getUserId());
                        } else {
                            getRecommendNews(UserUtils.getUserId());
                        }
                        mAutoRefreshed = true;
                    }

                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        // Walks the list from the end to find the last article cell with a
                        // non-empty time_stamp and uses it as the paging cursor. Example: data
                        // [article ts "100", picture, ad] gives endId "100"; if no article has a
                        // time stamp, loading stops with no more data.
                        if (mNewsAdapter != null) {
                            String endId = "";
                            List<NewsCell> list = mNewsAdapter.getData();
                            if (!list.isEmpty()) {
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    NewsCell lastItem = list.get(i);
                                    if (lastItem != null && lastItem.getCell_type() == NewsCell.VIEW_TYPE_HYBRID) {
                                        HybridNews hybridNews = lastItem.getHybridNews();
                                        if (hybridNews != null) {
                                            String timeStamp = hybridNews.getTime_stamp();
                                            if (timeStamp != null && !timeStamp.isEmpty()) {
                                                endId = timeStamp;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(endId)) {
                                getNewsCellList(endId, UserUtils.getUserId());
                            } else {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }

                        }
                    }
                });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_news_list.setLayoutManager(layoutManager);
        rv_news_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 5dp bottom gap, except large-picture rows, which get none.
                int margin = ViewUtils.dip2px(5);

                final int position = parent.getChildAdapterPosition(view);
                // getChildAdapterPosition can return -1 while rows are being laid out or removed,
                // so the position is range-checked before reading the item.
                if (position >= 0 && position < mNewsAdapter.getItemCount()) {
                    NewsCell item = mNewsAdapter.getItem(position);
                    if (item != null && NewsCell.VIEW_TYPE_LARGE_PICTURE == item.getCell_type()) {
                        margin = 0;
                    }
                }
                outRect.set(0, 0, 0, margin);
            }
        });
        rv_news_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Once the first visible row index reaches this value the list counts as past the
            // third screen and the tab state event is sent.
            final int thirdScreenStart = 8;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                final int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                notifyTabImageChange(firstItemPosition >= thirdScreenStart);

                //Horizontal recyclerView position synchronization
                RecyclerView rvDailyHot = mNewsAdapter.getNews_24_hour_hot_rv();
                if (rvDailyHot != null) {
                    Object tag = rvDailyHot.getTag();
                    if (tag instanceof Integer) {
                        int adapterPosition = (Integer) tag;
                        if (adapterPosition >= firstItemPosition && adapterPosition <= lastItemPosition) {
                            rvDailyHot.scrollBy(dy, 0);
                        }
                    }
                }

                RecyclerView rvFieryOpinion = mNewsAdapter.getNews_fiery_point_rv();
                if (rvFieryOpinion != null) {
                    Object tag = rvFieryOpinion.getTag();
                    if (tag instanceof Integer) {
                        int adapterPosition = (Integer) tag;
                        if (adapterPosition >= firstItemPosition && adapterPosition <= lastItemPosition) {
                            rvFieryOpinion.scrollBy(dy, 0);
                        }
                    }
                }
            }
        });

        // Uses the child fragment manager so fragments created by the adapter belong to this
        // fragment; bindToRecyclerView attaches the adapter to the list.
        mNewsAdapter = new RecommendNewsAdapter(context, getChildFragmentManager());
        mNewsAdapter.bindToRecyclerView(rv_news_list);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Article rows open the web page only when a URL is present; circle-flash rows ask
                // for another tab through the event bus; video rows start VideoActivity with the
                // video converted to its info object.
                final NewsCell item = mNewsAdapter.getItem(position);
                if (item != null) {
                    // 点击位置进行事件的转发
                    switch (item.getCell_type()) {
                        case NewsCell.VIEW_TYPE_HYBRID:
                            // Article
                            final HybridNews hybridNews = item.getHybridNews();
                            if (hybridNews != null) {
                                String partNewsUrl = hybridNews.getGet_news_url();
                                String newsTitle = hybridNews.getTitle();
                                if (!TextUtils.isEmpty(partNewsUrl)) {
                                    ViewUtils.forwardNewsWebActivity(view.getContext(), partNewsUrl, newsTitle);
                                }
                            }
                            break;

                        case NewsCell.VIEW_TYPE_CIRCLE_FLASH:
                            //Circle flash
                            EventBus.getDefault().post(new SwitchNewsTabEvent("4"));
                            break;

                        case NewsCell.VIEW_TYPE_EMBEDDED_VIDEO:
                            final EmbeddedVideo embeddedVideo = item.getEmbeddedVideo();
                            if (embeddedVideo != null) {
                                VideoActivity.startActivity(view.getContext(), embeddedVideo.convertToVideoInfo(), -1);
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        });

        //点击某一栏里面的视图
        mNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item may be null, so each branch that needs its article checks cellItem and
                // its HybridNews first.
                final NewsCell cellItem = mNewsAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_news_block:
                        //Screen out this article
                        if (cellItem != null) {
                            final HybridNews news = cellItem.getHybridNews();
                            if (news != null) {
                                // The dialog gets the article URL and the row position; rows are
                                // removed in onMessageEvent by the position a RemoveNewsEvent
                                // carries.
                                BlockNewsDialogFragment dialogFragment = BlockNewsDialogFragment.newInstance(news.getGet_news_url(), position);
                                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                dialogFragment.show(ft, BlockNewsDialogFragment.class.getSimpleName());
                            }
                        }
                        break;

                    case R.id.tv_news_section:
                        //Switch to the news column
                        if (cellItem != null) {
                            final HybridNews news = cellItem.getHybridNews();
                            if (news != null) {
                                // Other screens receive the article's section id and switch to
                                // that column.
                                EventBus.getDefault().post(new SwitchNewsColumnEvent(news.getSection_id()));
                            }
                        }
                        break;

                    case R.id.ll_24_hour_hot_news:
                        //24 hour hot news
                        startActivity(new Intent(view.getContext(), Hour24HotNewsActivity.class));
                        break;

                    default:
                        break;
                }
            }
        });

        // Let the adapter handle scroll conflicts with the parent ViewPager
        Fragment parent = getParentFragment();
        // The ViewPager is only handed over when the parent is a NewsMainFragment; under any other
        // parent the adapter gets none.
        if (parent instanceof NewsMainFragment) {
            NewsMainFragment newsMainFragment = (NewsMainFragment) parent;
            mNewsAdapter.setConflictViewPager(newsMainFragment.getViewPager());
        }
    }

    /**
     * Posting only on transitions means continuous scrolling within one region sends no events.
     * Example: first row 7 → 9 posts true once; 9 → 12 posts nothing.
     */
    private void notifyTabImageChange(boolean overThirdScreen) {
        if (mOverThirdScreen != overThirdScreen) {
            mOverThirdScreen = overThirdScreen;
            EventBus.getDefault().post(new RecommendNewsRecyclerViewScrollEvent(mOverThirdScreen));
        }
    }

    /**
     * Runs on the main thread because it changes adapter data. The position is bounds-checked:
     * with 5 rows, position 5 is ignored, while 4 removes the last row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveNewsEvent event) {
        // Only the shown list, the one blocked from, removes the row.
        if (event != null && getUserVisibleHint()) {
            if (mNewsAdapter.getItemCount() > event.getPosition()) {
                mNewsAdapter.remove(event.getPosition());
            }
        }
    }

    /**
     * 获取新闻分类列表
     *
     * @param endId  用来加载更多
     * @param userId 用户id
     */
    private void getNewsCellList(final String endId, String userId) {
        // Only the first wrapper of the response is used. Its cells are filtered to known types;
        // an empty endId replaces the list (refresh), otherwise cells are deduplicated by an
        // 8-character title prefix and appended (load more).
        ApiServiceFactory.getNewsApi().getNewsCellListV2("1", endId, userId).enqueue(new Callback<ApiResult<List<NewsCellWrapper>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<NewsCellWrapper>>> call, Response<ApiResult<List<NewsCellWrapper>>> response) {
                int newDataCount = 0;
                final ApiResult<List<NewsCellWrapper>> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    final List<NewsCellWrapper> wrapperList = result.getInfos();
                    if (wrapperList != null && !wrapperList.isEmpty()) {
                        NewsCellWrapper firstItem = wrapperList.get(0);
                        if (firstItem != null) {
                            List<NewsCell> newsCellList = filterInvalidItem(firstItem.getCell_list());
                            // Iterates an empty list when filtering returned null. Each
                            // large-picture cell replaces newsCells with its converted articles,
                            // so the last such cell wins.
                            for (Iterator<NewsCell> s = newsCellList == null ? new ArrayList<NewsCell>().iterator() : newsCellList.iterator(); s.hasNext(); ) {
                                NewsCell newsCell = s.next();
                                if (newsCell.getCell_type() == NewsCell.VIEW_TYPE_LARGE_PICTURE) {
                                    newsCells = changePictureNewsToNewsCell(newsCell);

                                }
                            }

                            // Counted before deduplication, so on load more the header can report
                            // more items than were added.
                            newDataCount = newsCellList == null ? 0 : newsCellList.size();

                            if (TextUtils.isEmpty(endId)) {
                                mNewsAdapter.setNewData(newsCellList);
                            } else {
                                if (newsCellList != null) {
                                    newsCellList = removeDuplicate(mNewsAdapter.getData(), newsCellList, 8);

                                    mNewsAdapter.addData(newsCellList);
                                }
                            }

                            // Skips the no-more-data check once the fragment is no longer attached
                            // to a context.
                            if (getContext() != null) {
                                ViewUtils.finishLoadMoreWithNoMoreData(newsCellList, refresh_layout);
                            }
                        }
                    }
                }

                // newDataCount stays 0 on every path where the response was rejected or empty;
                // finishing here ends both the refresh and load-more spinners.
                mRefreshHeader.setNewDataCount(newDataCount);
                ViewUtils.finishRefreshLoadMore(refresh_layout);
            }

            @Override
            public void onFailure(Call<ApiResult<List<NewsCellWrapper>>> call, Throwable t) {
                // On failure the spinners stop but the header count and list are left unchanged.
                Logger.e("newsdev", "t:" + t);
                ViewUtils.finishRefreshLoadMore(refresh_layout);
            }
        });
    }

    /**
     * Reads the whole HybridNews table once at the start, so rows inserted during this call are
     * not compared against. Picture stories and articles are stored when no stored title matches;
     * articles whose title is already stored are removed from rawList, which is changed in place
     * and returned.
     */
    private List<NewsCell> filterRepeatedItem(List<NewsCell> rawList) {
        if (rawList != null && !rawList.isEmpty()) {
            final ModelAdapter<HybridNews> dbAdapter = FlowManager.getModelAdapter(HybridNews.class);
            final List<HybridNews> dbNewsList = SQLite
                    .select()
                    .from(HybridNews.class)
                    .queryList();
            for (Iterator<NewsCell> iterator = rawList.iterator(); iterator.hasNext(); ) {
                final NewsCell item = iterator.next();
                if (item != null) {
                    //将未保存过的图片新闻存入数据库
                    final List<PictureNews> picNewsList = item.getPictureNewsList();

                    if (picNewsList != null && !picNewsList.isEmpty()) {
                        // With an empty table nothing can match, so every picture story is stored.
                        if (dbNewsList.isEmpty()) {
                            for (PictureNews picItem : picNewsList) {
                                if (picItem != null) {
                                    dbAdapter.insert(new HybridNews(picItem));
                                }
                            }
                        } else {
                            for (PictureNews picItem : picNewsList) {
                                if (picItem != null) {
                                    // An insert happens only when the loop reaches the last stored
                                    // row without a title match; a match breaks out first.
                                    // Example: stored [A, B], story C passes A, reaches B as last
                                    // index and is stored.
                                    for (HybridNews dbItem : dbNewsList) {
                                        String picNewsTitle = picItem.getTitle();
                                        if (!TextUtils.isEmpty(picNewsTitle) && picNewsTitle.equals(dbItem.getTitle())) {
                                            break;
                                        }
                                        if (dbNewsList.indexOf(dbItem) == (dbNewsList.size() - 1)) {
                                            dbAdapter.insert(new HybridNews(picItem));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    final HybridNews hybridNews = item.getHybridNews();
                    if (hybridNews != null) {
                        // With an empty table every article is kept and stored, including repeats
                        // within the same batch.
                        if (dbNewsList.isEmpty()) {
                            dbAdapter.insert(hybridNews);
                        } else {
                            for (HybridNews dbNews : dbNewsList) {
                                if (dbNews != null) {
                                    final String newsTitle = hybridNews.getTitle();
                                    if (!TextUtils.isEmpty(newsTitle) && newsTitle.equals(dbNews.getTitle())) {
                                        // Removal goes through the iterator so the outer loop over
                                        // rawList stays valid.
                                        iterator.remove();
                                        break;
                                    }
                                    // Same last-row rule as above: stored [A, B] with article A
                                    // breaks on A and is removed; article C is inserted once B,
                                    // the last row, is reached.
                                    if (dbNewsList.indexOf(dbNews) == (dbNewsList.size() - 1)) {
                                        dbAdapter.insert(hybridNews);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return rawList;
    }

    /**
     * Keeps only the eight cell types the feed knows how to show and drops nulls and other types,
     * changing the list in place; a null or empty list is returned as it came.
     */
    private List<NewsCell> filterInvalidItem(List<NewsCell> list) {
        if (list != null && !list.isEmpty()) {
            for (Iterator<NewsCell> it = list.iterator(); it.hasNext(); ) {
                NewsCell item = it.next();
                if (item == null) {
                    it.remove();
                } else {
                    switch (item.getCell_type()) {
                        case NewsCell.VIEW_TYPE_HYBRID:
                        case NewsCell.VIEW_TYPE_LARGE_PICTURE:
                        case NewsCell.VIEW_TYPE_CIRCLE_FLASH:
                        case NewsCell.VIEW_TYPE_24_HOUR_HOT:
                        case NewsCell.VIEW_TYPE_BOSS_POINT:
                        case NewsCell.VIEW_TYPE_FIERY_POINT:
                        case NewsCell.VIEW_TYPE_EMBEDDED_VIDEO:
                        case NewsCell.VIEW_TYPE_AD:
                            break;

                        default:
                            it.remove();
                            break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * The recommend response only contributes article and ad cells to the inserted rows; picture
     * and circle-flash cells are handled separately in getRecommendNews.
     */
    private List<NewsCell> filterRecommendInvalidItem(List<NewsCell> list) {
        if (list != null && !list.isEmpty()) {
            for (Iterator<NewsCell> it = list.iterator(); it.hasNext(); ) {
                NewsCell item = it.next();
                if (item == null) {
                    it.remove();
                } else {
                    switch (item.getCell_type()) {
                        case NewsCell.VIEW_TYPE_HYBRID:
                        case NewsCell.VIEW_TYPE_AD:
                            break;

                        default:
                            it.remove();
                            break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Updates the existing picture and circle-flash cells from the response, then inserts newly
     * seen articles and ads ahead of the first article in the list. The header count is the number
     * of picture stories plus the number of inserted cells.
     */
    private void getRecommendNews(String userId) {
        ApiServiceFactory.getNewsApi().getRecommendNews(userId).enqueue(new Callback<ApiResult<NewsCellWrapper>>() {
            @Override
            public void onResponse(Call<ApiResult<NewsCellWrapper>> call, Response<ApiResult<NewsCellWrapper>> response) {
                int newDataCount = 0;
                final ApiResult<NewsCellWrapper> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    final NewsCellWrapper info = result.getInfos();
                    if (info != null) {
                        List<PictureNews> picNewsList = new ArrayList<>();
                        CircleFlashNewsWrapper flashNewsWrapper = null;

                        final List<NewsCell> rawCellList = info.getCell_list();
                        if (rawCellList != null && !rawCellList.isEmpty()) {
                            // Converts each large-picture cell into article cells for newsCells2;
                            // they are only inserted on a later refresh.
                            for (Iterator<NewsCell> s = rawCellList.iterator(); s.hasNext(); ) {
                                NewsCell newsCell = s.next();
                                if (newsCell != null && newsCell.getCell_type() == NewsCell.VIEW_TYPE_LARGE_PICTURE) {
                                    newsCells2 = changePictureNewsToNewsCell(newsCell);
                                }
                            }
                            // Takes the picture list and flash wrapper from the last matching
                            // cells; when the response has no picture cell the list stays empty,
                            // and with no circle-flash cell the wrapper stays null.
                            for (NewsCell item : rawCellList) {
                                if (item != null) {
                                    if (item.getCell_type() == NewsCell.VIEW_TYPE_LARGE_PICTURE) {
                                        picNewsList = item.getPictureNewsList();
                                        if (picNewsList != null) {
                                            newDataCount += picNewsList.size();
                                        }
                                    }
                                    if (item.getCell_type() == NewsCell.VIEW_TYPE_CIRCLE_FLASH) {
                                        flashNewsWrapper = item.getCircleFlashNews();
                                    }
                                }
                            }
                        }

                        // Only the first picture cell and the first circle-flash cell in the
                        // current list are updated, each with its own notifyDataSetChanged.
                        final List<NewsCell> adapterDataList = mNewsAdapter.getData();
                        if (!adapterDataList.isEmpty()) {
                            // Update picture news
                            for (NewsCell item : adapterDataList) {
                                if (item != null && item.getCell_type() == NewsCell.VIEW_TYPE_LARGE_PICTURE) {
                                    // Found
                                    // 跨新闻分类刷新内容
                                    item.setPictureNewsList(picNewsList);
                                    mNewsAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }

                            for (NewsCell item : adapterDataList) {
                                if (item != null && item.getCell_type() == NewsCell.VIEW_TYPE_CIRCLE_FLASH) {
                                    // Found
                                    // The latest circle flash news
                                    // 跨新闻分类刷新内容
                                    item.setCircleFlashNews(flashNewsWrapper);
                                    mNewsAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                        // Filters to article and ad cells, then drops titles already stored
                        // locally and stores the new ones, so the same recommended article is not
                        // inserted twice across refreshes.
                        List<NewsCell> newsCellList = filterRecommendInvalidItem(info.getCell_list());
                        newsCellList = filterRepeatedItem(newsCellList);
                        if (newsCellList != null) {
                            newDataCount += newsCellList.size();
                        }
                        if (newsCellList != null && !newsCellList.isEmpty()) {
                            // Defaults to the top when the list holds no article cell. Example:
                            // data [picture, flash, article X] gives position 2.
                            int position = 0;
                            final List<NewsCell> cellList = mNewsAdapter.getData();
                            for (NewsCell item : cellList) {
                                if (item != null && item.getCell_type() == NewsCell.VIEW_TYPE_HYBRID) {
                                    // Found 插入到第一条普通新闻的位置
                                    position = cellList.indexOf(item);
                                    break;
                                }
                            }

                            Log.d("newsdbg1", "" + newsCells);
                            // The held picture stories go in first and the new cells right after
                            // them. Example: position 2 and 3 held cells put the new cells at
                            // index 5.
                            mNewsAdapter.addData(position, newsCells);
                            mNewsAdapter.addData(newsCells.size() + position, newsCellList);
                            // Copies newsCells2 into newsCells before clearing it, so the next
                            // refresh inserts this response's picture stories; when no new cells
                            // survive filtering, nothing is inserted and both lists keep their
                            // content.
                            newsCells.clear();
                            newsCells.addAll(newsCells2);
                            newsCells2.clear();

                        }
                    }
                }

                mRefreshHeader.setNewDataCount(newDataCount);
                ViewUtils.finishRefreshLoadMore(refresh_layout);
            }

            @Override
            public void onFailure(Call<ApiResult<NewsCellWrapper>> call, Throwable t) {
                // A failed recommend request only ends the spinners; the list and the held picture
                // stories stay as they were.
                ViewUtils.finishRefreshLoadMore(refresh_layout, false);
            }
        });
    }

    // 将图片新闻转换为普通新闻条目
    private List<NewsCell> changePictureNewsToNewsCell(NewsCell newsCell) {
        // Always returns a new list; for any cell that is not a large picture, or has no picture
        // list, it is empty. Twelve fields are copied, including time_stamp, so converted cells
        // can also serve as the load-more cursor.
        List<NewsCell> newsList = new ArrayList<>();
        if (newsCell.getCell_type() == NewsCell.VIEW_TYPE_LARGE_PICTURE && newsCell.getPictureNewsList() != null) {
            List<PictureNews> pictureNewsList = newsCell.getPictureNewsList();
            for (Iterator<PictureNews> i = pictureNewsList.iterator(); i.hasNext(); ) {
                PictureNews pictureNews = i.next();
                HybridNews hybridNews = new HybridNews();
                NewsCell newsCell1 = new NewsCell();
                hybridNews.setNews_id(pictureNews.getNews_id());
                hybridNews.setDate(pictureNews.getDate());
                hybridNews.setOrigin(pictureNews.getOrigin());
                hybridNews.setTime(pictureNews.getTime());
                hybridNews.setTime_stamp(pictureNews.getTime_stamp());
                hybridNews.setTitle(pictureNews.getTitle());
                hybridNews.setTime_desc(pictureNews.getTime_desc());
                hybridNews.setGet_news_url(pictureNews.getGet_news_url());
                hybridNews.setGet_cover_url(pictureNews.getGet_cover_url());
                hybridNews.setSection_name(pictureNews.getSection_name());
                hybridNews.setSection_id(pictureNews.getSection_id());
                hybridNews.setRead_count(pictureNews.getRead_count());


                // Marking the cell as an article makes the adapter, click handling and load-more
                // treat it like any other article.
                newsCell1.setCell_type(NewsCell.VIEW_TYPE_HYBRID);

                newsCell1.setHybridNews(hybridNews);
                newsList.add(newsCell1);
            }

        }
        return newsList;
    }

    /**
     * 去重
     * <p>
     * 根据新闻标题keywords长度定为8 ，去除新接口返回重复的新闻
     */
    private List<NewsCell> removeDuplicate(List<NewsCell> existingList, List<NewsCell> newList, final int keywordsLength) {
        // Cuts each existing article title to its first keywordsLength characters and removes new
        // cells whose title prefix matches; titles shorter than that are compared whole. Example
        // with 8: existing "Markets rally" gives "Markets "; a new "Markets slump" is dropped.
        // With an empty existing list, newList is returned untouched.
        if (existingList != null && !existingList.isEmpty()) {
            // First, extract keywords
            List<String> keywordsList = new ArrayList<>();
            for (NewsCell item : existingList) {
                if (item != null) {
                    String keywords = "";
                    HybridNews news = item.getHybridNews();
                    if (news != null) {
                        keywords = news.getTitle();
                    }
                    // Cells without an article or title add no keyword, so an empty string never
                    // enters keywordsList.
                    if (!TextUtils.isEmpty(keywords)) {
                        if (keywords.length() > keywordsLength) {
                            keywords = keywords.substring(0, keywordsLength);
                        }
                        keywordsList.add(keywords);
                    }
                }
            }

            // start removing duplicate news
            if (newList != null && !newList.isEmpty()) {
                for (Iterator<NewsCell> iterator = newList.iterator(); iterator.hasNext(); ) {
                    NewsCell item = iterator.next();
                    // Null entries are removed here, while a new cell without an article keeps an
                    // empty keyword and is never matched, so it is kept.
                    if (item == null) {
                        // Invalid item, remove it
                        iterator.remove();
                    } else {
                        String keywords = "";
                        HybridNews news = item.getHybridNews();
                        if (news != null) {
                            keywords = news.getTitle();
                        }
                        if (keywords != null && keywords.length() > keywordsLength) {
                            keywords = keywords.substring(0, keywordsLength);
                        }
                        // A null title stays null after the length check and is not found in
                        // keywordsList, so that cell is kept as well.
                        if (keywordsList.contains(keywords)) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        return newList;
    }

}
