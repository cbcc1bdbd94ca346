/*
 * Shows a flash news feed with pull-to-refresh and load-more for one column id, which is passed in
 * the fragment arguments. A refresh calls getNewsCellListV2 with an empty end id, which fetches
 * the newest page and replaces the list. A load-more passes the time stamp of the last flash item,
 * which fetches the next page and appends it. Each page is filtered to the known cell types, then
 * gets date cells before the first item of each new day. mDateSet tracks the days already headed
 * and is cleared only on refresh. The first refresh starts when the fragment first becomes
 * visible.
 */
package com.dornetix.sdcj.ui.news.flash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.news.FlashNewsAdapter2;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.bean.news.ListFlashNewsGroup;
import com.dornetix.sdcj.bean.news.NewsCell;
import com.dornetix.sdcj.bean.news.NewsCellWrapper;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlashNewsFragment extends BaseFragment {
    private static final String KEY_NEWS_TYPE_ID = "news_type_id";
    /**
     * Parses the server time stamp, which must carry a zone offset after the seconds;
     * SIMPLE_DATE_FORMAT keeps only the day.
     */
    private static final SimpleDateFormat SOURCE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_news_list)
    RecyclerView rv_news_list;
    /**
     * Column id from the arguments; it is null if no arguments were set.
     */
    private String mNewsTypeId;
    private FlashNewsAdapter2 mFlashNewsAdapter2;
    /**
     * Only the first successful page that has cells and arrives while attached shows the update
     * toast.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Days that already have a date cell or appear in a daily important block, in insertion order.
     * It spans pages so that load-more does not repeat a day's header.
     */
    private LinkedHashSet<String> mDateSet = new LinkedHashSet<>();

    /**
     * The id travels in the arguments bundle, so initData can read it back after the fragment is
     * recreated.
     */
    public static FlashNewsFragment newInstance(String newsColumnId) {
        Bundle args = new Bundle();
        args.putString(KEY_NEWS_TYPE_ID, newsColumnId);
        FlashNewsFragment fragment = new FlashNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flash_news_fragment;
    }

    @Override
    public void onLayoutCreated() {
        initData();
        initView(getActivity());
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        uiAutoRefresh();
    }

    /**
     * Scrolls to the top and triggers the refresh layout, whose onRefresh listener then loads the
     * newest page. The null checks allow calls before the views are bound.
     */
    public void uiAutoRefresh() {
        if (rv_news_list != null) {
            rv_news_list.scrollToPosition(0);
        }
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
        }
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mNewsTypeId = args.getString(KEY_NEWS_TYPE_ID);
        }
    }

    private void initView(Activity activity) {
        refresh_layout.setEnableLoadMore(true).setEnableAutoLoadMore(true).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // An empty end id asks for the newest page and makes the response replace the
                // list.
                getNewsCellListV2(mNewsTypeId, "", UserUtils.getUserId());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (mFlashNewsAdapter2 != null) {
                    // page on the time stamp of the last flash news item in the list
                    String timeStamp = "";
                    List<NewsCell> list = mFlashNewsAdapter2.getData();
                    if (!list.isEmpty()) {
                        // Scanning from the end skips trailing cells that are not flash items or
                        // have no stamp.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            NewsCell cell = list.get(i);
                            if (cell != null && cell.getCell_type() == NewsCell.VIEW_TYPE_LIST_FLASH) {
                                ListFlashNews news = cell.getListFlashNews();
                                if (news != null && news.getTime_stamp() != null && !news.getTime_stamp().isEmpty()) {
                                    timeStamp = news.getTime_stamp();
                                    break;
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(timeStamp)) {
                        getNewsCellListV2(mNewsTypeId, timeStamp, UserUtils.getUserId());
                    } else {
                        // With no stamp there is nothing to page from, so the spinner is stopped
                        // and no request is sent.
                        refreshlayout.finishLoadMore();
                    }
                }
            }
        });

        rv_news_list.setLayoutManager(new LinearLayoutManager(activity));
        mFlashNewsAdapter2 = new FlashNewsAdapter2(activity);
        mFlashNewsAdapter2.bindToRecyclerView(rv_news_list);
    }

    /**
     * Loads one page. An empty endId replaces the list and a time stamp appends to it. Only the
     * first wrapper in the result is read.
     */
    private void getNewsCellListV2(String newsType, String endId, String userId) {
        ApiServiceFactory.getNewsApi().getNewsCellListV2(newsType, endId, userId).enqueue(new Callback<ApiResult<List<NewsCellWrapper>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<NewsCellWrapper>>> call, Response<ApiResult<List<NewsCellWrapper>>> response) {
                // Spinners are stopped before the result is checked, so they also stop when the
                // server reports an error.
                ViewUtils.finishRefreshLoadMore(refresh_layout);
                ApiResult<List<NewsCellWrapper>> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    List<NewsCellWrapper> list = result.getInfos();
                    if (list != null && !list.isEmpty()) {
                        NewsCellWrapper cellWrapper = list.get(0);
                        if (cellWrapper != null) {
                            List<NewsCell> cellList = filterInvalidItem(cellWrapper.getCell_list());
                            if (cellList != null && !cellList.isEmpty()) {
                                Context context = getContext();
                                if (context != null) {
                                    if (mIsFirstLoad) {
                                        mIsFirstLoad = false;
                                        // The count is the filtered page size before date cells
                                        // are added, and it includes ad and daily important cells.
                                        String prefix = "快讯", totalFlashNews = prefix + "今天更新" + cellList.size();
                                        String text = totalFlashNews + "条";
                                        Toasty.success(context, text, Toast.LENGTH_SHORT, false).show();
                                    }
                                }
                            }
                            // Clearing the days before insertDate on a refresh lets the new first
                            // page get its date cells again.
                            if (TextUtils.isEmpty(endId)) {
                                mDateSet.clear();
                            }
                            cellList = insertDate(cellList);
                            if (TextUtils.isEmpty(endId)) {
                                mFlashNewsAdapter2.setNewData(cellList);
                            } else {
                                if (cellList != null) {
                                    mFlashNewsAdapter2.addData(cellList);
                                }
                            }
                            if (getContext() != null) {
                                // Receives the page after date insertion; it is null when the
                                // wrapper had no cell list.
                                ViewUtils.finishLoadMoreWithNoMoreData(cellList, refresh_layout);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<NewsCellWrapper>>> call, Throwable t) {
                Logger.e("leo", "t:" + t);
                ViewUtils.finishRefreshLoadMore(refresh_layout);
            }
        });
    }

    // Inserts a date group cell before the first flash news of each day not seen yet.
    private List<NewsCell> insertDate(List<NewsCell> newsList) {
        // Works in place on the page list. Inserting at index i pushes the flash cell to i+1,
        // which the loop visits next; its day is already in mDateSet by then, so no second date
        // cell is added. For example, flash cells A1, A2, B1 from unseen days A and B become
        // dateA, A1, A2, dateB, B1.
        if (newsList != null && !newsList.isEmpty()) {
            for (int i = 0; i < newsList.size(); i++) {
                NewsCell cell = newsList.get(i);
                if (cell != null) {
                    switch (cell.getCell_type()) {
                        case NewsCell.VIEW_TYPE_LIST_FLASH:
                            ListFlashNews flashNews = cell.getListFlashNews();
                            if (flashNews != null) {
                                String originTimeStamp = flashNews.getTime_stamp();
                                String dateStamp = getSimpleDate(originTimeStamp);
                                // add returns false for a day already seen. All stamps that fail
                                // to parse map to the same empty day, so only the first of them
                                // gets a date cell.
                                if (mDateSet.add(dateStamp)) {
                                    // The date cell keeps the full original stamp of the first
                                    // item of its day.
                                    ListFlashNewsGroup group = new ListFlashNewsGroup(originTimeStamp);
                                    newsList.add(i, new NewsCell(group));
                                }
                            }
                            break;
                        case NewsCell.VIEW_TYPE_DAILY_IMPORTANT_FLASH_NEWS:
                            List<ListFlashNews> topFlashNewsList = cell.getDailyImportantFlashNews();
                            if (topFlashNewsList != null && !topFlashNewsList.isEmpty()) {
                                for (ListFlashNews flashNews1 : topFlashNewsList) {
                                    if (flashNews1 != null) {
                                        String originTimeStamp1 = flashNews1.getTime_stamp();
                                        String dateStamp1 = getSimpleDate(originTimeStamp1);
                                        // Days covered by a daily important block are marked as
                                        // seen without adding a date cell, so later flash items
                                        // from those days get none either.
                                        mDateSet.add(dateStamp1);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return newsList;
    }

    /**
     * Reduces a stamp to its yyyy-MM-dd day, formatted in the device's default time zone, so the
     * day can differ from the one written in the stamp. A null or unparsable stamp gives an empty
     * string.
     */
    private String getSimpleDate(String timeStamp) {
        Date date = null;
        try {
            date = timeStamp == null ? null : SOURCE_DATE_FORMAT.parse(timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateStamp = "";
        if (date != null) {
            dateStamp = SIMPLE_DATE_FORMAT.format(date);
        }
        return dateStamp;
    }

    /**
     * Removes cells in place and returns the same list. Cells of unknown type and daily important
     * cells with no items are dropped; flash and ad cells stay, and null entries are left as they
     * are.
     */
    private List<NewsCell> filterInvalidItem(List<NewsCell> list) {
        if (list != null && !list.isEmpty()) {
            Iterator<NewsCell> iterator = list.iterator();
            while (iterator.hasNext()) {
                NewsCell cell = iterator.next();
                if (cell != null) {
                    switch (cell.getCell_type()) {
                        case NewsCell.VIEW_TYPE_LIST_FLASH:
                            break;
                        case NewsCell.VIEW_TYPE_DAILY_IMPORTANT_FLASH_NEWS:
                            List<ListFlashNews> flashNewsList = cell.getDailyImportantFlashNews();
                            if (flashNewsList == null || flashNewsList.isEmpty()) {
                                iterator.remove();
                            }
                            break;
                        case NewsCell.VIEW_TYPE_AD:
                            break;
                        default:
                            iterator.remove();
                            break;
                    }
                }
            }
        }
        return list;
    }
}
