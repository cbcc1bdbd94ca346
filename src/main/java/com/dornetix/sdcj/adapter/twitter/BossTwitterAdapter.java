/*
 * Binds each TwitterCell to one of several row layouts in a multi-type list. Post rows get an
 * avatar, text, time, counters, a share bar, an image grid and related-search tags. Topic-figure
 * rows get a pager of figure pages, 24-hour rows get a horizontal looping strip, and
 * embedded-video rows get a cover card. Taps open web, comment, share, search or gallery screens.
 * Like and follow requests run asynchronously through the Twitter API; on success they change the
 * Twitter object in place, redraw its row with notifyItemChanged, and may post a
 * TwitterSocialChangeEvent tagged with the source given to setEventSource.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dornetix.sdcj.bean.twitter.DailyHotTwitter;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.TwitterCell;
import com.dornetix.sdcj.ui.twitter.TwitterCommentActivity;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.DateFormatUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.AdaptiveHeightViewPager;
import com.dornetix.sdcj.widget.AutoPollRecyclerView;
import com.dornetix.sdcj.widget.LibToast;
import com.dornetix.sdcj.widget.MyAlbum;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The row layout comes from the cell's item type through the registrations in the constructor, and
 * convert picks its binding branch from the same type.
 */
public class BossTwitterAdapter extends BaseMultiItemQuickAdapter<TwitterCell,BaseViewHolder> {
    private Context mContext;
    private FragmentManager mFragmentManager;
    /**
     * Handed to every 24-hour strip when it binds, so setConflictView must be called before those
     * rows bind or the strips receive null.
     */
    private ViewGroup mConflictView;   //即在ViewGroup内点击子view后，被点击的子View滚动的同时，ViewGroup的item也会跟着移动
    /**
     * Holds the strip from the most recently bound 24-hour row; it is null until such a row binds
     * and is replaced whenever another one binds.
     */
    private AutoPollRecyclerView news_24_hour_hot_rv;
    /**
     * Tag for posted change events; while it is null, events are tagged OTHER instead.
     */
    private TwitterSocialChangeEvent.EventSource mEventSource;

    public  BossTwitterAdapter(@NonNull Context context,
                               @NonNull FragmentManager fragmentManager) {

        // Starts with no list; rows appear once data is given to the base adapter.
        super(null);
        this.mContext = context;
        this.mFragmentManager = fragmentManager;
        addItemType(TwitterCell.VIEW_TYPE_DEFAULT, R.layout.boss_twitter_cell_recycle_item);
        addItemType(TwitterCell.VIEW_TYPE_TOPIC_FIGURE_HEAD, R.layout.twitter_cell_recycle_item_topic_figure_head);
        addItemType(TwitterCell.VIEW_TYPE_TOPIC_FIGURE_CONTENT, R.layout.twitter_cell_recycle_item_topic_figure_content);

        // USER_TWITTER reuses the default post layout, and convert binds both types in one shared
        // branch.
        addItemType(TwitterCell.VIEW_TYPE_USER_TWITTER, R.layout.boss_twitter_cell_recycle_item);
        addItemType(TwitterCell.VIEW_TYPE_24_HOUR_HOT, R.layout.news_cell_recycle_item_24_hour_hot);
        addItemType(TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO, R.layout.news_cell_recycle_item_embedded_video);
    }

    public void setEventSource(TwitterSocialChangeEvent.EventSource eventSource) {
        this.mEventSource = eventSource;
    }

    @Override
    protected void convert(BaseViewHolder helper, TwitterCell item) {
        // A null cell skips binding entirely, so a recycled row keeps whatever the previous
        // binding left in it.
        if(item != null) {
            Resources resources = mContext.getResources();
            switch(helper.getItemViewType()) {
                case TwitterCell.VIEW_TYPE_DEFAULT:
                case TwitterCell.VIEW_TYPE_USER_TWITTER:{
                    Twitter twitter = item.getTwitter();
                    if(twitter != null) {

                        ViewUtils.loadImage(mContext,
                                helper.getView(R.id.iv_boss_avatar),twitter.getGet_cover_url(),
                                R.mipmap.ic_default_user_avatar);
                        ViewUtils.setTextView(helper.getView(R.id.tv_boss_name),twitter.getName());
                        ViewUtils.setTextView(helper.getView(R.id.tv_boss_intro),twitter.getIntro());
                        // In this setGone call, true means visible, so the intro line shows only
                        // when the intro text is non-empty.
                        helper.setGone(R.id.tv_boss_intro,!TextUtils.isEmpty(twitter.getIntro()));

                        TextView tvTwitter = helper.getView(R.id.tv_boss_point);
                        ViewUtils.setTextView(tvTwitter, twitter.getStatement());

                        // Tapping the statement opens the post's news URL in the web screen with
                        // an empty title.
                        tvTwitter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ViewUtils.forwardNewsWebActivity(v.getContext(),
                                        twitter.getGet_news_url(),
                                        "");
                            }
                        });

                        // The server's time description is the default; for posts created today,
                        // the cell's local date is formatted and shown instead.
                        String timeDesc = twitter.getTime_desc();
                        if(DateFormatUtils.isTwitterToday(twitter.getCreated_at())) {
                            timeDesc = DateFormatUtils.getLocalFormatTime(item.getLocalDate());
                        }
                        ViewUtils.setTextView(helper.getView(R.id.tv_news_update_time),
                                timeDesc);

                        // The bookmark tap is not handled here; it goes to the child-click
                        // listener that the host registers on this adapter.
                        helper.addOnClickListener(R.id.tv_twitter_add_bookmark);

                        TextView tvLikeCount = helper.getView(R.id.tv_twitter_like_count);
                        tvLikeCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only a logged-in user gets past this check. The view stays
                                // disabled until the request's callback re-enables it, which
                                // blocks repeated taps. The row position is read at tap time so
                                // the later refresh targets the current row.
                                if(UserUtils.checkUserLogin(v.getContext())) {
                                    v.setEnabled(false);
                                    changeTwitterLike(UserUtils.getUserId(),
                                            twitter, helper.getAdapterPosition(), v);
                                }
                            }
                        });

                        String likeCount = "";
                        // Counts of zero or below show as empty text rather than "0". For example,
                        // 0 likes leaves the label blank and 3 likes shows "3". The comment and
                        // share counters below follow the same rule.
                        if(twitter.getPraise_number() > 0) {
                            likeCount = String.valueOf(twitter.getPraise_number());
                        }
                        ViewUtils.setTextView(tvLikeCount, likeCount);
                        // Icon and text colour both follow the praise status: the "true" icon and
                        // red when liked, the "false" icon and black otherwise.
                        Drawable drawableLeft = resources.getDrawable(twitter.isPraise_status() ?
                                R.mipmap.twitter_like_true : R.mipmap.twitter_like_false);
                        tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                        tvLikeCount.setTextColor(twitter.isPraise_status() ?
                                resources.getColor(R.color.red) : resources.getColor(R.color.font_black));

                        TextView tvCommentCount = helper.getView(R.id.tv_twitter_comment_count);
                        tvCommentCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(v.getContext(), TwitterCommentActivity.class);
                                // The whole Twitter object travels as an intent extra, so it has
                                // to be Parcelable or Serializable for putExtra to accept it.
                                intent.putExtra("EXTRA_TWITTER", twitter);
                                mContext.startActivity(intent);
                            }
                        });
                        String commentCount = "";
                        if(twitter.getComments_number() > 0) {
                            commentCount = String.valueOf(twitter.getComments_number());
                        }
                        ViewUtils.setTextView(tvCommentCount, commentCount);

                        TextView tvShare = helper.getView(R.id.tv_twitter_share);
                        // The share-count button is hidden while the expanded share bar is shown,
                        // and shown otherwise.
                        tvShare.setVisibility(twitter.isShowShareBar() ? View.GONE : View.VISIBLE);
                        tvShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(v.getContext(), TwitterShareActivity.class);
                                intent.putExtra("EXTRA_TWITTER_SHARE", twitter);
                                intent.putExtra("EXTRA_TWITTER_POSITION",
                                        helper.getAdapterPosition() - getHeaderLayoutCount());
                                v.getContext().startActivity(intent);
                            }
                        });
                        String shareCount = "";
                        if(twitter.getShare_number() > 0) {
                            shareCount = String.valueOf(twitter.getShare_number());
                        }
                        ViewUtils.setTextView(tvShare, shareCount);

                        View ll_share_bar = helper.getView(R.id.ll_share_bar);
                        if(twitter.isShowShareBar()) {
                            // The slide-in plays only when the bar goes from hidden to visible, so
                            // rebinding a bar that is already open does not replay it; hiding is
                            // immediate.
                            if(ll_share_bar.getVisibility() != View.VISIBLE) {
                                ll_share_bar.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.SlideInRight)
                                        .duration(500)
                                        .repeat(0)
                                        .playOn(ll_share_bar);
                            }
                        } else {
                            ll_share_bar.setVisibility(View.GONE);
                        }

                        TextView tv_share = helper.getView(R.id.tv_share);
                        // One of two labels is chosen. The first applies when the using time
                        // reported by UserUtils exceeds the threshold and there is either no user
                        // info or a non-VIP user; otherwise the second applies.
                        if(UserUtils.getUsingTime() > 259200000L &&
                                (UserUtils.getUserInfo() == null || UserUtils.getUserInfo().isNotVip())) {
                            tv_share.setText("分享畅阅");
                        } else {
                            tv_share.setText("分享到");
                        }
                        tv_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This passes no platform name, whereas the two icons below pass a
                                // WeChat platform name.
                                TwitterShareActivity.startActivity(v.getContext(), twitter,
                                        helper.getAdapterPosition() - getHeaderLayoutCount(),
                                        null);
                            }
                        });


                        View iv_share_to_wechat_moments = helper.getView(R.id.iv_share_to_wechat_moments);
                        iv_share_to_wechat_moments.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TwitterShareActivity.startActivity(v.getContext(), twitter,
                                        helper.getAdapterPosition() - getHeaderLayoutCount(),
                                        WechatMoments.NAME);
                            }
                        });
                        View iv_share_to_wechat = helper.getView(R.id.iv_share_to_wechat);
                        iv_share_to_wechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TwitterShareActivity.startActivity(v.getContext(), twitter,
                                        helper.getAdapterPosition() - getHeaderLayoutCount(),
                                        Wechat.NAME);
                            }
                        });

                        NineGridImageView<String> gridImageView = helper.getView(R.id.nine_grid_image_view);
                        gridImageView.setSingleImageHeighScale(0.6666667f);
                        List<String> _imageList = twitter.getGet_fig_url_list();
                        final List<String> imageList;
                        // A null list becomes an empty one so that the size checks and the grid
                        // binding below never see null.
                        if(_imageList == null) {    //容错处理
                            imageList = new ArrayList<>();
                        } else {
                            imageList = _imageList;
                        }
                        helper.setGone(R.id.ll_grid_image, !imageList.isEmpty());
                        // The holder shows for 1, 2 or 4 images and is hidden for 0, 3 or five and
                        // more.
                        if(imageList.size() == 1 || imageList.size() == 2 ||
                                imageList.size() == 4) {
                            helper.setGone(R.id.grid_image_view_holder, true);
                        } else {
                            helper.setGone(R.id.grid_image_view_holder, false);
                        }
                        // A final reference is kept for the anonymous adapter below to read when
                        // an image is tapped.
                        final List<String> capturedImageList = imageList;
                        NineGridImageViewAdapter<String>  gridImageAdapter =
                                new NineGridImageViewAdapter<String>() {
                                    @Override
                                    protected void onDisplayImage(Context context, ImageView imageView, String s) {
                                        ViewUtils.loadImage(context, imageView, s, R.color.transparent);
                                    }

                                    @Override
                                    protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                        super.onItemImageClick(context, imageView, index, list);
                                        // The gallery opens at the tapped index with the post and
                                        // its data position, and it gets its own copy of the list.
                                        if(!capturedImageList.isEmpty()) {
                                            //不要直接使用capturedImageList，避免其被修改
                                            MyAlbum.gallery(context, twitter,
                                                    helper.getAdapterPosition() - getHeaderLayoutCount())
                                                    .checkedList(new ArrayList<>(capturedImageList))
                                                    .currentPosition(index)
                                                    .navigationAlpha(50)
                                                    .checkable(false)
                                                    .start();
                                        }
                                    }
                                };
                        gridImageView.setAdapter(gridImageAdapter);
                        gridImageView.setImagesData(imageList, 0);

                        List<String> relatedSearch = twitter.getGet_relative_list();
                        // A null tag list becomes empty, so setTags gets a list and the section
                        // below is hidden.
                        if(relatedSearch == null) {
                            relatedSearch = new ArrayList<>(); //容错处理
                        }
                        TagContainerLayout tagLayout = helper.getView(R.id.tag_group_related_search);
                        tagLayout.setTags(relatedSearch);
                        // Only plain taps do something: the tag's text becomes the query for the
                        // search screen. Long taps and cross taps are ignored.
                        tagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                            @Override
                            public void onTagClick(int position, String text) {
                                ViewUtils.forwardSearchActivity(mContext, text);
                            }

                            @Override
                            public void onTagLongClick(int position, String text) {
                            }

                            @Override
                            public void onTagCrossClick(int position) {
                            }
                        });
                        helper.setGone(R.id.ll_related_search, !relatedSearch.isEmpty());
                    }
                    break;
                }
                case TwitterCell.VIEW_TYPE_TOPIC_FIGURE_CONTENT:{
                    AdaptiveHeightViewPager viewPager = helper.getView(R.id.fragment_view_pager);
                    // The pager adapter is created once per pager view and reused when the row
                    // rebinds, so only its data changes.
                    HotBossFragmentPagerAdapter adapter = (HotBossFragmentPagerAdapter) viewPager.getAdapter();
                    if(adapter == null) {
                        adapter = new HotBossFragmentPagerAdapter(mFragmentManager);
                        viewPager.setAdapter(adapter);
                    }
                    List<List<TopicFigure>> data = item.getTopicFigure();
                    adapter.setData(data);
                    if(data != null && !data.isEmpty()) {
                        // The offscreen limit is one less than the page count, which keeps every
                        // page alive. For example, with 4 pages the limit is 3, so from page 0
                        // pages 1 to 3 stay created.
                        viewPager.setOffscreenPageLimit(data.size() - 1);
                        viewPager.setCurrentItem(0); //使APP数据更新到'第一个'界面
                    }
                    break;
                }
                case TwitterCell.VIEW_TYPE_24_HOUR_HOT: {
                    helper.addOnClickListener(R.id.ll_24_hour_hot_news);

                    // The field is overwritten on every 24-hour bind, so getNews_24_hour_hot_rv
                    // returns the latest strip.
                    news_24_hour_hot_rv = helper.getView(R.id.news_24_hour_hot_rv);
                    // Stores this row's adapter position on the strip view.
                    news_24_hour_hot_rv.setTag(helper.getAdapterPosition());
                    news_24_hour_hot_rv.setConflictView(getConflictView());
                    news_24_hour_hot_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    // The decoration is added only once per view; without the count check, each
                    // rebind would stack another left offset.
                    if(news_24_hour_hot_rv.getItemDecorationCount() < 1) {
                        news_24_hour_hot_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                // Each child gets a 16dp left inset and no other spacing.
                                int space = ViewUtils.dip2px(16);
                                outRect.set(space, 0, 0, 0);
                            }
                        });
                    }

                    List<DailyHotTwitter> dailyHotNewsList = item.getDailyHotTwitterList();
                    // A new adapter is built on every bind, and it reports Integer.MAX_VALUE
                    // items.
                    DailyHotTwitterOverviewAdapter dailyHotNewsAdapter = new DailyHotTwitterOverviewAdapter(mContext, dailyHotNewsList);
                    news_24_hour_hot_rv.setAdapter(dailyHotNewsAdapter);
                    //从中间的一轮开始，以便可以向两个方向循环滚动
                    if(dailyHotNewsList != null && !dailyHotNewsList.isEmpty()) {
                        // For example, with 5 items: 2147483647 / 5 = 429496729 sections; half of
                        // that is 214748364, and times 5 gives 1073741820. That position is a
                        // multiple of 5, so it maps to the first item near the middle. The product
                        // never exceeds half the total, so it cannot overflow.
                        int fakeTotalCount = dailyHotNewsAdapter.getItemCount();
                        int realItemCount = dailyHotNewsList.size();
                        int sectionCount = fakeTotalCount / realItemCount;
                        news_24_hour_hot_rv.scrollToPosition((sectionCount / 2) * realItemCount);
                    }
                    break;
                }
                case TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO: {
                    EmbeddedVideo embeddedVideo = item.getEmbeddedVideo();
                    if(embeddedVideo != null) {
                        ImageView iv_video_cover = helper.getView(R.id.iv_video_cover);
                        ViewUtils.loadImage(mContext, iv_video_cover, embeddedVideo.getGet_cover_url(),
                                R.color.font_gray_light, R.color.font_gray_light
                        );
                        // A null name or duration is shown as empty text.
                        helper.setText(R.id.tv_video_name,
                                embeddedVideo.getVideo_name() == null ? "" : embeddedVideo.getVideo_name())
                                .setText(R.id.tv_video_time_length,
                                        embeddedVideo.getGet_duration() == null ? "" : embeddedVideo.getGet_duration());

                        View root_view = helper.getView(R.id.root_view);
                        // The whole card opens the video's news URL, using the video name as the
                        // page title.
                        root_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtils.forwardNewsWebActivity(mContext,
                                        embeddedVideo.getGet_news_url(),
                                        embeddedVideo.getVideo_name());

                            }
                        });
                    }
                    break;
                }
            }
        }
    }

    //关注、取消关注
    private void followTwitter(String userId, @NonNull Twitter twitter, int position) {
        TwitterApi api = ApiServiceFactory.getTwitterApi();
        Call<ApiResult<Void>> call;
        // Chooses follow or unfollow from the current local status and sends the request keyed by
        // the celebrity id.
        if(!twitter.isFollow_status()) { //未关注
            call = api.followTwitter(userId, twitter.getCelebrity_id());
        } else { //已经关注
            call = api.unfollowTwitter(userId, twitter.getCelebrity_id());
        }
        call.enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                // A null or unsuccessful result leaves the post unchanged.
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if(result != null && result.isRequestSuccess()){
                    // Any non-empty message from the server is shown as a toast, even on success.
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }
                    // The status flips locally only after success, then the row captured at call
                    // time is redrawn.
                    twitter.setFollow_status(!twitter.isFollow_status());
                    notifyItemChanged(position);
                    TwitterSocialChangeEvent event;
                    // Falls back to the OTHER source when the host has not set one.
                    if(mEventSource != null) {
                        event = new TwitterSocialChangeEvent(mEventSource);
                    } else {
                        event = new TwitterSocialChangeEvent(
                                TwitterSocialChangeEvent.EventSource.OTHER);
                    }
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                // On failure, only a network error is shown, and the follow status keeps its old
                // value.
                ApiUtils.showNetError();
            }
        });
    }

    private void changeTwitterLike(String userId, @NonNull Twitter twitter, int position, final View likeView) {
        // The same request is sent whether liking or unliking, keyed by the citation URL with type
        // "citation"; the local state toggles only after success.
        ApiServiceFactory.getTwitterApi().changeTwitterLike(userId,
                twitter.getGet_citation_url(),
                "", "citation")
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        // The view is re-enabled first, so it becomes tappable again whatever the
                        // result.
                        likeView.setEnabled(true);
                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if(result != null && result.isRequestSuccess()) {
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }

                            // For example, unliked with 3 likes becomes liked with 4. Liked with 0
                            // becomes unliked and stays at 0, because the count is never
                            // decremented below zero.
                            boolean likeStatus = !twitter.isPraise_status();
                            int likeCount = twitter.getPraise_number();
                            if(likeStatus) {
                                likeCount++;
                            } else if(likeCount > 0) {
                                likeCount--;
                            }

                            twitter.setPraise_number(likeCount);
                            twitter.setPraise_status(likeStatus);
                            notifyItemChanged(position);
                            //只有当关注了的情况下点赞信息才会有所更新
                            if(twitter.isFollow_status()) {
                                TwitterSocialChangeEvent event;
                                if(mEventSource != null) {
                                    event = new TwitterSocialChangeEvent(mEventSource);
                                } else {
                                    event = new TwitterSocialChangeEvent(
                                            TwitterSocialChangeEvent.EventSource.OTHER);
                                }
                                EventBus.getDefault().post(event);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        // On failure the view is only re-enabled: no message is shown and the like
                        // state is unchanged.
                        likeView.setEnabled(true);
                    }
                });
    }

    @Nullable
    public AutoPollRecyclerView getNews_24_hour_hot_rv() {
        return news_24_hour_hot_rv;
    }

    public ViewGroup getConflictView() {
        return mConflictView;
    }

    //即在ViewGroup内点击子view后，被点击的子View滚动的同时，ViewGroup的item也会跟着移动
    public void setConflictView(ViewGroup conflictView) {
        this.mConflictView = conflictView;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
