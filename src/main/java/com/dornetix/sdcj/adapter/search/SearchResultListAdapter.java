/*
 * Binds search results of several kinds (tweets, essence articles, hybrid news, reports and boss
 * profile cards) into one multi-type RecyclerView list. The constructor maps each numeric item
 * type to a layout, and convert switches on the holder's view type to fill that layout from the
 * matching bean inside the SearchResultCell. The tweet, news and report rows each have an ad
 * variant that shows the first ADCell in place of the normal content. Any non-empty search
 * keywords are emphasised in red in names and titles. Taps on child views registered with
 * addOnClickListener go to the host through the adapter's item-child click callback, while ads,
 * share buttons, grid images and circle members handle their own taps here.
 */
package com.dornetix.sdcj.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.ADCell;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.search.Essence;
import com.dornetix.sdcj.bean.search.ReportInfo;
import com.dornetix.sdcj.bean.search.SearchResultCell;
import com.dornetix.sdcj.bean.twitter.BossInfo;
import com.dornetix.sdcj.bean.twitter.BossSocialCircleInfo;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;
import com.dornetix.sdcj.ui.web.AdWebActivity;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.MyAlbum;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Item types 2 and 5 use the same layout and the same binding branch in convert, so they differ
 * only in how the host tags them.
 */
public class SearchResultListAdapter extends BaseMultiItemQuickAdapter<SearchResultCell, BaseViewHolder> {
    /**
     * Takes the number of peers through %d. With three entries in the peer list the label ends in
     * "(3)".
     */
    private String BOSS_FRIEND_COUNT_TEMPLATE;
    private Resources mResources;
    private Context mContext;
    /**
     * Null or empty turns off highlighting, and every text then goes through ViewUtils.setTextView
     * instead.
     */
    private String keywords;
    /**
     * Read once here so each bind skips a resource lookup for the emphasis and unfollowed colours.
     */
    private int mColorRed;

    /**
     * Each item's type has to be one of the codes registered below, because convert only has
     * branches for 1, 2, 3, 5, 6 and 11.
     */
    public SearchResultListAdapter(@NonNull Context context, @Nullable List<SearchResultCell> data,
                                   @Nullable String keywords) {
        super(data);
        this.mContext = context;
        mResources = context.getResources();
        mColorRed = mResources.getColor(R.color.red);
        this.keywords = keywords;
        BOSS_FRIEND_COUNT_TEMPLATE = "TA的圈子(%d)";
        // Type 1 is a tweet, 11 a boss card with its circle, 3 hybrid news and 6 a report. Types 2
        // and 5 both show an Essence.
        this.addItemType(1, R.layout.search_result_cell_recycle_item_twitter);
        this.addItemType(11, R.layout.twitter_cell_recycle_item_boss_social_circle);
        this.addItemType(2, R.layout.search_result_cell_recycle_item_essence);
        this.addItemType(3, R.layout.news_cell_recycle_item_hybrid);
        this.addItemType(5, R.layout.search_result_cell_recycle_item_essence);
        this.addItemType(6, R.layout.search_result_cell_recycler_item_report);
    }

    /**
     * Holders are recycled, so every branch that hides views for one case shows them again in the
     * other case. Without that, a row that once held an ad would keep its tweet, news or report
     * content hidden.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchResultCell item) {

        // A null cell leaves the recycled holder as it was, with whatever an earlier item put
        // there.
        if (item == null) {
            return;
        }
        // Declared final so the anonymous grid adapter in the tweet branch can capture it.
        final List<String> imageList;
        // The view type was fixed when the holder was created from the item's type, so it picks
        // both the layout and the bean getter used below.
        switch (helper.getItemViewType()) {
            case 1:
                final Twitter twitter = item.getTwitter();
                // A cell of this type with no Twitter is skipped, and the holder keeps its earlier
                // contents.
                if (twitter == null) {
                    break;
                }
                // A non-null cell_type marks the tweet as an ad slot. Its ad block is shown and
                // the tweet body, action bar and divider are hidden.
                if (twitter.getCell_type() != null) {
                    final LinearLayout list_item_ad = helper.getView(R.id.list_item_ad);
                    list_item_ad.setVisibility(View.VISIBLE);
                    LinearLayout list_item_twitter = helper.getView(R.id.list_item_twitter);
                    LinearLayout ll_rate_comment_share = helper.getView(R.id.ll_rate_comment_share);
                    View search_twitter_line = helper.getView(R.id.search_twitter_line);
                    list_item_twitter.setVisibility(View.GONE);
                    ll_rate_comment_share.setVisibility(View.GONE);
                    search_twitter_line.setVisibility(View.GONE);
                    List<ADCell> adCellList = twitter.getCell_data();
                    // Only the first ad cell is shown, even if the list holds more.
                    final ADCell adCell = adCellList.get(0);
                    final ImageView iv_ad = helper.getView(R.id.iv_ad);
                    String ad_name = adCell.getAd_name();
                    helper.setText(R.id.tv_ad, ad_name);
                    helper.setText(R.id.tv_ad_section, "广告");
                    helper.setText(R.id.tv_ad_update_time, "刚刚");
                    ViewUtils.loadImage(mContext, iv_ad, adCell.getImage_url(), R.color.font_gray_light, R.color.font_gray_light);

                    // The listener is replaced on each bind, so a tap opens the URL of the ad
                    // bound now. The URL goes to AdWebActivity as the intent data.
                    list_item_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AdWebActivity.class);
                            intent.setData(Uri.parse(adCell.getAd_url()));
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Normal tweet: hides the ad block and shows again the three views the ad case
                    // may have hidden in a recycled holder.
                    LinearLayout list_item_ad = helper.getView(R.id.list_item_ad);
                    list_item_ad.setVisibility(View.GONE);
                    helper.getView(R.id.list_item_twitter).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_rate_comment_share).setVisibility(View.VISIBLE);
                    helper.getView(R.id.search_twitter_line).setVisibility(View.VISIBLE);
                    // The profile area, follow button, like count, comment count and share count
                    // are only registered here. Their clicks go to the host's item-child click
                    // listener.
                    helper.addOnClickListener(R.id.ll_boss_profile);
                    ImageView ivBossAvatar = helper.getView(R.id.iv_boss_avatar);
                    ViewUtils.loadImage(mContext, ivBossAvatar, twitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);
                    // A null name becomes "" so the emphasis and plain setters always get a
                    // string.
                    String bossName = (twitter.getName() == null) ? "" : twitter.getName();
                    TextView tvBossName = helper.getView(R.id.tv_boss_name);
                    if (!TextUtils.isEmpty(keywords)) {
                        ViewUtils.setColorEmphasisTextView(tvBossName, bossName, keywords, mColorRed);
                    } else {
                        ViewUtils.setTextView(tvBossName, bossName);
                    }
                    ViewUtils.setTextView(helper.getView(R.id.tv_boss_intro), twitter.getIntro());
                    // In this holder, setGone with true shows the view and with false sets it to
                    // GONE, so the intro line appears only when it is non-empty.
                    helper.setGone(R.id.tv_boss_intro, !TextUtils.isEmpty(twitter.getIntro()));
                    String bossPoint = (twitter.getStatement() == null) ? "" : twitter.getStatement();
                    TextView tvBossPoint = helper.getView(R.id.tv_boss_point);
                    if (!TextUtils.isEmpty(keywords)) {
                        ViewUtils.setColorEmphasisTextView(tvBossPoint, bossPoint, keywords, mColorRed);
                    } else {
                        ViewUtils.setTextView(tvBossPoint, bossPoint);
                    }
                    ViewUtils.setTextView(helper.getView(R.id.tv_news_update_time), twitter.getTime_desc());
                    helper.addOnClickListener(R.id.tv_twitter_follow);
                    // The follow state picks all three: the label, gray or red text, and a gray or
                    // red rounded outline.
                    helper.setText(R.id.tv_twitter_follow, (twitter.isFollow_status()) ? "已关注" : "+ 关注")
                            .setTextColor(R.id.tv_twitter_follow, (twitter.isFollow_status()) ? mResources.getColor(R.color.font_gray) : mColorRed)
                            .setBackgroundRes(R.id.tv_twitter_follow, (twitter.isFollow_status()) ? R.drawable.round_corner_radius_4_stroke_gray : R.drawable.round_corner_radius_4_stroke_red);
                    helper.addOnClickListener(R.id.tv_twitter_like_count);
                    TextView tvLikeCount = helper.getView(R.id.tv_twitter_like_count);
                    // Counts of zero or less show no number, only the icon. For example, 0 shows
                    // an empty label and 12 shows "12". The comment and share counts follow the
                    // same rule.
                    String likeCount = (twitter.getPraise_number() > 0) ? String.valueOf(twitter.getPraise_number()) : "";
                    ViewUtils.setTextView(tvLikeCount, likeCount);
                    // The heart icon and the text colour both follow praise_status, red when liked
                    // and black otherwise.
                    Drawable drawableLeft = mResources.getDrawable((twitter.isPraise_status()) ? R.mipmap.twitter_like_true : R.mipmap.twitter_like_false);
                    tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tvLikeCount.setTextColor((twitter.isPraise_status()) ? mResources.getColor(R.color.red) : mResources.getColor(R.color.font_black));
                    helper.addOnClickListener(R.id.tv_twitter_comment_count);
                    TextView tvCommentCount = helper.getView(R.id.tv_twitter_comment_count);
                    String commentCount = (twitter.getComments_number() > 0) ? String.valueOf(twitter.getComments_number()) : "";
                    ViewUtils.setTextView(tvCommentCount, commentCount);
                    final TextView tv_twitter_share = helper.getView(R.id.tv_twitter_share);
                    // The share-count button and the share bar take turns: the button is hidden
                    // while showShareBar is true.
                    tv_twitter_share.setVisibility((twitter.isShowShareBar()) ? View.GONE : View.VISIBLE);
                    String shareCount = (twitter.getShare_number() > 0) ? String.valueOf(twitter.getShare_number()) : "";
                    ViewUtils.setTextView(tv_twitter_share, shareCount);
                    helper.addOnClickListener(R.id.tv_twitter_share);
                    View ll_share_bar = helper.getView(R.id.ll_share_bar);
                    if (twitter.isShowShareBar()) {
                        // The slide-in runs only when the bar changes from hidden to visible, so
                        // rebinding a row whose bar is already open does not replay it.
                        if (ll_share_bar.getVisibility() != View.VISIBLE) {
                            ll_share_bar.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight).duration(500).repeat(0).playOn(ll_share_bar);
                        }
                    } else {
                        ll_share_bar.setVisibility(View.GONE);
                    }
                    // The label depends on how long the app has been used and on VIP status. A
                    // null user info counts as non-VIP.
                    TextView tv_share = helper.getView(R.id.tv_share);
                    // more than three days of use without VIP
                    if (UserUtils.getUsingTime() > 259200000 && (UserUtils.getUserInfo() == null || UserUtils.getUserInfo().isNotVip())) {
                        tv_share.setText("分享畅阅");
                    } else {
                        tv_share.setText("分享到");
                    }
                    tv_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, and subtracting the header count
                            // turns it into a data index. For example, with one header, adapter
                            // position 3 gives index 2. Null is passed in place of a platform
                            // name, and the two icons below pass the WechatMoments and Wechat
                            // names.
                            TwitterShareActivity.startActivity(v.getContext(), twitter, helper.getAdapterPosition() - getHeaderLayoutCount(), null);
                        }
                    });
                    View iv_share_to_wechat_moments = helper.getView(R.id.iv_share_to_wechat_moments);
                    iv_share_to_wechat_moments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TwitterShareActivity.startActivity(v.getContext(), twitter, helper.getAdapterPosition() - getHeaderLayoutCount(), WechatMoments.NAME);
                        }
                    });
                    View iv_share_to_wechat = helper.getView(R.id.iv_share_to_wechat);
                    iv_share_to_wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TwitterShareActivity.startActivity(v.getContext(), twitter, helper.getAdapterPosition() - getHeaderLayoutCount(), Wechat.NAME);
                        }
                    });
                    NineGridImageView<String> gridImageView = helper.getView(R.id.nine_grid_image_view);
                    // 2 / 3f divides as a float and gives about 0.667. Written as 2 / 3 it would
                    // be integer division and give 0.
                    gridImageView.setSingleImageHeighScale(2 / 3f);
                    // setGridImageView
                    List<String> _imageList = twitter.getGet_fig_url_list();
                    // A null URL list becomes an empty list, so the size checks, the click guard
                    // and setImagesData all get a list.
                    imageList = (_imageList == null) ? new ArrayList<String>() : _imageList;
                    // The grid container shows only when there is at least one image.
                    helper.setGone(R.id.ll_grid_image, !imageList.isEmpty());
                    // The holder view shows for exactly 1, 2 or 4 images and is set GONE for any
                    // other count, 0 or 3 for example.
                    if (imageList.size() == 1 || imageList.size() == 2 || imageList.size() == 4) {
                        helper.setGone(R.id.grid_image_view_holder, true);
                    } else {
                        helper.setGone(R.id.grid_image_view_holder, false);
                    }
                    // A new grid adapter is made on each bind so its callbacks capture this row's
                    // twitter and imageList and not a recycled row's.
                    NineGridImageViewAdapter<String> gridImageAdapter = new NineGridImageViewAdapter<String>() {

                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, String s) {
                            ViewUtils.loadImage(context, imageView, s, R.color.transparent);
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                            super.onItemImageClick(context, imageView, index, list);
                            if (!imageList.isEmpty()) {
                                MyAlbum.gallery(context, twitter, -1)
                                        .checkedList(new ArrayList<>(imageList))
                                        .currentPosition(index)
                                        .navigationAlpha(50)
                                        .checkable(false)
                                        .start();
                            }
                        }
                    };
                    gridImageView.setAdapter(gridImageAdapter);
                    gridImageView.setImagesData(imageList);
                }
                break;
            case 2:
            case 5:
                // Handles types 2 and 5 alike. A null Essence leaves the holder unchanged.
                Essence essence = item.getEssence();
                if (essence == null) {
                    break;
                }
                TextView tvTitle = helper.getView(R.id.tv_news_summary);
                String title = (essence.getTitle() == null) ? "" : essence.getTitle();
                helper.setText(R.id.tv_news_summary, title);
                // Here the emphasis colour is looked up again from R.color.red, the same resource
                // as mColorRed.
                if (!TextUtils.isEmpty(keywords)) {
                    ViewUtils.setColorEmphasisTextView(tvTitle, title, keywords, mResources.getColor(R.color.red));
                } else {
                    ViewUtils.setTextView(tvTitle, title);
                }
                String timeDesc = (essence.getTime_desc() == null) ? "" : essence.getTime_desc();
                helper.setText(R.id.tv_news_update_time, timeDesc);
                break;
            case 3:
                HybridNews news = item.getNews();
                if (news == null) {
                    break;
                }
                // Same ad rule as tweets, using the _news view ids. In this layout the whole
                // list_item_root is swapped for the ad block.
                if (news.getCell_type() != null) {
                    final LinearLayout list_item_ad = helper.getView(R.id.list_item_ad_news);
                    list_item_ad.setVisibility(View.VISIBLE);
                    LinearLayout list_item_root = helper.getView(R.id.list_item_root);
                    list_item_root.setVisibility(View.GONE);
                    List<ADCell> adCellList = news.getCell_data();
                    final ADCell adCell = adCellList.get(0);
                    final ImageView iv_ad = helper.getView(R.id.iv_ad_news);
                    String ad_name = adCell.getAd_name();
                    helper.setText(R.id.tv_ad_news, ad_name);
                    helper.setText(R.id.tv_ad_section_news, "广告");
                    helper.setText(R.id.tv_ad_update_time_news, "刚刚");
                    ViewUtils.loadImage(mContext, iv_ad, adCell.getImage_url(), R.color.font_gray_light, R.color.font_gray_light);

                    list_item_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AdWebActivity.class);
                            intent.setData(Uri.parse(adCell.getAd_url()));
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    LinearLayout list_item_ad = helper.getView(R.id.list_item_ad_news);
                    list_item_ad.setVisibility(View.GONE);
                    helper.getView(R.id.list_item_root).setVisibility(View.VISIBLE);
                    TextView tvTitle_news = helper.getView(R.id.tv_news_summary);
                    String title_news = (news.getTitle() == null) ? "" : news.getTitle();
                    helper.setText(R.id.tv_news_summary, title_news);
                    if (!TextUtils.isEmpty(keywords)) {
                        ViewUtils.setColorEmphasisTextView(tvTitle_news, title_news, keywords, mResources.getColor(R.color.red));
                    } else {
                        ViewUtils.setTextView(tvTitle_news, title_news);
                    }
                    // An empty or null section name becomes "" and hides its label. The read count
                    // below is shown only when it is non-empty.
                    String sectionName = TextUtils.isEmpty(news.getSection_name()) ? "" : news.getSection_name();
                    helper.setText(R.id.tv_news_section, sectionName);
                    helper.setGone(R.id.tv_news_section, !TextUtils.isEmpty(sectionName));
                    String timeDesc_news = (news.getTime_desc() == null) ? "" : news.getTime_desc();
                    helper.setText(R.id.tv_news_update_time, timeDesc_news);
                    String readCount = (news.getRead_count() == null) ? "" : news.getRead_count();
                    helper.setText(R.id.tv_news_read_count, readCount);
                    helper.setGone(R.id.tv_news_read_count, !TextUtils.isEmpty(readCount));
                    ImageView ivRight = helper.getView(R.id.iv_news_cover);
                    ViewUtils.loadImage(mContext, ivRight, news.getGet_cover_url(), R.color.font_gray_light, R.color.font_gray_light);
                    // setVisible(false) sets the block icon to INVISIBLE, so it still takes its
                    // space in the row, unlike setGone.
                    helper.setVisible(R.id.iv_news_block, false);
                    helper.addOnClickListener(R.id.iv_news_block);
                }
                break;
            case 6:
                ReportInfo reportInfo = item.getReportInfo();
                if (reportInfo == null) {
                    break;
                }
                // Report ad rows hide only the summary text, so the normal branch has to set it
                // VISIBLE again.
                if (reportInfo.getCell_type() != null) {
                    final LinearLayout list_item_ad = helper.getView(R.id.list_item_ad_report);
                    list_item_ad.setVisibility(View.VISIBLE);
                    TextView tv_report_summary = helper.getView(R.id.tv_report_summary);
                    tv_report_summary.setVisibility(View.GONE);
                    List<ADCell> adCellList = reportInfo.getCell_data();
                    final ADCell adCell = adCellList.get(0);
                    final ImageView iv_ad = helper.getView(R.id.iv_ad_report);
                    String ad_name = adCell.getAd_name();
                    helper.setText(R.id.tv_ad_report, ad_name);
                    helper.setText(R.id.tv_ad_section_report, "广告");
                    helper.setText(R.id.tv_ad_update_time_report, "刚刚");
                    ViewUtils.loadImage(mContext, iv_ad, adCell.getImage_url(), R.color.font_gray_light, R.color.font_gray_light);

                    list_item_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AdWebActivity.class);
                            intent.setData(Uri.parse(adCell.getAd_url()));
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    LinearLayout list_item_ad = helper.getView(R.id.list_item_ad_report);
                    list_item_ad.setVisibility(View.GONE);
                    TextView tvTitle_report = helper.getView(R.id.tv_report_summary);
                    String title_report = (reportInfo.getTitle() == null) ? "" : reportInfo.getTitle();
                    helper.setText(R.id.tv_report_summary, title_report);
                    // Restores the summary that the ad branch may have hidden in this recycled
                    // holder.
                    tvTitle_report.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(keywords)) {
                        ViewUtils.setColorEmphasisTextView(tvTitle_report, title_report, keywords, mResources.getColor(R.color.red));
                    } else {
                        ViewUtils.setTextView(tvTitle_report, title_report);
                    }
                }
                break;
            // Boss profile card: the header is bound like a tweet's author area, and below it
            // comes a horizontal list of the boss's circle.
            case 11:
                BossInfo bossInfo = item.getBossInfo();
                if (bossInfo == null) {
                    break;
                }
                helper.addOnClickListener(R.id.ll_boss_profile);
                ImageView ivBossAvatar = helper.getView(R.id.iv_boss_avatar);
                ViewUtils.loadImage(mContext, ivBossAvatar, bossInfo.getPhoto_url(), R.mipmap.ic_default_user_avatar);
                String bossName = (bossInfo.getName() == null) ? "" : bossInfo.getName();
                TextView tvBossName = helper.getView(R.id.tv_boss_name);
                if (!TextUtils.isEmpty(keywords)) {
                    ViewUtils.setColorEmphasisTextView(tvBossName, bossName, keywords, mColorRed);
                } else {
                    ViewUtils.setTextView(tvBossName, bossName);
                }
                ViewUtils.setTextView(helper.getView(R.id.tv_boss_intro), bossInfo.getIntroduction());
                helper.setGone(R.id.tv_boss_intro, !TextUtils.isEmpty(bossInfo.getIntroduction()));
                helper.addOnClickListener(R.id.tv_twitter_follow);
                helper.setText(R.id.tv_twitter_follow, (bossInfo.isFollow_status()) ? "已关注" : "+ 关注")
                        .setTextColor(R.id.tv_twitter_follow, (bossInfo.isFollow_status()) ? mResources.getColor(R.color.font_gray) : mColorRed)
                        .setBackgroundRes(R.id.tv_twitter_follow, (bossInfo.isFollow_status()) ? R.drawable.round_corner_radius_4_stroke_gray : R.drawable.round_corner_radius_4_stroke_red);
                TextView tvBossFriendCount = helper.getView(R.id.tv_boss_friend_count);
                // A null peer list counts as 0 in the label. The circle section below is shown
                // only for a non-null, non-empty list.
                int bossFriendCount = (bossInfo.getPeer_list() == null) ? 0 : bossInfo.getPeer_list().size();
                tvBossFriendCount.setText(String.format(BOSS_FRIEND_COUNT_TEMPLATE, bossFriendCount));
                List<BossSocialCircleInfo> bossCircleList = bossInfo.getPeer_list();
                helper.setGone(R.id.ll_boss_social_circle, bossCircleList != null && !bossCircleList.isEmpty());
                // setRecyclerViewState
                RecyclerView rvBossSocialCircle = helper.getView(R.id.rv_boss_social_circle);
                rvBossSocialCircle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The decoration is added once per recycled RecyclerView. Adding it on every bind
                // would stack decorations and add the spacing again each time.
                if (rvBossSocialCircle.getItemDecorationCount() < 1) {
                    RecyclerView.ItemDecoration spaceDecoration = new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int childPosition = parent.getChildAdapterPosition(view);
                            int horizontalOffset = ViewUtils.dip2px(16);
                            int innerHorizontalOffset = ViewUtils.dip2px(8);
                            // Spacing in dp turned to px: for 3 members, position 0 gets left 16
                            // and right 0, position 1 gets left 8 and right 0, and position 2 gets
                            // left 8 and right 16. A single member gets 16 on both sides.
                            outRect.set(
                                    (childPosition == 0) ? horizontalOffset : innerHorizontalOffset, 0,
                                    (childPosition == parent.getAdapter().getItemCount() - 1) ? horizontalOffset : 0,
                                    0);
                        }
                    };
                    rvBossSocialCircle.addItemDecoration(spaceDecoration);
                }
                // The nested adapter is created once and kept across binds. The cast holds only
                // while nothing else sets a different adapter on this RecyclerView.
                BossSocialCircleAdapter bossCircleAdapter = (BossSocialCircleAdapter) rvBossSocialCircle.getAdapter();
                if (bossCircleAdapter == null) {
                    bossCircleAdapter = new BossSocialCircleAdapter(mContext);
                    rvBossSocialCircle.setAdapter(bossCircleAdapter);
                }
                // Replaces the circle members with this boss's list on every bind, so a recycled
                // card does not show the previous boss's peers.
                bossCircleAdapter.setNewData(bossInfo.getPeer_list());
                // Set only once per nested adapter. It reads the tapped member from the adapter at
                // click time, so it stays correct after setNewData changes the data.
                if (bossCircleAdapter.getOnItemClickListener() == null) {
                    bossCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            BossSocialCircleAdapter bossCircleAdapter = (BossSocialCircleAdapter) adapter;
                            BossSocialCircleInfo item = bossCircleAdapter.getItem(position);
                            if (item == null) {
                                return;
                            }
                            // Opens the member's boss page using a Twitter made from the member's
                            // celebrity id.
                            ViewUtils.forwardBossActivity(view.getContext(), new Twitter(item.getCelebrity_id()));
                        }
                    });
                }
                break;
        }
    }
}
