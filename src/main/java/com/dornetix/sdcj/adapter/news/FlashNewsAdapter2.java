/*
 * Feeds a multi-type flash-news list in which each NewsCell's cell type selects one of four
 * layouts registered in the constructor: a daily-important banner, a date group header, a single
 * flash item and an ad. convert switches on the same type to bind each row. The banner type fills
 * an XBanner whose per-page binder wires title clicks to the news web page and share buttons to
 * FlashNewsShareActivity; the banner's date comes from the first entry through setBannerDate and
 * three shared static formatters. List items cap their summary at four lines behind a see-more
 * toggle, and ad rows open the first ad's URL in AdWebActivity.
 */
package com.dornetix.sdcj.adapter.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.ADCell;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.bean.news.ListFlashNewsGroup;
import com.dornetix.sdcj.bean.news.NewsCell;
import com.dornetix.sdcj.ui.twitter.share.FlashNewsShareActivity;
import com.dornetix.sdcj.ui.web.AdWebActivity;
import com.dornetix.sdcj.util.ShareUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.XBannerViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FlashNewsAdapter2 extends BaseMultiItemQuickAdapter<NewsCell, BaseViewHolder>  {
    private Activity mActivity;
    public FlashNewsAdapter2(@NonNull Activity activity) {
        // Data starts empty. Each addItemType call ties a NewsCell cell type to the layout
        // inflated for it, and convert below switches on the same constants.
        super(null);
        mActivity = activity;
        addItemType(NewsCell.VIEW_TYPE_DAILY_IMPORTANT_FLASH_NEWS, R.layout.news_cell_recycle_item_daily_important_flash_news);
        addItemType(NewsCell.VIEW_TYPE_LIST_FLASH_NEWS_GROUP, R.layout.news_cell_recycle_item_list_flash_head);
        addItemType(NewsCell.VIEW_TYPE_LIST_FLASH, R.layout.news_cell_recycle_item_list_flash2);
        addItemType(NewsCell.VIEW_TYPE_AD, R.layout.news_cell_recyclerview_item_ad);

    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCell item) {
        if (item == null) return ;
        // Cell types with no case here bind nothing.
        switch (item.getCell_type()) {
            case NewsCell.VIEW_TYPE_DAILY_IMPORTANT_FLASH_NEWS:
                //每日要闻
                final List<ListFlashNews> flashNewsList = item.getDailyImportantFlashNews();
                if (flashNewsList != null && !flashNewsList.isEmpty()) {
                    ListFlashNews firstItem = flashNewsList.get(0);
                    if (firstItem != null) {
                        // Only the first entry's timestamp dates the whole banner; if the first
                        // entry is null, setBannerDate is not called and the date views keep their
                        // previous text.
                        setBannerDate(firstItem.getTime_stamp(), helper.getView(R.id.tv_day), helper.getView(R.id.tv_week_year_month));
                    }
                    XBanner flashNewsBanner = helper.getView(R.id.flash_news_banner);
                    //设置Item布局并关联数据
                    flashNewsBanner.setData(R.layout.news_cell_recyle_item_flash_news_banner_item, flashNewsList, null);
                    flashNewsBanner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            // The models are the ListFlashNews entries handed to setData above, so
                            // the cast holds for this banner.
                            final ListFlashNews item = (ListFlashNews) model;
                            if (item != null) {
                                TextView tv_news_update_time = view.findViewById(R.id.tv_news_update_time);
                                ViewUtils.setTextView(tv_news_update_time, item.getTime_desc());
                                TextView tv_news_summary = view.findViewById(R.id.tv_news_summary);
                                ViewUtils.setTextView(tv_news_summary, item.getTitle());
                                tv_news_summary.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the summary does nothing when the entry has no
                                        // URL path.
                                        String partNewsUrl = item.getUrl_path();
                                        if (!TextUtils.isEmpty(partNewsUrl)) {
                                            /**
                                             * 跳转到指定新闻的WebActivity
                                             */
                                            ViewUtils.forwardFlashNewsWebActivity(v.getContext(), partNewsUrl,
                                                    item.getTitle(), item);
                                        }
                                    }
                                });
                                PlatformActionListener platformActionListener = new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        ShareUtils.onFlashNewsShareSuccess(item.getMessage_url(), null, null);
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {

                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {

                                    }
                                };
                                TextView tv_share = view.findViewById(R.id.tv_share);
                                tv_share.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // All three share buttons open FlashNewsShareActivity with
                                        // the entry. The two WeChat icons also pass the target
                                        // platform name, while the plain share button leaves it
                                        // unset.
                                        Intent intent = new Intent(v.getContext(), FlashNewsShareActivity.class);
                                        intent.putExtra("EXTRA_FLASH_NEWS_SHARE", item);
                                        mContext.startActivity(intent);
                                    }
                                });
                                View iv_share_to_wechat_moments = view.findViewById(R.id.iv_share_to_wechat_moments);
                                iv_share_to_wechat_moments.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(v.getContext(), FlashNewsShareActivity.class);
                                        intent.putExtra("EXTRA_FLASH_NEWS_SHARE", item);
                                        intent.putExtra("EXTRA_FLASH_NEWS_SHARE_PLATEFORM", WechatMoments.NAME);
                                        mContext.startActivity(intent);
                                    }
                                });
                                View iv_share_to_wechat = view.findViewById(R.id.iv_share_to_wechat);
                                iv_share_to_wechat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(v.getContext(), FlashNewsShareActivity.class);
                                        intent.putExtra("EXTRA_FLASH_NEWS_SHARE", item);
                                        intent.putExtra("EXTRA_FLASH_NEWS_SHARE_PLATEFORM", Wechat.NAME);
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                        }
                    });
                    //预先加载全部Banner页
                    XBannerViewPager xBannerViewPager = flashNewsBanner.getViewPager();
                    if (flashNewsBanner.getRealCount() > 0) {
                        // A limit of realCount - 1 keeps every page alive off screen; e.g. 5
                        // entries give a limit of 4. The realCount > 0 guard avoids a limit of -1.
                        xBannerViewPager.setOffscreenPageLimit(flashNewsBanner.getRealCount() - 1);
                        //将Viewpager定位在第一页
                        xBannerViewPager.setCurrentItem(0);
                    }
                }
                break;
            case NewsCell.VIEW_TYPE_LIST_FLASH_NEWS_GROUP:
                //快讯日期
                ListFlashNewsGroup flashNewsGroup = item.getListFlashNewsGroup();
                if (flashNewsGroup != null) {
                    helper.setText(R.id.tv_day, flashNewsGroup.getDay())
                            .setText(R.id.tv_week_year_month, flashNewsGroup.getWeekYearMonth());
                }
                break;
            case NewsCell.VIEW_TYPE_LIST_FLASH:
                //快讯详细
                final ListFlashNews flashNews = item.getListFlashNews();
                if (flashNews != null) {
                    //更新时间描述
                    helper.setText(R.id.tv_news_update_time, flashNews.getTime_desc() == null ? "" : flashNews.getTime_desc());
                    //新闻摘要
                    String newsSummary = (flashNews.getTitle() == null) ? "" : flashNews.getTitle();
                    //显示新闻摘要
                    final TextView tv_news_summary = helper.getView(R.id.tv_news_summary);
                    // The summary click mirrors the banner's: it opens the web page only when a
                    // URL path exists.
                    tv_news_summary.setText(newsSummary);
                    tv_news_summary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String partNewsUrl = flashNews.getUrl_path();
                            if (!TextUtils.isEmpty(partNewsUrl)) {
                                /**
                                 * 跳转到指定新闻的WebActivity
                                 */
                                ViewUtils.forwardFlashNewsWebActivity(v.getContext(), partNewsUrl,
                                        flashNews.getTitle(), flashNews);
                            }
                        }
                    });
                    //超出默认行数时显示“查看更多”
                    tv_news_summary.setMaxLines(4);
                    final TextView tv_see_more = helper.getView(R.id.tv_see_more);
                    // The limit is reset to 4 on every bind, so a recycled row that see-more
                    // expanded for another item starts collapsed again.
                    // ViewUtils.setReadMoreVisibility gets the same line count together with the
                    // see-more view.
                    ViewUtils.setReadMoreVisibility(tv_news_summary, 4, tv_see_more);
                    tv_see_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Expanding lifts the line limit entirely and hides the toggle.
                            // Nothing records this, so the next bind of this row collapses it
                            // again.
                            tv_news_summary.setMaxLines(Integer.MAX_VALUE);
                            tv_see_more.setVisibility(View.GONE);
                        }
                    });
                    //显示分享数量
                    TextView tv_flash_news_share = helper.getView(R.id.tv_flash_news_share);
                    int shareCount = flashNews.getShare_num();
                    // A share count of 0 or less shows no number.
                    tv_flash_news_share.setText(shareCount > 0 ? String.valueOf(shareCount) : "");
                    tv_flash_news_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * 跳转到分享页面
                             */
                            Intent intent = new Intent(v.getContext(), FlashNewsShareActivity.class);
                            intent.putExtra("EXTRA_FLASH_NEWS_SHARE", flashNews);
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            case NewsCell.VIEW_TYPE_AD:
                List<ADCell> adCellList = item.getAdCellList();
                // An ad cell with no ads binds nothing; otherwise only the first ad is shown.
                if (adCellList == null || adCellList.isEmpty()) break;
                final ADCell adCell = adCellList.get(0);

                ImageView iv_ad = helper.getView(R.id.iv_ad);
                LinearLayout list_item_ad = helper.getView(R.id.list_item_ad);

                String ad_name = adCell.getAd_name();
                helper.setText(R.id.tv_ad, ad_name);
                // The section and time labels are fixed literals (ad, just now) rather than values
                // taken from the ad.
                helper.setText(R.id.tv_ad_section, "广告");
                helper.setText(R.id.tv_ad_update_time, "刚刚");
                // This overload takes two colour resources, and both are given the same light
                // gray.
                ViewUtils.loadImage(mContext, iv_ad, adCell.getImage_url(), R.color.font_gray_light, R.color.font_gray_light);
                list_item_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AdWebActivity.class);
                        // The ad URL is parsed into the intent's data for AdWebActivity to read.
                        intent.setData(Uri.parse(adCell.getAd_url()));
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Parses timestamps shaped as year-month-day hour:minute:second followed by a numeric zone
     * offset; a string in any other shape throws ParseException inside setBannerDate.
     */
    private static final SimpleDateFormat SOURCE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd", Locale.getDefault());
    /**
     * Formats the month number followed by 月, a line break and the full weekday name in the
     * default locale.
     */
    private static final SimpleDateFormat YEAR_MONTH_FORMAT = new SimpleDateFormat("MM月\nEEEE", Locale.getDefault());
    /**
     * 更新Banner栏“日期”
     */
    private void setBannerDate(String timeStamp, @NonNull TextView tvDay, @NonNull TextView tvMonthWeek) {
        Date date = null;
        try {
            // A null timestamp skips parsing, and a ParseException is only logged; both leave date
            // null, so the two views are cleared to empty text.
            date = timeStamp == null ? null : SOURCE_DATE_FORMAT.parse(timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String day = "", monthWeek = "";
        if (date != null) {
            // DAY_FORMAT yields the two-digit day of the month; e.g. the 5th becomes 05.
            day = DAY_FORMAT.format(date);
            monthWeek = YEAR_MONTH_FORMAT.format(date);
        }
        tvDay.setText(day);
        tvMonthWeek.setText(monthWeek);
    }
}
