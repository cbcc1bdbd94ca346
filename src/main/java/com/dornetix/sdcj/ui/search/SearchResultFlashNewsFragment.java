/*
 * Shows one tab of search results as a list of flash-news items grouped under date headers, with
 * pull-to-refresh and paged load-more. Arguments packed by newInstance are read in
 * onLayoutCreated. On first visibility the fragment either shows the list it was handed or starts
 * a refresh. Both refresh and load-more go through searchNewsV2, whose callback converts the
 * response with convertToAdapterModel and then replaces or appends the adapter data. mDateSet and
 * page_no carry state from page to page, and both are reset on refresh. For view type 5, users
 * with no user info or a non-VIP account past a usage-time threshold get a capped list and a
 * membership footer.
 */
package com.dornetix.sdcj.ui.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.search.SearchFlashNewsAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.search.Essence;
import com.dornetix.sdcj.bean.search.SearchFlashNewsSection;
import com.dornetix.sdcj.bean.search.SearchResult;
import com.dornetix.sdcj.bean.search.SearchResultCell;
import com.dornetix.sdcj.bean.search.SearchType;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.twitter.PublishTwitterActivity;
import com.dornetix.sdcj.ui.user.MyTwitterMemberRechargeActivity;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.ListUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultFlashNewsFragment extends BaseFragment {

    public static final String KEY_LIST = "key_list";
    public static final String KEY_VIEW_TYPE = "KEY_VIEW_TYPE";
    public static final String KEY_IS_CURRENT_VIEW_TYPE = "KEY_IS_CURRENT_VIEW_TYPE";
    public static final String KEY_KEY_WORDS = "key_words";
    /**
     * Cells handed in through the arguments, shown without a request when isCurrentViewType is
     * true.
     */
    private List<SearchResultCell> mDataList;
    private int mViewType;
    /**
     * When true, onFragmentFirstVisible shows mDataList directly; when false, it triggers
     * autoRefresh, which loads page 0 from the server.
     */
    private boolean isCurrentViewType;
    private String mKeywords;
    private SearchFlashNewsAdapter mAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_news_search)
    RecyclerView rv_news_search;
    /**
     * Number of later pages received since the last refresh; the next load-more asks for page_no +
     * 1, and onRefresh sets it back to 0.
     */
    private int page_no = 0;

    public static SearchResultFlashNewsFragment newInstance(List<SearchResultCell> list, int viewType,
                                                            boolean isCurrentViewType, String keywords) {
        Bundle args = new Bundle();
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        args.putSerializable(KEY_LIST, (Serializable) list);
        args.putInt(KEY_VIEW_TYPE, viewType);
        args.putBoolean(KEY_IS_CURRENT_VIEW_TYPE, isCurrentViewType);
        args.putString(KEY_KEY_WORDS, keywords);
        SearchResultFlashNewsFragment fragment = new SearchResultFlashNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_fragment;
    }

    @Override
    public void onLayoutCreated() {
        // initData must run first because initView passes mKeywords to the adapter constructor,
        // and the listeners it installs read mViewType and mKeywords.
        initData();
        initView(getContext());
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (isCurrentViewType) {
            if (getContext() != null) {
                // The empty view is installed before data is set, so an empty handed-in list shows
                // it at once.
                setEmptyView(getContext());
            }
            // mDateSet is still empty here, so every date in the handed-in list gets its own
            // header.
            List<SearchFlashNewsSection> cellList = convertToAdapterModel(mDataList);
            mAdapter.setNewData(cellList);
            rv_news_search.scrollTo(0, 0);
        } else {
            refresh_layout.autoRefresh();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast; the value is whatever list newInstance stored, and it may be null,
            // which convertToAdapterModel treats as empty.
            mDataList = (List<SearchResultCell>) bundle.getSerializable(KEY_LIST);
            mViewType = bundle.getInt(KEY_VIEW_TYPE);
            isCurrentViewType = bundle.getBoolean(KEY_IS_CURRENT_VIEW_TYPE);
            mKeywords = bundle.getString(KEY_KEY_WORDS);
        }
    }

    private void initView(Context context) {
        refresh_layout.setEnableLoadMore(true)
                .setEnableAutoLoadMore(true)
                .setEnableFooterFollowWhenLoadFinished(true);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the seen dates lets the first page of the new result start its own date
                // headers again.
                mDateSet.clear();
                page_no = 0;
                searchNewsV2(mKeywords, UserUtils.getUserId(), mViewType, "", "0");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                String endId = "";
                List<SearchFlashNewsSection> dataList = mAdapter.getData();
                // Header sections carry no Essence in t, so the loop skips them and takes the time
                // stamp of the last real news item as the cursor.
                if (!dataList.isEmpty()) {
                    //倒叙遍历，防止获取到的最后一个List最后一个item是日期类型
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        SearchFlashNewsSection lastItem = dataList.get(i);
                        if (lastItem != null) {
                            Essence flashNews = lastItem.t;
                            if (flashNews != null && (flashNews.getTime_stamp() != null &&
                                    !flashNews.getTime_stamp().isEmpty())) {
                                endId = flashNews.getTime_stamp();
                                break;
                            }
                        }

                    }
                }
                // With no usable time stamp there is nothing to page from, so the load-more
                // spinner is simply stopped and no request is made.
                if (TextUtils.isEmpty(endId)) {
                    refreshlayout.finishLoadMore();
                } else {
                    searchNewsV2(mKeywords, UserUtils.getUserId(), mViewType, endId, (page_no + 1) + "");
                }
            }
        });
        rv_news_search.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new SearchFlashNewsAdapter(context, mKeywords);
        mAdapter.bindToRecyclerView(rv_news_search);

        // The footer is inflated once and reused; searchNewsV2 only attaches it or hides it,
        // depending on membership.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.boss_activity_recycler_view_footer, rv_news_search, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users with no user info are sent to login; logged-in users go to the recharge
                // screen.
                if (UserUtils.getUserInfo() == null) {
                    UserLoginActivity.startActivity(getActivity());
                } else {
                    MyTwitterMemberRechargeActivity.startActivity(getActivity());
                }
            }
        });
        ImageView image_member_share = footerView.findViewById(R.id.image_member_share);
        // The share icon inside the footer opens an alert dialog with a positive and a negative
        // button.
        image_member_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getContext())
                        .setMessage("度金送你一天免费会员，分享大佬说到朋友圈即刻获取!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
            }
        });
    }

    /**
     * Inflated in initView, so it is only valid after onLayoutCreated has run.
     */
    View footerView;

    /**
     * An empty endId marks a first-page load whose result replaces the list; a non-empty endId
     * marks a load-more whose result is appended. searchType is compared to the response's current
     * type so results for another tab are ignored.
     */
    private void searchNewsV2(final String keywords, String userId, final int searchType, final String endId, String page_no) {
        ApiServiceFactory.getSearchApi().getNewsSearchV2(keywords, userId, String.valueOf(searchType), endId, page_no).enqueue(new Callback<ApiResult<SearchResult>>() {
            @Override
            public void onResponse(Call<ApiResult<SearchResult>> call, Response<ApiResult<SearchResult>> response) {
                // Spinners are stopped before any checks, so a rejected or mismatched response
                // still ends the refresh or load-more state.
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
                            // A response is used only if it reports a non-empty type list and its
                            // current type equals the requested searchType; anything else leaves
                            // the adapter unchanged.
                            if (currentType != null && searchType == currentType.getType()) {
                                List<SearchResultCell> modelList = info.getCellList(currentType);
                                List<SearchFlashNewsSection> cellList = convertToAdapterModel(modelList);
                                //会员相关
                                Boolean isShowFooter = false;
                                // Capping applies only when usage time exceeds this threshold, the
                                // user has no user info or is not VIP, and the view type is 5.
                                if (UserUtils.getUsingTime() > 259200000L) {
                                    if ((UserUtils.getUserInfo() == null || UserUtils.getUserInfo().isNotVip())) {
                                        if (mViewType == 5) {
                                            isShowFooter = true;
                                            if (cellList.size() >= 6) {
                                                // The cap counts adapter sections, date headers
                                                // included; for example, 9 sections from 7 news
                                                // items over 2 dates become the first 6 sections.
                                                cellList = cellList.subList(0, 6);
                                            }
                                        }
                                    }
                                }
                                if (TextUtils.isEmpty(endId)) {
                                    // A first page replaces all data, and the footer is attached
                                    // only when capping applied; otherwise the reused footer view
                                    // is hidden.
                                    mAdapter.setNewData(cellList);
                                    if (isShowFooter) {
                                        footerView.setVisibility(View.VISIBLE);
                                        mAdapter.setFooterView(footerView);
                                    } else {
                                        footerView.setVisibility(View.GONE);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else if (cellList != null) {
                                    // page_no goes up only when a later page is received, so a
                                    // failed or dropped load-more does not use up a page number.
                                    SearchResultFlashNewsFragment.this.page_no++;
                                    // A later page is appended when usage time is at or below the
                                    // threshold, or the user has user info and is VIP, or the view
                                    // type is neither 5 nor 1; otherwise the converted page is
                                    // dropped.
                                    if (UserUtils.getUsingTime() <= 259200000L
                                            || (UserUtils.getUserInfo() != null && !UserUtils.getUserInfo().isNotVip()) || !(mViewType == 5 || mViewType == 1)) {
                                        mAdapter.addData(cellList);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Skipped once the fragment is detached from its context.
                                if (getContext() != null)
                                    ViewUtils.finishLoadMoreWithNoMoreData(cellList, refresh_layout);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResult<SearchResult>> call, Throwable t) {
                // On a network failure the spinners are stopped and a generic error is shown;
                // page_no and the list stay unchanged, so the same page can be retried.
                ViewUtils.finishRefreshLoadMore(refresh_layout);
                ApiUtils.showNetError();
            }
        });
    }

    /**
     * Cells with a non-empty cell_type become plain item sections. Other cells get a date header
     * the first time their date enters mDateSet, followed by the item section. Because mDateSet
     * persists across pages, dates A, A, B on page 1 give header A, item, item, header B, item,
     * and a page 2 starting with date B adds no second B header. Null cells and cells without an
     * Essence are skipped.
     */
    private List<SearchFlashNewsSection> convertToAdapterModel(List<SearchResultCell> newsList) {
        List<SearchFlashNewsSection> adapterModelList = new ArrayList<>();
        if (newsList != null && !newsList.isEmpty()) {
            for (SearchResultCell item : newsList) {
                if (item != null) {
                    Essence flashNews = item.getEssence();
                    if (flashNews != null) {
                        if (flashNews.getCell_type() != null && !flashNews.getCell_type().isEmpty()) {
                            adapterModelList.add(new SearchFlashNewsSection(flashNews));
                        } else {
                            String simpleData = flashNews.getDate();
                            if (mDateSet.add(simpleData)) {
                                // The header stores the cell's index in this page's newsList,
                                // found by indexOf, not its position in the adapter.
                                adapterModelList.add(new SearchFlashNewsSection(simpleData, newsList.indexOf(item)));
                            }
                            adapterModelList.add(new SearchFlashNewsSection(flashNews));
                        }
                    }
                }
            }
        }
        return adapterModelList;
    }

    private void setEmptyView(@NonNull Context context) {
        // Installs the empty view once; later calls from each response see a count of 1 and do
        // nothing.
        if (mAdapter.getEmptyViewCount() < 1) {
            // View type 1 gets an empty layout whose button opens PublishTwitterActivity; every
            // other type uses the plain empty layout.
            if (1 == mViewType) {

                View emptyView = LayoutInflater.from(context).inflate(R.layout.search_result_twitter_empty, null);
                TextView tvPublishTwitter = emptyView.findViewById(R.id.tv_publish_twitter);
                tvPublishTwitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(view.getContext(), PublishTwitterActivity.class));
                    }
                });
                mAdapter.setEmptyView(emptyView);
            } else {
                mAdapter.setEmptyView(R.layout.search_result_empty);
            }
        }
    }


    /**
     * Dates that already have a header section, shared by every convertToAdapterModel call until
     * onRefresh clears it.
     */
    private LinkedHashSet<String> mDateSet = new LinkedHashSet<>();

}
