/*
 * Binds a multi-type feed of TwitterCell rows: posts, a pager of followed-boss pages, and embedded
 * videos, each type mapped to a layout in the constructor. For post rows, convert fills the
 * profile, text, time, follow, like, comment and share controls, the image grid and the
 * related-search tags, and wires clicks that open other screens or call the API. Follow and like
 * clicks go through followTwitter and changeTwitterLike. Each sends a Retrofit request, changes
 * the bound Twitter on success, redraws that row with notifyItemChanged and posts a
 * TwitterSocialChangeEvent on EventBus, tagged with the source given to setEventSource.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.api.TwitterApi;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.TwitterSocialChangeEvent;
import com.dornetix.sdcj.bean.media.EmbeddedVideo;
import com.dornetix.sdcj.bean.twitter.FollowedBoss;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.TwitterCell;
import com.dornetix.sdcj.ui.media.VideoActivity;
import com.dornetix.sdcj.ui.twitter.MoreFollowedBossActivity;
import com.dornetix.sdcj.ui.twitter.TwitterCommentActivity;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.DateFormatUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.AdaptiveHeightViewPager;
import com.dornetix.sdcj.widget.LibToast;
import com.dornetix.sdcj.widget.MyAlbum;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowedTwitterAdapter extends BaseMultiItemQuickAdapter<TwitterCell, BaseViewHolder> {

    private Context mContext;
    private FragmentManager mFragmentManager;
    /**
     * Tag carried by the social-change events this adapter posts; while it is null, events are
     * tagged OTHER.
     */
    private TwitterSocialChangeEvent.EventSource mEventSource;


    /**
     * Starts with a null data list. The default and user post types share one layout, so convert
     * binds them in a single branch.
     */
    public FollowedTwitterAdapter(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
        super(null);
        mContext = context;
        mFragmentManager = fragmentManager;
        addItemType(TwitterCell.VIEW_TYPE_FOLLOWED_BOSS, R.layout.twitter_recycle_item_followed_boss);
        addItemType(TwitterCell.VIEW_TYPE_DEFAULT, R.layout.twitter_cell_recycle_item_default2);
        addItemType(TwitterCell.VIEW_TYPE_USER_TWITTER, R.layout.twitter_cell_recycle_item_default2);

        addItemType(TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO, R.layout.news_cell_recycle_item_embedded_video);
    }

    /**
     * The response callbacks read this field when the response arrives, not when the request is
     * sent, so a source set in between still applies.
     */
    public void setEventSource(TwitterSocialChangeEvent.EventSource eventSource) {
        mEventSource = eventSource;
    }

    /**
     * Every view and listener is set again on each call, because a recycled holder keeps the
     * listeners and visibility left by its previous item.
     */
    @Override
    protected void convert(BaseViewHolder helper, TwitterCell item) {
        if (item == null) {
            return;
        }
        Resources resources = mContext.getResources();
        switch (helper.getItemViewType()) {
            case TwitterCell.VIEW_TYPE_DEFAULT:
            case TwitterCell.VIEW_TYPE_USER_TWITTER:
                final Twitter twitter = item.getTwitter();
                // A post cell with no Twitter is skipped, and its holder keeps whatever the
                // previous binding showed.
                if (twitter == null) {
                    break;
                }

                View bossProfile = helper.getView(R.id.ll_boss_profile);
                bossProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.forwardBossActivity(v.getContext(), twitter);
                    }
                });
                ViewUtils.loadImage(mContext, helper.getView(R.id.iv_boss_avatar), twitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);
                ViewUtils.setTextView(helper.getView(R.id.tv_boss_name), twitter.getName());
                ViewUtils.setTextView(helper.getView(R.id.tv_boss_intro), twitter.getIntro());
                // In this helper, setGone with true makes the view visible, so the intro line
                // shows only when its text is non-empty.
                helper.setGone(R.id.tv_boss_intro, !TextUtils.isEmpty(twitter.getIntro()));

                TextView tvTwitter = helper.getView(R.id.tv_boss_point);
                ViewUtils.setTextView(tvTwitter, twitter.getStatement());
                tvTwitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.forwardNewsWebActivity(v.getContext(), twitter.getGet_news_url(), "");
                    }
                });

                //发布时间
                String timeDesc = twitter.getTime_desc();
                // Posts created today show the cell's local date, formatted as a time, in place of
                // the server-supplied time_desc. Older posts keep time_desc.
                if (DateFormatUtils.isTwitterToday(twitter.getCreated_at())) {
                    timeDesc = DateFormatUtils.getLocalFormatTime(item.getLocalDate());
                }
                ViewUtils.setTextView(helper.getView(R.id.tv_news_update_time), timeDesc);

                //关注
                TextView tvFollowBoss = helper.getView(R.id.tv_twitter_follow);
                tvFollowBoss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserUtils.checkUserLogin(v.getContext())) {
                            // The adapter position is read when the user clicks, not at bind time,
                            // so it matches the row's current place. The request is sent only
                            // after the login check passes.
                            followTwitter(UserUtils.getUserId(), twitter,helper.getAdapterPosition());
                        }
                    }
                });
                // Label, text color and border all follow follow_status: a followed boss gets gray
                // styling, an unfollowed one gets red.
                helper.setText(R.id.tv_twitter_follow, twitter.isFollow_status() ? "已关注" : "+ 关注")
                        .setTextColor(R.id.tv_twitter_follow, twitter.isFollow_status() ? resources.getColor(R.color.font_gray) : resources.getColor(R.color.red))
                        .setBackgroundRes(R.id.tv_twitter_follow, twitter.isFollow_status() ? R.drawable.round_corner_radius_4_stroke_gray:R.drawable.round_corner_radius_4_stroke_red);

                //点赞
                TextView tvLikeCount = helper.getView(R.id.tv_twitter_like_count);
                tvLikeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserUtils.checkUserLogin(v.getContext())) {
                            // The view is disabled before the request and enabled again in both
                            // callbacks of changeTwitterLike, so repeated taps cannot send
                            // overlapping requests.
                            v.setEnabled(false);
                            changeTwitterLike(UserUtils.getUserId(), twitter,helper.getAdapterPosition(), v);
                        }
                    }
                });
                String likeCount;
                // A count of zero or less shows an empty label, leaving only the icon. For
                // example, 0 likes shows nothing and 12 likes shows "12". The comment and share
                // counts below use the same rule.
                if (twitter.getPraise_number() > 0) {
                    likeCount = String.valueOf(twitter.getPraise_number());
                } else {
                    likeCount = "";
                }
                ViewUtils.setTextView(tvLikeCount, likeCount);
                // The icon and text color both follow praise_status: a liked post gets the filled
                // icon and red text, any other gets the plain icon and black text.
                Drawable drawableLeft = resources.getDrawable(twitter.isPraise_status() ?
                        R.mipmap.twitter_like_true : R.mipmap.twitter_like_false);
                tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                tvLikeCount.setTextColor(twitter.isPraise_status() ? resources.getColor(R.color.red) : resources.getColor(R.color.font_black));

                //评论
                TextView tvCommentCount = helper.getView(R.id.tv_twitter_comment_count);
                tvCommentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), TwitterCommentActivity.class);
                        // The whole Twitter object goes to the comment screen as an extra.
                        intent.putExtra("EXTRA_TWITTER", twitter);
                        mContext.startActivity(intent);
                    }
                });
                String commentCount;
                if (twitter.getComments_number() > 0) {
                    commentCount = String.valueOf(twitter.getComments_number());
                } else {
                    commentCount = "";
                }
                ViewUtils.setTextView(tvCommentCount, commentCount);


                //分享
                TextView tvShare = helper.getView(R.id.tv_twitter_share);
                // The share-count button is hidden while the share bar is shown, and shown while
                // it is hidden, so only one share entry is visible at a time.
                tvShare.setVisibility(twitter.isShowShareBar() ? View.GONE : View.VISIBLE);
                tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), TwitterShareActivity.class);
                        intent.putExtra("EXTRA_TWITTER_SHARE", twitter);
                        // The header count is subtracted so the share screen gets an index into
                        // the data list. With one header, adapter position 3 becomes index 2.
                        intent.putExtra("EXTRA_TWITTER_POSITION", helper.getAdapterPosition() - getHeaderLayoutCount());
                        v.getContext().startActivity(intent);
                    }
                });
                String shareCount;
                if (twitter.getShare_number() > 0) {
                    shareCount = String.valueOf(twitter.getShare_number());
                } else {
                    shareCount = "";
                }
                ViewUtils.setTextView(tvShare, shareCount);


                View ll_share_bar = helper.getView(R.id.ll_share_bar);
                if (twitter.isShowShareBar()) {
                    // The slide-in animation plays only when the bar goes from hidden to visible,
                    // so rebinding a row whose bar is already shown does not replay it.
                    if (ll_share_bar.getVisibility() != View.VISIBLE) {
                        ll_share_bar.setVisibility(View.VISIBLE);

                        YoYo.with(Techniques.SlideInRight)
                                .duration(500)
                                .repeat(0)
                                .playOn(ll_share_bar);
                    }
                } else {
                    ll_share_bar.setVisibility(View.GONE);
                }
                View tv_share = helper.getView(R.id.tv_share);
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plain share button passes no platform, while the two icons below
                        // pass the WeChat Moments or WeChat platform name to the same share
                        // screen.
                        TwitterShareActivity.startActivity(v.getContext(), twitter,helper.getAdapterPosition() - getHeaderLayoutCount(), null);
                    }
                });

                View iv_share_to_wechat_moments = helper.getView(R.id.iv_share_to_wechat_moments);
                iv_share_to_wechat_moments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TwitterShareActivity.startActivity(v.getContext(), twitter,helper.getAdapterPosition() - getHeaderLayoutCount(), WechatMoments.NAME);
                    }
                });

                View iv_share_to_wechat = helper.getView(R.id.iv_share_to_wechat);
                iv_share_to_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TwitterShareActivity.startActivity(v.getContext(), twitter,helper.getAdapterPosition() - getHeaderLayoutCount(), Wechat.NAME);
                    }
                });


                //配图
                NineGridImageView<String> gridImageView = (NineGridImageView<String>) helper.getView(R.id.nine_grid_image_view);
                // A single image is drawn with a height scale of two thirds.
                gridImageView.setSingleImageHeighScale(0.6666667f);
                List<String> fetchedImageList = twitter.getGet_fig_url_list();
                // A null URL list becomes an empty list, so the visibility checks, the grid data
                // and the click handler never see null.
                final List<String> clickImageList = fetchedImageList == null ? new ArrayList<>() : fetchedImageList;

                //容器是否显示
                helper.setGone(R.id.ll_grid_image, !clickImageList.isEmpty());
                //如果是1张、2张、4张时候 需要限制宽度
                if (clickImageList.size() == 1 || clickImageList.size() == 2 || clickImageList.size() == 4) {
                    helper.setGone(R.id.grid_image_view_holder, true);
                } else {
                    helper.setGone(R.id.grid_image_view_holder, false);
                }

                // A new grid adapter is built on each bind so its callbacks capture this row's
                // post and image list.
                NineGridImageViewAdapter<String> gridImageAdapter = new NineGridImageViewAdapter<String>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, String url) {
                        ViewUtils.loadImage(context, imageView, url, R.color.transparent);
                    }

                    @Override
                    protected void onItemImageClick(Context context, ImageView imageView, int i, List<String> list) {
                        super.onItemImageClick(context, imageView, i, list);
                        // Tapping image i opens the gallery at i with a copy of the URL list, in
                        // view-only mode because checkable is false.
                        if (!clickImageList.isEmpty()) {
                            MyAlbum.gallery(context, twitter,helper.getAdapterPosition() - getHeaderLayoutCount())
                                    .checkedList(new ArrayList<>(clickImageList))
                                    .currentPosition(i)
                                    .navigationAlpha(50)
                                    .checkable(false)
                                    .start();
                        }
                    }
                };
                gridImageView.setAdapter(gridImageAdapter);
                gridImageView.setImagesData(clickImageList, 0);

                //标签相关搜索
                List<String> relatedSearch = twitter.getGet_relative_list();
                // Null tags become an empty list, so the tag layout is cleared and not left
                // holding the previous item's tags.
                relatedSearch = relatedSearch == null ? new ArrayList<>() : relatedSearch;
                TagContainerLayout tagLayout = helper.getView(R.id.tag_group_related_search);
                tagLayout.setTags(relatedSearch);
                // Only a plain tap does something: it opens search with the tag's text. Long and
                // cross clicks do nothing.
                tagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String text) {
                        ViewUtils.forwardSearchActivity(mContext,text);
                    }

                    @Override
                    public void onTagLongClick(int position, String text) {

                    }

                    @Override
                    public void onTagCrossClick(int position) {

                    }
                });
                // The related-search section is shown only when there is at least one tag.
                helper.setGone(R.id.ll_related_search, !relatedSearch.isEmpty());
                break;
            case TwitterCell.VIEW_TYPE_FOLLOWED_BOSS:
                List<List<FollowedBoss>> followedBossList = item.getFollowedBossList();
                TextView tv_hot_boss_section = helper.getView(R.id.tv_hot_boss_section);
                int arrowRight;
                // With a null list or fewer than 3 entries, the section title gets no arrow and no
                // click. With 3 or more, it shows a right arrow and opens
                // MoreFollowedBossActivity. For example, a size of 2 gives no arrow.
                if (followedBossList==null || followedBossList.size()<3) {

                    arrowRight = 0;
                    // The listener is cleared explicitly because a recycled holder may still carry
                    // the click from an earlier binding.
                    tv_hot_boss_section.setOnClickListener(null);


                }else {

                    arrowRight = R.mipmap.ic_arrow_right;
                    tv_hot_boss_section.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            MoreFollowedBossActivity.startActivity(v.getContext());
                        }
                    });
                }
                // A resource id of 0 means no drawable, so the arrow is removed.
                tv_hot_boss_section.setCompoundDrawablesWithIntrinsicBounds(0,0,arrowRight,0);


                AdaptiveHeightViewPager viewPager = helper.getView(R.id.hot_boss_in_section_view_pager);
                // A fresh pager adapter is created on every bind, and its data is set after it is
                // attached. The notifyDataSetChanged call below makes the pager pick up that data.
                FollowedBossPagerAdapter adapter = new FollowedBossPagerAdapter();
                viewPager.setAdapter(adapter);
                adapter.setData(followedBossList);

                if (followedBossList!=null && !followedBossList.isEmpty()){
                    viewPager.setCurrentItem(0);
                    int size = followedBossList.size();
                    // The offscreen limit is size minus one, so every page stays alive. 4 entries
                    // give 3, and 1 entry gives 1, the ViewPager minimum.
                    viewPager.setOffscreenPageLimit(size>1?size-1 :1);
                }

                adapter.notifyDataSetChanged();

                Resources res = mContext.getResources();
                LinePageIndicator indicator = helper.getView(R.id.line_page_indicator);
                indicator.setSelectedColor(res.getColor(R.color.red));
                indicator.setUnselectedColor(res.getColor(R.color.font_gray));
                indicator.setLineWidth(ViewUtils.dip2px(20));
                indicator.setGapWidth(ViewUtils.dip2px(6));
                indicator.setStrokeWidth(ViewUtils.dip2px(2));
                // The indicator is styled first and then bound to the pager. It is moved to the
                // first page only when the adapter has pages.
                indicator.setViewPager(viewPager);
                if (adapter.getCount() > 0) {
                    indicator.setCurrentItem(0);
                }

                break;
            case TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO:
                EmbeddedVideo embeddedVideo = item.getEmbeddedVideo();
                if (embeddedVideo == null) {
                    // A video cell without an EmbeddedVideo is skipped, and its holder is left
                    // unbound.
                    break;
                }
                ImageView iv_video_cover = helper.getView(R.id.iv_video_cover);
                // The light gray color serves as both the placeholder and the error image.
                ViewUtils.loadImage(mContext, iv_video_cover, embeddedVideo.getGet_cover_url(), R.color.font_gray_light, R.color.font_gray_light);

                // A null name or duration shows as an empty label, so no text from a previous item
                // remains.
                helper.setText(R.id.tv_video_name, embeddedVideo.getVideo_name() == null ? "" : embeddedVideo.getVideo_name())
                        .setText(R.id.tv_video_time_length, embeddedVideo.getGet_duration() == null ? "" : embeddedVideo.getGet_duration());


                View root_view = helper.getView(R.id.root_view);
                root_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoActivity.startActivity(mContext, embeddedVideo.convertToVideoInfo(), -1);
                    }
                });
                break;
        }

    }


    /**
     * Sends follow if the boss is not followed yet and unfollow if it is, keyed by celebrity_id.
     * Only a successful result flips the local status, redraws the row at the click-time position
     * and posts a social-change event. A failed call shows the network-error message, and a null
     * or unsuccessful result changes nothing.
     */
    private void followTwitter(String userId, @NonNull final Twitter twitter, final int position) {
        TwitterApi api = ApiServiceFactory.getTwitterApi();
        Call<ApiResult<Void>> call;
        if (!twitter.isFollow_status()) {
            call = api.followTwitter(userId, twitter.getCelebrity_id());
        } else {
            call = api.unfollowTwitter(userId, twitter.getCelebrity_id());
        }
        call.enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    // A non-empty server message is shown as a toast even when the request
                    // succeeds.
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }
                    //改变'关注'状态
                    twitter.setFollow_status(!twitter.isFollow_status());
                    //更新视图
                    notifyItemChanged(position);
                    //发送社交状态变更事件
                    TwitterSocialChangeEvent event;
                    // Posts with the adapter's own source when one was set, and with OTHER
                    // otherwise.
                    if (mEventSource != null) {
                        event = new TwitterSocialChangeEvent(mEventSource);
                    } else {
                        event = new TwitterSocialChangeEvent(TwitterSocialChangeEvent.EventSource.OTHER);
                    }

                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                ApiUtils.showNetError();
            }
        });
    }

    /**
     * Sends one toggle request keyed by the post's citation URL with the media type "citation",
     * then on success flips praise_status and adjusts the count locally, without fetching them
     * again. The like view passed in is enabled again on every outcome.
     */
    private void changeTwitterLike(String userId, @NonNull final Twitter twitter, final int position, final View likeView) {
        TwitterApi api = ApiServiceFactory.getTwitterApi();
        Call<ApiResult<Void>> call;
        String get_citation_url = twitter.getGet_citation_url();
        String sharedMediaType = "citation";
        String share_id = "";
        call = api.changeTwitterLike(userId, get_citation_url, share_id, sharedMediaType);
        call.enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                // The view is enabled again before the result is checked, so an invalid or
                // unsuccessful response still frees the button.
                likeView.setEnabled(true);
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }

                    //改变点赞消息
                    boolean likeStatus = !twitter.isPraise_status();
                    int likeCount = twitter.getPraise_number();
                    if (likeStatus) {
                        likeCount++;
                    } else {
                        likeCount = likeCount > 0 ? likeCount - 1 : likeCount;
                    }
                    //赋值
                    twitter.setPraise_number(likeCount);
                    twitter.setPraise_status(likeStatus);
                    notifyItemChanged(position);

                    // A social-change event is posted only for posts by bosses the user follows.
                    if (twitter.isFollow_status()){
                        TwitterSocialChangeEvent event;
                        if (mEventSource != null) {
                            event = new TwitterSocialChangeEvent(mEventSource);
                        } else {
                            event = new TwitterSocialChangeEvent(TwitterSocialChangeEvent.EventSource.OTHER);
                        }
                        EventBus.getDefault().post(event);
                    }

                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                // A network failure enables the view again but shows no message and leaves the
                // like state as it was.
                likeView.setEnabled(true);
            }
        });
    }

    /**
     * Returns the view group the caller supplied; the code here only stores and returns it.
     */
    public ViewGroup getConflictView() {
        return mConflictView;
    }

    public void setConflictView(ViewGroup conflictView) {
        mConflictView = conflictView;
    }

    private ViewGroup mConflictView;

    public void onResume() {
    }

    public void onPause() {
    }
}
