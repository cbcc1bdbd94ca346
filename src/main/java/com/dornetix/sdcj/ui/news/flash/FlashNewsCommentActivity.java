/*
 * Shows the comments on one flash news item passed in the launching intent, and lets the user like
 * a comment, reply to one or post a new one. onLayoutCreated reads the item, sets up the list and
 * its adapter, then loads the comments. The load fills the adapter and rebuilds a header with the
 * item's time, title and comment count. Tapping a row stores that comment's id in mCommentId so
 * the next send goes out as a reply, and a successful send reloads the whole list and posts an
 * event on the default EventBus. Every network call is queued asynchronously and updates the views
 * in its callback.
 */
package com.dornetix.sdcj.ui.news.flash;

import android.content.Context;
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
import com.dornetix.sdcj.bean.news.FlashNewsCommentWrapper;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.bean.news.NewsComment;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlashNewsCommentActivity extends BaseFragmentActivity {

    @BindView(R.id.rv_news_comment)
    RecyclerView rv_news_comment;
    @BindView(R.id.et_comment)
    EditText et_comment;
    /**
     * Created in initView, and every request callback writes into it, so initView has to run
     * before the first request.
     */
    private NewsCommentAdapter mAdapter;
    /**
     * Item read from the intent extra; when the extra is missing it stays null and the header
     * keeps the layout's own time and title text.
     */
    private ListFlashNews mFlashNews;
    /**
     * Message URL of the item, used as the key when loading, liking and posting comments; it stays
     * null if the extra is missing.
     */
    private String mPartNewsUrl;
    /**
     * Id of the comment being replied to; empty means a plain comment. A row tap sets it and each
     * send clears it.
     */
    private String mCommentId = "";

    @Override
    public int getLayoutId() {
        return R.layout.news_comment_activity;
    }

    @Override
    public void onLayoutCreated() {
        setTitle("快讯评论列表");
        // initData comes first because the request below needs mPartNewsUrl, and initView comes
        // before the request because its callback fills mAdapter.
        initData();
        initView(this);
        getNewsComment(mPartNewsUrl, UserUtils.getUserId());
    }

    private void initData() {
        mFlashNews = (ListFlashNews) getIntent().getSerializableExtra("EXTRA_LIST_FLASH_NEWS");
        if (mFlashNews != null) {
            mPartNewsUrl = mFlashNews.getMessage_url();
        }
    }

    private void initView(Context context) {
        rv_news_comment.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The cast below turns off the animator's change animation, so a row whose data changes is
        // rebound without the default cross-fade.
        rv_news_comment.setHasFixedSize(false);
        ((android.support.v7.widget.SimpleItemAnimator) rv_news_comment.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new NewsCommentAdapter(context);
        rv_news_comment.setAdapter(mAdapter);
        // A row tap turns the next send into a reply: it keeps the comment id, puts the
        // commenter's nick name in the hint and opens the keyboard.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsComment comment = mAdapter.getItem(position);
                if (comment != null) {
                    mCommentId = comment.getComment_id();
                    String hint = "回复 " + comment.getNick_name();
                    et_comment.setHint(hint);
                    // The keyboard is opened 50 ms later through the edit text's message queue
                    // rather than inside the click handler itself.
                    et_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.openSoftKeyboard(et_comment);
                        }
                    }, 50);
                }
            }
        });
        // Only the like count label reacts to child clicks, and only for a logged-in user with a
        // known news URL.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_news_comment_praise_count:
                        if (UserUtils.checkUserLogin(view.getContext())) {
                            NewsComment comment = mAdapter.getItem(position);
                            if (comment != null && !TextUtils.isEmpty(mPartNewsUrl)) {
                                // The label stays disabled until the request ends; both callbacks
                                // in changeNewsLike enable it again, so a second tap cannot send a
                                // second toggle in the meantime.
                                view.setEnabled(false);
                                changeNewsLike(UserUtils.getUserId(), mPartNewsUrl, comment, view, position);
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
     * Loads the whole comment list for partNewsUrl with the current user id and replaces the
     * adapter contents. It runs on start and after each successful send, and both callbacks hide
     * the progress dialog.
     */
    private void getNewsComment(String partNewsUrl, String userId) {
        showProgressDialog();

        ApiServiceFactory.getNewsApi().getFlashNewsComment(partNewsUrl, userId).enqueue(new Callback<ApiResult<FlashNewsCommentWrapper>>() {
            @Override
            public void onResponse(Call<ApiResult<FlashNewsCommentWrapper>> call, Response<ApiResult<FlashNewsCommentWrapper>> response) {
                hideProgressDialog();
                ApiResult<FlashNewsCommentWrapper> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    FlashNewsCommentWrapper commentWrapper = result.getInfos();
                    // A missing wrapper gives a null list; the header is then left as it was,
                    // because addCommentCountHeader skips a null wrapper.
                    List<NewsComment> list = commentWrapper == null ? null : commentWrapper.getComments_list();
                    mAdapter.setNewData(list);
                    addCommentCountHeader(commentWrapper);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<FlashNewsCommentWrapper>> call, Throwable t) {
                hideProgressDialog();
                ApiUtils.showNetError();
                Logger.w("leo", "t:" + t);
            }
        });
    }

    /**
     * Sends a like toggle for one comment, then mirrors it locally instead of reloading:
     * praise_status is flipped and praise_number moves by one. For example, liked with 5 becomes
     * unliked with 4, and unliked with 0 becomes liked with 1. A count of 0 is never lowered
     * further.
     */
    private void changeNewsLike(String userId, String partNewsUrl, @NonNull NewsComment comment, View tvLikeCount, int position) {
        ApiServiceFactory.getNewsApi().changeFlashNewsLike(userId, partNewsUrl, comment.getComment_id()).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                tvLikeCount.setEnabled(true);
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    // The server's info text is shown as a toast on success too, when there is
                    // one.
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }
                    comment.setPraise_status(!comment.isPraise_status());
                    int likeCount = comment.getPraise_number();
                    if (comment.isPraise_status()) {
                        likeCount += 1;
                    } else {
                        if (likeCount > 0) {
                            likeCount -= 1;
                        }
                    }
                    comment.setPraise_number(likeCount);
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                tvLikeCount.setEnabled(true);
            }
        });
    }


    /**
     * Rebuilds the list header. Old headers are removed first, so repeated loads leave exactly
     * one. A null wrapper leaves the header untouched.
     */
    private void addCommentCountHeader(FlashNewsCommentWrapper info) {
        if (info != null) {
            mAdapter.removeAllHeaderView();
            View headerView = LayoutInflater.from(rv_news_comment.getContext()).inflate(R.layout.flash_news_comment_header, rv_news_comment, false);
            if (mFlashNews != null) {
                TextView tvUpdateTime = headerView.findViewById(R.id.tv_news_update_time);
                ViewUtils.setTextView(tvUpdateTime, mFlashNews.getTime_desc());
                TextView tvContent = headerView.findViewById(R.id.tv_news_summary);
                ViewUtils.setTextView(tvContent, mFlashNews.getTitle());
            }
            TextView tvCommentCount = headerView.findViewById(R.id.tv_comment_recycle_header_comment_count);
            // With 3 comments the pattern gives （3条）, and the template appends it to its text.
            // With 0 comments or a null list, the template is filled with an empty string.
            String commentCountTemplate = "全部评论%s", commentCountPattern = "（%s条）";
            List<NewsComment> list = info.getComments_list();
            int commentCount = list == null ? 0 : list.size();
            String commentCountText = commentCount > 0 ? String.format(Locale.getDefault(), commentCountPattern, commentCount) : "";
            tvCommentCount.setText(String.format(Locale.getDefault(), commentCountTemplate, commentCountText));
            mAdapter.setHeaderView(headerView);
        }
    }

    /**
     * Needs a logged-in user and non-empty text. The field, hint and reply target are reset right
     * after the request is queued, without waiting for its result.
     */
    @OnClick(R.id.tv_send_comment)
    public void onSendCommentClick(View view) {
        if (view != null) {
            boolean isLogin = UserUtils.checkUserLogin(view.getContext());
            if (isLogin) {
                String content = et_comment.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    ViewUtils.closeSoftKeyboard(et_comment);
                    // mCommentId is read here, before it is cleared below, so a reply target
                    // applies to this one send only.
                    sendComment(UserUtils.getUserId(), mPartNewsUrl, content, mCommentId);
                    et_comment.setText("");
                    et_comment.setHint(R.string.comment_hint);
                    mCommentId = "";
                }
            }
        }
    }

    private void sendComment(String userId, String urlNewsId, String content, String commentId) {
        showProgressDialog();
        ApiServiceFactory.getNewsApi().sendFlashNewsComment(userId, urlNewsId, content, commentId).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                hideProgressDialog();
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    // On success the list is fetched again rather than appended to, so the new
                    // comment and the header count come from the server.
                    getNewsComment(mPartNewsUrl, UserUtils.getUserId());
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }
                    // Subscribers to NewsIndividualChangeEvent on the default bus learn that a
                    // comment was posted.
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
