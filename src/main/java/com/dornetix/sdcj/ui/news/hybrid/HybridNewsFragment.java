/*
 * Shows one news section as a pull-to-refresh, load-more list of mixed news cells fetched from the
 * news API. onCreate reads the section id, and possibly its name, from the arguments of either
 * factory. onLayoutCreated then sets up the refresh layout, list and adapter. The first time the
 * fragment is visible, it scrolls to the top and triggers a refresh. A refresh requests the list
 * with an empty id and replaces the adapter data, while load-more pages from the time stamp of the
 * last hybrid cell and appends. Row taps open the news page, switch tabs or open dialogs, and
 * RemoveNewsEvent posts drop rows by position.
 */
package com.dornetix.sdcj.ui.news.hybrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.news.HybridNewsAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.RemoveNewsEvent;
import com.dornetix.sdcj.bean.event.SwitchNewsTabEvent;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.news.NewsCell;
import com.dornetix.sdcj.bean.news.NewsCellWrapper;
import com.dornetix.sdcj.bean.news.NewsSection;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.NewsRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.toasty.Toasty;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HybridNewsFragment extends BaseFragment {

    private static final String KEY_SERIALIZABLE_EXTRA = "KEY_SERIALIZABLE_EXTRA";
    private static final String KEY_NEWS_TYPE_ID = "news_type_id";
    /**
     * Section id sent with every list request; the value "1" also picks the custom refresh header
     * in initView.
     */
    private String mNewsTypeId;
    /**
     * Set only when the fragment is built from a NewsSection, and used as the prefix of the
     * first-load toast; otherwise it stays null and the toast has no prefix.
     */
    private String mNewsTypeName;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_news_list)
    RecyclerView rv_news_list;
    private HybridNewsAdapter mNewsAdapter;
    /**
     * Guards the one-time toast; it is cleared by the first response that holds at least one valid
     * cell, whether that response came from a refresh or a load-more.
     */
    private boolean mIsFirstLoad = true;


    /**
     * Bundles only the id, so mNewsTypeName is never set for fragments made this way.
     */
    public static HybridNewsFragment newInstance(String newsTypeId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NEWS_TYPE_ID, newsTypeId);
        HybridNewsFragment fragment = new HybridNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the whole section; initData reads this key before the plain id key.
     */
    public static HybridNewsFragment newInstance(NewsSection section) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_SERIALIZABLE_EXTRA, section);
        HybridNewsFragment fragment = new HybridNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before the layout exists, so initView can already branch on
        // mNewsTypeId.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_list_fragment;
    }

    @Override
    public void onLayoutCreated() {
        initView(getContext());
        // Registration comes after initView so the adapter exists by the time a RemoveNewsEvent
        // arrives, since onMessageEvent uses it directly; onDestroy unregisters.
        EventUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onLayoutCreated has run, so resume and pause are forwarded
        // only after that.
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

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Loading is started from this callback rather than at layout time; the request itself is
        // made by the refresh listener that autoRefresh fires.
        uiAutoRefresh();
    }

    /**
     * Public so other code can reload the list; the null checks cover calls made before the views
     * are bound.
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
            // A serialized NewsSection gives id and name; newInstance(String) gives the id only.
            NewsSection newsSection = (NewsSection) args.getSerializable(KEY_SERIALIZABLE_EXTRA);
            if (newsSection != null) {
                mNewsTypeId = newsSection.getSection_id();
                mNewsTypeName = newsSection.getSection_name();
            } else {
                mNewsTypeId = args.getString(KEY_NEWS_TYPE_ID);
            }
        }
    }

    private void initView(Context context) {
        // Only section "1" gets the custom header, and for it the content is not pushed down while
        // the header shows.
        if ("1".equals(mNewsTypeId)) {
            refresh_layout.setRefreshHeader(new NewsRefreshHeader(context));
            refresh_layout.setEnableHeaderTranslationContent(false);
        }
        // Auto load-more, plus load-more when the content does not fill the screen, start paging
        // without a manual pull; footer follow keeps the no-more-data footer right after the last
        // row.
        refresh_layout
                .setEnableLoadMore(true)
                .setEnableAutoLoadMore(true)
                .setEnableLoadMoreWhenContentNotFull(true)
                .setEnableFooterFollowWhenLoadFinished(true)
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // An empty id asks for the first page, and the response handler treats an
                        // empty id as a refresh that replaces the data.
                        getNewsCellList(mNewsTypeId, "", UserUtils.getUserId());
                    }

                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        if (mNewsAdapter != null) {
                            String endId = "";
                            List<NewsCell> itemList = mNewsAdapter.getData();
                            // page from the time stamp of the last news cell (type 0) in the list
                            if (!itemList.isEmpty()) {
                                // Walking backwards skips trailing non-hybrid cells and hybrid
                                // cells with no time stamp; for example [hybrid t=100, hybrid
                                // t=90, ad] gives endId 90.
                                for (int i = itemList.size() - 1; i >= 0; i--) {
                                    NewsCell cellItem = itemList.get(i);
                                    if (cellItem != null && cellItem.getCell_type() == NewsCell.VIEW_TYPE_HYBRID) {
                                        HybridNews hybridNews = cellItem.getHybridNews();
                                        if (hybridNews != null && hybridNews.getTime_stamp() != null && !hybridNews.getTime_stamp().isEmpty()) {
                                            endId = hybridNews.getTime_stamp();
                                            break;
                                        }
                                    }
                                }
                            }
                            // With no usable time stamp there is nothing to page from, so paging
                            // is ended instead of sending a request.
                            if (!TextUtils.isEmpty(endId)) {
                                getNewsCellList(mNewsTypeId, endId, UserUtils.getUserId());
                            } else {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
        rv_news_list.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        rv_news_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 5dp gap below every row, including the last one.
                int dividerHeight = ViewUtils.dip2px(5);
                outRect.set(0, 0, 0, dividerHeight);
            }
        });
        // The adapter gets the child fragment manager, so any fragments it hosts belong to this
        // fragment, as the block dialog below does.
        mNewsAdapter = new HybridNewsAdapter(context, getChildFragmentManager());
        rv_news_list.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsCell newsCell = mNewsAdapter.getItem(position);
                if (newsCell != null) {
                    String url = "";
                    String title = "";
                    // Only hybrid cells give a url. Circle-flash cells post a switch to tab "4"
                    // instead, and any other type does nothing because url stays empty.
                    switch (newsCell.getCell_type()) {
                        case NewsCell.VIEW_TYPE_HYBRID:
                            HybridNews hybridNews = newsCell.getHybridNews();
                            if (hybridNews != null) {
                                url = hybridNews.getGet_news_url();
                                title = hybridNews.getTitle();
                            }
                            break;
                        case NewsCell.VIEW_TYPE_CIRCLE_FLASH:
                            EventBus.getDefault().post(new SwitchNewsTabEvent("4"));
                            break;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        ViewUtils.forwardNewsWebActivity(view.getContext(), url, title);
                    }
                }
            }
        });
        mNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The view id tells which child was tapped: the block icon opens a fading dialog
                // that carries the news url and the adapter position, and the hot-news entry opens
                // its own activity.
                switch (view.getId()) {
                    case R.id.iv_news_block:
                        NewsCell cellItem = mNewsAdapter.getItem(position);
                        if (cellItem != null) {
                            HybridNews hybridNews = cellItem.getHybridNews();
                            if (hybridNews != null) {
                                BlockNewsDialogFragment dialogFragment =
                                        BlockNewsDialogFragment.newInstance(hybridNews.getGet_news_url(), position);
                                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                dialogFragment.show(ft, BlockNewsDialogFragment.class.getSimpleName());
                            }
                        }
                        break;
                    case R.id.ll_24_hour_hot_news:
                        startActivity(new Intent(view.getContext(), Hour24HotNewsActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Runs on the main thread because it changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveNewsEvent removeNewsEvent) {
        // Positions at or beyond the current item count are ignored, since the list may have been
        // refreshed after the event's position was taken. Only the shown list, the one blocked
        // from, removes the row.
        if (removeNewsEvent != null && getUserVisibleHint() && mNewsAdapter.getItemCount() > removeNewsEvent.getPosition()) {
            mNewsAdapter.remove(removeNewsEvent.getPosition());
        }
    }

    /**
     * id is empty for a refresh or holds a time stamp for paging; one callback handles both and
     * branches on id.
     */
    private void getNewsCellList(String newsType, String id, String userId) {
        ApiServiceFactory.getNewsApi().getNewsCellListV2(newsType, id, userId)
                .enqueue(new Callback<ApiResult<List<NewsCellWrapper>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<NewsCellWrapper>>> call, Response<ApiResult<List<NewsCellWrapper>>> response) {
                        // Both spinners are stopped first so they end even when the result is
                        // rejected below.
                        ViewUtils.finishRefreshLoadMore(refresh_layout);
                        ApiResult<List<NewsCellWrapper>> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            List<NewsCellWrapper> infos = result.getInfos();
                            if (infos != null && !infos.isEmpty()) {
                                // Only the first wrapper is read, and its cell list is filtered in
                                // place.
                                NewsCellWrapper newsCellWrapper = infos.get(0);
                                if (newsCellWrapper != null) {
                                    List<NewsCell> newsCellList = filterInvalidItem(newsCellWrapper.getCell_list());
                                    if (newsCellList != null && !newsCellList.isEmpty()) {
                                        Context context = getContext();
                                        if (context != null) {
                                            // The message is the section name (or nothing), then
                                            // fixed text, then the count of valid cells after
                                            // filtering; for example 12 surviving cells put 12 in
                                            // the message.
                                            if (mIsFirstLoad) {
                                                mIsFirstLoad = false;
                                                String prefixNewsType = "";
                                                if (!TextUtils.isEmpty(mNewsTypeName)) {
                                                    prefixNewsType = mNewsTypeName;
                                                }
                                                String message = prefixNewsType + "今天更新" + newsCellList.size() + "条";
                                                Toasty.success(context, message, Toast.LENGTH_SHORT, false).show();
                                            }
                                        }
                                    }
                                    // A refresh replaces the list even when filtering left it
                                    // empty, while paging appends only a non-null list.
                                    if (TextUtils.isEmpty(id)) {
                                        mNewsAdapter.setNewData(newsCellList);
                                    } else {
                                        if (newsCellList != null) {
                                            mNewsAdapter.addData(newsCellList);
                                        }
                                    }
                                    ViewUtils.finishLoadMoreWithNoMoreData(newsCellList, refresh_layout);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<NewsCellWrapper>>> call, Throwable t) {
                        // Failure is only logged: the spinners stop and the list stays as it was.
                        Logger.e("news", "t:" + t);
                        ViewUtils.finishRefreshLoadMore(refresh_layout);
                    }
                });
    }

    // Drops null cells and cells of types this list does not display
    private List<NewsCell> filterInvalidItem(List<NewsCell> dataList) {
        // Removes through the iterator, since removing from the list inside a for-each would throw
        // ConcurrentModificationException. The caller's list is changed and returned, and null or
        // empty input comes back as it is; for example [hybrid, null, unknown type] becomes
        // [hybrid].
        if (dataList != null && !dataList.isEmpty()) {
            Iterator<NewsCell> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                NewsCell newsCell = iterator.next();
                if (newsCell == null) {
                    iterator.remove();
                } else {
                    switch (newsCell.getCell_type()) {
                        case NewsCell.VIEW_TYPE_HYBRID:
                        case NewsCell.VIEW_TYPE_LARGE_PICTURE:
                        case NewsCell.VIEW_TYPE_CIRCLE_FLASH:
                        case NewsCell.VIEW_TYPE_24_HOUR_HOT:
                        case NewsCell.VIEW_TYPE_BOSS_POINT:
                        case NewsCell.VIEW_TYPE_FIERY_POINT:
                        case NewsCell.VIEW_TYPE_AD:
                            break;
                        default:
                            iterator.remove();
                            break;
                    }
                }
            }
        }
        return dataList;
    }
}
