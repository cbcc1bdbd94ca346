/*
 * Renders one flash-news item as a shareable card and sends a bitmap of it through the share
 * utilities. Arguments are read in initData, and setFlashNews writes the same date, time text and
 * title into two parallel sets of views, the "_pre" set and the plain set. ll_twitter_share is the
 * container that gets rendered to a bitmap. Capture and share run in a GetBitmapTask, which is
 * started 500 ms after setup and again 500 ms after each FlashNewsShareEvent. The fragment is
 * registered with the event bus from onLayoutCreated until onDestroy.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.binaryfork.spanny.Spanny;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.event.FlashNewsShareEvent;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.ShareUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.CenterAlignImageSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlashNewsShareFragment extends BaseFragment {
    /**
     * Rendered whole into the bitmap that is shared, so anything placed inside it ends up in the
     * image.
     */
    @BindView(R.id.ll_twitter_share)
    LinearLayout ll_twitter_share;

    @BindView(R.id.tv_day_pre)
    TextView tv_day_pre;

    @BindView(R.id.tv_week_year_month_pre)
    TextView tv_week_year_month_pre;

    @BindView(R.id.tv_flash_news_update_time_pre)
    TextView tv_flash_news_update_time_pre;

    @BindView(R.id.tv_news_summary_pre)
    TextView tv_news_summary_pre;

    @BindView(R.id.tv_day)
    TextView tv_day;

    @BindView(R.id.tv_week_year_month)
    TextView tv_week_year_month;

    @BindView(R.id.tv_flash_news_update_time)
    TextView tv_flash_news_update_time;

    @BindView(R.id.tv_news_summary)
    TextView tv_news_summary;

    /**
     * Set only from the arguments in initData and read later by setFlashNews and the share
     * callback.
     */
    private ListFlashNews mFlashNews;
    private int mFlashNewsPosition = -1;
    private String mSharePlatform;

    /**
     * The parser expects a timestamp with a numeric zone offset at the end; input that does not
     * match throws ParseException and leaves the date fields blank.
     */
    private static final SimpleDateFormat SOURCE_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd", Locale.getDefault());
    /**
     * Produces the two-digit month followed by 月, a line break, and the full weekday name in the
     * device locale, so the target TextView must allow two lines.
     */
    private static final SimpleDateFormat YEAR_MONTH_FORMAT = new SimpleDateFormat("MM月\nEEEE", Locale.getDefault());

    /**
     * The argument keys are the same string literals the activity uses for its intent extras.
     */
    public static FlashNewsShareFragment newInstance(ListFlashNews flashNews,
            int flashNewsPosition, @Nullable String sharePlatform) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_FLASH_NEWS_SHARE", flashNews);
        args.putInt("EXTRA_FLASH_NEWS_POSITION", flashNewsPosition);
        args.putString("EXTRA_FLASH_NEWS_SHARE_PLATEFORM", sharePlatform);

        FlashNewsShareFragment fragment = new FlashNewsShareFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flash_news_share_fragment;
    }

    @Override
    public void onLayoutCreated() {
        // initData must run before initView, because initView reads the fields that initData
        // fills.
        initData();
        initView(getContext());

        // Registration is needed before the activity's send icon can reach onMessageEvent;
        // onDestroy undoes it.
        EventUtils.register(this);

        // The first capture and share start on their own 500 ms after setup, without waiting for a
        // tap on the send icon. The Handler posts back to the thread that created it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetBitmapTask()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventUtils.unregister(this);
    }

    /**
     * Delivered on the main thread, so the Handler created here posts to the main looper. Each
     * event queues a new task, so two events produce two captures and two share calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlashNewsShareEvent event) {
        if (event != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new GetBitmapTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }, 500);
        }
    }

    private class GetBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Reads ll_twitter_share from a pool thread and passes the rendered bitmap through
            // compressImage with 300 as its second argument.
            return ViewUtils.compressImage(ViewUtils.createViewBitmap(ll_twitter_share), 300);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // getActivity is null once the fragment is detached, and in that case, or when no
            // bitmap was produced, nothing is shared.
            Activity activity = getActivity();
            if (bitmap != null && activity != null) {
                // The share text is empty, so the image carries the content; mSharePlatform
                // selects the target and may be null.
                ShareUtils.shareFlashNews(activity, "", bitmap, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // On success the item's message URL is reported; this reads mFlashNews,
                        // which is non-null only when the arguments contained the item.
                        ShareUtils.onFlashNewsShareSuccess(mFlashNews.getMessage_url(), null, null);
                    }

                    // Errors and cancellations are not reported or shown to the user.
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                }, mSharePlatform);
            }
        }
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mFlashNews = (ListFlashNews) arguments.getSerializable("EXTRA_FLASH_NEWS_SHARE");
            // getInt falls back to 0, not -1, when the key is absent; newInstance always writes
            // it.
            mFlashNewsPosition = arguments.getInt("EXTRA_FLASH_NEWS_POSITION");
            mSharePlatform = arguments.getString("EXTRA_FLASH_NEWS_SHARE_PLATEFORM");
        }
    }

    private void initView(Context context) {
        if (mFlashNews != null) {
            setFlashNews(context, mFlashNews);
        }
    }

    /**
     * 设置要素
     */
    private void setFlashNews(Context context, ListFlashNews flashNews) {
        // Both blocks below do the same work: the first fills the "_pre" views and the second
        // fills the plain ones. A change to one block has to be copied to the other to keep the
        // two cards matching.
        if (flashNews != null) {
            if (flashNews != null) {
                String sourceTime = flashNews.getTime_stamp();
                Date date = null;
                try {
                    // A null timestamp skips parsing, and a parse failure leaves date null; either
                    // way day and month/weekday are shown as empty text.
                    date = sourceTime == null ? null : SOURCE_DATE_FORMAT.parse(sourceTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String day = "";
                String yearMonthWeek = "";
                if (date != null) {
                    day = DAY_FORMAT.format(date);
                    yearMonthWeek = YEAR_MONTH_FORMAT.format(date);
                }
                tv_day_pre.setText(day);
                tv_week_year_month_pre.setText(yearMonthWeek);

                String time = flashNews.getTime_desc() == null ? "" : flashNews.getTime_desc();
                ViewUtils.setTextView(tv_flash_news_update_time_pre, time);

                String title = flashNews.getTitle() == null ? "" : flashNews.getTitle();
                tv_news_summary_pre.getPaint().setFakeBoldText(true);
                // With an empty title the summary view keeps whatever text the layout gave it, and
                // no logo is appended.
                if (!TextUtils.isEmpty(title)) {
                    Spanny span = new Spanny(title);
                    // Adds the app logo as an image span right after the title text.
                    span.append("", new CenterAlignImageSpan(getContext(), R.mipmap.app_logo_hollowed, 1));
                    tv_news_summary_pre.setText(span);
                }
            }

            if (flashNews != null) {
                String sourceTime = flashNews.getTime_stamp();
                Date date = null;
                try {
                    date = sourceTime == null ? null : SOURCE_DATE_FORMAT.parse(sourceTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String day = "";
                String yearMonthWeek = "";
                if (date != null) {
                    day = DAY_FORMAT.format(date);
                    yearMonthWeek = YEAR_MONTH_FORMAT.format(date);
                }
                tv_day.setText(day);
                tv_week_year_month.setText(yearMonthWeek);

                String time = flashNews.getTime_desc() == null ? "" : flashNews.getTime_desc();
                ViewUtils.setTextView(tv_flash_news_update_time, time);

                String title = flashNews.getTitle() == null ? "" : flashNews.getTitle();
                tv_news_summary.getPaint().setFakeBoldText(true);
                if (!TextUtils.isEmpty(title)) {
                    Spanny span = new Spanny(title);
                    span.append("", new CenterAlignImageSpan(getContext(), R.mipmap.app_logo_hollowed, 1));
                    tv_news_summary.setText(span);
                }
            }
        }
    }
}
