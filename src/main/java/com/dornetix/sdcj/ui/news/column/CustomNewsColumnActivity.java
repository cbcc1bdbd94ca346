/*
 * Lets the user reorder their news sections in a four-column grid and save the new order.
 * onLayoutCreated builds the grid and the title-bar save action, then fetches the user's current
 * sections into mAdapter. Saving reads the section ids back from mAdapter in their current order,
 * posts them, and on success posts a RefreshMainNewsTypeEvent and closes the activity. Tapping a
 * section instead posts a SwitchNewsColumnEvent with its id, closes this screen and starts
 * MainActivity. mAdapter is shared by setup, loading and saving, so initView has to run before the
 * fetch.
 */
package com.dornetix.sdcj.ui.news.column;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.news.CustomNewsColumnAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.RefreshMainNewsTypeEvent;
import com.dornetix.sdcj.bean.event.SwitchNewsColumnEvent;
import com.dornetix.sdcj.bean.news.NewsSection;
import com.dornetix.sdcj.bean.news.NewsSectionWrapper;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.widget.LibToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomNewsColumnActivity extends BaseFragmentActivity {

    /**
     * Assigned by CustomNewsColumnActivity_ViewBinding, and used by initView and by the header
     * inflation in the fetch callback.
     */
    @BindView(R.id.rv_custom_news_column)
    RecyclerView rv_custom_news_column;

    /**
     * Created in initView; the save listener, item clicks and the fetch callback all read it, so
     * it is null until initView has run.
     */
    private CustomNewsColumnAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.custom_news_column_activity2;
    }

    @Override
    public void onLayoutCreated() {
        setTitle("栏目管理");

        // Must come before the fetch, because the response callback writes into mAdapter.
        initView(this);

        getNewsCustomizationV2(UserUtils.getUserId());
    }

    private void initView(Context context) {
        TextView tvRight = getTvRight();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are collected in the adapter's current order, so any drag reordering decides
                // the saved order. Null entries are skipped, and an empty list is still sent.
                List<String> newsSectionIdList = new ArrayList<>();

                List<NewsSection> newsSectionList = mAdapter.getData();
                for (NewsSection item : newsSectionList) {
                    if (item != null) {
                        newsSectionIdList.add(item.getSection_id());
                    }
                }

                updateNewsCustomizationV2(UserUtils.getUserId(), newsSectionIdList);
            }
        });

        // Four sections per row.
        rv_custom_news_column.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new CustomNewsColumnAdapter();
        rv_custom_news_column.setAdapter(mAdapter);

        // The callback forwards drag moves to the adapter, and enableDragItem hooks the touch
        // helper into the adapter. Swipe flags are limited to the start and end directions.
        ItemDragAndSwipeCallback itemMoveCallback = new ItemDragAndSwipeCallback(mAdapter);
        itemMoveCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
        itemTouchHelper.attachToRecyclerView(rv_custom_news_column);
        mAdapter.enableDragItem(itemTouchHelper);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                // Taps on null items or items without a section id do nothing. Otherwise the
                // switch event is posted first, then this screen is finished and MainActivity is
                // started.
                NewsSection item = mAdapter.getItem(position);
                if (item != null) {
                    String sectionId = item.getSection_id();
                    if (!TextUtils.isEmpty(sectionId)) {
                        EventBus.getDefault().post(new SwitchNewsColumnEvent(sectionId));
                        finish();
                        startActivity(new Intent(view.getContext(), MainActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Shows a progress dialog and loads the user's sections. A null or unsuccessful result only
     * hides the dialog and leaves the list unchanged, while a network failure also shows the
     * network error.
     */
    private void getNewsCustomizationV2(String userId) {
        showProgressDialog();
        ApiServiceFactory.getNewsApi().getNewsColumnCustomizationV2(userId)
                .enqueue(new Callback<ApiResult<NewsSectionWrapper>>() {
                    @Override
                    public void onResponse(Call<ApiResult<NewsSectionWrapper>> call, Response<ApiResult<NewsSectionWrapper>> response) {
                        hideProgressDialog();

                        ApiResult<NewsSectionWrapper> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            NewsSectionWrapper info = result.getInfos();
                            if (info != null) {
                                // Guards against adding a second header when the load runs again.
                                if (mAdapter.getHeaderLayoutCount() < 1) {
                                    mAdapter.addHeaderView(LayoutInflater.from(CustomNewsColumnActivity.this).inflate(R.layout.custom_news_column_head, rv_custom_news_column, false));
                                }

                                // Replaces the whole list with all_theme; any order the user has
                                // not saved is lost.
                                mAdapter.setNewData(info.getAll_theme());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<NewsSectionWrapper>> call, Throwable t) {
                        hideProgressDialog();

                        ApiUtils.showNetError();
                    }
                });
    }

    /**
     * Sends the ordered ids, which may be an empty list. On failure the activity stays open, so
     * the user can press save again.
     */
    private void updateNewsCustomizationV2(String userId, @NonNull List<String> columnIdList) {
        showProgressDialog();
        ApiServiceFactory.getNewsApi().updateUserNewsColumnCustomizationV2(userId, columnIdList)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();

                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            // error_info is shown as a toast even on success, and only when it is
                            // non-empty.
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }
                            onUpdateColumnCustomizationSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        hideProgressDialog();

                        ApiUtils.showNetError();
                    }
                });
    }

    /**
     * The refresh event is posted before finish, so it goes out while this activity is still
     * alive.
     */
    private void onUpdateColumnCustomizationSuccess() {
        EventBus.getDefault().post(new RefreshMainNewsTypeEvent());
        finish();
    }
}
