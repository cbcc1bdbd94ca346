/*
 * Shows the signed-in user's reading history as a paged list with pull-to-refresh and load-more,
 * with a date header row above each group of items. A refresh resets mPage to 1 and empties
 * mDateSet, and getAdapterData turns each page of news into rows. It adds a header only the first
 * time a formatted date appears, so mDateSet carries header state from one page to the next.
 * Tapping a row's content or delete button either forwards the item's url and title to
 * ViewUtils.forwardNewsWebActivity or deletes that one record on the server. A
 * ClearFavouriteHistoryEvent carrying "CONTENT_HISTORY" asks for confirmation and then clears all
 * history by sending an empty url.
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
import com.dornetix.sdcj.adapter.news.ReadingHistoryNewsAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.ClearFavouriteHistoryEvent;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.news.ReadingHistory;
import com.dornetix.sdcj.bean.news.ReadingHistoryWrapper;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户浏览历史
 */
public class UserReadHistoryFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    /**
     * Page last requested: set to 1 on refresh, incremented before each load-more, and stepped
     * back by onFailure when that page fails.
     */
    private int mPage;
    private ReadingHistoryNewsAdapter mAdapter;
    /**
     * Formatted dates that already have a header row, kept in insertion order across pages so a
     * date running onto the next page gets no second header; emptied on refresh and trimmed when a
     * header is removed after a delete.
     */
    private LinkedHashSet<String> mDateSet = new LinkedHashSet<>();
    /**
     * Both formats are created on the first formatDate call and reused afterwards.
     */
    private SimpleDateFormat mSrcFormat;
    private SimpleDateFormat mTargetFormat;

    @Override
    public int getLayoutId() {
        return R.layout.user_favourite_fragment;
    }

    @Override
    public void onLayoutCreated() {
        initView(getContext());
        // Subscribes onMessageEvent to the event bus; onDestroy unsubscribes it.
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
        // autoRefresh fires onRefresh, so the first load takes the same path as a pull-to-refresh.
        refresh_layout.autoRefresh();
    }

    public static UserReadHistoryFragment newInstance() {
        Bundle args = new Bundle();
        UserReadHistoryFragment fragment = new UserReadHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(Context context) {

        refresh_layout.setEnableAutoLoadMore(true);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Must happen before page 1 is requested so the new first page gets its headers
                // again.
                mDateSet.clear();
                getReadingHistoryNews(UserUtils.getUserId(), mPage = 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pre-increment sends the next page number; if the request fails, onFailure rolls
                // mPage back so a later load-more asks for the same page.
                getReadingHistoryNews(UserUtils.getUserId(), ++mPage);
            }
        });

        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // One dp of empty space below every row acts as the divider.
                outRect.set(0, 0, 0, ViewUtils.dip2px(1f));
            }
        });
        mAdapter = new ReadingHistoryNewsAdapter(context);
        recycler_view.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReadingHistory item = mAdapter.getItem(position);
                if (item != null) {
                    // Rows with a null t, which the delete path treats as date headers, fall
                    // through and ignore clicks.
                    HybridNews dataItem = item.t;
                    if (dataItem != null) {
                        String partNewsUrl = dataItem.getGet_news_url();
                        switch (view.getId()) {
                            case R.id.content:
                                if (!TextUtils.isEmpty(partNewsUrl)) {
                                    ViewUtils.forwardNewsWebActivity(view.getContext(), partNewsUrl, dataItem.getTitle());
                                }
                                break;
                            case R.id.tv_delete_favourite:
                                if (!TextUtils.isEmpty(partNewsUrl)) {
                                    deleteReadingHistoryNews(UserUtils.getUserId(), partNewsUrl, position);
                                }
                                break;
                        }
                    }
                }
            }
        });
    }

    //获取浏览记录列表
    private void getReadingHistoryNews(String userId, final int pageNum) {
        ApiServiceFactory.getUserApi()
                .getReadingHistoryNews(userId, String.valueOf(pageNum))
                .enqueue(new Callback<ApiResult<ReadingHistoryWrapper>>() {
                    @Override
                    public void onResponse(Call<ApiResult<ReadingHistoryWrapper>> call, Response<ApiResult<ReadingHistoryWrapper>> response) {
                        // Stops the refresh or load-more indicator whether or not the result is
                        // valid.
                        ViewUtils.finishRefreshLoadMore(refresh_layout);
                        ApiResult<ReadingHistoryWrapper> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            ReadingHistoryWrapper info = result.getInfos();
                            if (info != null) {
                                List<ReadingHistory> list = getAdapterData(info.getView_list());
                                // Page 1 replaces the list, so a null list (an empty page) empties
                                // it; a later page with a null list adds nothing.
                                if (pageNum == 1) {
                                    mAdapter.setNewData(list);//首页
                                } else if (pageNum > 1 && list != null) {
                                    mAdapter.addData(list);//加载更多
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<ReadingHistoryWrapper>> call, Throwable t) {
                        ViewUtils.finishRefreshLoadMore(refresh_layout);
                        // Rolls back only if no newer request has changed mPage: with mPage at 3
                        // and page 3 failing, mPage becomes 2, so the next load-more retries 3. A
                        // failed page 1 leaves mPage at 1.
                        if (pageNum > 1 && mPage == pageNum) mPage--;
                    }
                });
    }

    /**
     * Returns null for a null or empty input, otherwise a mix of header rows and news rows.
     * Example: with mDateSet empty and items A (today), B (today), C (yesterday), the result is
     * [今天, A, B, 昨天, C]. If the next page starts with another item from yesterday, it gets no
     * header because mDateSet already holds 昨天.
     */
    private List<ReadingHistory> getAdapterData(List<HybridNews> rawList) {
        List<ReadingHistory> adapterList = null;
        if (rawList != null && !rawList.isEmpty()) {
            adapterList = new LinkedList<>();
            for (HybridNews item : rawList) {
                // Null items are skipped and produce neither a row nor a header.
                if (item == null) continue;
                String dateDesc = formatDate(item.getDate_desc());
                if (mDateSet.add(dateDesc)) {
                    adapterList.add(new ReadingHistory(dateDesc));
                }
                adapterList.add(new ReadingHistory(item));
            }
        }
        return adapterList;
    }

    /**
     * Reduces "yyyy-MM-dd HH:mm" to "yyyy-MM-dd", or to "今天"/"昨天" for today or yesterday.
     * On a parse failure it returns "", so all such items share one "" header.
     */
    private String formatDate(String dateDesc) {
        if (mSrcFormat == null) {
            mSrcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        }
        if (mTargetFormat == null) {
            mTargetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
        Date date = null;
        try {
            date = mSrcFormat.parse(dateDesc);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formatDateDesc = "";
        if (date != null) {
            formatDateDesc = mTargetFormat.format(date);
            // Today and yesterday are taken from the device clock on every call, so the same item
            // can format differently after midnight.
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
            // The clone keeps "now" in calendar while yesterdayCalendar moves back a day. On the
            // first day of a year, yesterday takes the previous year and that year's last
            // day-of-year, so both fields must be compared.
            Calendar yesterdayCalendar = (Calendar) calendar.clone();
            yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);
            int yesterdayYear = yesterdayCalendar.get(Calendar.YEAR);
            int yesterday = yesterdayCalendar.get(Calendar.DAY_OF_YEAR);
            // From here on, calendar holds the item's date rather than the current time.
            calendar.setTime(date);
            int specYear = calendar.get(Calendar.YEAR);
            int specDay = calendar.get(Calendar.DAY_OF_YEAR);
            // Year and day-of-year must both match; an item from two days ago keeps its yyyy-MM-dd
            // text.
            if (nowYear == specYear && nowDay == specDay) {
                formatDateDesc = "今天";
            }
            if (yesterdayYear == specYear && yesterday == specDay) {
                formatDateDesc = "昨天";
            }
        }
        return formatDateDesc;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClearFavouriteHistoryEvent event) {
        if (event == null) return;
        // Any other event content is ignored.
        if ("CONTENT_HISTORY".equals(event.getContent())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("是否确认清空历史记录？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty url tells deleteReadingHistoryNews to clear everything;
                            // position 0 is not used on that path.
                            deleteReadingHistoryNews(UserUtils.getUserId(), "", 0);
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton only returns the button once the dialog has been shown, so the colour is
            // set after show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red));
        }
    }

    //删除浏览记录
    private void deleteReadingHistoryNews(String userId, final String partNewsUrl, final int position) {
        // Both callbacks hide the progress dialog again.
        showProgressDialog();
        ApiServiceFactory.getUserApi()
                .deleteReadingHistoryNews(userId, partNewsUrl)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();
                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            // Shows whatever error_info text the server returned, on success as
                            // well.
                            ViewUtils.showToast(result.getError_info());
                            if (TextUtils.isEmpty(partNewsUrl)) {
                                // Clearing empties the adapter but leaves mDateSet as it was.
                                mAdapter.setNewData(null);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Taken before removal so the row's date can be worked out again
                                // for mDateSet.
                                ReadingHistory removed = mAdapter.getItem(position);
                                mAdapter.remove(position);
                                // After removal the row that was below moves up into position, so
                                // its neighbours are at position - 1 and position. If the row
                                // above is a header and the row below is missing (null) or is
                                // another header, that header has no items left. Example: deleting
                                // A from [今天, A, 昨天, B] leaves 今天 followed by 昨天, so 今天 is removed
                                // and dropped from mDateSet.
                                ReadingHistory previous = mAdapter.getItem(position - 1);
                                ReadingHistory next = mAdapter.getItem(position);
                                if (previous != null && previous.t == null && (next == null || next.t == null)) {
                                    mAdapter.remove(position - 1);
                                    if (removed != null && removed.t != null) {
                                        mDateSet.remove(formatDate(removed.t.getDate_desc()));
                                    }
                                }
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
