/*
 * Binds a mixed feed of Twitter-style posts, recommended-author pagers, a 24-hour hot strip,
 * embedded videos, followed-author pages and ads into one RecyclerView, choosing each row's layout
 * from the cell's view type. The constructor maps each type to a layout, and convert() fills the
 * recycled views for that type and wires click handlers that open other screens or call the
 * network. Follow and like clicks go through followTwitter and changeTwitterLike, which change the
 * shared Twitter object only after a successful response, redraw that row and may post a
 * TwitterSocialChangeEvent on EventBus. The adapter also keeps the last bound 24-hour RecyclerView
 * and a conflict view that the owning screen supplies and can read back.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dornetix.sdcj.bean.news.ADCell;
import com.dornetix.sdcj.bean.twitter.DailyHotTwitter;
import com.dornetix.sdcj.bean.twitter.FollowedBoss;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.TwitterCell;
import com.dornetix.sdcj.ui.media.VideoActivity;
import com.dornetix.sdcj.ui.twitter.MoreFollowedBossActivity;
import com.dornetix.sdcj.ui.twitter.TwitterCommentActivity;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;
import com.dornetix.sdcj.ui.web.AdWebActivity;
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
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Multi-type adapter whose row layout is picked from TwitterCell's item type through the mapping
 * registered in the constructor.
 */
public class TwitterAdapter extends BaseMultiItemQuickAdapter<TwitterCell, BaseViewHolder> {
    /**
     * Used both to read resources and colors during binding and to start activities from click
     * handlers.
     */
    private Context mContext;
    private FragmentManager mFragmentManager;
    /**
     * Holds the most recently bound 24-hour hot list. It stays null until a row of that type
     * binds, and each later bind replaces it.
     */
    private AutoPollRecyclerView news_24_hour_hot_rv;
    /**
     * Tag attached to every TwitterSocialChangeEvent this adapter posts. When null,
     * EventSource.OTHER is used instead.
     */
    private TwitterSocialChangeEvent.EventSource mEventSource;
    /**
     * Scrolling view handed to each 24-hour hot list through setConflictView during binding. It
     * must be set before those rows bind to take effect.
     */
    private ViewGroup mConflictView;

    public TwitterAdapter(@NonNull Context context,
                          @NonNull FragmentManager fragmentManager) {
        // Passes null so the adapter starts with no data; cells arrive later through the base
        // adapter's data methods.
        super(null);

        mContext = context;
        mFragmentManager = fragmentManager;

        // Default posts and user posts share one layout, and the 24-hour, video and ad rows reuse
        // layouts from the news feed. The view type returned by each cell selects one of these
        // entries.
        addItemType(TwitterCell.VIEW_TYPE_DEFAULT , R.layout.twitter_cell_recycle_item_default2);//推特item
        addItemType(TwitterCell.VIEW_TYPE_TOPIC_FIGURE_HEAD, R.layout.twitter_cell_recycle_item_topic_figure_head);//推荐推特博主标签
        addItemType(TwitterCell.VIEW_TYPE_TOPIC_FIGURE_CONTENT , R.layout.twitter_cell_recycle_item_topic_figure_content);//推荐推特博主viewpager
        addItemType(TwitterCell.VIEW_TYPE_USER_TWITTER , R.layout.twitter_cell_recycle_item_default2);
        addItemType(TwitterCell.VIEW_TYPE_24_HOUR_HOT , R.layout.news_cell_recycle_item_24_hour_hot);//继续使用news layout
        addItemType(TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO , R.layout.news_cell_recycle_item_embedded_video);//视频
        addItemType(TwitterCell.VIEW_TYPE_FOLLOWED_BOSS , R.layout.twitter_recycle_item_followed_boss);//推荐博主滚动
        addItemType(TwitterCell.VIEW_TYPE_USER_TWITTER , R.layout.twitter_cell_recycle_item_default2);
        addItemType(TwitterCell.VIEW_TYPE_AD, R.layout.news_cell_recyclerview_item_ad);//广告

    }

    /**
     * Setting this before any follow or like click makes the resulting events carry this source
     * rather than OTHER.
     */
    public void setEventSource(TwitterSocialChangeEvent.EventSource eventSource) {
        mEventSource = eventSource;
    }

    /**
     * Called for each row as it is bound or rebound. Because views are recycled, every branch
     * resets visibility, text and listeners instead of relying on earlier state.
     */
    @Override
    protected void convert(BaseViewHolder helper, TwitterCell item) {
        // A null cell leaves the recycled view exactly as it was last bound.
        if(item == null) {
            return;
        }

        Resources resources = mContext.getResources();

        // The holder's view type matches the type registered in the constructor, so each case only
        // looks up views that its own layout contains.
        switch (helper.getItemViewType()) {
            case TwitterCell.VIEW_TYPE_DEFAULT:
            case TwitterCell.VIEW_TYPE_USER_TWITTER:
                final Twitter twitter = item.getTwitter();
                // A post cell with no Twitter object is skipped, and its recycled views keep their
                // old content.
                if(twitter == null) {
                    return;
                }
                helper.getView(R.id.ll_boss_profile).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.forwardBossActivity(v.getContext(), twitter);
                    }
                });
                ViewUtils.loadImage(mContext, helper.getView(R.id.iv_boss_avatar), twitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);
                ViewUtils.setTextView(helper.getView(R.id.tv_boss_name), twitter.getName());
                ViewUtils.setTextView(helper.getView(R.id.tv_boss_intro), twitter.getIntro());
                // setGone with true shows the view and with false hides it, so the intro line
                // appears only when the text is non-empty.
                helper.setGone(R.id.tv_boss_intro, !TextUtils.isEmpty(twitter.getIntro()));//没有简介要隐藏

                //内容
                final TextView tvTwitter = helper.getView(R.id.tv_boss_point);
                ViewUtils.setTextView(tvTwitter, twitter.getStatement());
                tvTwitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.forwardNewsWebActivity(v.getContext(), twitter.getGet_news_url(), "");
                    }
                });
                //时间
                String timeDesc = twitter.getTime_desc();
                // A post created today shows a time formatted from the cell's local date. Older
                // posts keep the server's time_desc text.
                if(DateFormatUtils.isTwitterToday(twitter.getCreated_at())) {
                    timeDesc = DateFormatUtils.getLocalFormatTime(item.getLocalDate());
                }
                ViewUtils.setTextView(helper.getView(R.id.tv_news_update_time), timeDesc);
                //关注
                TextView tvFollowBoss = helper.getView(R.id.tv_twitter_follow);
                tvFollowBoss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The follow request runs only when the login check passes. The position
                        // is read at click time, so rows inserted or removed after binding are
                        // taken into account.
                        if(UserUtils.checkUserLogin(v.getContext())) {
                            followTwitter(UserUtils.getUserId(), twitter, helper.getAdapterPosition());
                        }
                    }
                });
                // Follow state drives three things together: the label (followed versus "+
                // follow"), a gray or red text color, and the matching gray or red outline.
                helper.setText(R.id.tv_twitter_follow, twitter.isFollow_status() ? "已关注" : "+ 关注")
                        .setTextColor(R.id.tv_twitter_follow, twitter.isFollow_status() ? resources.getColor(R.color.font_gray) : resources.getColor(R.color.red))
                        .setBackgroundRes(R.id.tv_twitter_follow, twitter.isFollow_status() ? R.drawable.round_corner_radius_4_stroke_gray : R.drawable.round_corner_radius_4_stroke_red);
                //点赞
                TextView tvLikeCount = helper.getView(R.id.tv_twitter_like_count);
                tvLikeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserUtils.checkUserLogin(v.getContext())) {
                            // The like view is disabled until the request finishes, which blocks a
                            // second toggle while the first is still in flight. Both callbacks in
                            // changeTwitterLike enable it again.
                            v.setEnabled(false);
                            changeTwitterLike(UserUtils.getUserId(), twitter, helper.getAdapterPosition(), v);
                        }
                    }
                });
                // A count of zero shows an empty label instead of "0". The icon and text color
                // below follow praise_status.
                ViewUtils.setTextView(tvLikeCount, twitter.getPraise_number() > 0 ? String.valueOf(twitter.getPraise_number()) : "");
                Drawable drawableLeft = resources.getDrawable(twitter.isPraise_status() ? R.mipmap.twitter_like_true : R.mipmap.twitter_like_false);
                tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                tvLikeCount.setTextColor(twitter.isPraise_status() ? resources.getColor(R.color.red) : resources.getColor(R.color.font_black));
                //评论
                TextView tvCommentCount = helper.getView(R.id.tv_twitter_comment_count);
                tvCommentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), TwitterCommentActivity.class);
                        // The whole Twitter object travels to the comment screen under the
                        // EXTRA_TWITTER key.
                        intent.putExtra("EXTRA_TWITTER", twitter);
                        mContext.startActivity(intent);
                    }
                });
                ViewUtils.setTextView(tvCommentCount, twitter.getComments_number() > 0 ? String.valueOf(twitter.getComments_number()) : "");
                //分享
                TextView tvShare = helper.getView(R.id.tv_twitter_share);
                // The share counter and the share bar below are mutually exclusive: the counter
                // shows only while isShowShareBar is false.
                tvShare.setVisibility(twitter.isShowShareBar() ? View.GONE : View.VISIBLE);
                tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Subtracting the header count turns the adapter position into an index in
                        // the data list. For example, with one header, row 3 maps to index 2.
                        TwitterShareActivity.startActivity(v.getContext(), twitter, helper.getAdapterPosition() - getHeaderLayoutCount(), null);
                    }
                });
                ViewUtils.setTextView(tvShare, twitter.getShare_number() > 0 ? String.valueOf(twitter.getShare_number()) : "");

                //分享条按钮
                View ll_share_bar = helper.getView(R.id.ll_share_bar);
                // The slide-in animation plays only when the bar changes from hidden to visible. A
                // rebind that finds it already visible does not replay it.
                if(twitter.isShowShareBar()) {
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
                //分享
                // Non-VIP users past three days of use see a different share label
                TextView tv_share = helper.getView(R.id.tv_share);
                // The value is three days in milliseconds (3 × 24 × 3600 × 1000). A missing user
                // info object counts the same as a non-VIP user.
                if (UserUtils.getUsingTime() > 259200000L
                        && (UserUtils.getUserInfo() == null || UserUtils.getUserInfo().isNotVip())) {
                    tv_share.setText("分享畅阅");
                } else {
                    tv_share.setText("分享到");
                }
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TwitterShareActivity.startActivity(v.getContext(), twitter, helper.getAdapterPosition() - getHeaderLayoutCount(), null);
                    }
                });

                //朋友圈
                View iv_share_to_wechat_moments = helper.getView(R.id.iv_share_to_wechat_moments);
                // Both WeChat buttons open the same share screen as the generic share action, but
                // pass a platform name so that screen targets WeChat Moments or WeChat chat
                // directly.
                iv_share_to_wechat_moments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TwitterShareActivity.startActivity(v.getContext(), twitter, helper.getAdapterPosition() - getHeaderLayoutCount(), WechatMoments.NAME);
                    }
                });
                //微信
                View iv_share_to_wechat = helper.getView(R.id.iv_share_to_wechat);
                iv_share_to_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TwitterShareActivity.startActivity(v.getContext(), twitter, helper.getAdapterPosition() - getHeaderLayoutCount(), Wechat.NAME);
                    }
                });


                //图片
                NineGridImageView<String> gridImageView = helper.getView(R.id.nine_grid_image_view);
                // Sets a single image's height to two thirds of its width, giving the 3:2 ratio.
                gridImageView.setSingleImageHeighScale(0.6666667f);//3:2
                // A null URL list becomes an empty list, so the size checks and the gallery below
                // never see null. An empty list hides the whole image block.
                final List<String> imageList = twitter.getGet_fig_url_list() == null ? new ArrayList<String>() : twitter.getGet_fig_url_list();
                helper.setGone(R.id.ll_grid_image, !imageList.isEmpty());
                // The holder view is shown for exactly 1, 2 or 4 images and hidden for any other
                // count, including 0 and 3.
                if(imageList.size() == 1 || imageList.size() == 2 || imageList.size() == 4) {
                    helper.setGone(R.id.grid_image_view_holder, true);
                } else {
                    helper.setGone(R.id.grid_image_view_holder, false);
                }

                // A new grid adapter is built on every bind so that its click handler captures
                // this row's twitter and image list.
                NineGridImageViewAdapter<String> gridImageAdapter = new NineGridImageViewAdapter<String>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, String s) {
                                        ViewUtils.loadImage(context, imageView, s, R.color.transparent);
                                    }

                    @Override
                    protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                        super.onItemImageClick(context, imageView, index, list);
                        if(!imageList.isEmpty()) {
                            // The gallery gets a copy of the image list, the tapped index as its
                            // start position and the post's data index, and runs in view-only
                            // mode.
                            MyAlbum.gallery(context, twitter, helper.getAdapterPosition() - getHeaderLayoutCount())
                                    .checkedList(new ArrayList<>(imageList))
                                    .currentPosition(index)
                                    .navigationAlpha(50)
                                    .checkable(false)
                                    .start();
                        }
                    }
                };
                gridImageView.setAdapter(gridImageAdapter);
                gridImageView.setImagesData(imageList, 0);

                // A null related-search list becomes empty. The tag block is then hidden, and
                // tapping a tag opens search with that tag's text.
                List<String> relatedSearch = twitter.getGet_relative_list() == null ? new ArrayList<String>() : twitter.getGet_relative_list();
                TagContainerLayout tagLayout = helper.getView(R.id.tag_group_related_search);
                tagLayout.setTags(relatedSearch);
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

                break;
            case TwitterCell.VIEW_TYPE_TOPIC_FIGURE_CONTENT:
                AdaptiveHeightViewPager viewPager = helper.getView(R.id.fragment_view_pager);
                // The pager adapter is created once per pager and reused on later binds, so only
                // its data changes. This assumes any existing adapter on this pager is a
                // HotBossFragmentPagerAdapter.
                HotBossFragmentPagerAdapter adapter = (HotBossFragmentPagerAdapter)viewPager.getAdapter();
                if(adapter == null) {
                    adapter = new HotBossFragmentPagerAdapter(mFragmentManager);
                    viewPager.setAdapter(adapter);
                }

                List<List<TopicFigure>> data = item.getTopicFigure();
                adapter.setData(data);
                if(data != null && !data.isEmpty()) {
                    // Keeping size minus one pages offscreen keeps every page alive. For example,
                    // 4 pages give a limit of 3. The pager then goes back to the first page.
                    viewPager.setOffscreenPageLimit(data.size() - 1);
                    viewPager.setCurrentItem(0);
                }
                break;
            case TwitterCell.VIEW_TYPE_24_HOUR_HOT:
                // Registers the section header for the base adapter's child-click callback, so the
                // owning screen handles that tap.
                helper.addOnClickListener(R.id.ll_24_hour_hot_news);

                news_24_hour_hot_rv = helper.getView(R.id.news_24_hour_hot_rv);
                // The tag stores the row's adapter position on the list itself.
                news_24_hour_hot_rv.setTag(Integer.valueOf(helper.getAdapterPosition()));
                news_24_hour_hot_rv.setConflictView(getConflictView());
                news_24_hour_hot_rv.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
                // Because recycled holders reuse the same RecyclerView, the 16dp left spacing is
                // added only if no decoration exists. Without this check, each rebind would stack
                // another offset.
                if(news_24_hour_hot_rv.getItemDecorationCount() < 1) {
                    news_24_hour_hot_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);

                            int space = ViewUtils.dip2px(16);
                            outRect.set(space, 0, 0, 0);
                        }
                    });
                }

                List<DailyHotTwitter> dailyHotNewsList = item.getDailyHotTwitterList();
                DailyHotTwitterOverviewAdapter dailyHotNewsAdapter = new DailyHotTwitterOverviewAdapter(mContext, dailyHotNewsList);
                news_24_hour_hot_rv.setAdapter(dailyHotNewsAdapter);
                if(dailyHotNewsList != null && !dailyHotNewsList.isEmpty()) {
                    // If the adapter reports more items than the list holds, this scrolls to the
                    // start of the middle copy. For example, 300 reported items and 5 real ones
                    // give 60 sections, so it scrolls to 30 × 5 = 150, which falls on the first
                    // real item.
                    int fakeTotalCount = dailyHotNewsAdapter.getItemCount();
                    int realItemCount = dailyHotNewsList.size();
                    int sectionCount = fakeTotalCount / realItemCount;
                    news_24_hour_hot_rv.scrollToPosition((sectionCount / 2) * realItemCount);
                }
                break;
            case TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO:
                final EmbeddedVideo embeddedVideo = item.getEmbeddedVideo();
                // Without an embedded video the row is not filled and keeps whatever the recycled
                // view last showed.
                if(embeddedVideo != null) {
                    ImageView iv_video_cover = helper.getView(R.id.iv_video_cover);
                    ViewUtils.loadImage(mContext, iv_video_cover, embeddedVideo.getGet_cover_url(), R.color.font_gray_light, R.color.font_gray_light);
                    helper.setText(R.id.tv_video_name, embeddedVideo.getVideo_name() == null ? "" : embeddedVideo.getVideo_name())
                            .setText(R.id.tv_video_time_length, embeddedVideo.getGet_duration() == null ? "" : embeddedVideo.getGet_duration());
                    View root_view = helper.getView(R.id.root_view);
                    root_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing -1 as the last argument to VideoActivity.
                            VideoActivity.startActivity(mContext, embeddedVideo.convertToVideoInfo(), -1);
                        }
                    });
                }
                break;
            case TwitterCell.VIEW_TYPE_FOLLOWED_BOSS:
                List<List<FollowedBoss>> followedBossList = item.getFollowedBossList();
                TextView tv_hot_boss_section = helper.getView(R.id.tv_hot_boss_section);
                int drawableRight = 0;
                // The header gets a right arrow and opens the full followed-author list only when
                // there are at least 3 pages. Otherwise its listener is cleared so an earlier
                // bind's click does not linger.
                if(followedBossList != null && followedBossList.size() >= 3) {
                    tv_hot_boss_section.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MoreFollowedBossActivity.startActivity(v.getContext());
                        }
                    });
                    drawableRight = R.mipmap.ic_arrow_right;
                } else {
                    tv_hot_boss_section.setOnClickListener(null);
                }
                tv_hot_boss_section.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);

                AdaptiveHeightViewPager viewPager2 = helper.getView(R.id.hot_boss_in_section_view_pager);
                // Unlike the recommended-author pager, this row builds a new pager adapter on
                // every bind.
                FollowedBossPagerAdapter adapter2 = new FollowedBossPagerAdapter();
                viewPager2.setAdapter(adapter2);
                adapter2.setData(followedBossList);
                if(followedBossList != null && !followedBossList.isEmpty()) {
                    viewPager2.setCurrentItem(0);
                    int count = followedBossList.size();
                    // The limit is at least 1. For example, 1 page gives 1 and 5 pages give 4.
                    viewPager2.setOffscreenPageLimit(count > 1 ? count - 1 : 1);
                }
                adapter2.notifyDataSetChanged();

                Resources res = mContext.getResources();
                LinePageIndicator indicator = helper.getView(R.id.line_page_indicator);
                indicator.setSelectedColor(res.getColor(R.color.red));
                indicator.setUnselectedColor(res.getColor(R.color.font_gray));
                indicator.setLineWidth(ViewUtils.dip2px(20));
                indicator.setGapWidth(ViewUtils.dip2px(6));
                indicator.setStrokeWidth(ViewUtils.dip2px(2));
                // The indicator is attached after the adapter and its data are set, so it sees the
                // current page count. It is reset to the first page when pages exist.
                indicator.setViewPager(viewPager2);
                if(adapter2.getCount() > 0) {
                    indicator.setCurrentItem(0);
                }
                break;
            case TwitterCell.VIEW_TYPE_AD:
                Log.d("timtim", "test1");
                final List<ADCell> adCellList = item.getAdCellList();
                // Only the first ad in the list is shown, so this row needs a non-null, non-empty
                // ad list.
                ADCell adCell = adCellList.get(0);
                ImageView iv_ad = helper.getView(R.id.iv_ad);
                LinearLayout list_item_ad = helper.getView(R.id.list_item_ad);
                String ad_name = adCell.getAd_name();
                helper.setText(R.id.tv_ad, ad_name);
                helper.setText(R.id.tv_ad_section, "广告");
                // The section label and the "just now" time are fixed strings, not values taken
                // from the ad.
                helper.setText(R.id.tv_ad_update_time, "刚刚");
                ViewUtils.loadImage(mContext, iv_ad, adCell.getImage_url(), R.color.font_gray_light, R.color.font_gray_light);
                list_item_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent( mContext, AdWebActivity.class);
                        // The ad's URL goes to AdWebActivity as the intent data, not as an extra.
                        intent.setData(Uri.parse(adCell.getAd_url()));
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }

    }


    /**
     * 关注推特接口
     */
    private void followTwitter(String userId, @NonNull final Twitter twitter, final int position) {
        TwitterApi api = ApiServiceFactory.getTwitterApi();
        Call<ApiResult<Void>> call;
        if(!twitter.isFollow_status()) {
            call = api.followTwitter(userId, twitter.getCelebrity_id());
        } else {
            call =  api.unfollowTwitter(userId, twitter.getCelebrity_id());
        }

        call.enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                // A null result or a non-success status ends the callback with no local change, so
                // the button keeps its old state.
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if(result != null && result.isRequestSuccess()) {
                    // On success the error_info field can still carry a message, which is shown as
                    // a toast when non-empty.
                    String msg = result.getError_info();
                    if(!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }

                    // The shared Twitter object is mutated, so every row holding it reflects the
                    // new state once rebound. Only this row is redrawn.
                    twitter.setFollow_status(!twitter.isFollow_status());
                    notifyItemChanged(position);
                    TwitterSocialChangeEvent event;
                    if(mEventSource != null) {
                        event = new TwitterSocialChangeEvent(mEventSource);
                    } else {
                        event = new TwitterSocialChangeEvent(TwitterSocialChangeEvent.EventSource.OTHER);
                    }
                    // Other screens listening on EventBus learn that follow state changed, tagged
                    // with this adapter's source or OTHER.
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                // On a network failure a generic error is shown and the follow state stays the
                // same.
                ApiUtils.showNetError();
            }
        });
    }

    /**
     * Toggles the like state of a twitter citation and updates its count.
     */
    private void changeTwitterLike(String userId, @NonNull final Twitter twitter, final int position, final View likeView) {
        // Uses a single endpoint for liking and unliking, keyed by the citation URL with the type
        // "citation". The local state is toggled to match.
        TwitterApi api = ApiServiceFactory.getTwitterApi();
        api.changeTwitterLike(userId, twitter.getGet_citation_url(), "", "citation").enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                // The view is enabled again before the result is checked, so it becomes clickable
                // even when the server rejects the request.
                likeView.setEnabled(true);
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if(result != null && result.isRequestSuccess()) {
                    String msg = result.getError_info();
                    if(!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }

                    // The new like state is the inverse of the current one.
                    boolean isLike = twitter.isPraise_status() ? false : true;
                    int count = twitter.getPraise_number();
                    if(isLike) {
                        count++;
                    } else {
                        // Unliking never drops the count below zero. For example, 4 liked becomes
                        // 5, 4 unliked becomes 3, and 0 unliked stays 0.
                        if(count > 0) {
                            count--;
                        }
                    }
                    twitter.setPraise_number(count);
                    twitter.setPraise_status(isLike);
                    notifyItemChanged(position);
                    // The event is posted only for authors the user follows. Likes on other posts
                    // stay local to this row.
                    if(twitter.isFollow_status()) {//如果已经关注了，那么还需要通知
                        TwitterSocialChangeEvent event;
                        if(mEventSource != null) {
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
                // A failed request only re-enables the view. The like state and count stay as they
                // were, and no error is shown.
                likeView.setEnabled(true);
            }
        });
    }

    /**
     * Returns the last bound 24-hour list, or null if no row of that type has been bound yet.
     */
    @Nullable
    public AutoPollRecyclerView getNews_24_hour_hot_rv() {
        return news_24_hour_hot_rv;
    }

    public ViewGroup getConflictView() {
        return mConflictView;
    }

    /**
     * Applied to each 24-hour list at bind time, so rows already on screen keep the earlier value
     * until they rebind.
     */
    public void setConflictView(ViewGroup conflictView) {
        mConflictView = conflictView;
    }

    /**
     * Has no body, so calling it has no effect on the adapter or its rows.
     */
    public void onResume() {

    }

    public void onPause() {

    }
}
