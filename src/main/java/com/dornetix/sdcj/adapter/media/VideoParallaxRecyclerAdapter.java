/*
 * Shows a list of VideoInfo rows in a RecyclerView, where each row is either an ad card or a video
 * card with a parallax cover image, share buttons and a share bar that slides in. Callers fill the
 * list through setNewData, addData or setData, and may call setScaleRatio before binding.
 * onBindViewHolder then reads each row through getItem and chooses the ad or video sub-layout.
 * Every completed share goes to onShareSuccess, which reports it to the server and, on an accepted
 * reply, raises the item's share count and rebinds just that row. Views inside a row are looked up
 * once and then cached by the nested ViewHolder.
 */
package com.dornetix.sdcj.adapter.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.bean.news.ADCell;
import com.dornetix.sdcj.ui.media.VideoActivity;
import com.dornetix.sdcj.ui.web.AdWebActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.ShareUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.yayandroid.parallaxrecyclerview.ParallaxImageView;
import com.yayandroid.parallaxrecyclerview.ParallaxViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加视屏封面
 */
public class VideoParallaxRecyclerAdapter extends RecyclerView.Adapter<VideoParallaxRecyclerAdapter.ViewHolder> {

    /**
     * Backing list. setNewData stores the caller's list object itself, so later addData and
     * setData calls change that same list.
     */
    private List<VideoInfo> mData = new ArrayList<>();

    private LayoutInflater inflater;
    private Activity mActivity;
    private Context context;
    private Resources resources;
    /**
     * Parallax scale applied to each video cover on bind. While it stays at its default of 0 it is
     * never applied, because only values above 0 are passed to the image.
     */
    private float mScaleRatio;

    /**
     * The activity is kept for share calls; the same object serves as the context for inflating
     * rows, loading images and starting activities.
     */
    public VideoParallaxRecyclerAdapter(@NonNull Activity activity) {
        mActivity = activity;
        context = activity;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
    }

    public List<VideoInfo> getData() {
        return mData;
    }

    /**
     * A null list is replaced by an empty one, so mData is not null after this call, and every row
     * is redrawn.
     */
    public void setNewData(@Nullable List<VideoInfo> list) {
        mData = list == null ? new ArrayList<VideoInfo>() : list;
        notifyDataSetChanged();
    }

    /**
     * Replaces one item in place. A position outside 0 to getItemCount()-1 is ignored, e.g.
     * position 5 on a 5-item list does nothing.
     */
    public void setData(@NonNull VideoInfo data, int position) {
        if (position > -1 && position < getItemCount()) {
            mData.set(position, data);
            notifyDataSetChanged();
        }
    }

    /**
     * Reports only the appended range: with 10 items and 5 added, start is 10 and rows 10 to 14
     * are announced, so existing rows are not rebound. start has to be read before addAll changes
     * the size.
     */
    public void addData(@NonNull Collection<VideoInfo> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void setScaleRatio(float scaleRatio) {
        mScaleRatio = scaleRatio;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout holds both the ad and the video sub-layouts, and each bind shows one of them
        // and hides the other.
        return new ViewHolder(inflater.inflate(R.layout.media_video_recycle_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // getItem returns null for an out-of-range position, and then nothing in the row is bound.
        final VideoInfo item = getItem(position);
        if (item != null) {
            // A non-null cell type marks the row as an ad: the ad layout is shown, the video
            // layout is hidden, and only the first entry of the item's cell data is displayed.
            if (item.getCell_type() != null) {
                LinearLayout list_item_ad = holder.getView(R.id.list_item_ad_video);
                list_item_ad.setVisibility(View.VISIBLE);

                LinearLayout ll_item_video = holder.getView(R.id.ll_item_video);
                ll_item_video.setVisibility(View.GONE);

                List<ADCell> adCellList = item.getCell_data();
                final ADCell adCell = adCellList.get(0);
                ImageView iv_ad = holder.getView(R.id.iv_ad_video);
                String ad_name = adCell.getAd_name();
                TextView tv_ad_video = holder.getView(R.id.tv_ad_video);
                TextView tv_ad_section_video = holder.getView(R.id.tv_ad_section_video);
                TextView tv_ad_update_time_video = holder.getView(R.id.tv_ad_update_time_video);

                tv_ad_video.setText(ad_name);
                // The section label and the time text are fixed strings, not values read from the
                // ad.
                tv_ad_section_video.setText("广告");
                tv_ad_update_time_video.setText("刚刚");

                ViewUtils.loadImage(context, iv_ad, adCell.getImage_url(), R.color.font_gray_light, R.color.font_gray_light);

                list_item_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the ad opens AdWebActivity with the ad's URL as the intent data.
                        Intent intent = new Intent(context, AdWebActivity.class);
                        intent.setData(Uri.parse(adCell.getAd_url()));
                        context.startActivity(intent);
                    }
                });

            } else {

                // Recycled holders may still show the ad layout
                holder.getView(R.id.list_item_ad_video).setVisibility(View.GONE);
                holder.getView(R.id.ll_item_video).setVisibility(View.VISIBLE);

                ParallaxImageView imageView = holder.getBackgroundImage();

                if (mScaleRatio > 0) {
                    imageView.setScaleRatio(mScaleRatio);
                }
                // The light gray colour is shown as the placeholder until the cover image loads.
                ViewUtils.loadImage(context, imageView, item.getGet_cover_url(), R.color.font_gray_light);
                holder.getBackgroundImage().reuse();

                TextView tv_video_name = holder.getView(R.id.tv_video_name);
                tv_video_name.setText(item.getVideo_name() == null ? "" : item.getVideo_name());
                TextView tv_video_time_length = holder.getView(R.id.tv_video_time_length);
                ViewUtils.setTextView(tv_video_time_length, item.getGet_duration());

                View ll_video_cover = holder.getView(R.id.ll_video_cover);
                // Tapping the cover opens VideoActivity for this item and passes the position the
                // row was bound at.
                ll_video_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoActivity.startActivity(v.getContext(), item, position);
                    }
                });

                TextView tv_share = holder.getView(R.id.tv_share);
                // The share button is hidden while the share bar is shown, and shown while the bar
                // is hidden, so only one share entry is visible. A count of 0 or less shows empty
                // text, while 12 shows "12".
                tv_share.setVisibility(item.isShowShareBar() ? View.GONE : View.VISIBLE);
                int shareCount = item.getShare_number();
                tv_share.setText(shareCount > 0 ? String.valueOf(shareCount) : "");
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares without naming a platform. Only a completed share calls
                        // onShareSuccess; errors and cancels are ignored.
                        ShareUtils.shareVideo(mActivity, ApiServiceFactory.getAbsoluteUrl(item.getGet_news_url()), item.getVideo_name(), item.getVideo_keywords(), item.getGet_cover_url(), new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                onShareSuccess(item.getGet_news_url(), item, position);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                    }
                });

                View ll_share_bar = holder.getView(R.id.ll_share_bar);
                // The slide-in animation plays only when the bar changes to visible. A rebind
                // while the bar is already visible, such as the notifyItemChanged after a
                // successful share, leaves it where it is and does not replay the animation.
                if (item.isShowShareBar()) {
                    if (ll_share_bar.getVisibility() != View.VISIBLE) {
                        ll_share_bar.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInRight).duration(500).repeat(0).playOn(ll_share_bar);
                    }
                } else {
                    ll_share_bar.setVisibility(View.GONE);
                }

                View tv_share_to = holder.getView(R.id.tv_share_to);
                tv_share_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same share as the count button, started from inside the share bar.
                        ShareUtils.shareVideo(mActivity, ApiServiceFactory.getAbsoluteUrl(item.getGet_news_url()), item.getVideo_name(), item.getVideo_keywords(), item.getGet_cover_url(), new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                onShareSuccess(item.getGet_news_url(), item, position);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                    }
                });

                View iv_share_to_wechat_moments = holder.getView(R.id.iv_share_to_wechat_moments);
                iv_share_to_wechat_moments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares straight to WeChat Moments by passing its platform name to
                        // ShareUtils.
                        ShareUtils.shareVideo(mActivity, ApiServiceFactory.getAbsoluteUrl(item.getGet_news_url()), item.getVideo_name(), item.getVideo_keywords(), item.getGet_cover_url(), new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                onShareSuccess(item.getGet_news_url(), item, position);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        }, WechatMoments.NAME);
                    }
                });

                View iv_share_to_wechat = holder.getView(R.id.iv_share_to_wechat);
                iv_share_to_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares straight to a WeChat chat by passing its platform name to
                        // ShareUtils.
                        ShareUtils.shareVideo(mActivity, ApiServiceFactory.getAbsoluteUrl(item.getGet_news_url()), item.getVideo_name(), item.getVideo_keywords(), item.getGet_cover_url(), new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                onShareSuccess(item.getGet_news_url(), item, position);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        }, Wechat.NAME);
                    }
                });
            }
        }
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing for a negative or too-large
     * position.
     */
    public VideoInfo getItem(int position) {
        return position >= 0 && position < getItemCount() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the count is 0 rather than an exception.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Sends a like toggle for this video. On an accepted reply it shows any message from the
     * server, flips the liked flag and adjusts the count, then redraws likeView. Example: not
     * liked with 3 likes becomes liked with 4; liked with 0 likes becomes not liked and stays at
     * 0, because the count is never lowered below zero. The view is re-enabled on any reply and on
     * failure.
     */
    private void changeVideoLike(String userId, @NonNull final VideoInfo videoInfo, final int position, final TextView likeView) {
        ApiServiceFactory.getSearchApi().changeVideoLike(userId, "video", videoInfo.getVideo_id()).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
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

    /**
     * Uses the twitter_like_true icon with red text when like is true, and otherwise the
     * twitter_like_false icon with black text.
     */
    private void setLikeStatus(@NonNull TextView textView, @NonNull Resources resources, @NonNull Boolean like) {
        Drawable drawableLeft = resources.getDrawable(like ? R.mipmap.twitter_like_true : R.mipmap.twitter_like_false);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        textView.setTextColor(like ? resources.getColor(R.color.red) : resources.getColor(R.color.font_black));
    }

    /**
     * Reports a finished share of url to the media API. Only when ApiUtils.checkResult accepts the
     * reply is one added to the item's share count and the row at the captured position rebound,
     * which updates the number on tv_share. A failed call changes nothing.
     */
    private void onShareSuccess(String url, VideoInfo videoInfo, int position) {
        ApiServiceFactory.getMediaApi().shareSuccess(2, url).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                ApiResult<Void> apiResult = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(apiResult)) {
                    videoInfo.setShare_number(videoInfo.getShare_number() + 1);
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {

            }
        });
    }

    public static class ViewHolder extends ParallaxViewHolder {

        /**
         * Per-holder cache of views keyed by id, filled on demand by getView.
         */
        private final SparseArray<View> views = new SparseArray<>();


        public ViewHolder(View v) {
            super(v);
        }

        /**
         * Tells the parallax base holder which view is the background image that
         * getBackgroundImage returns.
         */
        @Override
        public int getParallaxImageId() {
            return R.id.iv_video_cover;
        }

        /**
         * The first call for an id searches the item view and stores the result, including a null
         * result; later calls return the cached view. The cast to T is unchecked, so requesting
         * the wrong type fails with a ClassCastException where the caller assigns the result.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(@IdRes int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

    }
}
