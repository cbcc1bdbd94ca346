/*
 * Binds Twitter posts to list rows: avatar, name, statement, time, like and comment counts, and a
 * nine-grid of attached images. Like, comment and share views are registered as child clicks, so
 * their handling is left to the adapter's item-child-click listener. Tapping a grid image opens a
 * non-selectable dark gallery at the tapped index over all of the post's images.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.util.ViewUtils;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class MyTwitterAdapter extends BaseQuickAdapter<Twitter, BaseViewHolder> {

    private Context mContext;

    public MyTwitterAdapter(Context context) {
        super(R.layout.my_twitter_cell_recycle_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Twitter item) {
        if (item != null) {
            Resources resources = mContext.getResources();
            ViewUtils.loadImage(mContext, helper.getView(R.id.iv_boss_avatar), item.getGet_cover_url(),
                    R.mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(helper.getView(R.id.tv_boss_name), item.getName());
            ViewUtils.setTextView(helper.getView(R.id.tv_boss_point), item.getStatement());
            ViewUtils.setTextView(helper.getView(R.id.tv_news_update_time), item.getTime_desc());

            // Registered as a child click so a like tap reaches the item-child-click listener with
            // this row's position.
            helper.addOnClickListener(R.id.tv_twitter_like_count);
            TextView tvLikeCount = helper.getView(R.id.tv_twitter_like_count);
            String likeCount;
            // A zero or negative count shows blank text rather than "0".
            if (item.getPraise_number() > 0) {
                likeCount = String.valueOf(item.getPraise_number());
            } else {
                likeCount = "";
            }
            ViewUtils.setTextView(tvLikeCount, likeCount);
            // Liked posts get the liked icon and red text; others the unliked icon and black text.
            Drawable drawableLeft = resources.getDrawable(item.isPraise_status()
                    ? R.mipmap.twitter_like_true
                    : R.mipmap.twitter_like_false);
            // Draws the icon at its intrinsic size to the left of the count text.
            tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            tvLikeCount.setTextColor(item.isPraise_status() ? resources.getColor(R.color.red)
                    : resources.getColor(R.color.font_black));

            helper.addOnClickListener(R.id.tv_twitter_comment_count);
            TextView tvCommentCount = helper.getView(R.id.tv_twitter_comment_count);
            String commentCount;
            if (item.getComments_number() > 0) {
                commentCount = String.valueOf(item.getComments_number());
            } else {
                commentCount = "";
            }
            ViewUtils.setTextView(tvCommentCount, commentCount);

            helper.addOnClickListener(R.id.tv_twitter_share);

            NineGridImageView<String> gridImageView = (NineGridImageView<String>) helper.getView(R.id.nine_grid_image_view);
            gridImageView.setSingleImageHeighScale(2f / 3f);
            List<String> urlList = item.getGet_fig_url_list();
            // A null URL list becomes an empty list so the size checks and the gallery below never
            // see null.
            final List<String> displayList = urlList == null ? new ArrayList<String>() : urlList;
            // The grid container is visible only when the post has at least one image.
            helper.setGone(R.id.ll_grid_image, !displayList.isEmpty());
            // The holder is visible for 1, 2 or 4 images and gone for any other count, e.g. 3
            // images → gone, 4 → visible, 0 → gone.
            if (!(displayList.size() == 1 || displayList.size() == 2 || displayList.size() == 4)) {
                helper.setGone(R.id.grid_image_view_holder, false);
            } else {
                helper.setGone(R.id.grid_image_view_holder, true);
            }
            // Built per bind so its click handler captures this post's displayList.
            NineGridImageViewAdapter<String> gridImageAdapter = new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String url) {
                    // Grid cells load with a transparent placeholder.
                    ViewUtils.loadImage(context, imageView, url, R.color.transparent);
                }

                @Override
                protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    super.onItemImageClick(context, imageView, index, list);
                    // The gallery gets a copy of the list, opens at the tapped index, hides
                    // selection with checkable(false) and uses a dark widget titled "查看大图".
                    if (!displayList.isEmpty()) {
                        ((GalleryWrapper) Album.gallery(context)
                                .checkedList(new ArrayList<>(displayList))
                                .currentPosition(index)
                                .navigationAlpha(50)
                                .checkable(false)
                                .widget(
                                        Widget.newDarkBuilder(context)
                                                .title("查看大图")
                                                .build())
                        ).start();
                    }
                }
            };
            gridImageView.setAdapter(gridImageAdapter);
            // The adapter is set first so the images supplied here are displayed through it.
            gridImageView.setImagesData(displayList);
        }
    }

}
