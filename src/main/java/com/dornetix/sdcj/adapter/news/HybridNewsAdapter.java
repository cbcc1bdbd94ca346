/*
 * Turns a mixed news feed into RecyclerView rows. Each NewsCell's view type selects one of the
 * seven layouts registered in the constructor, and convert fills that layout from the matching
 * part of the cell: a plain story, an auto-scrolling picture carousel, a flipping flash-news
 * ticker with a countdown bar, a horizontal 24-hour-hot list, a boss-point pager, an auto-polling
 * fiery-point list, or an ad. The 24-hour-hot list and the boss-point pager reuse the inner
 * adapter already on the view, while the carousel and the fiery-point list get a new adapter on
 * every bind. The host screen should forward onResume and onPause so that the last bound
 * fiery-point list starts and stops polling.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.ADCell;
import com.dornetix.sdcj.bean.news.BossPointNews;
import com.dornetix.sdcj.bean.news.CircleFlashNews;
import com.dornetix.sdcj.bean.news.CircleFlashNewsWrapper;
import com.dornetix.sdcj.bean.news.Hour24HotNews;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.news.NewsCell;
import com.dornetix.sdcj.bean.news.PictureNews;
import com.dornetix.sdcj.ui.web.AdWebActivity;
import com.dornetix.sdcj.util.DateFormatUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.AutoPollRecyclerView;
import com.dornetix.sdcj.widget.MyViewFlipper;
import com.tmall.ultraviewpager.UltraViewPager;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HybridNewsAdapter extends BaseMultiItemQuickAdapter<NewsCell, BaseViewHolder> {
    /**
     * Decides whether hybrid rows show the block icon and report clicks on it. It is true unless
     * setBlockNews changes it, and it is read only in convert, so a change shows on a row the next
     * time that row is bound.
     */
    private boolean blockNews = true;
    private Context mContext;
    private Resources mResource;
    private FragmentManager fragmentManager;
    /**
     * Holds the fiery-point list from the most recent bind of that view type, overwritten on each
     * such bind, so onResume and onPause reach only that one view.
     */
    private AutoPollRecyclerView news_fiery_point_rv;

    public HybridNewsAdapter(@NonNull Context context, FragmentManager fragmentManager) {
        // The adapter starts with no data list; cells arrive later through the base adapter's data
        // methods.
        super(null);

        mContext = context;
        mResource = mContext.getResources();
        this.fragmentManager = fragmentManager;
        // convert switches on these same seven constants, so a new cell type needs both a layout
        // registered here and a case in convert.
        addItemType(NewsCell.VIEW_TYPE_HYBRID, R.layout.news_cell_recycle_item_hybrid);
        addItemType(NewsCell.VIEW_TYPE_LARGE_PICTURE, R.layout.news_cell_recycle_item_large_picture);
        addItemType(NewsCell.VIEW_TYPE_CIRCLE_FLASH, R.layout.news_cell_recycle_item_circle_flash);
        addItemType(NewsCell.VIEW_TYPE_24_HOUR_HOT, R.layout.news_cell_recycle_item_24_hour_hot);
        addItemType(NewsCell.VIEW_TYPE_BOSS_POINT, R.layout.news_cell_recycle_item_boss_point);
        addItemType(NewsCell.VIEW_TYPE_FIERY_POINT, R.layout.news_cell_recycle_item_fiery_point);
        addItemType(NewsCell.VIEW_TYPE_AD, R.layout.news_cell_recyclerview_item_ad);

    }

    public void setBlockNews(boolean blockNews) {
        this.blockNews = blockNews;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCell item) {
        // The switch uses the holder's view type, so the branch taken always matches the layout
        // inflated for this row.
        switch(helper.getItemViewType()) {
            case NewsCell.VIEW_TYPE_HYBRID:
                HybridNews hybridNews = item.getHybridNews();

                if(hybridNews != null) {
                    ImageView ivRight = helper.getView(R.id.iv_news_cover);
                    ViewUtils.loadImage(mContext, ivRight, hybridNews.getGet_cover_url(), R.color.font_gray_light,
                                                    R.color.font_gray_light);

                    helper.setText(R.id.tv_news_summary, hybridNews.getTitle() == null ? "" : hybridNews.getTitle());

                    String sectionName = TextUtils.isEmpty(hybridNews.getSection_name()) ? "" : hybridNews.getSection_name();
                    helper.setText(R.id.tv_news_section, sectionName);
                    // setGone takes a visible flag: the section label shows only when a name
                    // exists, and an empty name collapses it.
                    helper.setGone(R.id.tv_news_section, !TextUtils.isEmpty(sectionName));

                    String timeDesc = hybridNews.getTime_desc() == null ? "" : hybridNews.getTime_desc();

                    // A story dated today shows a time formatted from the cell's local date
                    // instead of the server's time_desc text. An older story keeps time_desc, or
                    // empty text when that is null.
                    if(DateFormatUtils.isToday(hybridNews.getDate())) {
                        timeDesc = DateFormatUtils.getLocalFormatTime(item.getLocalDate());
                    }

                    helper.setText(R.id.tv_news_update_time, timeDesc);


                    String readCount = hybridNews.getRead_count() == null ? "" : hybridNews.getRead_count();
                    helper.setText(R.id.tv_news_read_count, readCount);
                    // The read count is collapsed when it is null or empty, for the same reason as
                    // the section label.
                    helper.setGone(R.id.tv_news_read_count, !TextUtils.isEmpty(readCount));


                    // When blocking is disabled, the block icon is hidden and not registered for
                    // child clicks in this bind.
                    if(blockNews) {
                        helper.addOnClickListener(R.id.iv_news_block);
                    }
                    helper.setGone(R.id.iv_news_block, blockNews);
                }
                break;
            case NewsCell.VIEW_TYPE_LARGE_PICTURE:
                List<PictureNews> pictureNewsList = item.getPictureNewsList();
                // A null or empty picture list sets nothing, so the carousel keeps whatever the
                // recycled row held.
                if(pictureNewsList != null && !pictureNewsList.isEmpty()) {
                    UltraViewPager viewPager = helper.getView(R.id.news_large_picture_view_pager);
                    // A new pager adapter is built and set on every bind instead of reusing the
                    // one already on the view.
                    PictureNewsPagerAdapter2 picPageAdapter = new PictureNewsPagerAdapter2(pictureNewsList);
                    viewPager.setAdapter(picPageAdapter);
                    viewPager.initIndicator();

                    DisplayMetrics metrics = mResource.getDisplayMetrics();

                    // Converts dp to pixels for the screen density and truncates to int. For
                    // example, at density 2.0 the 15dp bottom margin becomes 30px and the 7dp
                    // spacing between dots becomes 14px.
                    int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, metrics);
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0f, metrics);

                    viewPager.getIndicator()
                            .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                            .setNormalResId(R.mipmap.indicator_normal)
                            .setFocusResId(R.mipmap.indicator_focus)
                            .setMargin(0, 0, 0, marginBottom)
                            .setIndicatorPadding(padding)
                            .setGravity(Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM)
                            .build();
                    // After the last picture the carousel wraps to the first, and it advances on
                    // its own every 2000 ms.
                    viewPager.setInfiniteLoop(true);
                    viewPager.setAutoScroll(2000);

                }


                break;
            case NewsCell.VIEW_TYPE_CIRCLE_FLASH:
                CircleFlashNewsWrapper circleFlashNewsWrapper = item.getCircleFlashNews();
                if(circleFlashNewsWrapper != null) {
                    final List<CircleFlashNews> circleFlashNewsList = circleFlashNewsWrapper.getMessage_list();
                    if(circleFlashNewsList != null && !circleFlashNewsList.isEmpty()) {
                        final TextView tvUpdateTime = helper.getView(R.id.tv_news_update_time);

                        final MyViewFlipper viewFlipper = helper.getView(R.id.vf_flash_news);
                        // The flip interval, the progress maximum and the timer length are all
                        // 3000 ms, so the bar fills once per flip.
                        viewFlipper.setFlipInterval(3000);

                        final ProgressBar progressBar = helper.getView(R.id.progress_bar_circle_flash_news);
                        progressBar.setMax(3000);
                        progressBar.setIndeterminate(false);
                        // Ticks are requested every 1 ms, and each tick sets progress to the
                        // elapsed time. For example, 1200 ms left gives progress 1800 of 3000.
                        // When the timer finishes, the bar goes back to 0.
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

                        // On each flip, nextChild is used as an index into the shown (non-null)
                        // items for the time label, and the countdown restarts.
                        final List<CircleFlashNews> shownFlashNews = new ArrayList<>();
                        viewFlipper.setOnShowNextListener(new MyViewFlipper.OnShowNextListener() {
                            @Override
                            public void onShowNext(int nextChild) {
                                // nextChild indexes shownFlashNews, which holds exactly the items
                                // that were given a flipper child, in the same order.
                                ViewUtils.setTextView(tvUpdateTime, shownFlashNews.get(nextChild).getTime_desc());
                                timer.start();
                            }
                        });

                        // Clearing the flipper first stops a recycled row from piling up children
                        // from earlier cells. Null entries are skipped for both the views and
                        // shownFlashNews, which keeps the child indexes and the list indexes
                        // aligned.
                        viewFlipper.removeAllViews();
                        for(CircleFlashNews circleFlashNews : circleFlashNewsList) {
                            if(circleFlashNews != null) {
                                View flipItemView = LayoutInflater.from(mContext).inflate(R.layout.flash_news_flipper_item, viewFlipper, false);
                                TextView tvFlashNewsTitle = flipItemView.findViewById(R.id.tv_flash_news_title);
                                ViewUtils.setTextView(tvFlashNewsTitle, circleFlashNews.getTitle());
                                viewFlipper.addView(flipItemView);
                                shownFlashNews.add(circleFlashNews);
                            }
                        }

                        viewFlipper.invalidate();
                        // This call starts the first countdown; each later one is started by the
                        // flip listener.
                        timer.start();

                        // The first time label comes from element 0 of the raw list. If that
                        // element is null, the label keeps its earlier text.
                        CircleFlashNews firstItem = circleFlashNewsList.get(0);
                        if(firstItem != null) {
                            ViewUtils.setTextView(tvUpdateTime, firstItem.getTime_desc());
                        }
                    }
                }

                break;
            case NewsCell.VIEW_TYPE_24_HOUR_HOT:
                // The header area of this cell reports child clicks to the listener set on this
                // adapter.
                helper.addOnClickListener(R.id.ll_24_hour_hot_news);

                RecyclerView rv24HourHot = helper.getView(R.id.news_24_hour_hot_rv);
                // A new horizontal layout manager is set on every bind, including when the row is
                // recycled.
                rv24HourHot.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The decoration is added only when the view has none yet. A recycled RecyclerView
                // keeps its decorations, so adding one on each bind would stack the spacing.
                if(rv24HourHot.getItemDecorationCount() < 1) {
                    rv24HourHot.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int pos = parent.getChildAdapterPosition(view);
                            int space = ViewUtils.dip2px(16);
                            // The first item gets 16dp on both sides and every other item gets
                            // 16dp on its right only, so the edges and every gap between items are
                            // all 16dp.
                            outRect.set(pos == 0 ? space : 0, 0, space, 0);
                        }
                    });
                }

                // The inner adapter is created once per view; later binds swap in the list of
                // the cell being bound.
                if(rv24HourHot.getAdapter() == null) {
                    final Hour24HotNewsOverviewAdapter hour24HotNewsOverviewAdapter = new Hour24HotNewsOverviewAdapter(mContext, item.getHour24HotNewsList());
                    hour24HotNewsOverviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The item is looked up in the inner adapter when the click happens,
                            // so it follows any list swapped in later by setNewData.
                            Hour24HotNews item = hour24HotNewsOverviewAdapter.getItem(position);
                            if(item != null) {
                                ViewUtils.forwardNewsWebActivity(view.getContext(),item.getGet_news_url(), item.getTitle());
                            }
                        }
                    });
                    rv24HourHot.setAdapter(hour24HotNewsOverviewAdapter);
                } else {
                    ((Hour24HotNewsOverviewAdapter) rv24HourHot.getAdapter()).setNewData(item.getHour24HotNewsList());
                }
                break;
            case NewsCell.VIEW_TYPE_BOSS_POINT:
                List<BossPointNews> bossPointNewsList = item.getBossPointNewsList();
                if(bossPointNewsList != null && !bossPointNewsList.isEmpty()) {
                    ViewPager viewPager = helper.getView(R.id.news_boss_point_view_pager);

                    // The first bind on this pager sets the adapter and attaches the line
                    // indicator. Later binds on the same view only replace the list and notify the
                    // adapter, and the indicator stays attached.
                    if(viewPager.getAdapter() == null) {

                        BossPointNewsPagerAdapter bossPointPageAdapter = new BossPointNewsPagerAdapter(fragmentManager, bossPointNewsList);
                        viewPager.setAdapter(bossPointPageAdapter);
                        LinePageIndicator indicator = helper.getView(R.id.news_boss_point_indicator);
                        indicator.setSelectedColor(mResource.getColor(R.color.red));
                        indicator.setUnselectedColor(mResource.getColor(R.color.font_gray));
                        // Each indicator line is 20dp long and 2dp thick with a 6dp gap, all
                        // converted to pixels.
                        indicator.setLineWidth(ViewUtils.dip2px(20));
                        indicator.setGapWidth(ViewUtils.dip2px(6));
                        indicator.setStrokeWidth(ViewUtils.dip2px(2));
                        indicator.setViewPager(viewPager);
                    } else {
                        BossPointNewsPagerAdapter bossPointPageAdapter = (BossPointNewsPagerAdapter) viewPager.getAdapter();
                        bossPointPageAdapter.setBossPointNewsList(bossPointNewsList);
                        bossPointPageAdapter.notifyDataSetChanged();
                    }

                }
                break;
            case NewsCell.VIEW_TYPE_FIERY_POINT:
                helper.addOnClickListener(R.id.ll_fiery_point);
                // Recorded in the field so that onResume and onPause can start and stop this
                // list's polling later.
                news_fiery_point_rv = helper.getView(R.id.news_fiery_point_rv);
                news_fiery_point_rv.setHasFixedSize(true);
                news_fiery_point_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                // Adds the 16dp edge spacing only once per view, the same rule as the 24-hour-hot
                // list.
                setHorizontalItemDecoration(news_fiery_point_rv);

                // A new adapter is set on every bind, and start then begins the auto-polling
                // scroll.
                FieryPointNewsOverviewAdapter2 fieryPointAdapter = new FieryPointNewsOverviewAdapter2(mContext, item.getFieryPointNewsList());
                news_fiery_point_rv.setAdapter(fieryPointAdapter);
                news_fiery_point_rv.start();
                break;

            case NewsCell.VIEW_TYPE_AD:
                    // Only the first ad in the list is shown. A null or empty list leaves the row
                    // as it was.
                    if(item.getAdCellList() == null || item.getAdCellList().isEmpty()) break;
                    final ADCell adCell = item.getAdCellList().get(0);
                    ImageView iv_ad = helper.getView(R.id.iv_ad);//内容图片
                    LinearLayout list_item_ad = helper.getView(R.id.list_item_ad);

                    String ad_name = adCell.getAd_name();//标题
                    helper.setText(R.id.tv_ad, ad_name);
                    // The section and time labels are fixed strings and do not come from the ad.
                    helper.setText(R.id.tv_ad_section, "广告");
                    helper.setText(R.id.tv_ad_update_time, "刚刚");
                    ViewUtils.loadImage(mContext, iv_ad, adCell.getImage_url(), R.color.font_gray_light, R.color.font_gray_light);//加载图片

                // Tapping anywhere on the ad row opens AdWebActivity with the ad URL as the intent
                // data. Setting the listener again on each bind replaces the old one, so it always
                // points to the ad currently bound.
                list_item_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//点击跳到内嵌WEB广告页面

                            Intent intent = new Intent(mContext,AdWebActivity.class);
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
     * Adds 16dp before the first item and after every item, but only when the view has no
     * decoration yet, so rebinding does not stack the spacing.
     */
    private void setHorizontalItemDecoration(@NonNull RecyclerView recyclerView) {//两边的间距
        if(recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int pos = parent.getChildAdapterPosition(view);
                    int space = ViewUtils.dip2px(16);
                    outRect.set(pos == 0 ? space : 0, 0, space, 0);
                }
            });
        }
    }

    /**
     * Resumes polling of the last bound fiery-point list. Before any such row is bound, it does
     * nothing.
     */
    public void onResume() {
        if (news_fiery_point_rv != null) {
            news_fiery_point_rv.start();
        }
    }

    /**
     * Stops polling of the last bound fiery-point list; it does nothing when none has been bound.
     */
    public void onPause() {
        if (news_fiery_point_rv != null) {
            news_fiery_point_rv.stop();
        }
    }
}
