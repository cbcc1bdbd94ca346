/*
 * Shows a guide list of figures and follows the ones the user picks before opening MainActivity.
 * onLayoutCreated binds views, builds the adapter in initView and then loads the list from the
 * config API, dropping cells of unknown type before handing it to the adapter. mAdapter is the
 * shared state: the item decoration, the load callback and onCompleteClick all read it. On
 * completion the chosen ids are gathered from both cell shapes, deduplicated, cached in Hawk and
 * sent as one asynchronous follow request each, while the activity moves on without waiting.
 */
package com.dornetix.sdcj.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.GuideBossAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.api.TwitterApi;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.TwitterSocialChangeEvent;
import com.dornetix.sdcj.bean.twitter.HotBoss;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 引导界面,选择著名人物.
 */
public class GuideActivity extends BaseFragmentActivity {

    /**
     * Assigned by ButterKnife.bind in onLayoutCreated, so it is null before that call and must not
     * be touched earlier.
     */
    @BindView(R.id.rv_topic_figure)
    RecyclerView rv_topic_figure;

    /**
     * Created in initView; getGuideBoss and onCompleteClick depend on it being set, so initView
     * has to run before the list is requested.
     */
    private GuideBossAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void onLayoutCreated() {
        StatusBarUtil.setLightMode(this);
        hideHeaderBar();
        ButterKnife.bind(this);

        // Written as soon as the screen is created, so the flag is set even if the user leaves
        // without skipping or completing.
        Hawk.put("CACHE_HAS_SHOW_GUIDE", true);

        initView(this);

        // Runs after initView so the callback can pass data to an adapter that already exists.
        getGuideBoss();
    }

    @OnClick({R.id.tv_skip})
    public void onSkipGuideClick(View view) {
        if (view != null) {
            Intent intent = new Intent(view.getContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @OnClick({R.id.tv_complete})
    public void onCompleteClick(View view) {
        if (view != null) {
            // Can hold the same id more than once if it is chosen in several cells; duplicates are
            // removed before caching and sending.
            List<String> bossIdList = new ArrayList<>();
            List<HotBoss> data = mAdapter.getData();
            // If the load failed or returned nothing, the adapter is empty, no ids are gathered
            // and only the navigation below happens.
            if (!data.isEmpty()) {
                for (HotBoss item : data) {
                    if (item != null) {
                        // Only the two known cell types are read; any other type contributes
                        // nothing, and filterInvalidCellType already removed such cells from the
                        // loaded list.
                        switch (item.getCell_type()) {
                            case HotBoss.VIEW_TYPE_HOT_BOSS_IN_TOP:
                                List<TopicFigure> topBossList = item.getHotBossInTopList();
                                if (topBossList != null && !topBossList.isEmpty()) {
                                    for (TopicFigure topItem : topBossList) {
                                        if (topItem != null && topItem.isChoose_status()) {
                                            String bossId = topItem.getCelebrity_id();
                                            // Chosen figures with a null or empty id are skipped
                                            // rather than sent.
                                            if (!TextUtils.isEmpty(bossId)) {
                                                bossIdList.add(bossId);
                                            }
                                        }
                                    }
                                }
                                break;
                            case HotBoss.VIEW_TYPE_HOT_BOSS_IN_SECTION:
                                HotBoss.HotBossSection bossSection = item.getHotBossInSection();
                                if (bossSection != null) {
                                    // The section holds pages of figures, and the nested loops
                                    // flatten them: pages [[a chosen, b], [c chosen]] give [a, c].
                                    List<List<TopicFigure>> bossPageList = bossSection.getPeople_list();
                                    if (bossPageList != null && !bossPageList.isEmpty()) {
                                        for (List<TopicFigure> page : bossPageList) {
                                            if (page != null) {
                                                for (TopicFigure bossItem : page) {
                                                    if (bossItem != null && bossItem.isChoose_status()) {
                                                        String bossId = bossItem.getCelebrity_id();
                                                        if (!TextUtils.isEmpty(bossId)) {
                                                            bossIdList.add(bossId);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
            }

            // With no choice made, nothing is cached and no request is sent. Otherwise the
            // LinkedHashSet keeps first-seen order and drops repeats, so [x, y, x] is cached and
            // followed as [x, y].
            if (!bossIdList.isEmpty()) {

                /**
                 * 用户选择的自动关注的boss列表.
                 */
                Hawk.put("CACHE_GUIDE_BOSS_ID_LIST", new ArrayList<>(new LinkedHashSet<>(bossIdList)));

                // Sends one asynchronous follow request per distinct entry in bossIdList. Navigation
                // below does not wait for any of them.
                for (String bossId : new LinkedHashSet<>(bossIdList)) {
                    // Each call is queued separately; its response can arrive after this activity
                    // has finished.
                    followTwitter(UserUtils.getUserId(), bossId);
                }
            }

            // Reached whether or not anything was chosen, and without waiting for the follow
            // requests.
            Intent intent = new Intent(view.getContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 关注博主.
     *
     * @param userId        当前用户id.
     * @param celebrity_ids 关注的博主id.
     */
    private void followTwitter(String userId, String celebrity_ids) {
        TwitterApi api = ApiServiceFactory.getTwitterApi();
        Call<ApiResult<Void>> call = api.followTwitter(userId, celebrity_ids);
        call.enqueue(new Callback<ApiResult<Void>>() {

            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                // Each successful follow may show its own toast and posts its own change event, so
                // three ids can give up to three of each.
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }

                    // 发送事件,通知关注内容已变化.
                    EventBus.getDefault().post(new TwitterSocialChangeEvent(
                            TwitterSocialChangeEvent.EventSource.BOSS_ACTIVITY));
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                // Every failing request shows the network error separately.
                ApiUtils.showNetError();
            }
        });
    }

    private void initView(Context context) {
        rv_topic_figure.setLayoutManager(new LinearLayoutManager(context));
        rv_topic_figure.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 5dp gap below every item except the last: with 4 items, positions 0 to 2
                // get 5dp and position 3 gets 0.
                int bottom = ViewUtils.dip2px(5.0F);
                int position = parent.getChildAdapterPosition(view);
                // Reads mAdapter at layout time, so it is safe to add this decoration before the
                // adapter is created on the next lines.
                if (position == mAdapter.getItemCount() - 1) {
                    bottom = 0;
                }
                outRect.set(0, 0, 0, bottom);
            }
        });

        mAdapter = new GuideBossAdapter(context);
        mAdapter.bindToRecyclerView(rv_topic_figure);
    }

    /**
     * 获取引导皇帝列表.
     */
    private void getGuideBoss() {
        // Hidden again in both onResponse and onFailure, so the dialog does not stay up whatever
        // the outcome.
        showProgressDialog();
        ApiServiceFactory.getConfigApi().getGuideBoss().enqueue(new Callback<ApiResult<List<HotBoss>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<HotBoss>>> call, Response<ApiResult<List<HotBoss>>> response) {
                hideProgressDialog();

                ApiResult<List<HotBoss>> result = ApiUtils.filterInvalidResponse(response);
                // On a failed check the adapter keeps its current data and nothing is shown to the
                // user.
                if (ApiUtils.checkResult(result)) {
                    List<HotBoss> list = result.getInfos();
                    // Filtering first means the adapter only ever receives the two cell types that
                    // onCompleteClick knows how to read.
                    list = filterInvalidCellType(list);
                    mAdapter.setNewData(list);

                    // Scrolls both by adapter position and by pixel offset so the newly set list
                    // starts at the top.
                    rv_topic_figure.scrollToPosition(0);
                    rv_topic_figure.scrollTo(0, 0);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<HotBoss>>> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 过滤无效的CellType (非0或者1 的值).
     */
    private List<HotBoss> filterInvalidCellType(List<HotBoss> list) {
        // A null or empty list is returned unchanged. Removal goes through the iterator so the
        // list can be changed while walking it: [top, null, section, unknown] becomes [top,
        // section].
        if (list != null && !list.isEmpty()) {
            Iterator<HotBoss> iterator = list.iterator();
            while (iterator.hasNext()) {
                HotBoss item = iterator.next();
                if (item == null) {
                    iterator.remove();
                    continue;
                }

                switch (item.getCell_type()) {
                    case HotBoss.VIEW_TYPE_HOT_BOSS_IN_TOP:
                    case HotBoss.VIEW_TYPE_HOT_BOSS_IN_SECTION:
                        break;
                    default:
                        iterator.remove();
                        break;
                }
            }
        }

        // The same list instance is returned after being changed in place.
        return list;
    }
}
