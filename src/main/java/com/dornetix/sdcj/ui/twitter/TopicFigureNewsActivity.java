/*
 * Shows a pull-to-refresh, paged list of news items for one figure name taken from the launching
 * intent. onLayoutCreated reads the name, wires up the refresh layout, list and adapter, then
 * starts a refresh. A refresh fetches with an empty timestamp and replaces the list. A load-more
 * fetches with the timestamp of the last hybrid item and appends. Both go through
 * getTopicFigureNews, whose callback closes the indicators, drops null and non-hybrid cells, and
 * hands the result to the shared adapter. Tapping a hybrid item with a non-empty URL opens it in a
 * web page with its title.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.news.HybridNewsAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.news.NewsCell;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *     describe: 话题关联人物相关资讯界面
 * </pre>
 */
public class TopicFigureNewsActivity extends BaseFragmentActivity {
    
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    
    @BindView(R.id.rv_topic_figure_news)
    RecyclerView rv_topic_figure_news;
    
    /**
     * Figure name from the intent extra EXTRA_TOPIC_FIGURE_NAME, passed unchanged to every fetch;
     * it is null when the extra is absent.
     */
    private String mFigureName;
    
    /**
     * Single adapter shared by refresh, load-more and click handling; it only exists after
     * initView, which is why load-more checks it for null.
     */
    private HybridNewsAdapter mNewsAdapter;
    
    @Override
    public int getLayoutId() {
        return R.layout.twitter_topic_figure_news_activity;
    }
    
    @Override
    public void onLayoutCreated() {
        setTitle("相关资讯");
        
        // The order matters: initData sets the name that the refresh callback reads, and initView
        // creates the listener and adapter that autoRefresh below depends on.
        initData();
        initView(this);
        
        // The first page is loaded by triggering the onRefresh listener, not by calling
        // getTopicFigureNews directly, so it follows the same path as a user pull.
        refresh_layout.autoRefresh();
    }
    
    private void initData() {
        mFigureName = getIntent().getStringExtra("EXTRA_TOPIC_FIGURE_NAME");
    }
    
    private void initView(Context context) {
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned back on at every refresh, so a freshly loaded list can page
                // again whatever state the previous list left it in.
                refreshlayout.setEnableLoadMore(true);
                refresh_layout.setEnableAutoLoadMore(true);
                
                // An empty timestamp marks a first-page request; the response handler applies the
                // same emptiness test to decide whether to replace or append.
                getTopicFigureNews(mFigureName, "");
            }
            
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (mNewsAdapter != null) {
                    // Paging cursor is the time stamp of the last cell. E.g. if the last cell is
                    // hybrid and stamped "T", the next request passes "T". If the list is empty,
                    // the last cell is not hybrid, or its stamp is empty, the cursor stays empty.
                    String loadTimeStamp = "";
                    List<NewsCell> newsCellList = mNewsAdapter.getData();
                    if (!newsCellList.isEmpty()) {
                        NewsCell newsCellInfo = newsCellList.get(newsCellList.size() - 1);
                        switch (newsCellInfo.getCell_type()) {
                            case NewsCell.VIEW_TYPE_HYBRID:
                                HybridNews hybridNews = newsCellInfo.getHybridNews();
                                if (hybridNews != null) {
                                    loadTimeStamp = hybridNews.getTime_stamp();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // An empty cursor would be treated as a refresh and would replace the list, so
                    // in that case load-more is simply closed without a request.
                    if (!TextUtils.isEmpty(loadTimeStamp)) {
                        getTopicFigureNews(mFigureName, loadTimeStamp);
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                }
            }
        });
        rv_topic_figure_news.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_topic_figure_news.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1dp gap below every item as a divider; the left, top and right edges stay
                // at zero.
                outRect.set(0, 0, 0, ViewUtils.dip2px(1));
            }
        });
        
        mNewsAdapter = new HybridNewsAdapter(context, getSupportFragmentManager());
        mNewsAdapter.setBlockNews(false); // 关联不用显示屏蔽咨询
        rv_topic_figure_news.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only hybrid cells supply a URL and title; a null item, another cell type, or an
                // empty URL makes the tap do nothing.
                NewsCell newsCellInfo = mNewsAdapter.getItem(position);
                if (newsCellInfo != null) {
                    String partNewsUrl = "";
                    String newsTitle = "";
                    switch (newsCellInfo.getCell_type()) {
                        case NewsCell.VIEW_TYPE_HYBRID:
                            HybridNews hybridNews = newsCellInfo.getHybridNews();
                            if (hybridNews != null) {
                                partNewsUrl = hybridNews.getGet_news_url();
                                newsTitle = hybridNews.getTitle();
                            }
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(partNewsUrl)) {
                        ViewUtils.forwardNewsWebActivity(view.getContext(), partNewsUrl, newsTitle);
                    }
                }
            }
        });
    }
    
    /**
     * Fetches one page for figureName. loadTimeStamp is final because the callback reads it: an
     * empty value replaces the adapter data, a non-empty one appends to it.
     */
    private void getTopicFigureNews(String figureName, final String loadTimeStamp) {
        ApiServiceFactory.getTwitterApi().getTopicFigureNews(figureName, loadTimeStamp).enqueue(new Callback<ApiResult<List<NewsCell>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<NewsCell>>> call, Response<ApiResult<List<NewsCell>>> response) {
                // Both refresh and load-more states are closed first, so the indicator stops
                // whether or not the result turns out to be usable.
                ViewUtils.finishRefreshLoadMore(refresh_layout);
                
                ApiResult<List<NewsCell>> apiResult = ApiUtils.filterInvalidResponse(response);
                // A result that fails the check leaves the current list untouched.
                if (ApiUtils.checkResult(apiResult)) {
                    List<NewsCell> newsCellList = apiResult.getInfos();
                    if (newsCellList != null) {
                        // Filtering runs before both setNewData and addData, so this path only
                        // ever gives the adapter non-null hybrid cells.
                        newsCellList = filterInvalidItem(newsCellList);
                        if (TextUtils.isEmpty(loadTimeStamp)) {
                            mNewsAdapter.setNewData(newsCellList);
                        } else if (newsCellList != null) {
                            mNewsAdapter.addData(newsCellList);
                        }
                        // Receives the filtered list after it has been applied to the adapter.
                        ViewUtils.finishLoadMoreWithNoMoreData(newsCellList, refresh_layout);
                    }
                }
            }
            
            @Override
            public void onFailure(Call<ApiResult<List<NewsCell>>> call, Throwable t) {
                // A failed request only closes the indicators; the existing items stay and no
                // error is shown.
                ViewUtils.finishRefreshLoadMore(refresh_layout);
            }
        });
    }
    
    /**
     * Removes, in place through the iterator, every null cell and every cell whose type is not
     * VIEW_TYPE_HYBRID, then returns the same list object. E.g. [hybrid, null, other, hybrid]
     * becomes [hybrid, hybrid]. A null or empty list comes back unchanged. The list passed in must
     * support remove.
     */
    private List<NewsCell> filterInvalidItem(List<NewsCell> newsCellList) {
        if (newsCellList != null && !newsCellList.isEmpty()) {
            Iterator<NewsCell> it = newsCellList.iterator();
            while (it.hasNext()) {
                NewsCell newsCellInfo = it.next();
                if (newsCellInfo == null) {
                    it.remove();
                } else {
                    switch (newsCellInfo.getCell_type()) {
                        case NewsCell.VIEW_TYPE_HYBRID:
                            break;
                        default:
                            it.remove();
                            break;
                    }
                }
            }
        }
        return newsCellList;
    }
}
