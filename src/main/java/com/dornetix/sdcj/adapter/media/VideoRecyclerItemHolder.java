/*
 * Binds one video row: the editor's avatar and name, a like counter that toggles the like through
 * the search API, a comment counter that opens the news web page, and a share button. ButterKnife
 * fills the view fields in the constructor, and onBind must run for an item before the row's
 * listeners act on it. mBoundItem records which item the holder currently shows. A like reply that
 * arrives after the holder was rebound to another row then updates only the model, not the views.
 */
package com.dornetix.sdcj.adapter.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.ShareUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoRecyclerItemHolder extends RecyclerView.ViewHolder {
    public static final String TAG = VideoRecyclerItemHolder.class.getSimpleName();

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.tv_video_editor_name)
    TextView tv_video_editor_name;

    @BindView(R.id.tv_like_count)
    TextView tv_like_count;

    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;

    @BindView(R.id.tv_share)
    TextView tv_share;

    private Activity mActivity;
    private Context mContext;
    private Resources mResources;
    /**
     * Item most recently passed to onBind, compared by identity in the like callback.
     */
    private VideoInfo mBoundItem;

    public VideoRecyclerItemHolder(Activity activity, View v) {
        super(v);
        mActivity = activity;
        mContext = activity;
        mResources = activity.getResources();
        ButterKnife.bind(this, v);
    }

    /**
     * A null item leaves the views and listeners from the previous bind as they were.
     */
    public void onBind(final int position, final VideoInfo item) {
        mBoundItem = item;
        if (item != null) {
            ViewUtils.loadImage(mContext, iv_avatar, item.getEditor_photo(), R.mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(tv_video_editor_name, item.getEditor_name());

            // A count of 0 or less shows empty text, while 7 shows "7".
            String s = item.getPraise_number() > 0 ? String.valueOf(item.getPraise_number()) : "";
            ViewUtils.setTextView(tv_like_count, s);

            // A liked item gets the twitter_like_true icon and red text; otherwise it gets
            // twitter_like_false and black text.
            Drawable drawableLeft = mResources.getDrawable(item.isPraise_status() ? R.mipmap.twitter_like_true : R.mipmap.twitter_like_false);
            tv_like_count.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            tv_like_count.setTextColor(item.isPraise_status() ? mResources.getColor(R.color.red) : mResources.getColor(R.color.font_black));
            tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like request is sent only when UserUtils.checkUserLogin returns true.
                    if (UserUtils.checkUserLogin(v.getContext())) {
                        changeVideoLike(UserUtils.getUserId(), item, position, tv_like_count);
                    }
                }
            });

            s = item.getComments_number() > 0 ? String.valueOf(item.getComments_number()) : "";
            ViewUtils.setTextView(tv_comment_count, s);
            tv_comment_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the item's news URL with the video name as the page title argument.
                    ViewUtils.forwardNewsWebActivity(v.getContext(), item.getGet_news_url(), item.getVideo_name());
                }
            });

            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes no listener, so a finished share from this row does not change any
                    // count.
                    ShareUtils.shareVideo(mActivity, ApiServiceFactory.getAbsoluteUrl(item.getGet_news_url()), item.getVideo_name(), item.getVideo_keywords(), item.getGet_cover_url(), null);
                }
            });
        }
    }

    /**
     * On an accepted reply, shows any server message, then flips the liked flag and adjusts the
     * count on the item. Example: not liked with 3 becomes liked with 4; liked with 0 becomes not
     * liked and stays at 0. The views are redrawn only if this holder still shows the same item.
     */
    private void changeVideoLike(String userId, @NonNull final VideoInfo videoInfo, final int position, final TextView likeView) {
        ApiServiceFactory.getSearchApi().changeVideoLike(userId, "video", videoInfo.getVideo_id()).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                // The like view is re-enabled on every reply, including rejected ones, and also in
                // onFailure.
                likeView.setEnabled(true);
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }
                    boolean likeStatus = !videoInfo.isPraise_status();
                    int likeCount = videoInfo.getPraise_number();
                    if (likeStatus) {
                        likeCount++;
                    } else {
                        likeCount = likeCount > 0 ? likeCount - 1 : likeCount;
                    }
                    videoInfo.setPraise_number(likeCount);
                    videoInfo.setPraise_status(likeStatus);
                    // If the holder has been rebound to another item, these views now belong to
                    // that item, so the update stops after the model has changed.
                    if (mBoundItem != videoInfo) {
                        return;
                    }
                    String s = videoInfo.getPraise_number() > 0 ? String.valueOf(videoInfo.getPraise_number()) : "";
                    ViewUtils.setTextView(likeView, s);


                    Drawable drawableLeft = mResources.getDrawable(videoInfo.isPraise_status() ? R.mipmap.twitter_like_true : R.mipmap.twitter_like_false);
                    likeView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    likeView.setTextColor(videoInfo.isPraise_status() ? mResources.getColor(R.color.red) : mResources.getColor(R.color.font_black));
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                likeView.setEnabled(true);
            }
        });
    }
}
