/*
 * Shows one public figure's feed of cited news items for the Twitter passed in the launching
 * intent, with a header card, a follow toggle and a jump to a relationship web page. Both
 * refreshData and the load-more listener call getBossPersonalTwitter. Its callback stores
 * mBossInfo and passes the page to setBossPersonalTwitter, which trims the list for gated users,
 * rebuilds the header and wires its buttons. A scroll listener toggles the compact header and each
 * item's share bar, and a settling fling at the top opens the relationship page. Follow and save
 * calls post EventBus events, and the activity reloads on such events.
 */
package com.dornetix.sdcj.ui.twitter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.MyApplication;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.BossTwitterAdapter;
import com.dornetix.sdcj.adapter.twitter.TwitterSharePictureAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.api.TwitterApi;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.RefreshMyTwitterEvent;
import com.dornetix.sdcj.bean.event.TwitterSocialChangeEvent;
import com.dornetix.sdcj.bean.twitter.BossInfo;
import com.dornetix.sdcj.bean.twitter.BossPersonalTwitter;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.TwitterCell;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.ui.user.MyTwitterMemberRechargeActivity;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;
import com.dornetix.sdcj.ui.web.BossRelationshipWebActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.ListUtils;
import com.dornetix.sdcj.util.TransitionHelper;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.album.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class BossActivity extends BaseFragmentActivity {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Compact header shown over the list once the large header has mostly scrolled away; tapping
     * it scrolls back to the top.
     */
    @BindView(R.id.boss_info_short_head)
    View boss_info_short_head;
    /**
     * Created in initView and bound to recycler_view; the scroll listener, the load-more cursor
     * and setBossPersonalTwitter all read or replace its data.
     */
    private BossTwitterAdapter mAdapter;
    /**
     * Measured once in initView; the compact-header toggle stays inactive while this or
     * mMediumBossInfoHeight is still zero.
     */
    private int mShortBossInfoHeight;
    /**
     * Re-measured from the newly inflated header on every successful response.
     */
    private int mMediumBossInfoHeight;
    /**
     * The item from the intent; its celebrity id keys every feed, follow and forward request, so
     * nothing loads while it is null.
     */
    private Twitter mTwitter;
    /**
     * Membership footer, shown only when a gated user's list was trimmed to three items; tapping
     * it opens login or recharge depending on whether user info exists.
     */
    View footerView;
    /**
     * Share card bound from the layout; setTwitter fills it and GetBitmapTask renders it to a
     * bitmap.
     */
    @BindView(R.id.ll_twitter_share)
    View ll_twitter_share;
    @BindView(R.id.iv_twitter_share_head)
    ImageView iv_twitter_share_head;
    @BindView(R.id.iv_boss_avatar_share)
    ImageView iv_boss_avatar_share;
    @BindView(R.id.tv_boss_name)
    TextView tv_boss_name;
    @BindView(R.id.tv_boss_intro_share)
    TextView tv_boss_intro_share;
    @BindView(R.id.tv_boss_point_share)
    TextView tv_boss_point_share;
    @BindView(R.id.tv_news_update_time_share)
    TextView tv_news_update_time_share;
    @BindView(R.id.rv_twitter_share_pic)
    RecyclerView rv_twitter_share_pic;
    /**
     * Arrow in the latest header; kept so onResume can restart its bounce after the activity
     * returns to the foreground.
     */
    private ImageView mArrowDown;
    /**
     * Set from each successful response with its celebrity id filled in; it gates the top-fling
     * forward and is updated when a follow toggle succeeds.
     */
    private BossInfo mBossInfo;
    private Animation mArrowShakeAnim;
    /**
     * One-shot guard so a single fling opens the relationship page only once; onResume sets it
     * back to true.
     */
    private boolean enableForward = true;

    @Override
    public int getLayoutId() {
        return R.layout.boss_acitvity;
    }

    @Override
    public void onLayoutCreated() {
        // Order matters: mTwitter must be read from the intent before refreshData, and initView
        // must build mAdapter before events or responses can reach it.
        initData(getIntent());
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView(this);
        EventUtils.register(this);
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TwitterSocialChangeEvent event) {
        // Events tagged BOSS_ACTIVITY come from this activity's own follow toggle, which already
        // updated the label, so only other sources cause a reload.
        if (event == null || TwitterSocialChangeEvent.EventSource.BOSS_ACTIVITY.equals(event.getEventSource()))
            return;
        refreshData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused for a new item, so the stored Twitter is replaced and the first
        // page is fetched again.
        initData(intent);
        refreshData();
    }

    private void initData(Intent intent) {
        if (intent != null) {
            // May leave mTwitter null if the extra is absent, which turns refreshData and the load
            // listeners into no-ops.
            mTwitter = (Twitter) intent.getSerializableExtra("EXTRA_TWITTER");
        }
    }

    @OnClick(R.id.boss_info_short_head)
    public void onBossInfoShortHeadClick(View v) {
        recycler_view.smoothScrollToPosition(0);
    }

    @OnClick(R.id.iv_head_back)
    public void onHeadBackClick(View v) {
        finish();
    }

    private void initView(final Context context) {
        hideHeaderBar();
        // The compact header must already be laid out for this to be non-zero; until then the
        // scroll toggle below does nothing.
        mShortBossInfoHeight = ViewUtils.getHeight(boss_info_short_head);
        // Pull-to-refresh is disabled here, so the first page comes from refreshData; only
        // automatic load-more drives paging through this listener.
        refresh_layout.setEnableLoadMore(true)
                .setEnableAutoLoadMore(true)
                .setEnableHeaderTranslationContent(false)
                .setEnableRefresh(false)
                .setEnableLoadMoreWhenContentNotFull(true)
                .setEnableFooterFollowWhenLoadFinished(true)
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        if (mTwitter != null) {
                            getBossPersonalTwitter(UserUtils.getUserId(), mTwitter.getCelebrity_id(), "");
                        }
                    }

                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        if (mTwitter != null) {
                            // The timestamp of the last loaded item is the paging cursor. With no
                            // items, or a last item without a timestamp, the cursor stays empty
                            // and loading just stops, because an empty endId would refetch the
                            // first page.
                            List<TwitterCell> dataList = mAdapter.getData();
                            String endId = "";
                            if (!dataList.isEmpty()) {
                                TwitterCell lastItem = dataList.get(dataList.size() - 1);
                                if (lastItem != null) {
                                    Twitter twitter = lastItem.getTwitter();
                                    if (twitter != null) endId = twitter.getTime_stamp();
                                }
                            }
                            if (TextUtils.isEmpty(endId)) {
                                refreshlayout.finishLoadMore();
                            } else {
                                getBossPersonalTwitter(UserUtils.getUserId(), mTwitter.getCelebrity_id(), endId);
                            }
                        }
                    }
                });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(layoutManager);
        ViewUtils.disableRecyclerViewChangeAnimation(recycler_view);
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Adds a 10dp gap below every item except adapter position 0, which holds the
                // header.
                outRect.set(0, 0, 0, position == 0 ? 0 : ViewUtils.dip2px(10));
            }
        });
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas, giving the offset from the top without asking
            // the layout.
            int totalY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalY += dy;
                if (mShortBossInfoHeight > 0 && mMediumBossInfoHeight > 0) {
                    // The compact header appears once the scroll covers the height difference; for
                    // example, with a medium header of 600 px and a short one of 150 px it shows
                    // at totalY of 450 or more.
                    if (totalY >= (mMediumBossInfoHeight - mShortBossInfoHeight)) {
                        boss_info_short_head.setVisibility(View.VISIBLE);
                    } else {
                        boss_info_short_head.setVisibility(View.INVISIBLE);
                    }
                }
                // Every visible row is checked on each scroll step so the share bar follows the
                // items currently in the middle of the screen.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int headerCount = mAdapter.getHeaderLayoutCount();
                if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) return;
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    if (i >= headerCount) {
                        // Converts a layout position to a data index by subtracting the header
                        // count; positions inside the header are skipped.
                        int itemAdapterPos = i - headerCount;
                        TwitterCell itemData = mAdapter.getItem(itemAdapterPos);
                        if (itemData != null && itemData.getCell_type() == TwitterCell.VIEW_TYPE_DEFAULT) {
                            // Child views are indexed from the first visible one, so subtracting
                            // firstVisibleItemPosition finds the view for position i.
                            View itemView = layoutManager.getChildAt(i - firstVisibleItemPosition);
                            setShareView(itemData, itemView, i);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A negative direction checks scrolling toward the top; false means the list
                // already rests at its first row.
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                // A fling that settles at the very top opens the relationship page, once per
                // resume, and only after boss info has loaded.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING && !canScrollUp && enableForward && mBossInfo != null) {
                    enableForward = false;
                    forwardBossRelationshipActivity(context, mBossInfo);
                }
            }
        });
        mAdapter = new BossTwitterAdapter(context, getSupportFragmentManager());
        mAdapter.bindToRecyclerView(recycler_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TwitterCell item = mAdapter.getItem(position);
                if (item != null) {
                    Twitter twitter = item.getTwitter();
                    if (twitter != null) {
                        ViewUtils.forwardNewsWebActivity(view.getContext(), twitter.getGet_news_url(), "");
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The user must be logged in before a child click saves the tapped item's citation
                // through collectTwitter.
                if (!UserUtils.checkUserLogin(view.getContext())) return;
                final TwitterCell item = mAdapter.getItem(position);
                if (item != null) {
                    Twitter twitter = item.getTwitter();
                    if (twitter != null) {
                        if (UserUtils.checkUserLogin(view.getContext())) {
                            String userId = UserUtils.getUserId();
                            collectTwitter(userId, twitter.getGet_citation_url());
                        }
                    }
                }
            }
        });
        // Inflated once and reused; setBossPersonalTwitter re-attaches it as the adapter footer
        // and sets its visibility on each page.
        footerView = LayoutInflater.from(this).inflate(R.layout.boss_activity_recycler_view_footer, recycler_view, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.getUserInfo() == null) {
                    UserLoginActivity.startActivity(BossActivity.this);
                } else {
                    MyTwitterMemberRechargeActivity.startActivity(BossActivity.this);
                }
            }
        });
        ImageView image_member_share = footerView.findViewById(R.id.image_member_share);
        image_member_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the share icon in the footer only shows a dialog; neither button runs
                // any action.
                new AlertDialog.Builder(BossActivity.this).setMessage("度金送你一天免费会员，分享大佬说到朋友圈即刻获取!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
    }

    /**
     * Shows the share bar on an item while its bottom edge lies in the middle half of the screen
     * and hides it elsewhere. With a screen height of 2000 px the limits are 500 and 1500 px. The
     * item is only redrawn when the flag actually changes, which keeps notifyItemChanged from
     * firing on every scroll step.
     */
    private void setShareView(final TwitterCell itemData, View itemView, int itemPosition) {
        Twitter twitter = itemData.getTwitter();
        if (itemView == null || twitter == null) return;
        int screenHeight = DisplayUtils.sScreenHeight;
        int topLimit = (int) (screenHeight * 0.25F);
        int bottomLimit = (int) (screenHeight * 0.75F);
        int[] position = new int[2];
        // On-screen coordinates are compared with the screen-height limits, so the check does not
        // depend on the list's own offset.
        itemView.getLocationOnScreen(position);
        int relativeBottom = position[1] + itemView.getHeight();
        if (relativeBottom >= topLimit && relativeBottom <= bottomLimit) {
            if (!twitter.isShowShareBar()) {
                twitter.setShowShareBar(true);
                itemData.setTwitter(twitter);
                mAdapter.notifyItemChanged(itemPosition);
            }
        } else {
            if (twitter.isShowShareBar()) {
                twitter.setShowShareBar(false);
                itemData.setTwitter(twitter);
                mAdapter.notifyItemChanged(itemPosition);
            }
        }
    }

    /**
     * Initial load path: the progress dialog is shown here and hidden in the callback only for
     * requests with an empty endId.
     */
    private void refreshData() {
        if (mTwitter != null) {
            showProgressDialog();
            getBossPersonalTwitter(UserUtils.getUserId(), mTwitter.getCelebrity_id(), "");
        }
    }

    /**
     * An empty endId asks for the first page and any other value asks for items after that cursor;
     * the same value later decides whether results replace or extend the list.
     */
    private void getBossPersonalTwitter(String userId, final String bossId, final String endId) {
        ApiServiceFactory.getTwitterApi().getBossPersonalTwitter(userId, bossId, endId)
                .enqueue(new retrofit2.Callback<ApiResult<BossPersonalTwitter>>() {
                    @Override
                    public void onResponse(Call<ApiResult<BossPersonalTwitter>> call, Response<ApiResult<BossPersonalTwitter>> response) {
                        // Only first-page requests show the dialog, so load-more responses skip
                        // hiding it.
                        if (TextUtils.isEmpty(endId)) hideProgressDialog();
                        // Called before the result check so the footer spinner stops even when the
                        // response is rejected.
                        ViewUtils.finishRefreshLoadMore(refresh_layout);
                        ApiResult<BossPersonalTwitter> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            BossPersonalTwitter info = result.getInfos();
                            if (info != null) {
                                mBossInfo = info.getCitation_infos();
                                if (mBossInfo != null) {
                                    // The server object is tagged with the requested boss id so
                                    // forwarding and follow updates carry the right id.
                                    mBossInfo.setCelebrity_id(bossId);
                                }
                            }
                            setBossPersonalTwitter(info, endId);

                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<BossPersonalTwitter>> call, Throwable t) {
                        ViewUtils.finishRefreshLoadMore(refresh_layout);
                        if (TextUtils.isEmpty(endId)) hideProgressDialog();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the top-fling forward after returning from the relationship page.
        enableForward = true;
        // Restarts the arrow bounce, since the running animation is not kept going while the
        // activity is in the background.
        if (mArrowDown != null && mArrowShakeAnim != null) {
            mArrowDown.setAnimation(mArrowShakeAnim);
            mArrowDown.startAnimation(mArrowShakeAnim);
        }
    }

    /**
     * Builds the list and header from one response. For gated users the list is capped at three
     * items and the footer is shown only when that cap applies; an empty endId replaces the data,
     * otherwise the items are appended.
     */
    private void setBossPersonalTwitter(BossPersonalTwitter twitter, String endId) {
        if (twitter != null) {
            List<TwitterCell> cellList;

            // Non-VIP users past the trial period only see the first 3 items
            if (UserUtils.getUsingTime() > 259200000L
                    && (UserUtils.getUserInfo() == null || UserUtils.getUserInfo().isNotVip())) {
                List<TwitterCell> mCellList = ListUtils.convertToTwitterCellList(twitter.getCitation_news_list());
                // The list is converted a second time before sublisting, so cellList is a
                // three-item view of a fresh list, not of mCellList.
                if (mCellList.size() >= 3) {
                    cellList = ListUtils.convertToTwitterCellList(twitter.getCitation_news_list()).subList(0, 3);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    cellList = mCellList;
                    footerView.setVisibility(View.GONE);
                }
            } else {
                cellList = ListUtils.convertToTwitterCellList(twitter.getCitation_news_list());
            }

            if (TextUtils.isEmpty(endId)) {
                mAdapter.setNewData(cellList);
                mAdapter.setFooterView(footerView);
                // On a first page with fewer than three items, a long toast reports that no more
                // records were found.
                if(cellList.size() < 3){
                    Toast.makeText(MyApplication.getInstance(), "已扫描3年公开报道，未发现更多记录", Toast.LENGTH_LONG).show();
                }
            } else if (cellList != null) {
                // For gated users, later pages are dropped here, so the visible list never grows
                // past the first three items.
                if (UserUtils.getUsingTime() > 259200000L
                        && (UserUtils.getUserInfo() == null || UserUtils.getUserInfo().isNotVip())) {

                } else {
                    mAdapter.addData(cellList);
                }
            }
            ViewUtils.finishLoadMoreWithNoMoreData(cellList, refresh_layout);
            // A new header is inflated on every response and set at header index 0, so header
            // views and listeners are rebuilt each time data arrives.
            View headerView = LayoutInflater.from(this).inflate(R.layout.boss_personal_twitter_header_view_new, recycler_view, false);
            mAdapter.setHeaderView(headerView, 0);
            View boss_info_medium_head = headerView.findViewById(R.id.boss_info_medium_head);
            // Re-measures the large header for the compact-header threshold in the scroll
            // listener.
            mMediumBossInfoHeight = ViewUtils.getHeight(boss_info_medium_head);
            ImageView ivBack = headerView.findViewById(R.id.iv_head_back);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            //向下箭头
            mArrowDown = headerView.findViewById(R.id.iv_boss_arrow_down);
            // A newly inflated arrow has no animation, so this branch runs for each new header.
            if (mArrowDown.getAnimation() == null) {
                // Moves the arrow 10 px downward over 500 ms; a repeat count of -1 repeats without
                // end and REVERSE bounces it back, giving a steady up-and-down motion.
                mArrowShakeAnim = new TranslateAnimation(0, 0, 0, 10);//上下移动
                mArrowShakeAnim.setDuration(500);
                mArrowShakeAnim.setRepeatCount(-1);
                mArrowShakeAnim.setRepeatMode(Animation.REVERSE);
                mArrowDown.setAnimation(mArrowShakeAnim);
                mArrowDown.startAnimation(mArrowShakeAnim);
            }

            mArrowDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTwitter != null && mBossInfo != null) {
                        forwardBossRelationshipActivity(v.getContext(), mBossInfo);
                    }
                }
            });

            // Fills both the header and the separately bound tv_boss_name with the boss name.
            BossInfo bossInfo = twitter.getCitation_infos();
            if (bossInfo != null) {
                CircleImageView ivAvatar = headerView.findViewById(R.id.iv_boss_avatar);
                ViewUtils.loadImage(this, ivAvatar, bossInfo.getPhoto_url(), R.mipmap.ic_default_user_avatar);
                ViewUtils.setTextView(tv_boss_name, bossInfo.getName());
                TextView tvBossName = headerView.findViewById(R.id.tv_boss_name);
                ViewUtils.setTextView(tvBossName, bossInfo.getName());
                TextView tvBossIntro = headerView.findViewById(R.id.tv_boss_intro);
                ViewUtils.setTextView(tvBossIntro, bossInfo.getIntroduction());
                // The follow state is taken from the first item's Twitter; with an empty list or a
                // null Twitter it falls back to not followed.
                boolean followStatus = false;
                if (cellList != null && !cellList.isEmpty()) {
                    Twitter _twitter = cellList.get(0).getTwitter();
                    if (_twitter != null) followStatus = _twitter.isFollow_status();
                }
                final TextView tvFollowBoss = headerView.findViewById(R.id.tv_follow_boss);
                setFollowStatus(tvFollowBoss, followStatus);
                tvFollowBoss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserUtils.checkUserLogin(v.getContext())) return;
                        if (mTwitter != null) {
                            // the label is flipped on each success, so it holds the current state
                            followTwitter(UserUtils.getUserId(), mTwitter.getCelebrity_id(), "已关注".contentEquals(tvFollowBoss.getText()), tvFollowBoss);
                        }
                    }
                });
            }
        }
    }

    /**
     * Requires mTwitter to be non-null, because its celebrity id overwrites the one on bossInfo
     * before the page opens with a transition.
     */
    private void forwardBossRelationshipActivity(Context context, BossInfo bossInfo) {
        if (bossInfo != null) {
            bossInfo.setCelebrity_id(mTwitter.getCelebrity_id());
            Intent intent = new Intent(context, BossRelationshipWebActivity.class);
            intent.putExtra("EXTRA_BOSS_INFO", bossInfo);
            TransitionHelper.transitionTo(BossActivity.this, intent);
        }
    }

    private void setFollowStatus(TextView tvFollow, boolean currentFollowStatus) {
        // These two label strings also hold the follow state: the header click handler compares
        // the text with the followed label to choose follow or unfollow.
        if (tvFollow != null) tvFollow.setText(currentFollowStatus ? "已关注" : "+加关注");
    }

    /**
     * currentFollowStatus picks the request: follow when false, unfollow when true. The label is
     * flipped only after the server confirms, and a network failure shows a generic error while
     * leaving the label unchanged.
     */
    private void followTwitter(String userId, String bossId, final boolean currentFollowStatus, final TextView tvFollow) {
        TwitterApi api = ApiServiceFactory.getTwitterApi();
        Call<ApiResult<Void>> call;
        if (!currentFollowStatus) {
            call = api.followTwitter(userId, bossId);
        } else {
            call = api.unfollowTwitter(userId, bossId);
        }
        call.enqueue(new retrofit2.Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) LibToast.show(msg);
                    // On success, the server message (if any) is shown, and the label and mBossInfo
                    // (handed on to the relationship page) flip. The event is tagged BOSS_ACTIVITY so
                    // this activity's own handler skips it.
                    setFollowStatus(tvFollow, !currentFollowStatus);
                    if (mBossInfo != null) mBossInfo.setFollow_status(!currentFollowStatus);
                    //刷新推特圈数据
                    EventBus.getDefault().post(new TwitterSocialChangeEvent(TwitterSocialChangeEvent.EventSource.BOSS_ACTIVITY));
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                ApiUtils.showNetError();
            }
        });
    }

    /**
     * Fills the off-screen share card from one Twitter: cover and avatar images, name, intro
     * (hidden when empty), statement, a reformatted date and a three-column picture grid.
     */
    private void setTwitter(Context context, final Twitter twitter) {
        if (twitter != null) {
            ViewUtils.loadImage(context, iv_twitter_share_head, twitter.getShare_cover_url(), R.mipmap.twitter_share_head);
            ViewUtils.loadImage(context, iv_boss_avatar_share, twitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(tv_boss_name, twitter.getName());
            ViewUtils.setTextView(tv_boss_intro_share, twitter.getIntro());
            tv_boss_intro_share.setVisibility(TextUtils.isEmpty(twitter.getIntro()) ? View.GONE : View.VISIBLE);
            ViewUtils.setTextView(tv_boss_point_share, twitter.getStatement());
            Date date = null;
            String createAt = twitter.getCreated_at();
            if (!TextUtils.isEmpty(createAt)) {
                // Z matches an RFC 822 zone such as +0800; input that fails to parse leaves date
                // null and the date label empty.
                SimpleDateFormat srcSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                try {
                    date = srcSdf.parse(createAt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String formattedTime = "";
            if (date != null) {
                SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                formattedTime = targetSdf.format(date);
            }
            ViewUtils.setTextView(tv_news_update_time_share, formattedTime);
            final int dividerWidth = ViewUtils.dip2px(2);
            rv_twitter_share_pic.setLayoutManager(new GridLayoutManager(context, 3));
            // Grid gaps: positions 3 and above get a top gap, and every position except the last
            // in each row of three gets a right gap. For example, 0 and 1 get a right gap, 2 gets
            // none, and 3 gets a top gap.
            rv_twitter_share_pic.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    int top = position >= 3 ? dividerWidth : 0;
                    int right = (position + 1) % 3 == 0 ? 0 : dividerWidth;
                    outRect.set(0, top, right, 0);
                }
            });
            List<String> picUrlList = twitter.getGet_fig_url_list();
            // A null list is treated as empty, which hides the grid instead of failing later.
            if (picUrlList == null) picUrlList = new ArrayList<>();
            rv_twitter_share_pic.setNestedScrollingEnabled(false);
            rv_twitter_share_pic.setVisibility(picUrlList.isEmpty() ? View.GONE : View.VISIBLE);
            int margin = ViewUtils.dip2px(16);
            // Cell size is the screen width minus two 16dp margins and two 2dp gaps, split three
            // ways. For example, on a 1080 px screen where these give 48 and 6 px, that is (1080 -
            // 96 - 12) / 3 = 324 px.
            int ShareItemHeight = (DisplayUtils.sScreenWidth - margin * 2 - dividerWidth * 2) / 3;
            TwitterSharePictureAdapter mShareAdapter = new TwitterSharePictureAdapter(context, picUrlList, ShareItemHeight, false);
            rv_twitter_share_pic.setAdapter(mShareAdapter);
        }
    }

    private void collectTwitter(String userId, String twitterId) {
        // The dialog is hidden on both success and failure, so it does not stay up after the save
        // request ends.
        showProgressDialog();
        ApiServiceFactory.getTwitterApi().collectTwitter(userId, twitterId, "").enqueue(new retrofit2.Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                hideProgressDialog();
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    LibToast.show("保存成功");
                    // This activity also subscribes to RefreshMyTwitterEvent, so a successful save
                    // here triggers its own reload.
                    EventBus.getDefault().post(new RefreshMyTwitterEvent());
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshMyTwitterEvent event) {
        // Reloads the first page; collectTwitter in this activity also posts this event.
        if (event != null) refreshData();
    }

    /**
     * Renders the share card ll_twitter_share to a bitmap in doInBackground and compresses it
     * using a limit of 300. The progress dialog is shown before the work and hidden after it;
     * onPostExecute does nothing else with the bitmap.
     */
    private class GetBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        private Twitter twitter;

        public GetBitmapTask(Twitter twitter) {
            this.twitter = twitter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = ViewUtils.createViewBitmap(ll_twitter_share);
            return ViewUtils.compressImage(bitmap, 300);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            hideProgressDialog();
        }

    }
}
