/*
 * Binds a mixed news feed in which each NewsCell picks one of eight row layouts by view type, and
 * convert fills the matching views from that cell's payload. Several rows build nested widgets on
 * each bind: a paging picture carousel, a flipping flash-news ticker with a progress bar,
 * horizontally scrolling hot and fiery lists, and a boss-opinion banner. The adapter keeps the
 * most recently bound banner and horizontal lists in fields, so the host reaches them through
 * onResume, onPause and the nullable getters. The conflict ViewPager should be set before those
 * lists bind so that they receive it, and child clicks registered here are handled by the
 * adapter's listener.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.media.EmbeddedVideo;
import com.dornetix.sdcj.bean.news.ADCell;
import com.dornetix.sdcj.bean.news.BossPointNews;
import com.dornetix.sdcj.bean.news.CircleFlashNews;
import com.dornetix.sdcj.bean.news.CircleFlashNewsWrapper;
import com.dornetix.sdcj.bean.news.FieryPointNews;
import com.dornetix.sdcj.bean.news.Hour24HotNews;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.news.NewsCell;
import com.dornetix.sdcj.bean.news.PictureNews;
import com.dornetix.sdcj.ui.web.AdWebActivity;
import com.dornetix.sdcj.util.DateFormatUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.AutoPollRecyclerView;
import com.dornetix.sdcj.widget.MyAlbum;
import com.dornetix.sdcj.widget.MyViewFlipper;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.XBannerViewPager;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class RecommendNewsAdapter extends BaseMultiItemQuickAdapter<NewsCell, BaseViewHolder> {
    /**
     * Banner of the last bound boss-point row; onResume and onPause act on it, and it stays null
     * until such a row has been bound.
     */
    private XBanner mTwitterBanner;
    private Context mContext;
    private Resources mResource;
    /**
     * The last bound 24-hour-hot and fiery-point lists, replaced on each bind of their rows and
     * returned by the nullable getters.
     */
    private AutoPollRecyclerView news_24_hour_hot_rv, news_fiery_point_rv;
    /**
     * Handed to each horizontal list through setConflictView when that row binds; it is null until
     * setConflictViewPager is called.
     */
    private ViewPager mConflictViewPager;
    /**
     * When true, hybrid rows show the block icon and register its click; when false, the icon is
     * hidden and no click is registered. A change only reaches rows bound after it.
     */
    private boolean blockNews = true;


    public void setBlockNews(boolean blockNews) {
        this.blockNews = blockNews;
    }

    private FragmentManager fragmentManager;

    /**
     * Each NewsCell view type constant is mapped to its row layout, so a cell's type decides both
     * which layout is inflated and which branch of convert runs; the null list starts the adapter
     * empty.
     */
    public RecommendNewsAdapter(@NonNull Context context, FragmentManager fragmentManager) {
        super(null);
        mContext = context;
        mResource = mContext.getResources();
        this.fragmentManager = fragmentManager;
        addItemType(NewsCell.VIEW_TYPE_HYBRID, R.layout.news_cell_recycle_item_hybrid);
        addItemType(NewsCell.VIEW_TYPE_LARGE_PICTURE, R.layout.news_cell_recycle_item_large_picture);
        addItemType(NewsCell.VIEW_TYPE_CIRCLE_FLASH, R.layout.news_cell_recycle_item_circle_flash);
        addItemType(NewsCell.VIEW_TYPE_24_HOUR_HOT, R.layout.news_cell_recycle_item_24_hour_hot);
        addItemType(NewsCell.VIEW_TYPE_BOSS_POINT, R.layout.news_cell_recycle_item_boss_point);
        addItemType(NewsCell.VIEW_TYPE_FIERY_POINT, R.layout.news_cell_recycle_item_fiery_point);
        addItemType(NewsCell.VIEW_TYPE_EMBEDDED_VIDEO, R.layout.news_cell_recycle_item_embedded_video);
        addItemType(NewsCell.VIEW_TYPE_AD, R.layout.news_cell_recyclerview_item_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCell item) {
        // Switching on the holder's view type keeps each branch matched to the layout that was
        // actually inflated for this row.
        switch (helper.getItemViewType()) {
            case NewsCell.VIEW_TYPE_HYBRID:
                HybridNews hybridNews = item.getHybridNews();
                if (hybridNews != null) {
                    // 图像框图像
                    final ImageView ivRight = helper.getView(R.id.iv_news_cover);
                    ViewUtils.loadImage(mContext, ivRight, hybridNews.getGet_cover_url(),
                            R.color.font_gray_light, R.color.font_gray_light);
                    // 新闻摘要
                    helper.setText(R.id.tv_news_summary, hybridNews.getTitle() != null ? hybridNews.getTitle() : "");
                    // 新闻所属板块
                    String sectionName = TextUtils.isEmpty(hybridNews.getSection_name()) ? "" : hybridNews.getSection_name();
                    // setGone shows the section label only when the name is non-empty, and the
                    // label also becomes a child-click target.
                    helper.setText(R.id.tv_news_section, sectionName)
                            .setGone(R.id.tv_news_section, !TextUtils.isEmpty(sectionName))
                            .addOnClickListener(R.id.tv_news_section);
                    // 更新时间
                    String timeDesc = DateFormatUtils.getLocalFormatTime(item.getLocalDate());
                    helper.setText(R.id.tv_news_update_time, timeDesc);
                    // 阅读量
                    final String readCount = hybridNews.getRead_count() != null ? hybridNews.getRead_count() : "";
                    // A null read count becomes an empty string first, so the label is hidden both
                    // for null and for empty counts.
                    helper.setText(R.id.tv_news_read_count, readCount)
                            .setGone(R.id.tv_news_read_count, !TextUtils.isEmpty(readCount));

                    // The click is registered only while blocking is enabled, and the icon's
                    // visibility follows the same flag.
                    if (blockNews) {
                        helper.addOnClickListener(R.id.iv_news_block);
                    }
                    helper.setGone(R.id.iv_news_block, blockNews);
                }
                break;
            case NewsCell.VIEW_TYPE_LARGE_PICTURE:
                List<PictureNews> pictureNewsList = item.getPictureNewsList();
                if (pictureNewsList != null && !pictureNewsList.isEmpty()) {
                    UltraViewPager viewPager = helper.getView(R.id.news_large_picture_view_pager);
                    // A new pager adapter is built on every bind, so a recycled row always pages
                    // through this cell's own list.
                    PictureNewsPagerAdapter2 picPageAdapter = new PictureNewsPagerAdapter2(pictureNewsList);
                    viewPager.setAdapter(picPageAdapter);
                    setupCarouselViewPager(viewPager);
                }
                break;
            case NewsCell.VIEW_TYPE_CIRCLE_FLASH:
                final CircleFlashNewsWrapper circleFlashNewsWrapper = item.getCircleFlashNews();
                if (circleFlashNewsWrapper == null) {
                    break;
                }
                final List<CircleFlashNews> circleFlashNewsList = circleFlashNewsWrapper.getMessage_list();
                if (circleFlashNewsList == null || circleFlashNewsList.isEmpty()) {
                    break;
                }

                // 时间文字显示的位置
                final TextView tvUpdateTime = helper.getView(R.id.tv_news_update_time);
                final MyViewFlipper viewFlipper = helper.getView(R.id.vf_flash_news);
                // The flip interval and the progress bar's max are both 3000, so a bar driven by
                // elapsed milliseconds fills exactly once per flip.
                viewFlipper.setFlipInterval(3000);
                // 刷新进度条
                final ProgressBar progressBar = helper.getView(R.id.progress_bar_circle_flash_news);
                progressBar.setMax(3000);
                progressBar.setIndeterminate(false);
                // Ticks roughly every millisecond and sets progress to the elapsed time; for
                // example, 1200 ms left gives 3000 − 1200 = 1800 out of 3000. On finish the bar
                // drops back to zero until the next flip restarts the timer.
                final CountDownTimer timer = new CountDownTimer(3000L, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int progress = (int) (3000L - millisUntilFinished);
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onFinish() {
                        progressBar.setProgress(0);
                    }
                };
                // On each flip, the time label follows the shown child, using the child index
                // as an index into the items that were added as children. The bar then restarts.
                final List<CircleFlashNews> shownFlashNews = new ArrayList<>();
                viewFlipper.setOnShowNextListener(new MyViewFlipper.OnShowNextListener() {
                    @Override
                    public void onShowNext(int nextChild) {
                        ViewUtils.setTextView(tvUpdateTime,
                                shownFlashNews.get(nextChild).getTime_desc());

                        // 刷新进度条
                        timer.start();
                    }
                });

                // Clearing first keeps children from an earlier bind of this recycled row from
                // piling up. shownFlashNews is filled in the same loop, so its order follows the
                // order in which children are added, and null entries are skipped in both.
                viewFlipper.removeAllViews();
                for (CircleFlashNews circleFlashNews : circleFlashNewsList) {
                    if (circleFlashNews != null) {
                        View flipItemView = LayoutInflater.from(mContext).
                                inflate(R.layout.flash_news_flipper_item, viewFlipper, false);
                        final TextView tvFlashNewsTitle = flipItemView.findViewById(R.id.tv_flash_news_title);
                        ViewUtils.setTextView(tvFlashNewsTitle, circleFlashNews.getTitle());
                        viewFlipper.addView(flipItemView);
                        shownFlashNews.add(circleFlashNews);
                    }
                }
                // The timer is started here for the first item, because the flip listener only
                // restarts it on later flips.
                viewFlipper.invalidate();
                timer.start();

                // No flip has happened yet, so the first label is taken straight from the first
                // list entry; if that entry is null, the label keeps its previous text.
                final CircleFlashNews firstItem = circleFlashNewsList.get(0);
                if (firstItem != null) {
                    ViewUtils.setTextView(tvUpdateTime, firstItem.getTime_desc());
                }
                break;
            case NewsCell.VIEW_TYPE_24_HOUR_HOT:
                // 跳转到今日热点
                helper.addOnClickListener(R.id.ll_24_hour_hot_news);
                news_24_hour_hot_rv = helper.getView(R.id.news_24_hour_hot_rv);
                news_24_hour_hot_rv.setConflictView(getConflictViewPager());
                // The row's adapter position is stored as the list view's tag.
                news_24_hour_hot_rv.setTag(helper.getAdapterPosition());
                news_24_hour_hot_rv.setHasFixedSize(true);
                news_24_hour_hot_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                setHorizontalItemDecoration(news_24_hour_hot_rv);
                List<Hour24HotNews> dailyHotNewsList = item.getHour24HotNewsList();
                DailyHotNewsOverviewAdapter dailyHotNewsAdapter = new DailyHotNewsOverviewAdapter(mContext, dailyHotNewsList);
                news_24_hour_hot_rv.setAdapter(dailyHotNewsAdapter);
                // The nested adapter's item count is treated as whole repetitions of the real
                // list, and the list is scrolled to the first item of the middle repetition. For
                // example, 1000 total and 6 real items give 1000 / 6 = 166 sections and (166 / 2)
                // × 6 = 498, which is a multiple of 6. An empty or null list skips this step and
                // avoids dividing by zero.
                if (dailyHotNewsList != null && !dailyHotNewsList.isEmpty()) {
                    int fakeTotalCount = dailyHotNewsAdapter.getItemCount();
                    int realItemCount = dailyHotNewsList.size();
                    int sectionCount = fakeTotalCount / realItemCount;
                    news_24_hour_hot_rv.scrollToPosition((sectionCount / 2) * realItemCount);
                }
                break;
            case NewsCell.VIEW_TYPE_BOSS_POINT:
                List<BossPointNews> bossPointNewsList = item.getBossPointNewsList();
                if ((bossPointNewsList == null) || bossPointNewsList.isEmpty()) {
                    break;
                }

                // Overwritten by each boss-point bind, so autoplay control always follows the most
                // recently bound banner.
                mTwitterBanner = helper.getView(R.id.banner);
                // Each opinion becomes one banner page inflated from the boss-point fragment
                // layout, and loadBanner fills that page.
                mTwitterBanner.setData(R.layout.news_cell_recycle_item_boss_point_fragment, bossPointNewsList, null);
                mTwitterBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // The model is one element of bossPointNewsList, so the cast matches the
                        // list passed to setData.
                        BossPointNews bossPointNews = (BossPointNews) model;
                        if (bossPointNews == null) {
                            return;
                        }
                        ImageView iv_boss_avatar = view.findViewById(R.id.iv_boss_avatar);
                        ViewUtils.loadImage(view.getContext(), iv_boss_avatar, bossPointNews.getGet_cover_url(), R.mipmap.ic_default_user_avatar);

                        TextView tv_boss_name = view.findViewById(R.id.tv_boss_name);
                        ViewUtils.setTextView(tv_boss_name, bossPointNews.getName());
                        TextView tv_boss_intro = view.findViewById(R.id.tv_boss_intro);
                        ViewUtils.setTextView(tv_boss_intro, bossPointNews.getIntro());
                        // The intro line is hidden when the intro is null or empty.
                        tv_boss_intro.setVisibility(TextUtils.isEmpty(bossPointNews.getIntro()) ? View.GONE : View.VISIBLE);

                        View ll_boss_profile = view.findViewById(R.id.ll_boss_profile);
                        ll_boss_profile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtils.forwardBossActivity(v.getContext(), bossPointNews.getCelebrity_id());
                            }
                        });

                        TextView tv_boss_point = view.findViewById(R.id.tv_boss_point);
                        ViewUtils.setTextView(tv_boss_point, bossPointNews.getStatement());
                        tv_boss_point.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String partNewsUrl = bossPointNews.getGet_news_url();
                                // An empty news URL leaves the statement tap with no effect.
                                if (!TextUtils.isEmpty(partNewsUrl)) {
                                    ViewUtils.forwardNewsWebActivity(v.getContext(), bossPointNews.getGet_news_url(), "");
                                }
                            }
                        });

                        NineGridImageView<String> gridImageView = view.findViewById(R.id.nine_grid_image_view);
                        // 2 / 3f is float division, about 0.667; written with two integers it
                        // would be 0.
                        gridImageView.setSingleImageHeighScale(2 / 3f);

                        List<String> _imageList = bossPointNews.getGet_fig_url_list();
                        // At most six images are used, and subList returns a view of the source
                        // list rather than a new list.
                        if ((_imageList != null) && (_imageList.size() > 6)) {
                            _imageList = _imageList.subList(0, 6);
                        }
                        // A null list becomes empty, so the size checks below need no null test.
                        final List<String> imageList = _imageList == null ? new ArrayList<>() : _imageList;
                        // Without images the statement may run to 10 lines, and with images it is
                        // cut to 4.
                        if (imageList.isEmpty()) {
                            tv_boss_point.setMaxLines(10);
                        } else {
                            tv_boss_point.setMaxLines(4);
                        }

                        View ll_grid_image = view.findViewById(R.id.ll_grid_image);
                        ll_grid_image.setVisibility(!imageList.isEmpty() ? View.VISIBLE : View.GONE);

                        View grid_image_view_holder = view.findViewById(R.id.grid_image_view_holder);
                        // The holder view is shown only for 1, 2 or 4 images; for 3, 5 or 6 images
                        // it is gone.
                        if ((imageList.size() == 1) || (imageList.size() == 2)
                                || (imageList.size() == 4)) {
                            grid_image_view_holder.setVisibility(View.VISIBLE);
                        } else {
                            grid_image_view_holder.setVisibility(View.GONE);
                        }

                        NineGridImageViewAdapter<String> gridImageAdapter = new NineGridImageViewAdapter<String>() {
                            @Override
                            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                                ViewUtils.loadImage(context, imageView, s, R.color.transparent);
                            }

                            @Override
                            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                // Opens the album at the tapped grid index over a copy of the same
                                // image list of at most six that the grid displays.
                                super.onItemImageClick(context, imageView, index, list);
                                if (!imageList.isEmpty()) {
                                    MyAlbum.gallery(context, bossPointNews.convertToTwitter(), -1)
                                            .checkedList(new ArrayList<>(imageList))
                                            .currentPosition(index)
                                            .navigationAlpha(50)
                                            .checkable(false)
                                            .start();
                                }

                            }
                        };
                        gridImageView.setAdapter(gridImageAdapter);
                        // setImagesData receives the same list that the album opens, so a tapped
                        // index lines up with the album position.
                        gridImageView.setImagesData(imageList, 0);

                        List<String> relatedSearch = bossPointNews.getGet_relative_list();
                        relatedSearch = relatedSearch == null ? new ArrayList<>() : relatedSearch;
                        TagContainerLayout tagLayout = view.findViewById(R.id.tag_group_related_search);
                        // A null related-search list was replaced by an empty one, so the tag
                        // layout always gets a list.
                        tagLayout.setTags(relatedSearch);
                        tagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                            @Override
                            public void onTagClick(int position, String text) {
                                // A tapped tag's text is used as the search query.
                                ViewUtils.forwardSearchActivity(mContext, text);
                            }

                            @Override
                            public void onTagLongClick(int position, String text) {

                            }

                            @Override
                            public void onTagCrossClick(int position) {

                            }
                        });
                        View ll_related_search = view.findViewById(R.id.ll_related_search);
                        // The related-search block is hidden when there are no tags.
                        ll_related_search.setVisibility(!relatedSearch.isEmpty() ? View.VISIBLE : View.GONE);

                        // Every page uses the enclosing cell's local date, so all pages of one
                        // banner show the same update time.
                        String timeDesc = DateFormatUtils.getLocalFormatTime(item.getLocalDate());
                        TextView tv_news_update_time = view.findViewById(R.id.tv_news_update_time);
                        ViewUtils.setTextView(tv_news_update_time, timeDesc);
                    }
                });

                XBannerViewPager xBannerViewPager = mTwitterBanner.getViewPager();
                // The limit is one less than the opinion count, so with 4 opinions 3 pages are
                // kept beside the current one.
                xBannerViewPager.setOffscreenPageLimit(bossPointNewsList.size() - 1);
                // Each bind returns the banner to its first page.
                xBannerViewPager.setCurrentItem(0);

                break;
            case NewsCell.VIEW_TYPE_FIERY_POINT:
                // Bound the same way as the 24-hour-hot row, including the conflict view, a single
                // item decoration and middle-repetition scrolling.
                news_fiery_point_rv = helper.getView(R.id.news_fiery_point_rv);
                news_fiery_point_rv.setConflictView(getConflictViewPager());
                news_fiery_point_rv.setTag(helper.getAdapterPosition());
                news_fiery_point_rv.setHasFixedSize(true);
                news_fiery_point_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                setHorizontalItemDecoration(news_fiery_point_rv);
                List<FieryPointNews> fieryList = item.getFieryPointNewsList();
                FieryPointNewsOverviewAdapter2 fieryPointAdapter = new FieryPointNewsOverviewAdapter2(mContext, fieryList);
                news_fiery_point_rv.setAdapter(fieryPointAdapter);

                // The same centering as the hot list: with 600 total and 4 real items, 600 / 4 =
                // 150 sections and (150 / 2) × 4 = 300. A null or empty list skips it and avoids
                // dividing by zero.
                if (fieryList != null && !fieryList.isEmpty()) {
                    int fakeTotalCount = fieryPointAdapter.getItemCount();
                    int realItemCount = fieryList.size();
                    int sectionCount = fakeTotalCount / realItemCount;
                    news_fiery_point_rv.scrollToPosition((sectionCount / 2) * realItemCount);
                }
                break;
            case NewsCell.VIEW_TYPE_EMBEDDED_VIDEO:
                EmbeddedVideo embeddedVideo = item.getEmbeddedVideo();
                if (embeddedVideo == null) {
                    break;
                }
                // 视频封面
                final ImageView iv_video_cover = helper.getView(R.id.iv_video_cover);
                ViewUtils.loadImage(mContext, iv_video_cover, embeddedVideo.getGet_cover_url(),
                        R.color.font_gray_light, R.color.font_gray_light);
                // 视频名称和时长
                helper.setText(R.id.tv_video_name, embeddedVideo.getVideo_name() == null ? "" : embeddedVideo.getVideo_name())
                .setText(R.id.tv_video_time_length, embeddedVideo.getGet_duration() == null ? "" : embeddedVideo.getGet_duration());
                break;
            case NewsCell.VIEW_TYPE_AD:
                // A null or empty ad list leaves the row unbound.
                if (item.getAdCellList() == null || item.getAdCellList().isEmpty()) break;
                // Only the first ad cell is shown.
                final ADCell adCell = item.getAdCellList().get(0);
                ImageView iv_ad = helper.getView(R.id.iv_ad);

                LinearLayout list_item_ad = helper.getView(R.id.list_item_ad);
                String ad_name = adCell.getAd_name();
                helper.setText(R.id.tv_ad, ad_name);
                // The section and time labels are fixed strings rather than values taken from the
                // ad cell.
                helper.setText(R.id.tv_ad_section, "广告");
                helper.setText(R.id.tv_ad_update_time, "刚刚");

                ViewUtils.loadImage(mContext, iv_ad, adCell.getImage_url(),
                        R.color.font_gray_light, R.color.font_gray_light);
                list_item_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到广告内部网页浏览，并传入网址
                        Intent intent = new Intent(mContext, AdWebActivity.class);
                        // The ad's URL is passed to AdWebActivity as the intent data, and the
                        // activity is started from the adapter's context.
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
     * Gives the picture carousel a bottom-centered indicator, infinite looping and auto-scrolling;
     * initIndicator must run before getIndicator is configured and built.
     */
    private void setupCarouselViewPager(@NonNull UltraViewPager viewPager) {
        viewPager.initIndicator();

        DisplayMetrics metrics = mResource.getDisplayMetrics();
        // Converts dp to pixels for this screen; for example, at a density of 3.0, 15 dp becomes
        // 45 px and 7 dp becomes 21 px, and the int cast drops any fraction.
        int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, metrics);

        //设置Indicator的方向
        viewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setNormalResId(R.mipmap.indicator_normal)
                .setFocusResId(R.mipmap.indicator_focus)
                .setMargin(0, 0, 0, marginBottom)
                .setIndicatorPadding(padding)
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                .build();
        // With looping on, auto-scroll advances a page every 2000 ms and wraps past the last
        // picture.
        viewPager.setInfiniteLoop(true);
        viewPager.setAutoScroll(2000);
    }

    private void setHorizontalItemDecoration(@NonNull RecyclerView recyclerView) {
        // The check keeps a recycled list view from collecting a new decoration on every bind,
        // which would add the offset again each time.
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each child gets a 16 dp left gap and no other offset.
                    int space = ViewUtils.dip2px(16);
                    outRect.set(space, 0, 0, 0);
                }
            });
        }
    }

    /**
     * Resumes auto-play on the last bound boss-point banner, and does nothing if none has been
     * bound.
     */
    public void onResume() {
        if (mTwitterBanner != null) {
            mTwitterBanner.startAutoPlay();
        }
    }

    /**
     * Stops auto-play on the last bound boss-point banner, and does nothing if none has been
     * bound.
     */
    public void onPause() {
        if (mTwitterBanner != null) {
            mTwitterBanner.stopAutoPlay();
        }
    }

    /**
     * Returns null until a 24-hour-hot row has been bound.
     */
    @Nullable
    public AutoPollRecyclerView getNews_24_hour_hot_rv() {
        return news_24_hour_hot_rv;
    }

    @Nullable
    public AutoPollRecyclerView getNews_fiery_point_rv() {
        // Returns null until a fiery-point row has been bound.
        return news_fiery_point_rv;
    }

    public ViewPager getConflictViewPager() {
        return mConflictViewPager;
    }

    /**
     * Only lists bound after this call receive the new view, because each one reads it when its
     * row binds.
     */
    public void setConflictViewPager(ViewPager mConflictViewPager) {
        this.mConflictViewPager = mConflictViewPager;
    }
}
