/*
 * Pages the boss point items of one news cell, each page a full card. A card shows the avatar,
 * name, intro and statement, up to six images in a nine-grid, related-search tags and the cell's
 * update time. The list comes from the cell given to the constructor or to setNewsCell, and pages
 * are filled only while that cell is non-null. Taps open the news page (on the card or the
 * statement), the boss screen (the profile block), a dark full-screen gallery (an image) or search
 * (a tag).
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.BossPointNews;
import com.dornetix.sdcj.bean.news.NewsCell;
import com.dornetix.sdcj.util.DateFormatUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 大佬看点.
 */
public class BossTwitterPagerAdapter extends PagerAdapter {

    /**
     * Taken from the news cell; it stays null until a non-null cell is given, and while null,
     * getCount returns 0.
     */
    private List<BossPointNews> twitterList;

    private NewsCell mNewsCell;

    /**
     * A null cell clears mNewsCell but keeps the previous list, so getCount still counts it while
     * setView fills nothing. The pager only sees the change after notifyDataSetChanged.
     */
    public void setNewsCell(NewsCell mNewsCell) {
        this.mNewsCell = mNewsCell;
        if (mNewsCell != null) {
            twitterList = mNewsCell.getBossPointNewsList();
        }
    }

    public BossTwitterPagerAdapter(NewsCell mNewsCell) {
        this.mNewsCell = mNewsCell;
        if (mNewsCell != null) {
            twitterList = mNewsCell.getBossPointNewsList();
        }
    }

    @Override
    public int getCount() {
        return twitterList == null ? 0 : twitterList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The inflated view is both the page and its key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Positions are bounded by getCount, so twitterList is non-null here.
        final BossPointNews bossPointNews = twitterList.get(position);

        // Uses the same page layout as the other boss point pager.
        View linearLayout =
                LayoutInflater.from(container.getContext())
                        .inflate(R.layout.news_cell_recycle_item_boss_point_fragment, container,
                                false);
        setView(container.getContext(), linearLayout, bossPointNews);
        container.addView(linearLayout);
        return linearLayout;
    }

    private void setView(Context context, View parentView, final BossPointNews bossPointNews) {
        // The check is on the cell, not on the item; with a null cell the inflated page stays
        // blank.
        if (mNewsCell != null) {
            View rootView = parentView.findViewById(R.id.root_view);
            // A tap on the card outside its clickable children opens the item's news URL as it is,
            // with an empty title.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.forwardNewsWebActivity(v.getContext(), bossPointNews.getGet_news_url(),
                            "");
                }
            });

            ImageView iv_boss_avatar = parentView.findViewById(R.id.iv_boss_avatar);
            ViewUtils.loadImage(parentView.getContext(), iv_boss_avatar,
                    bossPointNews.getGet_cover_url(), R.mipmap.ic_default_user_avatar);

            TextView tv_boss_name = parentView.findViewById(R.id.tv_boss_name);
            ViewUtils.setTextView(tv_boss_name, bossPointNews.getName());

            TextView tv_boss_intro = parentView.findViewById(R.id.tv_boss_intro);
            ViewUtils.setTextView(tv_boss_intro, bossPointNews.getIntro());
            tv_boss_intro.setVisibility(TextUtils.isEmpty(bossPointNews.getIntro())
                    ? View.GONE : View.VISIBLE);

            View ll_boss_profile = parentView.findViewById(R.id.ll_boss_profile);
            // The profile block handles its own taps, so they open the boss screen by celebrity id
            // instead of reaching the card's news listener.
            ll_boss_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.forwardBossActivity(v.getContext(),
                            bossPointNews.getCelebrity_id());
                }
            });

            TextView tv_boss_point = parentView.findViewById(R.id.tv_boss_point);
            ViewUtils.setTextView(tv_boss_point, bossPointNews.getStatement());
            tv_boss_point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String partNewsUrl = bossPointNews.getGet_news_url();
                    // Unlike the card tap, the statement tap opens news only for a non-empty URL.
                    if (!TextUtils.isEmpty(partNewsUrl)) {
                        ViewUtils.forwardNewsWebActivity(v.getContext(),
                                bossPointNews.getGet_news_url(), "");
                    }
                }
            });

            NineGridImageView<String> grid_image_view = parentView.findViewById(R.id
                    .nine_grid_image_view);
            // Sets the height scale the grid uses when it shows a single image.
            grid_image_view.setSingleImageHeighScale(0.6666667f);

            List<String> imageList = bossPointNews.getGet_fig_url_list();
            // More than six images are cut to the first six via subList, which is a view of the
            // item's list; for example, 9 URLs show indices 0 to 5.
            if (imageList != null && imageList.size() > 6) {
                imageList = imageList.subList(0, 6);
            }

            // A null list becomes empty, so the checks below need no null test. The size also sets
            // the statement's line limit: 10 lines with no images, 4 with any.
            if (imageList == null) {
                imageList = new ArrayList<>();
            }

            // Set boss point statement max line
            tv_boss_point.setMaxLines(imageList.isEmpty() ? 10 : 4);

            // Set image grid visibility.
            View ll_grid_image = parentView.findViewById(R.id.ll_grid_image);
            // The whole image block is hidden when there are no images.
            ll_grid_image.setVisibility(!imageList.isEmpty() ? View.VISIBLE : View.GONE);
            View grid_image_view_holder = parentView.findViewById(R.id.grid_image_view_holder);
            // The holder is shown only for 1, 2 or 4 images; counts of 0, 3, 5 and 6 hide it.
            if (imageList.size() == 1 || imageList.size() == 2 || imageList.size() == 4) {
                grid_image_view_holder.setVisibility(View.VISIBLE);
            } else {
                grid_image_view_holder.setVisibility(View.GONE);
            }


            // imageList is reassigned above, so the click handler needs this final reference to
            // the trimmed list.
            final List<String> _imageList = imageList;
            NineGridImageViewAdapter<String> grid_image_adapter =
                    new NineGridImageViewAdapter<String>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView,
                                                      String imageUrl) {
                            // Grid cells pass a transparent colour resource to the loader, where
                            // avatar calls pass the default avatar.
                            ViewUtils.loadImage(context, imageView, imageUrl, R.color.transparent);
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView,
                                                        int index, List<String> list) {
                            super.onItemImageClick(context, imageView, index, list);

                            // Opens the gallery over a copy of the trimmed list at the tapped
                            // index, so at most six images can be browsed; tapping the third cell
                            // starts at index 2.
                            if (!_imageList.isEmpty()) {
                                Album.gallery(context)
                                        .checkedList(new ArrayList<>(_imageList))
                                        .currentPosition(index)
                                        .navigationAlpha(50)
                                        .checkable(false)
                                        .widget(Widget
                                                .newDarkBuilder(context)
                                                .title("查看大图")
                                                .build())
                                        .start();

                            }
                        }
                    };
            grid_image_view.setAdapter(grid_image_adapter);
            grid_image_view.setImagesData(imageList, 0);

            // Set related list.
            List<String> relatedSearch = bossPointNews.getGet_relative_list();
            // A null list becomes empty, so setTags and the visibility check below both get a
            // list.
            if (relatedSearch == null) {
                relatedSearch = new ArrayList<>();
            }
            final TagContainerLayout tagLayout =
                    parentView.findViewById(R.id.tag_group_related_search);
            tagLayout.setTags(relatedSearch);
            tagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    // Uses setView's context parameter, which is the pager container's context.
                    ViewUtils.forwardSearchActivity(context, text);
                }

                // Long presses and cross taps on tags are ignored.
                @Override
                public void onTagLongClick(int position, String text) {

                }

                @Override
                public void onTagCrossClick(int position) {

                }
            });

            // Set related search visibility.
            View ll_related_search = parentView.findViewById(R.id.ll_related_search);
            // The related-search block is hidden when there are no tags.
            ll_related_search.setVisibility(!relatedSearch.isEmpty() ? View.VISIBLE : View.GONE);

            // Update time.
            final String timeDesc = DateFormatUtils.getLocalFormatTime(mNewsCell.getLocalDate());
            TextView tv_news_update_time = parentView.findViewById(R.id.tv_news_update_time);
            // The time comes from the cell's local date, not from the item, so every page of one
            // cell shows the same value.
            ViewUtils.setTextView(tv_news_update_time, timeDesc);
        }
    }
}
