/*
 * Runs the search screen: a two-column grid of hot terms and saved history, a search box, and a
 * tabbed pager of results. onLayoutCreated loads the Hawk-stored history, builds the grid,
 * requests hot terms and a hint keyword, then searches at once if a keyword extra was passed.
 * Every search trigger (keyboard search action, tapping a grid cell, an incoming keyword) goes
 * through onSearchStart, which hides the grid, starts searchNewsV2 and updates the history.
 * mSearchHistoryList is the one list that is both persisted under CACHE_SEARCH_HISTORY and
 * rendered as history cells, so each change to it is followed by Hawk.put and a rebuild of those
 * cells. Clearing the search box brings the grid back.
 */
package com.dornetix.sdcj.ui.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.search.HotSearchAdapter;
import com.dornetix.sdcj.adapter.search.NewsSearchFragmentAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.search.HotSearchCell;
import com.dornetix.sdcj.bean.search.HotSearchWrapper;
import com.dornetix.sdcj.bean.search.HottedSearch;
import com.dornetix.sdcj.bean.search.SearchResult;
import com.dornetix.sdcj.bean.search.SearchType;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.ListUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseFragmentActivity {

    public static final String CACHE_SEARCH_HISTORY = "CACHE_SEARCH_HISTORY";
    /**
     * At most 20 terms are kept; updateSearchCache drops the oldest once a new term pushes the
     * size to 21.
     */
    private final static int NEWS_SEARCH_HISTORY_COUNT_LIMIT = 20;//搜索记录最长记录的数量
    @BindView(R.id.rv_hot_search)
    RecyclerView rv_hot_search;//热门搜索
    @BindView(R.id.et_search_content)
    EditText et_search_content;//搜索内容获取
    @BindView(R.id.ll_search_result)
    View ll_search_result;//搜索结果布局
    @BindView(R.id.search_tabs)
    TabLayout search_tabs;
    @BindView(R.id.search_fragment_view_pager)
    ViewPager search_fragment_view_pager;
    private NewsSearchFragmentAdapter mSearchFragmentAdapter;
    /**
     * Kept so a new search can cancel the request still in flight.
     */
    private Call<ApiResult<SearchResult>> mSearchCall;
    private HotSearchAdapter mHotSearchAdapter;
    /**
     * Never changed in the shown code, so every search sends page "0".
     */
    private int page_no = 0;
    private List<String> mSearchHistoryList;
    private String mSearchKeywords;

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    public void onLayoutCreated() {
        // initData must run first because initView renders mSearchHistoryList, and initView must
        // run before autoSearch because onSearchStart uses the views and adapters it sets up.
        initData();
        initView(this);//初始化view
        getHotSearch();//热门搜索

        getHottedSearch();//更新临时搜索词

        autoSearch(mSearchKeywords);
        // The box gets focus only when no keyword was passed, so an automatic search does not also
        // focus the input.
        if (TextUtils.isEmpty(mSearchKeywords)) {
            et_search_content.setFocusable(true);
            //设置成获得焦点
            et_search_content.setFocusableInTouchMode(true);
            //请求焦点
            et_search_content.requestFocus();
        }

    }

    private void initData() {
        Intent intent = getIntent();
        mSearchKeywords = intent.getStringExtra("EXTRA_SEARCH_KEYWORDS");
        // Falls back to a new empty list when nothing is stored, so mSearchHistoryList is not null
        // after this.
        mSearchHistoryList = Hawk.get(CACHE_SEARCH_HISTORY, new ArrayList<String>());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The keyword is read from the new intent without setIntent, so getIntent still returns
        // the first one; no search runs when the extra is absent or empty.
        mSearchKeywords = intent.getStringExtra("EXTRA_SEARCH_KEYWORDS");
        autoSearch(mSearchKeywords);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything super saved, including fragment state, so a
        // recreated activity does not restore the old result pages.
        outState.clear();
    }

    private void initView(Context mContext) {
        hideHeaderBar();

        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-empty text starts a search; returning
                // false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = v.getText().toString();
                    if (!TextUtils.isEmpty(searchContent)) {//搜索内容
                        onSearchStart(searchContent, "", "", page_no + "");//开启新闻搜索
                    }
                }
                return false;
            }

        });

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchContent = s.toString().trim();
                // Reacts only when the trimmed text is empty: the grid returns and results are
                // hidden. Typing does not search by itself.
                if (TextUtils.isEmpty(searchContent)) {
                    rv_hot_search.setVisibility(View.VISIBLE);
                    ll_search_result.setVisibility(View.GONE);//搜索结果布局
                }
            }
        });


        // Two spans per row: hot-term cells take span 1 so two fit side by side, while headers and
        // history rows take span 2; a missing item also gets full width.
        rv_hot_search.setLayoutManager(new GridLayoutManager(mContext, 2));
        mHotSearchAdapter = new HotSearchAdapter();
        rv_hot_search.setAdapter(mHotSearchAdapter);
        mHotSearchAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                HotSearchCell item = mHotSearchAdapter.getItem(position);
                return item != null ? item.getSpanSize() : 2;
            }
        });
        mHotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                HotSearchCell item = mHotSearchAdapter.getItem(position);
                if (item != null) {
                    String searchContent = item.getSearchContent();
                    if (!TextUtils.isEmpty(searchContent)) {
                        et_search_content.setText(searchContent);
                        et_search_content.setSelection(searchContent.length());//重置光标位置
                        onSearchStart(searchContent, "", "", page_no + "");//开启新闻搜索
                    }
                }

            }
        });
        mHotSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.tv_clear_search_history://清除搜索记录
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setTitle("提示")
                                .setMessage("是否清除搜索历史？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removes only history content cells, keeping the header,
                                        // then empties the shared list and stores the empty list.
                                        clearSearchHistoryInAdapter();//清理掉历史记录
                                        mHotSearchAdapter.notifyDataSetChanged();
                                        mSearchHistoryList.clear();
                                        Hawk.put(CACHE_SEARCH_HISTORY, mSearchHistoryList);
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // The button exists only after show(), so it is fetched and recolored
                        // here.
                        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        btnPositive.setTextColor(view.getResources().getColor(R.color.red));
                        break;
                }
            }
        });
        // The history header is always added, even with no saved history.
        mHotSearchAdapter.addData(new HotSearchCell(HotSearchCell.VIEW_TYPE_HISTORY_SEARCH_HEAD, 2, ""));
        if (mSearchHistoryList != null && !mSearchHistoryList.isEmpty()) {
            mHotSearchAdapter.addData(getHistorySearchCellList(mSearchHistoryList));
        }
        mHotSearchAdapter.notifyDataSetChanged();

        ll_search_result.setVisibility(View.GONE);//隐藏搜索结果布局


        //search_fragment_view_pager
        search_fragment_view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipe-back is enabled only on the first page, so swiping on later pages moves
                // the pager.
                mSwipeBackHelper.setSwipeBackEnable(position == 0);

            }
        });

        mSearchFragmentAdapter = new NewsSearchFragmentAdapter(getSupportFragmentManager());
        search_fragment_view_pager.setAdapter(mSearchFragmentAdapter);
        search_tabs.setupWithViewPager(search_fragment_view_pager);
        //tabs指示灯去掉
        search_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        search_tabs.setTabTextColors(getResources().getColor(R.color.font_black), getResources().getColor(R.color.red));
    }

    private void autoSearch(String searchKeywords) {
        if (!TextUtils.isEmpty(searchKeywords)) {
            et_search_content.setText(searchKeywords);
            et_search_content.setSelection(searchKeywords.length());
            onSearchStart(searchKeywords, "", "", page_no + "");//开启新闻搜索
        }

    }

    /**
     * History is updated as soon as the request is sent, whatever the network result.
     */
    private void onSearchStart(String searchContent, String searchType, String endId, String page_no) {
        //关闭软键盘
        ViewUtils.closeSoftKeyboard(et_search_content);
        rv_hot_search.setVisibility(View.GONE);
        searchNewsV2(searchContent, UserUtils.getUserId(), searchType, endId, page_no);
        updateSearchCache(searchContent);
    }

    private List<HotSearchCell> getHistorySearchCellList(List<String> historySearchList) {
        List<HotSearchCell> searchCellList = new ArrayList<>();
        if (historySearchList != null && !historySearchList.isEmpty()) {
            for (String item : historySearchList) {
                searchCellList.add(new HotSearchCell(HotSearchCell.VIEW_TYPE_HISTORY_SEARCH_CONTENT, 2, item));
            }
        }
        return searchCellList;
    }

    /**
     * Moves the term to the front without duplicates. For history [a, b, c] and a search for b: b
     * is removed, giving [a, c], then inserted first, giving [b, a, c].
     */
    private void updateSearchCache(String searchContent) {
        if (mSearchHistoryList != null && !TextUtils.isEmpty(searchContent)) {

            // 遍历历史记录 对content进行查询剔除
            Iterator<String> strIterator = mSearchHistoryList.iterator();
            while (strIterator.hasNext()) {
                String str = strIterator.next();
                if (searchContent.equals(str)) {
                    strIterator.remove();//移除指定元素
                    break;
                }
            }

            if (mSearchHistoryList.isEmpty()) {
                mSearchHistoryList.add(searchContent);
            } else {
                mSearchHistoryList.add(0, searchContent);
            }

            //检测记录是否超过的限制的数量
            if (mSearchHistoryList.size() > NEWS_SEARCH_HISTORY_COUNT_LIMIT) {//超过了限制数量
                // Only one entry needs dropping because each call adds at most one term.
                mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
            }
            Hawk.put(CACHE_SEARCH_HISTORY, mSearchHistoryList);

            // History cells are appended at the end of the adapter, after the hot-term section,
            // which getHotSearch inserts at index 0.
            clearSearchHistoryInAdapter();//清理掉历史记录
            mHotSearchAdapter.addData(getHistorySearchCellList(mSearchHistoryList));
            mHotSearchAdapter.notifyDataSetChanged();
        }
    }

    private void clearSearchHistoryInAdapter() {
        List<HotSearchCell> list = mHotSearchAdapter.getData();
        Iterator<HotSearchCell> cellIterator = list.iterator();
        while (cellIterator.hasNext()) {
            // Headers of both types and hot-term cells are left in place; only history rows are
            // removed.
            if (HotSearchCell.VIEW_TYPE_HISTORY_SEARCH_CONTENT == cellIterator.next().getItemType()) {
                cellIterator.remove();
            }
        }
    }

    @OnClick(R.id.tv_finish)
    public void onFinishClick(View view) {
        if (view != null) {
            finish();
        }
    }


    private void searchNewsV2(String keywords, String userId, String searchType, String endId, String page_no) {
        // Cancelling the previous call leads its onFailure to return early on isCanceled, so it
        // cannot hide the dialog the new search shows just below.
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
        showProgressDialog();
        mSearchCall = ApiServiceFactory.getSearchApi().getNewsSearchV2(keywords, userId, searchType, endId, page_no);
        mSearchCall.enqueue(new Callback<ApiResult<SearchResult>>() {
            @Override
            public void onResponse(Call<ApiResult<SearchResult>> call, Response<ApiResult<SearchResult>> response) {
                hideProgressDialog();
                //解析数据
                ApiResult<SearchResult> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    SearchResult info = result.getInfos();
                    // The adapter gets the keywords and the result even when the result is null.
                    mSearchFragmentAdapter.setNewsSearch(keywords, info);
                    mSearchFragmentAdapter.notifyDataSetChanged();
                    if (info != null) {
                        //有搜索结果
                        ll_search_result.setVisibility(View.GONE);
                        List<SearchType> typeList = ListUtils.filterNullItem(info.getType_list());
                        if (typeList != null && !typeList.isEmpty()) {//有分类数据
                            //显示
                            search_tabs.setVisibility(View.VISIBLE);
                            ll_search_result.setVisibility(View.VISIBLE);
                            // Keeps every result page alive: with 3 types the limit is 2, so both
                            // tabs beside the current one stay loaded.
                            search_fragment_view_pager.setOffscreenPageLimit(typeList.size() - 1);
                        } else {
                            search_tabs.setVisibility(View.GONE);
                            ll_search_result.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<SearchResult>> call, Throwable t) {
                // A cancelled call means a newer search owns the progress dialog, so nothing is
                // hidden or reported.
                if (call.isCanceled()) {
                    return;
                }
                hideProgressDialog();
                ApiUtils.showNetError();
            }
        });
    }

    private void getHotSearch() {
        ApiServiceFactory.getSearchApi().getHotSearch().enqueue(new Callback<ApiResult<HotSearchWrapper>>() {
            @Override
            public void onResponse(Call<ApiResult<HotSearchWrapper>> call, Response<ApiResult<HotSearchWrapper>> response) {
                ApiResult<HotSearchWrapper> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    HotSearchWrapper info = result.getInfos();
                    if (info != null) {
                        List<HotSearchCell> cellList = new ArrayList<>();
                        // A hot header plus span-1 cells for each non-null term; the block goes in
                        // at index 0 so it sits above history whether history was added first or
                        // not.
                        cellList.add(new HotSearchCell(HotSearchCell.VIEW_TYPE_HOT_SEARCH_HEAD, 2, ""));
                        List<String> list = ListUtils.filterNullItem(info.getInfo_list());//过滤掉null的数据
                        if (list != null) {
                            for (String item : list) {
                                cellList.add(new HotSearchCell(HotSearchCell.VIEW_TYPE_HOT_SEARCH_CONTENT, 1, item));
                            }
                        }
                        mHotSearchAdapter.addData(0, cellList);
                        mHotSearchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<HotSearchWrapper>> call, Throwable t) {
                ApiUtils.showNetError();
            }
        });
    }

    private void getHottedSearch() {
        // Only the first entry's keywords are used, formatted into the hint string resource;
        // failures are ignored.
        ApiServiceFactory.getSearchApi().getHottedSearch().enqueue(new Callback<ApiResult<List<HottedSearch>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<HottedSearch>>> call, Response<ApiResult<List<HottedSearch>>> response) {
                ApiResult<List<HottedSearch>> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    List<HottedSearch> list = result.getInfos();
                    if (list != null && !list.isEmpty()) {
                        HottedSearch hottedSearch = list.get(0);
                        if (hottedSearch != null) {
                            String searchContent = hottedSearch.getKeywords();
                            if (!TextUtils.isEmpty(searchContent)) {
                                //更新hint提示
                                et_search_content.setHint(String.format(getResources().getString(R.string.hotted_search_hint), searchContent));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<HottedSearch>>> call, Throwable t) {

            }
        });
    }
}
