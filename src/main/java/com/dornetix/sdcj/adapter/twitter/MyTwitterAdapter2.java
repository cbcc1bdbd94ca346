/*
 * Binds a multi-type list of UserTwitter entries into RecyclerView cells for three kinds of
 * content: a favorited twitter, a favorited news item and the user's own twitter, each registered
 * with its own layout in the constructor. convert switches on the entry's item type and pulls out
 * the matching nested bean. It then fills text, avatars, a nine-grid image gallery and share
 * controls, and wires click listeners that open boss pages, news web pages, an album viewer or
 * share flows. In every case the entry's isShowShareBar flag drives the same pattern: when set,
 * the single share text is hidden and a share bar slides in; otherwise the bar is hidden. Null
 * entries or null nested beans skip that binding, so those views keep whatever they last showed.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.twitter.FavoriteNews;
import com.dornetix.sdcj.bean.twitter.FavoriteTwitter;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.TwitterUserProfile;
import com.dornetix.sdcj.bean.twitter.UserTwitter;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;
import com.dornetix.sdcj.util.ShareUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.MyAlbum;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyTwitterAdapter2 extends BaseMultiItemQuickAdapter<UserTwitter, BaseViewHolder> {

    /**
     * Resources of the constructor's context, used for the like icon and the text colors of
     * own-twitter cells.
     */
    private Resources mResources;
    /**
     * Context used for image loading and for opening the boss and news web screens.
     */
    private Context mContext;
    /**
     * Activity handed to ShareUtils.oneKeyShare, which only the favorite-news cells use; the
     * twitter cells start TwitterShareActivity from the clicked view's context instead.
     */
    private Activity mActivity;

    public MyTwitterAdapter2(Context context, Activity activity) {
        // No list is passed here, so entries must be supplied through the base adapter after
        // construction.
        super(null);
        mContext = context;
        mResources = context.getResources();
        mActivity = activity;

        // 1: favorite twitter, 2: favorite news, 3: own twitter
        addItemType(UserTwitter.CELL_TYPE_FAVORITE_TWITTER, R.layout.my_twitter_cell_recycle_item_favorite_twitter);
        // convert's switch handles only these three type constants, so an entry whose getItemType
        // returns anything else is left unbound.
        addItemType(UserTwitter.CELL_TYPE_FAVORITE_NEWS, R.layout.my_twitter_cell_recycle_item_favorite_news);
        addItemType(UserTwitter.CELL_TYPE_MY_TWITTER, R.layout.my_twitter_cell_recycle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTwitter item) {
        // A null entry binds nothing, so a recycled holder keeps its previous content.
        if (item != null) {
            switch (item.getItemType()) {
                case UserTwitter.CELL_TYPE_FAVORITE_TWITTER:
                    final FavoriteTwitter favoriteTwitter = item.getFavoriteTwitter();

                    if (favoriteTwitter != null) {
                        TwitterUserProfile userInfo = favoriteTwitter.getUser_info();
                        // The user section and the twitter section below are bound independently:
                        // missing user info still lets the twitter content bind, and the reverse
                        // also holds.
                        if (userInfo != null) {
                            TextView tv_user_name = helper.getView(R.id.tv_user_name);
                            ViewUtils.setTextView(tv_user_name, userInfo.getName());

                            ImageView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
                            ViewUtils.loadImage(mContext, iv_user_avatar, userInfo.getGet_cover_url(), R.color.font_gray_light, R.mipmap.ic_default_user_avatar);

                            TextView tv_news_update_time = helper.getView(R.id.tv_news_update_time);
                            ViewUtils.setTextView(tv_news_update_time, favoriteTwitter.getTime_desc());

                            TextView tv_twitter_comment = helper.getView(R.id.tv_twitter_comment);
                            String comment = favoriteTwitter.getComments();
                            ViewUtils.setTextView(tv_twitter_comment, comment);
                            // TextUtils.isEmpty treats null and "" alike, so a favorite without a
                            // comment collapses the comment line instead of leaving a blank gap.
                            tv_twitter_comment.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
                        }


                        final Twitter twitter = favoriteTwitter.getNews_info();

                        if (twitter != null) {
                            final ImageView iv_boss_avatar = helper.getView(R.id.iv_boss_avatar);
                            ViewUtils.loadImage(mContext, iv_boss_avatar, twitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);

                            TextView tv_boss_name = helper.getView(R.id.tv_boss_name);
                            ViewUtils.setTextView(tv_boss_name, twitter.getName());

                            TextView tv_boss_intro = helper.getView(R.id.tv_boss_intro);
                            ViewUtils.setTextView(tv_boss_intro, twitter.getIntro());
                            // Same collapse rule as the comment line: a null or empty intro hides
                            // the intro view.
                            tv_boss_intro.setVisibility(TextUtils.isEmpty(twitter.getIntro()) ? View.GONE : View.VISIBLE);

                            View ll_boss_profile = helper.getView(R.id.ll_boss_profile);
                            // Each listener captures the final twitter bean, so a click uses the
                            // bean from this bind; rebinding a recycled holder replaces the
                            // listener with one for the new bean.
                            ll_boss_profile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewUtils.forwardBossActivity(mContext, twitter.getCelebrity_id());
                                }
                            });

                            TextView tv_boss_point = helper.getView(R.id.tv_boss_point);
                            ViewUtils.setTextView(tv_boss_point, twitter.getStatement());
                            tv_boss_point.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty title is passed here, while the favorite-news cell
                                    // passes the news title when it opens its page.
                                    ViewUtils.forwardNewsWebActivity(mContext, twitter.getGet_news_url(), "");
                                }
                            });

                            NineGridImageView<String> gridImageView = helper.getView(R.id.nine_grid_image_view);
                            gridImageView.setSingleImageHeighScale(2f / 3f);
                            List<String> _imageList = twitter.getGet_fig_url_list();
                            // A null url list becomes an empty list, so the size checks and the
                            // grid adapter below never see null.
                            final List<String> imageList = _imageList == null ? new ArrayList<String>() : _imageList;

                            // setGone shows the view when its flag is true and hides it with GONE
                            // otherwise, so the grid container appears only when there is at least
                            // one image.
                            helper.setGone(R.id.ll_grid_image, !imageList.isEmpty());
                            // The holder view is shown for exactly 1, 2 or 4 images and hidden for
                            // every other count; for example, 4 images make it visible, while 3 or
                            // 5 hide it.
                            if (imageList.size() == 1 || imageList.size() == 2 || imageList.size() == 4) {
                                helper.setGone(R.id.grid_image_view_holder, true);
                            } else {
                                helper.setGone(R.id.grid_image_view_holder, false);
                            }
                            // A new grid adapter is built on each bind because its callbacks close
                            // over this bind's twitter and image list.
                            NineGridImageViewAdapter<String> gridImageAdapter = new NineGridImageViewAdapter<String>() {
                                @Override
                                protected void onDisplayImage(Context context, ImageView imageView, String url) {
                                    ViewUtils.loadImage(context, imageView, url, R.color.transparent);
                                }

                                @Override
                                protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                    super.onItemImageClick(context, imageView, index, list);
                                    // With no images nothing opens; otherwise the album starts at
                                    // the tapped index and works on a copy of the image list, not
                                    // on the bean's own list.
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

                            final TextView tv_twitter_share = helper.getView(R.id.tv_twitter_share);
                            // The inline share text and the share bar never show together: the
                            // text is hidden exactly when the entry asks for the bar.
                            tv_twitter_share.setVisibility(item.isShowShareBar() ? View.GONE : View.VISIBLE);
                            tv_twitter_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // No platform name is passed here, unlike the WeChat buttons
                                    // below, which pass WechatMoments.NAME or Wechat.NAME.
                                    TwitterShareActivity.startActivity(v.getContext(), twitter, -1, null, false);
                                }
                            });

                            final View ll_share_bar = helper.getView(R.id.ll_share_bar);
                            if (item.isShowShareBar()) {
                                // The slide-in plays only on a change from hidden to visible, so
                                // rebinding a cell whose bar is already showing does not replay
                                // the 500 ms animation; repeat(0) plays it once.
                                if (ll_share_bar.getVisibility() != View.VISIBLE) {
                                    ll_share_bar.setVisibility(View.VISIBLE);
                                    YoYo.with(Techniques.SlideInRight)
                                            .duration(500)
                                            .repeat(0)
                                            .playOn(ll_share_bar);
                                }
                            } else {
                                // Hiding the bar here means the animation runs again the next time
                                // the flag is set on this holder.
                                ll_share_bar.setVisibility(View.GONE);
                            }

                            View tv_share = helper.getView(R.id.tv_share);
                            // tv_share inside the bar opens the same share screen as the inline
                            // share text.
                            tv_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TwitterShareActivity.startActivity(v.getContext(), twitter, -1, null, false);
                                }

                            });

                            View iv_share_to_wechat_moments = helper.getView(R.id.iv_share_to_wechat_moments);
                            iv_share_to_wechat_moments.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TwitterShareActivity.startActivity(v.getContext(), twitter, -1, WechatMoments.NAME, false);
                                }
                            });

                            View iv_share_to_wechat = helper.getView(R.id.iv_share_to_wechat);
                            iv_share_to_wechat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TwitterShareActivity.startActivity(v.getContext(), twitter, -1, Wechat.NAME, false);
                                }
                            });
                        }
                    }

                    break;
                case UserTwitter.CELL_TYPE_FAVORITE_NEWS:
                    // The favorite-news cell shows the same user header as the favorite-twitter
                    // cell, but without a comment line.
                    final FavoriteNews news = item.getFavoriteNews();

                    if (news != null) {
                        TwitterUserProfile userInfo = news.getUser_info();
                        if (userInfo != null) {
                            TextView tv_user_name = helper.getView(R.id.tv_user_name);
                            ViewUtils.setTextView(tv_user_name, userInfo.getName());

                            ImageView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
                            ViewUtils.loadImage(mContext, iv_user_avatar, userInfo.getGet_cover_url(), R.color.font_gray_light, R.mipmap.ic_default_user_avatar);

                            TextView tv_news_update_time = helper.getView(R.id.tv_news_update_time);
                            ViewUtils.setTextView(tv_news_update_time, news.getTime_desc());
                        }

                        // The news section is bound even when user info is missing.
                        final FavoriteNews.NewsInfo newsInfo = news.getNews_info();
                        if (newsInfo != null) {
                            TextView tv_news_title = helper.getView(R.id.tv_news_title);
                            ViewUtils.setTextView(tv_news_title, newsInfo.getTitle());

                            ImageView iv_news_cover = helper.getView(R.id.iv_news_cover);
                            // The same gray color is passed for both image arguments, unlike the
                            // avatars, which fall back to the default avatar resource.
                            ViewUtils.loadImage(mContext, iv_news_cover, newsInfo.getGet_cover_url(), R.color.font_gray_light, R.color.font_gray_light);

                            View ll_news_parent = helper.getView(R.id.ll_news_parent);
                            ll_news_parent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the news page with its title, unlike the twitter
                                    // statement click, which passes an empty title.
                                    ViewUtils.forwardNewsWebActivity(mContext, newsInfo.getGet_news_url(), newsInfo.getTitle());
                                }
                            });

                            final TextView tv_twitter_share = helper.getView(R.id.tv_twitter_share);
                            tv_twitter_share.setVisibility(item.isShowShareBar() ? View.GONE : View.VISIBLE);
                            tv_twitter_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // News cells share through ShareUtils.oneKeyShare with the
                                    // activity, the news url passed through
                                    // ApiServiceFactory.getAbsoluteUrl, the title, an empty text
                                    // argument and the cover url. The four share buttons here
                                    // differ only in the trailing platform name, which the two
                                    // generic ones leave out.
                                    ShareUtils.oneKeyShare(mActivity, ApiServiceFactory.getAbsoluteUrl(newsInfo.getGet_news_url()), newsInfo.getTitle(), "", newsInfo.getGet_cover_url());
                                }
                            });

                            final View ll_share_bar = helper.getView(R.id.ll_share_bar);
                            if (item.isShowShareBar()) {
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
                                    ShareUtils.oneKeyShare(mActivity, ApiServiceFactory.getAbsoluteUrl(newsInfo.getGet_news_url()), newsInfo.getTitle(), "", newsInfo.getGet_cover_url());
                                }
                            });

                            View iv_share_to_wechat_moments = helper.getView(R.id.iv_share_to_wechat_moments);
                            iv_share_to_wechat_moments.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareUtils.oneKeyShare(mActivity, ApiServiceFactory.getAbsoluteUrl(newsInfo.getGet_news_url()), newsInfo.getTitle(), "", newsInfo.getGet_cover_url(), WechatMoments.NAME);
                                }
                            });

                            View iv_share_to_wechat = helper.getView(R.id.iv_share_to_wechat);
                            iv_share_to_wechat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareUtils.oneKeyShare(mActivity, ApiServiceFactory.getAbsoluteUrl(newsInfo.getGet_news_url()), newsInfo.getTitle(), "", newsInfo.getGet_cover_url(), Wechat.NAME);
                                }
                            });
                        }
                    }
                    break;
                case UserTwitter.CELL_TYPE_MY_TWITTER:

                    // Own-twitter cells have no user header and no boss-profile or statement
                    // click; instead they show like and comment counts.
                    final Twitter twitter = item.getMyTwitter();

                    if (twitter != null) {

                        ImageView iv_boss_avatar = helper.getView(R.id.iv_boss_avatar);
                        ViewUtils.loadImage(mContext, iv_boss_avatar, twitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);

                        TextView tv_boss_name = helper.getView(R.id.tv_boss_name);
                        ViewUtils.setTextView(tv_boss_name, twitter.getName());

                        TextView tv_twitter_point = helper.getView(R.id.tv_boss_point);
                        ViewUtils.setTextView(tv_twitter_point, twitter.getStatement());

                        TextView tv_news_update_time = helper.getView(R.id.tv_news_update_time);
                        ViewUtils.setTextView(tv_news_update_time, twitter.getTime_desc());

                        // Registering the view as a child-click target routes taps on the like
                        // count to the item child click listener that the owner sets on this
                        // adapter; no like handling happens here.
                        helper.addOnClickListener(R.id.tv_twitter_like_count);
                        TextView tvLikeCount = helper.getView(R.id.tv_twitter_like_count);

                        // A count is shown only when it is positive: 12 likes display "12", while
                        // 0 displays empty text next to the icon.
                        String likeCount = "";
                        if (twitter.getPraise_number() > 0) {
                            likeCount = String.valueOf(twitter.getPraise_number());
                        }
                        ViewUtils.setTextView(tvLikeCount, likeCount);
                        // The like state picks both the icon and the text color: a liked twitter
                        // shows twitter_like_true in red, otherwise twitter_like_false in
                        // font_black.
                        Drawable drawableLeft = mResources.getDrawable(twitter.isPraise_status() ? R.mipmap.twitter_like_true : R.mipmap.twitter_like_false);
                        tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                        tvLikeCount.setTextColor(twitter.isPraise_status() ? mResources.getColor(R.color.red) : mResources.getColor(R.color.font_black));

                        // Taps on the comment count are likewise left to the owner's child click
                        // listener.
                        helper.addOnClickListener(R.id.tv_twitter_comment_count);
                        TextView tvCommentCount = helper.getView(R.id.tv_twitter_comment_count);
                        String commentCount = "";
                        // Same rule as for likes: zero comments leave the text empty.
                        if (twitter.getComments_number() > 0) {
                            commentCount = String.valueOf(twitter.getComments_number());
                        }
                        ViewUtils.setTextView(tvCommentCount, commentCount);

                        NineGridImageView<String> gridImageView = helper.getView(R.id.nine_grid_image_view);
                        gridImageView.setSingleImageHeighScale(2f / 3f);
                        List<String> _imageList = twitter.getGet_fig_url_list();
                        // The gallery block follows the favorite-twitter cell: a null list becomes
                        // empty, the container is shown only with images, and the holder only for
                        // 1, 2 or 4 images.
                        final List<String> imageList = _imageList == null ? new ArrayList<String>() : _imageList;

                        helper.setGone(R.id.ll_grid_image, !imageList.isEmpty());
                        if (imageList.size() == 1 || imageList.size() == 2 || imageList.size() == 4) {
                            helper.setGone(R.id.grid_image_view_holder, true);
                        } else {
                            helper.setGone(R.id.grid_image_view_holder, false);
                        }
                        NineGridImageViewAdapter<String> gridImageAdapter = new NineGridImageViewAdapter<String>() {
                            @Override
                            protected void onDisplayImage(Context context, ImageView imageView, String url) {
                                ViewUtils.loadImage(context, imageView, url, R.color.transparent);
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

                        final TextView tv_twitter_share = helper.getView(R.id.tv_twitter_share);
                        tv_twitter_share.setVisibility(item.isShowShareBar() ? View.GONE : View.VISIBLE);
                        tv_twitter_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TwitterShareActivity.startActivity(v.getContext(), twitter, -1, null, false);
                            }
                        });

                        final View ll_share_bar = helper.getView(R.id.ll_share_bar);
                        // Same share-bar rule as the other cells, with the slide-in only on a
                        // change from hidden to visible.
                        if (item.isShowShareBar()) {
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
                                TwitterShareActivity.startActivity(v.getContext(), twitter, -1, null, false);
                            }
                        });

                        View iv_share_to_wechat_moments = helper.getView(R.id.iv_share_to_wechat_moments);
                        iv_share_to_wechat_moments.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TwitterShareActivity.startActivity(v.getContext(), twitter, -1, WechatMoments.NAME, false);
                            }
                        });

                        View iv_share_to_wechat = helper.getView(R.id.iv_share_to_wechat);
                        iv_share_to_wechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TwitterShareActivity.startActivity(v.getContext(), twitter, -1, Wechat.NAME, false);
                            }
                        });
                    }
                    break;
            }
        }
    }
}
