/*
 * Shows one opinion post opened from a push notification. The post id arrives as an intent extra
 * and is fetched through the Twitter API with the current user id. The returned Twitter fills the
 * avatar, name, intro, statement, date and a three-column picture grid. The fetched post is kept
 * in mTwitter, and the share button does nothing until it is set. The see-more button instead
 * posts a SwitchToTwitterTabEvent on the default EventBus and closes the screen.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.TwitterSharePictureAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.SwitchToTwitterTabEvent;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.yanzhenjie.album.util.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接收到推送通知后点击通知栏，在APP内部展示的界面
 */
public class TwitterPushReceivedActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_boss_avatar)
    ImageView iv_boss_avatar;

    @BindView(R.id.tv_boss_name)
    TextView tv_boss_name;

    @BindView(R.id.tv_boss_intro)
    TextView tv_boss_intro;

    @BindView(R.id.tv_boss_point)
    TextView tv_boss_point;

    @BindView(R.id.tv_news_update_time)
    TextView tv_news_update_time;

    /**  文章中的图片列表 */
    @BindView(R.id.rv_twitter_share_pic)
    RecyclerView rv_twitter_share_pic;

    /** 文章ID */
    private String mTwitterId;

    /**
     * Post returned by the detail request; it stays null until a response passes checkResult with
     * a non-null payload.
     */
    private Twitter mTwitter;

    @Override
    public int getLayoutId() {
        return R.layout.twitter_push_received_activity;
    }

    @Override
    public void onLayoutCreated() {
        // initData must run first, because initView only starts the request when mTwitterId is
        // non-empty.
        initData(getIntent());
        initView();
    }

    /** 跳转到当前Activity */
    public static void startActivity(Context context, String twitterId) {
        Intent intent = new Intent(context, TwitterPushReceivedActivity.class);
        // The key must match the one initData reads; a null or empty id makes initView skip the
        // request.
        intent.putExtra("EXTRA_PUSH_TWITTER", twitterId);
        context.startActivity(intent);
    }

    private void initData(Intent intent) {
        // A missing extra leaves mTwitterId null, which initView treats the same as an empty id.
        if (intent != null) {
            mTwitterId = intent.getStringExtra("EXTRA_PUSH_TWITTER");
        }
    }

    private void initView() {
        setTitle("今日精选大佬言论");
        // With no id the title is still set, but the post views are never filled.
        if (!TextUtils.isEmpty(mTwitterId)) {
            getTwitterDetail(mTwitterId);
        }
    }

    @OnClick(R.id.tv_share_twitter)
    public void onShareTwitterClick(View view) {
        if (mTwitter != null) {
            // Passes -1 as the position and no share platform, using the four-argument overload,
            // so the collect flag defaults to true; finishes itself so this screen is not left
            // beneath the share screen.
            TwitterShareActivity.startActivity(view.getContext(), mTwitter, -1, null);
            finish();
        }
    }

    @OnClick(R.id.tv_see_more)
    public void onSeeMoreClick(View view) {
        // Posts to any subscriber on the default EventBus and closes immediately; nothing here
        // waits for a subscriber.
        EventBus.getDefault().post(new SwitchToTwitterTabEvent());
        finish();
    }

    private void getTwitterDetail(@NonNull String twitterId) {
        ApiServiceFactory.getTwitterApi()
                .getTwitterDetail(UserUtils.getUserId(), twitterId)
                .enqueue(new Callback<ApiResult<Twitter>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Twitter>> call,
                                           Response<ApiResult<Twitter>> response) {
                        // The payload is stored only when checkResult passes, and a null payload
                        // leaves the views untouched.
                        ApiResult<Twitter> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            mTwitter = result.getInfos();
                            if (mTwitter != null) {
                                // Retrofit on Android delivers enqueue callbacks on the main
                                // thread, which lets setTwitter update views directly.
                                setTwitter(TwitterPushReceivedActivity.this, mTwitter);
                            }
                        }
                    }

                    // Failures are ignored: no message is shown and mTwitter stays null, so the
                    // share button keeps doing nothing.
                    @Override
                    public void onFailure(Call<ApiResult<Twitter>> call, Throwable t) {
                    }
                });
    }

    private void setTwitter(Context context, Twitter twitter) {
        if (twitter != null) {
            ViewUtils.loadImage(context, iv_boss_avatar, twitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(tv_boss_name, twitter.getName());
            ViewUtils.setTextView(tv_boss_intro, twitter.getIntro());
            // An empty intro hides the row entirely instead of leaving a blank line.
            tv_boss_intro.setVisibility(TextUtils.isEmpty(twitter.getIntro()) ? View.GONE : View.VISIBLE);

            String content = twitter.getStatement();
            if (!TextUtils.isEmpty(content)) {
                Spanny spanny = new Spanny(content);
                // Appends an ImageSpan of app_logo_hollowed after the statement, using an empty
                // string as its text; an empty statement leaves tv_boss_point unchanged.
                spanny.append("", new ImageSpan(context, R.mipmap.app_logo_hollowed));
                tv_boss_point.setText(spanny);
            }

            Date date = null;
            String createAt = twitter.getCreated_at();
            if (!TextUtils.isEmpty(createAt)) {
                // The pattern expects a literal T separator and a numeric zone offset such as
                // +0800; any other shape throws ParseException, which is only logged, leaving date
                // null.
                SimpleDateFormat srcSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                try {
                    date = srcSdf.parse(createAt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Stays empty when no date was given or parsing failed, so the time view is given an
            // empty string.
            String formattedTime = "";
            if (date != null) {
                // Renders year, month and day with the 年, 月 and 日 characters in the device's
                // default time zone.
                SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                formattedTime = targetSdf.format(date);
            }
            ViewUtils.setTextView(tv_news_update_time, formattedTime);

            // The same gap feeds both the item decoration and the cell-size calculation below, so
            // spacing and cell size stay consistent.
            final int dividerWidth = ViewUtils.dip2px(2.0F);
            rv_twitter_share_pic.setLayoutManager(new GridLayoutManager(context, 3));
            rv_twitter_share_pic.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // First-row cells (positions 0 to 2) get no top gap, and every third cell gets
                    // no right gap. For example, position 2 gets top 0 and right 0, while position
                    // 4 gets dividerWidth for both. A view with no adapter position yields -1,
                    // which gives top 0 and, since 0 % 3 is 0, right 0.
                    int position = parent.getChildAdapterPosition(view);
                    int top = dividerWidth;
                    if (position < 3) {
                        top = 0;
                    }
                    int right = dividerWidth;
                    if ((position + 1) % 3 == 0) {
                        right = 0;
                    }
                    outRect.set(0, top, right, 0);
                }
            });

            List<String> picUrlList = new ArrayList<>();
            // Copying into a fresh list turns a null URL list into an empty one, which hides the
            // grid.
            if (twitter.getGet_fig_url_list() != null) {
                picUrlList.addAll(twitter.getGet_fig_url_list());
            }
            // Stops the grid from taking part in nested scrolling with its parent.
            rv_twitter_share_pic.setNestedScrollingEnabled(false);
            rv_twitter_share_pic.setVisibility(picUrlList.isEmpty() ? View.GONE : View.VISIBLE);
            int margin = ViewUtils.dip2px(16.0F);
            // Cell height is the screen width minus two 16-unit margins and two gaps, divided
            // across three columns. For example, with sScreenWidth 1080, a margin of 48 and a
            // divider of 6 pixels: (1080 - 96 - 12) / 3 = 324.
            int ShareItemHeight = (DisplayUtils.sScreenWidth - margin * 2- dividerWidth * 2) / 3;
            // The adapter receives its own copy of the URL list.
            TwitterSharePictureAdapter mShareAdapter = new TwitterSharePictureAdapter(context, new ArrayList<>(picUrlList), ShareItemHeight, false);
            rv_twitter_share_pic.setAdapter(mShareAdapter);
        }
    }
}
