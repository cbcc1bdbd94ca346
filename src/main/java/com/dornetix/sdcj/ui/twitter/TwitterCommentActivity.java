/*
 * Shows the comment list for one opinion item passed in the intent, with a header about its author
 * and the total comment count. On start it reads the item, sets up the list, then loads the
 * comments. Tapping a comment makes the next post a reply by storing that comment's id, the praise
 * view toggles a like on one comment, and the send view posts a comment or reply. Every request
 * passes the item's citation URL and the type "citation". After a successful post the list is
 * reloaded and a change event is posted for other screens.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.news.NewsCommentAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.NewsIndividualChangeEvent;
import com.dornetix.sdcj.bean.news.NewsComment;
import com.dornetix.sdcj.bean.news.NewsCommentInfo;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc   : 观点评论列表页面
 */
public class TwitterCommentActivity extends BaseFragmentActivity {
    
    @BindView(R.id.rv_news_comment)
    RecyclerView rv_news_comment;
    
    @BindView(R.id.et_comment)
    EditText et_comment;
    
    private NewsCommentAdapter mAdapter;
    
    /**
     * Citation URL of the intent's Twitter object; it stays null when that extra is missing, and
     * the like handler then does nothing.
     */
    private String mPartNewsUrl;
    
    /**
     * Source of the header's author section; when null, the header shows only the comment count.
     */
    private Twitter mTwitter;
    
    /**
     * Id of the comment being replied to, where empty means a top-level comment. It is set by
     * tapping an item and reset to empty after each send.
     */
    private String mCommentId = "";
    
    @Override
    public int getLayoutId() {
        return R.layout.news_comment_activity;
    }
    
    @Override
    public void onLayoutCreated() {
        setTitle("观点评论列表");
        initData();
        initView(this);
        // Runs after initView so that mAdapter exists by the time the callback fills it.
        getNewsComment(mPartNewsUrl, UserUtils.getUserId());
    }
    
    private void initData() {
        // Both this object and its URL may be absent, and every later use tolerates that.
        mTwitter = (Twitter) getIntent().getSerializableExtra("EXTRA_TWITTER");
        if (mTwitter != null) {
            mPartNewsUrl = mTwitter.getGet_citation_url();
        }
    }
    
    private void initView(Context context) {
        rv_news_comment.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_news_comment.setHasFixedSize(false); // 设置非固定大小Item
        ((SimpleItemAnimator) rv_news_comment.getItemAnimator()).setSupportsChangeAnimations(false);// 解决刷新删除导致的闪烁问题
        mAdapter = new NewsCommentAdapter(context);
        rv_news_comment.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsComment newsCommentInfo = mAdapter.getItem(position);
                if (newsCommentInfo != null) {
                    mCommentId = newsCommentInfo.getComment_id();
                    String commentHint = "回复 " + newsCommentInfo.getNick_name();
                    et_comment.setHint(commentHint);
                    // Opens the keyboard 50 ms later on the EditText's message queue, after the
                    // reply hint has been set.
                    et_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.openSoftKeyboard(et_comment);
                        }
                    }, 50);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_news_comment_praise_count:
                        // The like goes ahead only when checkUserLogin returns true; otherwise the
                        // tap does nothing further here.
                        if (UserUtils.checkUserLogin(view.getContext())) {
                            NewsComment newsCommentInfo = mAdapter.getItem(position);
                            if (newsCommentInfo != null && !TextUtils.isEmpty(mPartNewsUrl)) {
                                view.setEnabled(false);// 策略，防重复点击事件，请求完成再设置为 enabled
                                changeNewsLike(UserUtils.getUserId(), mPartNewsUrl, newsCommentInfo, view, position);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    /**
     * 适用于初始化更新咨询评论列表数据
     */
    private void getNewsComment(String partNewsUrl, String userId) {
        // The progress dialog is hidden in both callbacks, so each request pairs one show with one
        // hide.
        showProgressDialog();
        ApiServiceFactory.getTwitterApi().getTwitterComment(partNewsUrl, userId, "citation").enqueue(new Callback<ApiResult<NewsCommentInfo>>() {
            @Override
            public void onResponse(Call<ApiResult<NewsCommentInfo>> call, Response<ApiResult<NewsCommentInfo>> response) {
                hideProgressDialog();
                ApiResult<NewsCommentInfo> apiResult = ApiUtils.filterInvalidResponse(response);
                if (apiResult != null && apiResult.isRequestSuccess()) {
                    NewsCommentInfo newsCommentInfo = apiResult.getInfos();
                    List<NewsComment> newsCommentList = newsCommentInfo.getComment_list();
                    mAdapter.setNewData(newsCommentList);
                    // The header is rebuilt on every load so that its count matches the latest
                    // response.
                    addCommentCountHeader(newsCommentInfo);
                    mAdapter.notifyDataSetChanged();
                }
            }
            
            @Override
            public void onFailure(Call<ApiResult<NewsCommentInfo>> call, Throwable t) {
                hideProgressDialog();
                ApiUtils.showNetError();
            }
        });
    }
    
    /**
     * 点赞咨询
     */
    private void changeNewsLike(String userId, String partNewsUrl, @NonNull final NewsComment newsCommentInfo, final View tvLikeCount, final int position) {
        // The view is re-enabled in both callbacks, so it never stays disabled after a response or
        // failure; position is not used in this method.
        ApiServiceFactory.getTwitterApi().changeTwitterLike(userId, partNewsUrl, newsCommentInfo.getComment_id(), "citation").enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                tvLikeCount.setEnabled(true);// 策略，防重复点击事件，请求完成再设置为 enabled
                ApiResult<Void> apiResult = ApiUtils.filterInvalidResponse(response);
                if (apiResult != null && apiResult.isRequestSuccess()) {
                    String errorInfo = apiResult.getError_info();
                    if (!TextUtils.isEmpty(errorInfo)) {
                        LibToast.show(errorInfo);
                    }
                    // The local state flips only after the server reports success, and the count
                    // moves with it without going below zero. E.g. liked with 3 becomes unliked
                    // with 2, unliked with 5 becomes liked with 6, and an unliked count of 0 stays
                    // 0.
                    newsCommentInfo.setPraise_status(newsCommentInfo.isPraise_status() ? false : true);
                    int praiseCount = newsCommentInfo.getPraise_number();
                    if (newsCommentInfo.isPraise_status()) { // 状态变化刷新点赞数值
                        praiseCount++;
                    } else if (praiseCount > 0) {
                        praiseCount--;
                    }
                    newsCommentInfo.setPraise_number(praiseCount);
                    // Redraws every row so the toggled comment shows its new state and count.
                    mAdapter.notifyDataSetChanged();
                }
            }
            
            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                tvLikeCount.setEnabled(true);// 策略，防重复点击事件，请求完成再设置为 enabled
            }
        });
    }
    
    /**
     * Replaces any existing header with a new one; removing it first keeps repeated loads from
     * stacking headers.
     */
    private void addCommentCountHeader(NewsCommentInfo newsCommentInfo) {
        if (newsCommentInfo != null) {
            mAdapter.removeAllHeaderView();
            View headerView = LayoutInflater.from(rv_news_comment.getContext()).inflate(R.layout.twitter_comment_header, rv_news_comment, false);
            // The author section is filled only when the intent carried a Twitter object, and
            // tapping its profile area opens that author's page.
            if (mTwitter != null) {
                View llBossProfile = headerView.findViewById(R.id.ll_boss_profile);
                llBossProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.forwardBossActivity(v.getContext(), mTwitter);
                    }
                });
                ImageView ivBossAvatar = headerView.findViewById(R.id.iv_boss_avatar);
                ViewUtils.loadImage(this, ivBossAvatar, mTwitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);
                
                TextView tvBossName = headerView.findViewById(R.id.tv_boss_name);
                ViewUtils.setTextView(tvBossName, mTwitter.getName());
                
                TextView tvBossIntro = headerView.findViewById(R.id.tv_boss_intro);
                ViewUtils.setTextView(tvBossIntro, mTwitter.getIntro());
                
                TextView tvBossPoint = headerView.findViewById(R.id.tv_boss_point);
                ViewUtils.setTextView(tvBossPoint, mTwitter.getStatement());
            }
            
            TextView tvCommentCount = headerView.findViewById(R.id.tv_comment_recycle_header_comment_count);
            // Builds the label by nesting one format inside another. E.g. 12 comments gives
            // "全部评论（12条）", while 0 or fewer gives "全部评论" with nothing appended.
            String commentHeaderTemplate = "全部评论%s";
            String commentCountTemplate = "（%s条）";
            int commentCount = newsCommentInfo.getComment_number();
            if (commentCount > 0) {
                commentHeaderTemplate = String.format(Locale.getDefault(), commentHeaderTemplate, String.format(Locale.getDefault(), commentCountTemplate, commentCount));
            } else {
                commentHeaderTemplate = String.format(Locale.getDefault(), commentHeaderTemplate, "");
            }
            
            tvCommentCount.setText(commentHeaderTemplate);
            mAdapter.setHeaderView(headerView);
        }
    }
    
    /**
     * Needs a logged-in user and non-empty text; whitespace-only text still passes because only
     * emptiness is checked.
     */
    @OnClick(R.id.tv_send_comment)
    public void onSendCommentClick(View view) {
        if (view != null && UserUtils.checkUserLogin(view.getContext())) {
            String commentContent = et_comment.getText().toString();
            if (!TextUtils.isEmpty(commentContent)) {
                ViewUtils.closeSoftKeyboard(et_comment); // 关闭键盘
                sendComment(UserUtils.getUserId(), mPartNewsUrl, commentContent, mCommentId);
                // The input, hint and reply target are cleared as soon as the request is queued,
                // before any response arrives.
                et_comment.setText("");
                et_comment.setHint(R.string.comment_hint); // 发评论后恢复 hint
                mCommentId = "";
            }
        }
    }
    
    /**
     * 发表咨询评论
     */
    private void sendComment(String userId, String partNewsUrl, String commentContent, String commentId) {
        // commentId carries the reply target; an empty value is sent for a top-level comment.
        showProgressDialog();
        ApiServiceFactory.getTwitterApi().sendComment(userId, partNewsUrl, commentContent, commentId, "citation").enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                hideProgressDialog();
                ApiResult<Void> apiResult = ApiUtils.filterInvalidResponse(response);
                if (apiResult != null && apiResult.isRequestSuccess()) {
                    // Reloads the whole list so the new comment and count appear; this shows a
                    // second progress dialog right after the first one is hidden.
                    TwitterCommentActivity.this.getNewsComment(mPartNewsUrl, UserUtils.getUserId());
                    String errorInfo = apiResult.getError_info();
                    if (!TextUtils.isEmpty(errorInfo)) {
                        LibToast.show(errorInfo);
                    }
                    // 发表评论完成，通知更新咨询评论数量
                    EventBus.getDefault().post(new NewsIndividualChangeEvent());
                }
            }
            
            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                hideProgressDialog();
                // On failure only a network error is shown; the typed text was already cleared by
                // the click handler.
                ApiUtils.showNetError();
            }
        });
    }
}
