/*
 * Shows the comment list for one news item, identified by the EXTRA_PART_NEWS_URL extra, and lets
 * the user like comments, reply to them and post new ones. initData reads the extra, initView
 * builds the list and its listeners, and getNewsComment loads the comments and rebuilds the count
 * header. Tapping a comment stores its id in mCommentId as the reply target. Sending passes that
 * id along, then resets it and reloads the list on success. Liking disables the tapped view until
 * the request answers, and on success updates the comment locally.
 */
package com.dornetix.sdcj.ui.news.comment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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

public class NewsCommentActivity extends BaseFragmentActivity {

    @BindView(R.id.rv_news_comment)
    RecyclerView rv_news_comment;
    @BindView(R.id.et_comment)
    EditText et_comment;

    private NewsCommentAdapter mAdapter;
    /**
     * Read once in initData. It is null if the extra is missing, which blocks liking but not
     * loading or sending.
     */
    private String mPartNewsUrl;
    /**
     * Holds the id of the comment being replied to. It starts empty, is set by tapping a comment,
     * and is reset to empty after each send. It is passed to sendComment exactly as stored.
     */
    private String mCommentId = "";

    @Override
    public int getLayoutId() {
        return R.layout.news_comment_activity;
    }

    @Override
    public void onLayoutCreated() {
        setTitle("评论列表");

        // initData must come first, because the fetch below uses mPartNewsUrl.
        initData();
        initView(this);

        // 获取新闻评论
        getNewsComment(mPartNewsUrl, UserUtils.getUserId());
    }

    private void initData() {
        Intent intent = getIntent();
        mPartNewsUrl = intent.getStringExtra("EXTRA_PART_NEWS_URL");
    }

    private void initView(Context context) {
        rv_news_comment.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_news_comment.setHasFixedSize(false);

        ((SimpleItemAnimator)rv_news_comment.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new NewsCommentAdapter(context);
        rv_news_comment.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsComment item = mAdapter.getItem(position);
                if (item != null) {
                    // A later tap replaces the reply target, and the hint is updated to name the
                    // new comment's author.
                    mCommentId = item.getComment_id();

                    String hint = "回复 " + item.getNick_name();
                    et_comment.setHint(hint);

                    // The keyboard is opened 50 ms later through the edit text's message queue
                    // rather than immediately.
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
                // Only the like-count child is handled. It requires a logged-in user, a non-null
                // item and a non-empty news URL. The view is disabled so that repeated taps cannot
                // start a second request before the callback turns it back on.
                switch (view.getId()) {
                    case R.id.tv_news_comment_praise_count:
                        if (UserUtils.checkUserLogin(view.getContext())) {
                            NewsComment item = mAdapter.getItem(position);
                            if (item != null) {
                                if (!TextUtils.isEmpty(mPartNewsUrl)) {
                                    // 变更点赞状态
                                    view.setEnabled(false);
                                    changeNewsLike(UserUtils.getUserId(), mPartNewsUrl, item, view, position);
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Each successful call replaces the whole list and rebuilds the header. A null or unsuccessful
     * result only hides the dialog.
     */
    private void getNewsComment(String partNewsUrl, String userId) {
        showProgressDialog();
        ApiServiceFactory.getNewsApi().getNewsComment(partNewsUrl, userId)
                .enqueue(new Callback<ApiResult<NewsCommentInfo>>() {
                    @Override
                    public void onResponse(Call<ApiResult<NewsCommentInfo>> call, Response<ApiResult<NewsCommentInfo>> response) {
                        hideProgressDialog();

                        ApiResult<NewsCommentInfo> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            NewsCommentInfo info = result.getInfos();
                            if (info != null) {
                                List<NewsComment> commentList = info.getComment_list();
                                mAdapter.setNewData(commentList);
                                mAdapter.notifyDataSetChanged();

                                addCommentCountHeader(info);
                            }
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
     * tvLikeCount is re-enabled in both callbacks, so a failed request never leaves the button
     * stuck. The server reply carries no count, so the change is applied locally: a comment with
     * status false and 3 likes becomes true with 4, and one with status true and 0 likes becomes
     * false and stays at 0, never negative.
     */
    private void changeNewsLike(String userId, String partNewsUrl, @NonNull final NewsComment comment, final View tvLikeCount, final int position) {
        ApiServiceFactory.getNewsApi().changeNewsLike(userId, partNewsUrl, comment.getComment_id())
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        tvLikeCount.setEnabled(true);

                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }

                            // 更新点赞状态
                            comment.setPraise_status(!comment.isPraise_status());
                            int likeCount = comment.getPraise_number();
                            if (comment.isPraise_status()) {
                                ++likeCount;
                            } else {
                                if (likeCount > 0) {
                                    --likeCount;
                                }
                            }
                            comment.setPraise_number(likeCount);

                            // The click gives a position within the data, while the RecyclerView
                            // also counts header rows. With one header, data position 2 is
                            // refreshed as item 3.
                            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        tvLikeCount.setEnabled(true);
                    }
                });
    }

    /**
     * Any earlier header is removed first, so repeated loads keep exactly one. For a count of 5
     * the bracketed count text is filled in and appended to the header prefix; for 0 or a negative
     * count only the prefix is shown.
     */
    private void addCommentCountHeader(NewsCommentInfo info) {
        if (info != null) {
            mAdapter.removeAllHeaderView();

            int commentCount = info.getComment_number();

            String headerTemplate = "全部评论%s";
            String commentCountTemplate = "（%s条）";

            View header = LayoutInflater.from(rv_news_comment.getContext()).inflate(R.layout.news_comment_header_comment_count, rv_news_comment, false);
            TextView tvCount = header.findViewById(R.id.tv_comment_recycle_header_comment_count);
            String commentCountText = (commentCount > 0) ? String.format(Locale.getDefault(), commentCountTemplate, commentCount) : "";
            tvCount.setText(String.format(Locale.getDefault(), headerTemplate, commentCountText));

            mAdapter.setHeaderView(header);
        }
    }

    /**
     * Does nothing for empty text or when the user is not logged in. The text is read before the
     * field is cleared, and mCommentId is reset right away rather than after the server answers. A
     * failed send therefore loses both the typed text and the reply target.
     */
    @OnClick(R.id.tv_send_comment)
    public void onSendCommentClick(View view) {
        if (view != null) {
            if (UserUtils.checkUserLogin(view.getContext())) {
                String comment = et_comment.getText().toString();
                if (!TextUtils.isEmpty(comment)) {
                    // 隐藏软键盘
                    ViewUtils.closeSoftKeyboard(et_comment);

                    // 发送评论
                    sendComment(UserUtils.getUserId(), mPartNewsUrl, comment, mCommentId);

                    // 清空评论输入框
                    et_comment.setText("");

                    // 给评论输入框设置默认的hint
                    et_comment.setHint(R.string.comment_hint);

                    // 如果原来有回复评论对象，则要清空
                    mCommentId = "";
                }
            }
        }
    }

    /**
     * On success it reloads the comments, which shows the progress dialog again, shows any
     * non-empty error_info as a toast, and posts NewsIndividualChangeEvent. On failure only the
     * network error is shown.
     */
    private void sendComment(String userId, String partNewsUrl, String comment, String commentId) {
        showProgressDialog();
        ApiServiceFactory.getNewsApi().sendComment(userId, partNewsUrl, comment, commentId)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();

                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            // 查询评论列表
                            getNewsComment(mPartNewsUrl, UserUtils.getUserId());

                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }

                            // 发表评论成功后，发送新闻变更通知
                            EventBus.getDefault().post(new NewsIndividualChangeEvent());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        hideProgressDialog();

                        ApiUtils.showNetError();
                    }
                });
    }
}
