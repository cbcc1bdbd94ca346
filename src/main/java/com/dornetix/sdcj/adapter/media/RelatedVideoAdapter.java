/*
 * A plain RecyclerView adapter for a parallax list of related videos. Each row shows a cover image
 * that scrolls with a parallax effect, a name and a duration. Tapping the cover posts a
 * SwitchVideoEvent with the row position over EventBus. Data lives in mData, which setNewData
 * replaces and addData extends. The class also holds Retrofit request helpers that toggle a video
 * like or report a share, and they update a given TextView when the request succeeds.
 */
package com.dornetix.sdcj.adapter.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.SwitchVideoEvent;
import com.dornetix.sdcj.bean.media.RelatedVideo;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.yayandroid.parallaxrecyclerview.ParallaxImageView;
import com.yayandroid.parallaxrecyclerview.ParallaxViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RelatedVideoAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * setNewData turns null into an empty list, so this stays non-null; getItemCount still guards
     * against null.
     */
    private List<RelatedVideo> mData = new ArrayList<>();
    private Context context;
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * Zero or below leaves each parallax image at its own scale ratio.
     */
    private float mScaleRatio;

    public RelatedVideoAdapter(@NonNull Activity activity) {
        mActivity = activity;
        context = activity;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
    }

    public List<RelatedVideo> getData() {
        return mData;
    }

    public void setNewData(@Nullable List<RelatedVideo> list) {
        // A non-null list is kept as given, so a later addData writes into the caller's list.
        mData = list == null ? new ArrayList<RelatedVideo>() : list;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<RelatedVideo> newData) {
        // The start index is taken before adding. For example, 5 rows plus 3 new ones gives
        // notifyItemRangeInserted(5, 3).
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void setScaleRatio(float scaleRatio) {
        this.mScaleRatio = scaleRatio;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.media_relative_video_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final RelatedVideo item = getItem(position);
        if (item != null) {
            ParallaxImageView imageView = holder.getBackgroundImage();
            if (mScaleRatio > 0) {
                imageView.setScaleRatio(mScaleRatio);
            }
            ViewUtils.loadImage(context, imageView, item.getGet_cover_url(), R.color.font_gray_light);
            holder.getBackgroundImage().reuse();
            TextView tv_video_name = holder.getView(R.id.tv_video_name);
            tv_video_name.setText(item.getVideo_name() == null ? "" : item.getVideo_name());
            TextView tv_video_time_length = holder.getView(R.id.tv_video_time_length);
            ViewUtils.setTextView(tv_video_time_length, item.getGet_duration());
            View ll_video_cover = holder.getView(R.id.ll_video_cover);
            ll_video_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position bound to this row, not the item, so the receiver must
                    // index a list in the same order.
                    EventBus.getDefault().post(new SwitchVideoEvent(position));
                }
            });
        }
    }

    public RelatedVideo getItem(int position) {
        // Out-of-range positions give null. For example, position 4 in a 4-item list returns null,
        // and onBindViewHolder then leaves the row untouched.
        return (position < 0 || position >= getItemCount()) ? null : mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends ParallaxViewHolder {
        /**
         * Caches view lookups per holder. An id that is not found is stored as null, so the next
         * call looks it up again.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View v) {
            super(v);
        }

        @Override
        public int getParallaxImageId() {
            // Id of the child that the parallax holder treats as its background image.
            return R.id.iv_video_cover;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(@IdRes int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
            // caller's assignment, not here.
            return (T) view;
        }
    }

    /**
     * 点赞或取消点赞
     */
    private void changeVideoLike(String userId, @NonNull final VideoInfo videoInfo, final int position, final TextView likeView) {
        ApiServiceFactory.getSearchApi().changeVideoLike(userId, "video", videoInfo.getVideo_id())
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        // Re-enabled on both success and failure, so a caller that disables the
                        // view during the request always gets it back.
                        likeView.setEnabled(true);
                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }

                            // The new state is the inverse of the cached status; nothing in the
                            // response decides it.
                            boolean likeStatus = true;
                            if (videoInfo.isPraise_status()) {
                                likeStatus = false;
                            }

                            // For example, liked with 5 becomes unliked with 4; unliking at 0
                            // stays at 0.
                            int likeCount = videoInfo.getPraise_number();
                            if (likeStatus) {
                                likeCount++;
                            } else {
                                if (likeCount > 0) {
                                    likeCount--;
                                }
                            }
                            videoInfo.setPraise_number(likeCount);
                            videoInfo.setPraise_status(likeStatus);
                            // A zero count shows no number, only the icon set below.
                            String s = videoInfo.getPraise_number() > 0 ? String.valueOf(videoInfo.getPraise_number()) : "";
                            ViewUtils.setTextView(likeView, s);
                            setLikeStatus(likeView, likeView.getResources(), videoInfo.isPraise_status());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        likeView.setEnabled(true);
                    }
                });
    }

    private void setLikeStatus(@NonNull final TextView textView, @NonNull Resources resources,
                               @NonNull Boolean like) {
        Drawable drawableLeft = resources.getDrawable(like ? R.mipmap.twitter_like_true
                : R.mipmap.twitter_like_false);

        textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        textView.setTextColor(like ? resources.getColor(R.color.red)
                : resources.getColor(R.color.font_black));
    }

    private void onShareSuccess(String url, final TextView textView, final int shareCount) {
        ApiServiceFactory.getMediaApi().shareSuccess(2, url).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    // The count is raised locally from the caller's value, so 7 shows as 8; the
                    // response carries no count.
                    int _shareCount = shareCount + 1;
                    if (_shareCount > 0) {
                        textView.setText(String.valueOf(_shareCount));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {

            }
        });
    }
}
