/*
 * Shows the comment list for one video and lets a logged-in user praise a comment, reply to one,
 * or post a new comment. The video id comes from the VideoInfo that newInstance puts in the
 * arguments, and it is read on first visibility. At that point the adapter is also built, the
 * fragment joins the event bus, and the first load is requested. A tap on an item's praise child
 * sends a toggle. A tap on its reply child, or a ShowVideoCommentInputEvent, opens a bottom popup
 * input. Sending from that popup posts the comment and then reloads the whole list.
 */
package com.dornetix.sdcj.ui.media;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.media.VideoCommentAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.ShowVideoCommentInputEvent;
import com.dornetix.sdcj.bean.media.VideoComment;
import com.dornetix.sdcj.bean.media.VideoCommentWrapper;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频评论列表
 */

public class VideoCommentFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private VideoCommentAdapter mAdapter;
    /**
     * Stays empty if the arguments or their VideoInfo are missing; praise taps are then ignored.
     */
    private String mVideoId = "";

    @Override
    public int getLayoutId() {
        return R.layout.video_comment_fragment;
    }

    @Override
    public void onLayoutCreated() {

    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Order matters: initData sets mVideoId and initView creates mAdapter, and getComments
        // needs both, since its callback writes to mAdapter.
        initData(getArguments());
        initView(getContext());

        // Registered on first visibility rather than at layout time, so input events only reach a
        // fragment that has been shown. The matching unregister is in onDestroy.
        EventUtils.register(this);
        getComments(UserUtils.getUserId(), mVideoId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    public static VideoCommentFragment newInstance(VideoInfo videoInfo) {
        Bundle args = new Bundle();
        // This key must match the one initData reads. VideoInfo travels as a Serializable.
        args.putSerializable("EXTRA_VIDEO_INFO", videoInfo);

        VideoCommentFragment fragment = new VideoCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData(Bundle  bundle) {
        if(bundle != null) {
            VideoInfo videoInfo = (VideoInfo) bundle.getSerializable("EXTRA_VIDEO_INFO");
            if(videoInfo != null) {
                mVideoId = videoInfo.getVideo_id();
            }
        }
    }

    private void initView(Context context) {
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new VideoCommentAdapter(context);
        mAdapter.bindToRecyclerView(recycler_view);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    // Praise needs a logged-in user and a known video id. The tapped view is
                    // disabled until the request returns, so repeated taps cannot send overlapping
                    // toggles.
                    case R.id.tv_news_comment_praise_count:
                        if(UserUtils.checkUserLogin(view.getContext())) {
                            VideoComment videoComment = VideoCommentFragment.this.mAdapter.getItem(position);
                            if(videoComment != null && !TextUtils.isEmpty(mVideoId)) {
                                view.setEnabled(false);
                                changeNewsLike(UserUtils.getUserId(), mVideoId, videoComment, view, position);
                            }
                        }
                        break;
                    // Reply passes the comment's id and nickname. The input hint then reads "回复
                    // <nickname>", and the sent comment refers to that comment id.
                    case R.id.tv_reply_to:
                        if(UserUtils.checkUserLogin(view.getContext())) {
                            VideoComment videoComment = VideoCommentFragment.this.mAdapter.getItem(position);
                            if(videoComment != null) {
                                String toNickName = videoComment.getNick_name();
                                String commentId = videoComment.getComment_id();
                                onSendCommentClick(recycler_view, UserUtils.getUserId(), mVideoId, commentId, toNickName);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Loads the whole list in one request, with no paging. If the result passes checkResult but
     * has no wrapper, the list is cleared. A rejected result or a network failure leaves the
     * current list untouched.
     */
    private void getComments(String userId, String referCellId) {
        ApiServiceFactory.getMediaApi().getVideoComments(userId, referCellId)
                .enqueue(new Callback<ApiResult<VideoCommentWrapper>>() {
                    @Override
                    public void onResponse(Call<ApiResult<VideoCommentWrapper>> call, Response<ApiResult<VideoCommentWrapper>> response) {
                        ApiResult<VideoCommentWrapper> apiResult = ApiUtils.filterInvalidResponse(response);
                        if(ApiUtils.checkResult(apiResult)) {
                            VideoCommentWrapper commentWrapper = apiResult.getInfos();
                            if(commentWrapper != null) {
                                mAdapter.setNewData(commentWrapper.getComment_list());
                            } else {
                                mAdapter.setNewData(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<VideoCommentWrapper>> call, Throwable t) {

                    }
                });
    }

    /**
     * Toggles praise on the server. The view is re-enabled on both success and failure. Local
     * state changes only after success, so a failed request leaves the item unchanged.
     */
    private void changeNewsLike(String userId, String referCellId, @NonNull final VideoComment videoComment, final View tvNewsCommentLikeCount, final int position) {
        ApiServiceFactory.getMediaApi().changeLike(userId, "video", referCellId, videoComment.getComment_id())
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        tvNewsCommentLikeCount.setEnabled(true);

                        ApiResult<Void> apiResult = ApiUtils.filterInvalidResponse(response);
                        if(apiResult != null && apiResult.isRequestSuccess()) {
                            String errorInfo = apiResult.getError_info();
                            // Even on success, any error_info text from the server is shown as a
                            // toast.
                            if (!TextUtils.isEmpty(errorInfo)) {
                                LibToast.show(errorInfo);
                            }
                            // The toggle is applied locally rather than by reloading. Example:
                            // unpraised with count 5 becomes praised with count 6. Praised with
                            // count 0 becomes unpraised and stays at 0, because the count only
                            // decrements when it is above 0.
                            videoComment.setPraise_status(!videoComment.isPraise_status());
                            int praiseCount = videoComment.getPraise_number();
                            if(videoComment.isPraise_status()) {
                                praiseCount++;
                            } else if(praiseCount > 0) {
                                praiseCount--;
                            }
                            videoComment.setPraise_number(praiseCount);
                            // Rebinds only this row so the new status and count are drawn.
                            mAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        tvNewsCommentLikeCount.setEnabled(true);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowVideoCommentInputEvent event) {
        // Opens a new top-level comment, with empty reply id and nickname. It runs on the main
        // thread because it builds a popup, and only while the fragment has a context and the user
        // is logged in.
        if(event != null) {
            Context context = getContext();
            if(context != null && UserUtils.checkUserLogin(context)) {
                onSendCommentClick(recycler_view, UserUtils.getUserId(), mVideoId, "", "");
            }
        }
    }

    /**
     * 展示评论弹窗
     *
     * @param view            弹窗依附的view
     * @param referUserId     用户id
     * @param referCellId     视频id
     * @param referCommentId  被回复的评论id
     * @param userNameReplyTo 被回复对象昵称
     */
    private void onSendCommentClick(@NonNull View view, @NonNull final String referUserId, @NonNull final String referCellId, @Nullable final String referCommentId, @Nullable String userNameReplyTo) {
        View popupWindowView = LayoutInflater.from(view.getContext()).inflate(R.layout.popupwindow_send_comment, null, false);

        // Full width and content height, inflated without a parent.
        final PopupWindow popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take focus and keyboard input.
        popupWindow.setFocusable(true);

        final EditText etInput = popupWindowView.findViewById(R.id.et_comment);
        if(!TextUtils.isEmpty(userNameReplyTo)) {
            etInput.setHint("回复 " + userNameReplyTo);
        }

        TextView tvSendComment = popupWindowView.findViewById(R.id.tv_send_comment);
        tvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at send time. With empty input nothing happens and the
                // popup stays open.
                if(UserUtils.checkUserLogin(v.getContext())) {
                    String content = etInput.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        popupWindow.dismiss();

                        // The video id is read from the field at send time, not from the
                        // referCellId argument.
                        sendComment(referUserId, mVideoId, content, referCommentId);
                    }
                }
            }
        });

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Placed at the window's bottom-left; the y offset is the negative of the anchor's
        // on-screen top.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);

        // Delayed by 50 ms so the keyboard request runs after the popup has been shown and laid
        // out.
        popupWindowView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.openSoftKeyboard(etInput);
            }
        }, 50);
    }

    /**
     * 发布评论
     *
     * @param content        评论内容
     * @param referCommentId 被回复的评论id
     */
    private void sendComment(String userId, String referCellId, String content, String referCommentId) {
        // The progress dialog is hidden in both callbacks. On success the list is reloaded from
        // the server instead of inserting the comment locally. On failure a network error is
        // shown.
        showProgressDialog();
        ApiServiceFactory.getMediaApi().sendComment(userId, "video", referCellId, content, referCommentId)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();

                        ApiResult<Void> apiResult = ApiUtils.filterInvalidResponse(response);
                        if(apiResult != null && apiResult.isRequestSuccess()) {
                            String errorInfo = apiResult.getError_info();
                            if (!TextUtils.isEmpty(errorInfo)) {
                                LibToast.show(errorInfo);
                            }
                            getComments(UserUtils.getUserId(), mVideoId);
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
