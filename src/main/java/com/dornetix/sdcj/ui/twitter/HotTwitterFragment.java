/*
 * Shows a pull-to-refresh, paged feed of viewpoint cells for one selected section, plus an
 * optional header with a banner pager and an auto-scrolling avatar strip. Every refresh goes
 * through refreshTwitterList, which loads the header (for non-followed feeds only) and the first
 * page, while load-more asks for the next page keyed by the last item's timestamp. The section id
 * and followed flag are shared state: EventBus events change them and then trigger a refresh.
 * Responses are cleaned by filterInvalidItem, converted to cells, and capped for non-VIP users
 * past a usage threshold, with a membership footer shown at the cap. While scrolling, each default
 * or user cell shows a share bar only while its bottom edge sits in the middle half of the screen.
 */
package com.dornetix.sdcj.ui.twitter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.HeadBossBannerPagerAdapter;
import com.dornetix.sdcj.adapter.twitter.ThumbBossAdapter2;
import com.dornetix.sdcj.adapter.twitter.TwitterAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.RefreshMyTwitterEvent;
import com.dornetix.sdcj.bean.event.SwitchTwitterSectionEvent;
import com.dornetix.sdcj.bean.event.TwitterShareSuccessEvent;
import com.dornetix.sdcj.bean.event.TwitterSocialChangeEvent;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.bean.twitter.HeadBossInfo;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.TwitterCell;
import com.dornetix.sdcj.bean.twitter.TwitterModel;
import com.dornetix.sdcj.ui.GuideActivity;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.news.hybrid.Hour24HotNewsActivity;
import com.dornetix.sdcj.ui.user.MyTwitterMemberRechargeActivity;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.ListUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.AutoPollRecyclerView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.album.util.DisplayUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotTwitterFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_hot_twitter)
    RecyclerView mHotTwitterRecyclerView;

    /**
     * Membership footer, inflated once in initView and then attached, shown or hidden by
     * getTwitterList depending on the user's status and how many rows are loaded.
     */
    View footerView;

    /**
     * The header views are rebuilt by setBossHead on each header response; they stay null until
     * the first header arrives, so the lifecycle methods check head_boss_rv before using it.
     */
    private HorizontalInfiniteCycleViewPager head_boss_view_pager;
    private AutoPollRecyclerView head_boss_rv;
    private List<HeadBossInfo.BannerBossInfo> mBossBannerList;

    /**
     * Cleared after the first non-empty page, so the success toast appears at most once per
     * fragment instance.
     */
    private boolean mIsFirstLoad = true;

    private TwitterAdapter mAdapter;

    /**
     * Empty until a SwitchTwitterSectionEvent sets it; the list-capping code treats "0" as the hot
     * section, and a logged-out user is moved back to "0".
     */
    private String mTwitterSectionId = "";  //观点板块ID
    private boolean mIsFollowedTwitter;     //是否是已关注观点

    @Override
    public int getLayoutId() {
        return R.layout.hot_twitter_fragment;
    }

    @Override
    public void onLayoutCreated() {
        initView(getContext());
        // Registered here and unregistered in onDestroy, so events are only received once the
        // views and adapter that the handlers use have been created.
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
        // The avatar strip auto-scrolls only while the fragment is resumed and is stopped in
        // onPause.
        if (head_boss_rv != null)
            head_boss_rv.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (head_boss_rv != null)
            head_boss_rv.stop();
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first time the page becomes visible, autoRefresh makes the layout call onRefresh,
        // which loads the header and the first page.
        uiAutoRefresh();
    }

    /**
     * 内容区滚动到顶部并自动刷新
     */
    public void uiAutoRefresh() {
        if (mHotTwitterRecyclerView != null)
            mHotTwitterRecyclerView.scrollToPosition(0);
        if (mRefreshLayout != null)
            mRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TwitterShareSuccessEvent event) {
        if (event != null) {
            // The index is checked against the adapter's item count before getItem is called, so a
            // stale or negative position from the event is ignored.
            int twitterPosition = event.getTwitterPosition();

            // 观点分享成功后，需要更新Adapter内观点的数据
            if (mAdapter != null && twitterPosition >= 0 && twitterPosition < mAdapter.getItemCount()) {
                TwitterCell cellItem = mAdapter.getItem(twitterPosition);
                if (cellItem != null) {
                    Twitter twitter = cellItem.getTwitter();
                    if (twitter != null) {
                        // The share count is updated on the cached model, and a full rebind then
                        // shows it; nothing is fetched again.
                        int shareCount = twitter.getShare_number() + 1;
                        twitter.setShare_number(shareCount);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TwitterSocialChangeEvent event) {
        // The adapter is tagged with HOT_FRAGMENT in initView, so social changes made from this
        // list are skipped here and the list does not reload after its own actions.
        if (event != null && !TwitterSocialChangeEvent.EventSource.HOT_FRAGMENT.equals(event.getEventSource())) {
            refreshTwitterList(mTwitterSectionId, mIsFollowedTwitter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent event) {
        if (event != null) {
            // 本地用户已经退出登录，而用户正在浏览已关注观点，将其刷新为热门观点
            if (TextUtils.isEmpty(UserUtils.getUserId()) && mIsFollowedTwitter) {
                mIsFollowedTwitter = false;
                mTwitterSectionId = "0";
            }
            refreshTwitterList(mTwitterSectionId, mIsFollowedTwitter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshMyTwitterEvent event) {
        if (event != null) {
            // autoRefresh runs the same onRefresh path as a manual pull, so this reloads the
            // current section and its header.
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 切换观点板块后，刷新对应观点列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchTwitterSectionEvent event) {
        if (event != null) {
            // The list jumps to the top before the section fields change, so the next page does
            // not open partway down.
            mHotTwitterRecyclerView.scrollToPosition(0);
            mTwitterSectionId = event.getTwitterSectionId();
            mIsFollowedTwitter = event.isFollowedTwitter();
            if (mIsFollowedTwitter){
                if (UserUtils.getUserInfo() != null){
                    // A logged-in user who opens the followed feed before the guide flag is stored
                    // in Hawk is sent to GuideActivity, and the host activity is finished without
                    // any refresh; in every other case the new section is loaded through
                    // autoRefresh.
                    if(!(boolean)Hawk.get("CACHE_HAS_SHOW_GUIDE", false)){
                        Intent intent = new Intent(getActivity(), GuideActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }else {
                        mRefreshLayout.autoRefresh();
                    }
                }else {
                    mRefreshLayout.autoRefresh();
                }
            }else {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 刷新观点首页列表
     *
     * @param isFollowedTwitter 是否是关注观点
     */
    private void refreshTwitterList(String twitterSectionId, boolean isFollowedTwitter) {
        // The followed feed never shows the header, so its header request is skipped; an empty end
        // id asks the server for the first page.
        if (!isFollowedTwitter)
            getHeadBossInfo(twitterSectionId);
        // 当前是已关注观点板块时，使用type=2来请求数据
        getTwitterList(UserUtils.getUserId(), (isFollowedTwitter ? "2" : "1"), "", twitterSectionId);
    }

    private void initView(Context context) {

        // Pull-down and auto load-more both work from mTwitterSectionId and mIsFollowedTwitter as
        // they are when the gesture fires, so a section switch affects the next request.
        mRefreshLayout.setEnableLoadMore(true).
                setEnableAutoLoadMore(true)
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                        refreshTwitterList(mTwitterSectionId, mIsFollowedTwitter);
                    }

                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                        String endId = "";
                        List<TwitterCell> dataList = mAdapter.getData();
                        // 使用最后一个带时间戳的item的时间戳作为上拉加载的关键id
                        if (!dataList.isEmpty()) {
                            // The list is scanned from its end because some cell kinds have no
                            // timestamp; for example, if the last two cells are a video and an ad
                            // and the third-from-last has a timestamp, that third cell's timestamp
                            // becomes endId.
                            for (int i = dataList.size() - 1; i > -1; i--) {
                                TwitterCell lastItem = dataList.get(i);
                                if (lastItem != null) {
                                    Twitter twitter = lastItem.getTwitter();
                                    if (twitter != null && !TextUtils.isEmpty(twitter.getTime_stamp())) {
                                        endId = twitter.getTime_stamp();
                                        break;
                                    }
                                }
                            }
                        }
                        // With no timestamped item there is no key for the next page, so loading
                        // just stops instead of requesting the first page again.
                        if (TextUtils.isEmpty(endId)) {
                            refreshlayout.finishLoadMore();
                        } else {
                            getTwitterList(UserUtils.getUserId(), (mIsFollowedTwitter ? "2" : "1"), endId, mTwitterSectionId);
                        }
                    }
                });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mHotTwitterRecyclerView.setLayoutManager(layoutManager);
        // Item change animations are turned off, which matters because setShareView calls
        // notifyItemChanged often while the user scrolls.
        ViewUtils.disableRecyclerViewChangeAnimation(mHotTwitterRecyclerView);
        mHotTwitterRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell may have its own bottom spacing; the default is used for header,
                // footer or unknown rows, where getItem gives no cell.
                int paddingBottom = TwitterCell.DEFAULT_CELL_PADDING_BOTTOM;
                int position = parent.getChildAdapterPosition(view);
                // NO_POSITION (-1) is used unadjusted. When getItem yields null,
                // the default bottom padding stays.
                if (position >= 0) {
                    // Adapter positions count header rows, but getItem indexes the data list, so
                    // the header count is subtracted first; with one header, row 3 maps to data
                    // item 2.
                    position -= mAdapter.getHeaderLayoutCount();
                }
                TwitterCell item = mAdapter.getItem(position);
                if (item != null)
                    paddingBottom = item.getCellPaddingBottom();
                outRect.set(0, 0, 0, paddingBottom);
            }
        });
        mHotTwitterRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 首尾可见Item位置
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // 24小时热点跟随滑动
                RecyclerView rvDailyHot = mAdapter.getNews_24_hour_hot_rv();
                if (rvDailyHot != null) {
                    Object tag = rvDailyHot.getTag();
                    if (tag instanceof Integer) {
                        int position = (int) tag;
                        if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                            rvDailyHot.scrollBy(dy, 0);
                        }
                    }
                }

                // 这里就不做同步控制了，反正是每次滑动后才做校验和赋值
                int headerCount = mAdapter.getHeaderLayoutCount();
                // 当存在可视项，依次校验可视项并作出响应设置
                if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                    // i is a RecyclerView position that includes headers, so only positions at or
                    // after the header count map to data, using i - headerCount.
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        if (i >= headerCount) {
                            int itemAdapterPos = i - headerCount;
                            TwitterCell itemData = mAdapter.getItem(itemAdapterPos);
                            if (itemData != null) {
                                if (itemData.getCell_type() == TwitterCell.VIEW_TYPE_DEFAULT || itemData.getCell_type() == TwitterCell.VIEW_TYPE_USER_TWITTER) {
                                    // Child views are indexed relative to the first visible row,
                                    // so the view for position i is child i -
                                    // firstVisibleItemPosition.
                                    View itemView = layoutManager.getChildAt(i - firstVisibleItemPosition);
                                    // Share bar visibility is checked again for every visible
                                    // default or user cell on each scroll step, so it follows the
                                    // cell's position on screen.
                                    setShareView(itemData, itemView, i);
                                }
                            }
                        }
                    }
                }
            }
        });

        mAdapter = new TwitterAdapter(context, getChildFragmentManager());
        // This source tag is what lets the TwitterSocialChangeEvent handler ignore events this
        // list itself caused.
        mAdapter.setEventSource(TwitterSocialChangeEvent.EventSource.HOT_FRAGMENT);
        mAdapter.bindToRecyclerView(mHotTwitterRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TwitterCell item = mAdapter.getItem(position);
                if (item != null) {
                    switch (item.getCell_type()) {
                        // Only topic-figure header cells react to a whole-row click; they open
                        // HotBossActivity.
                        case TwitterCell.VIEW_TYPE_TOPIC_FIGURE_HEAD:
                            Intent intent = new Intent(view.getContext(), HotBossActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_24_hour_hot_news:
                        startActivity(new Intent(view.getContext(), Hour24HotNewsActivity.class));
                        break;
                }
            }
        });
        Fragment parent = getParentFragment();
        // When the parent is a TwitterFragment, its ViewPager is handed to the adapter as a
        // conflict view, so that horizontal content inside cells can work alongside the pager's
        // swipe.
        if (parent instanceof TwitterFragment) {
            TwitterFragment twitterFragment = (TwitterFragment) parent;
            mAdapter.setConflictView(twitterFragment.getViewPager());
        }
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.boss_activity_recycler_view_footer, mHotTwitterRecyclerView, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest taps the footer and goes to login; a logged-in user goes to member
                // recharge.
                if (UserUtils.getUserInfo() == null) {
                    UserLoginActivity.startActivity(getActivity());
                } else
                    MyTwitterMemberRechargeActivity.startActivity(getActivity());
            }
        });
        ImageView image_member_share = footerView.findViewById(R.id.image_member_share);
        image_member_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setMessage("启明送你一天免费会员，分享大佬说到朋友圈即刻获取!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            }
        });
    }

    private void setShareView(@NonNull TwitterCell itemData, View itemView, int itemPosition) {
        Twitter twitter = itemData.getTwitter();
        if (itemView != null && twitter != null) {
            // Limits are a quarter and three quarters of the screen height; on a 2000 px screen, a
            // cell whose bottom lands anywhere from 500 to 1500 px shows its share bar.
            int screenHeight = DisplayUtils.sScreenHeight;
            // 四分之一线和四分之三线
            int topLimit = (int) (screenHeight * 0.25f),
                    bottomLimit = (int) (screenHeight * 0.75f);
            // 当前观点的底部坐标
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            // getLocationOnScreen gives the top y, so adding the view height gives the cell's
            // bottom edge in screen coordinates.
            int relativeBottom = location[1] + itemView.getHeight();
            // 校验当前是否可显示分享布局
            // 显示则检查是否可设置为显示，否则设置为不显示，隐藏则检查是否可设置为隐藏，否则也不变
            if (relativeBottom >= topLimit && relativeBottom <= bottomLimit) {
                // The flag only changes on a real transition, so items are not rebound on every
                // scroll event.
                if (!twitter.isShowShareBar()) {
                    twitter.setShowShareBar(true);
                    itemData.setTwitter(twitter);
                    // This runs inside onScrolled, where RecyclerView does not allow adapter
                    // change notifications, so the rebind is posted to run after the current
                    // scroll pass; itemPosition is the RecyclerView position, headers included.
                    mHotTwitterRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyItemChanged(itemPosition);
                        }
                    });
                }
            } else {
                if (twitter.isShowShareBar()) {
                    twitter.setShowShareBar(false);
                    itemData.setTwitter(twitter);
                    mHotTwitterRecyclerView.post(new Runnable() {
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
     * 获取观点首页列表数据
     *
     * @param type type=2,获取已关注列表；type=1,获取最新，热门观点列表
     */
    private void getTwitterList(String userId, String type, String endId, String twitterSectionId) {
        ApiServiceFactory.getTwitterApi()
                .getTwitterListV2(userId, type, endId, twitterSectionId)
                .enqueue(new Callback<ApiResult<List<TwitterModel>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<TwitterModel>>> call, Response<ApiResult<List<TwitterModel>>> response) {
                        // The refresh or load-more indicator is ended before the result is
                        // checked, so a bad or empty response still stops the spinner.
                        ViewUtils.finishRefreshLoadMore(mRefreshLayout);
                        ApiResult<List<TwitterModel>> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            // Nulls and unknown cell types are dropped before conversion, so the
                            // adapter only gets cells it knows how to render.
                            List<TwitterModel> modelList = filterInvalidItem(result.getInfos());
                            // 将TwitterModel列表转换成TwitterCell列表
                            List<TwitterCell> cellList = ListUtils.convertToTwitterCellList(modelList);
                            // 观点刷新的首次成功提醒
                            if (cellList != null && !cellList.isEmpty()) {
                                Context context = getContext();
                                if (context != null) {
                                    if (mIsFirstLoad) {
                                        mIsFirstLoad = false;
                                        // The toast always names the latest-viewpoint column and
                                        // reports the size of this first page; for example, 12
                                        // cells gives a message with the count 12.
                                        String column = "最新观点";
                                        String message = column + "今天更新" + cellList.size() + "条";
                                        Toasty.success(context, message, Toast.LENGTH_SHORT, false).show();
                                    }
                                }
                            }
                            // 已关注观点不显示头部
                            if ("2".equals(type)) {
                                // Any header left from a previous non-followed section is removed
                                // when followed data arrives.
                                mAdapter.removeAllHeaderView();
                            }
                            // An empty endId means a first page from pull-down or a section
                            // switch, so the data is replaced; otherwise the page is appended.
                            if (TextUtils.isEmpty(endId)) {
                                // 下拉刷新则直接更新列表
                                mAdapter.setNewData(cellList);
                                // The cap applies only when the usage value exceeds 259200000 (3 ×
                                // 24 × 60 × 60 × 1000, three days' worth of milliseconds) and the
                                // user is a guest or not a VIP.
                                if (UserUtils.getUsingTime() > 259200000L &&
                                        (UserUtils.getUserInfo() == null || UserUtils.getUserInfo().isNotVip())) {
                                    if (type.equals("2") || twitterSectionId.equals("0")) {
                                        // 已关注观点和热门观点不限制
                                    } else {
                                        // 其他观点（也就是最新观点）限制showCount进行限制
                                        if (cellList.size() > 15) {
                                            mAdapter.setNewData(cellList.subList(0, 15));
                                            mAdapter.setFooterView(footerView);
                                        } else {
                                            mAdapter.setNewData(cellList);
                                            mAdapter.setFooterView(footerView);
                                        }
                                    }
                                } else {
                                    // 会员用户或试用期内不显示footerView
                                    footerView.setVisibility(View.GONE);
                                }
                            } else {
                                if (cellList != null) {
                                    if (UserUtils.getUsingTime() > 259200000L &&
                                            (UserUtils.getUserInfo() == null || UserUtils.getUserInfo().isNotVip())) {
                                        if (type.equals("2")) {
                                            // 已关注观点限制showCount进行限制
                                            if (mAdapter.getItemCount() + cellList.size() <= 25) {
                                                mAdapter.addData(cellList);
                                            } else if (25 - mAdapter.getItemCount() > 0) {
                                                List<TwitterCell> mCellList = cellList.subList(0, 25 - mAdapter.getItemCount());
                                                mAdapter.addData(mCellList);
                                            }
                                            // 达到25条数据后，footerView才可见
                                            if (mAdapter.getItemCount() >= 25) {
                                                mAdapter.setFooterView(footerView);
                                                footerView.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (twitterSectionId.equals("0")) {
                                                // 热门观点
                                                // 限制showCount进行限制
                                                if (mAdapter.getItemCount() + cellList.size() <= 25) {
                                                    mAdapter.addData(cellList);
                                                } else if (25 - mAdapter.getItemCount() > 0) {
                                                    List<TwitterCell> mCellList = cellList.subList(0, 25 - mAdapter.getItemCount());
                                                    mAdapter.addData(mCellList);
                                                }
                                                // 达到25条数据后，footerView才可见
                                                if (mAdapter.getItemCount() >= 25) {
                                                    mAdapter.setFooterView(footerView);
                                                    footerView.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                //其他观点（也就是最新观点）限制showCount进行限制
                                                if (mAdapter.getItemCount() + cellList.size() <= 15) {
                                                    mAdapter.addData(cellList);
                                                } else if (15 - mAdapter.getItemCount() > 0) {
                                                    List<TwitterCell> mCellList = cellList.subList(0, 15 - mAdapter.getItemCount());
                                                    mAdapter.addData(mCellList);
                                                }
                                                if (mAdapter.getItemCount() >= 15) {
                                                    footerView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    } else {
                                        // 会员用户所有观点不限制，footerView隐藏
                                        mAdapter.addData(cellList);
                                        mAdapter.setFooterView(footerView);
                                        footerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // The no-more-data state is set from the page just received, and only
                            // while the fragment still has a context.
                            if (getContext() != null) {
                                ViewUtils.finishLoadMoreWithNoMoreData(cellList, mRefreshLayout);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<TwitterModel>>> call, Throwable t) {
                        // On a network failure only the indicators are stopped; the current list
                        // is kept.
                        ViewUtils.finishRefreshLoadMore(mRefreshLayout);
                    }
                });
    }

    /**
     * 观点网络返回数据加入了些不明的数据，这里手动剔除一遍
     */
    private List<TwitterModel> filterInvalidItem(List<TwitterModel> list) {
        // The list passed in is changed in place through its iterator and then returned; null or
        // empty input is returned unchanged.
        if (list != null && !list.isEmpty()) {
            Iterator<TwitterModel> iterator = list.iterator();
            while (iterator.hasNext()) {
                TwitterModel item = iterator.next();
                if (item == null) {
                    iterator.remove();
                    continue;
                }
                switch (item.getCell_type()) {
                    case 1:
                    case 3: {
                        // 1、3需剔除图片列表中的null值
                        Twitter twitter = item.getTwitter();
                        if (twitter != null) {
                            // Null entries are removed from the image URL list so later image
                            // binding does not get null items.
                            twitter.setGet_fig_url_list(ListUtils.filterNullItem(twitter.getGet_fig_url_list()));
                        }
                        break;
                    }
                    case TwitterCell.VIEW_TYPE_TOPIC_FIGURE_CONTENT:
                    case TwitterCell.VIEW_TYPE_FOLLOWED_BOSS:
                    case TwitterCell.VIEW_TYPE_24_HOUR_HOT:
                    case TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO:
                    case TwitterCell.VIEW_TYPE_AD:
                        // 只要不为NULL值，2、4、5、8、10，其内容都应该不会空
                        break;
                    default:
                        // Any cell type not listed above is dropped from the feed.
                        iterator.remove();
                }
            }
        }
        return list;
    }

    private void getHeadBossInfo(String twitterSectionId) {
        ApiServiceFactory.getTwitterApi().getHeadBossInfo(twitterSectionId)
                .enqueue(new Callback<ApiResult<HeadBossInfo>>() {
                    @Override
                    public void onResponse(Call<ApiResult<HeadBossInfo>> call, Response<ApiResult<HeadBossInfo>> response) {
                        ApiResult<HeadBossInfo> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            HeadBossInfo info = result.getInfos();
                            // The header is built only while the fragment still has a context, so
                            // a response that arrives after detach does nothing.
                            if (info != null) {
                                Context context = getContext();
                                if (context != null)
                                    setBossHead(context, info);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<HeadBossInfo>> call, Throwable t) {
                        // A failed header request shows a network error but leaves the list as it
                        // is.
                        ApiUtils.showNetError();
                    }
                });
    }

    private void setBossHead(@NonNull Context context, HeadBossInfo headBossInfo) {

        if (headBossInfo != null) {
            // A fresh header view is inflated and set on the adapter for each response, and the
            // fields below then point at the new header's views.
            View headerView = LayoutInflater.from(context).inflate(R.layout.twitter_head_boss_info, mHotTwitterRecyclerView, false);
            // 设置HeaderView
            mAdapter.setHeaderView(headerView);
            // 处理头部滚动Fragment
            mBossBannerList = headBossInfo.getCitation_news_list();
            head_boss_view_pager = headerView.findViewById(R.id.head_boss_view_pager);
            // The banner pager is hidden when there are no banner items.
            head_boss_view_pager.setVisibility(mBossBannerList != null && !mBossBannerList.isEmpty() ? View.VISIBLE : View.GONE);
            HeadBossBannerPagerAdapter bannerAdapter = new HeadBossBannerPagerAdapter(getChildFragmentManager());
            if (mBossBannerList != null)
                mBossBannerList.addAll(new ArrayList<>(mBossBannerList));
            bannerAdapter.setData(mBossBannerList);
            head_boss_view_pager.setAdapter(bannerAdapter);

            // 处理缩略头像
            List<HeadBossInfo.ThumbBossInfo> thumbList = headBossInfo.getCitation_infos_list();
            head_boss_rv = headerView.findViewById(R.id.head_boss_rv);
            head_boss_rv.setVisibility(thumbList != null && !thumbList.isEmpty() ? View.VISIBLE : View.GONE);
            head_boss_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            head_boss_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The first avatar gets 20 dp on its left, the last gets 20 dp on its right,
                    // and every other avatar gets 22 dp on its right as spacing between items.
                    int padding = ViewUtils.dip2px(20f), space = ViewUtils.dip2px(22f);
                    int left = 0, right = space;
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        left = padding;
                    }
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        right = padding;
                    }
                    outRect.set(left, 0, right, 0);
                }
            });
            ThumbBossAdapter2 thumbBossAdapter2 = new ThumbBossAdapter2(context, thumbList);
            head_boss_rv.setAdapter(thumbBossAdapter2);
            // Auto-scrolling starts as soon as the header is built; from then on onResume and
            // onPause start and stop it.
            head_boss_rv.start();
        }
    }
}
