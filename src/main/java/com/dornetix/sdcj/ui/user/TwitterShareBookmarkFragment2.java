/*
 * Renders one bookmarked item as a share-card preview: cover, avatar, name, an optional intro, a
 * statement, the creation date reformatted, and a three-column image grid. newInstance puts the
 * Twitter object into the arguments. onLayoutCreated reads it back in initData and then fills
 * every view through setTwitter.
 */
package com.dornetix.sdcj.ui.user;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.TwitterSharePictureAdapter;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ViewUtils;
import com.yanzhenjie.album.util.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TwitterShareBookmarkFragment2 extends BaseFragment {
    private static final String KEY_EXTRA = "KEY_EXTRA";

    @BindView(R.id.iv_twitter_share_head_preview) ImageView iv_twitter_share_head_preview;
    @BindView(R.id.iv_boss_avatar_preview) ImageView iv_boss_avatar_preview;
    @BindView(R.id.tv_boss_name_preview) TextView tv_boss_name_preview;
    @BindView(R.id.tv_boss_intro_preview) TextView tv_boss_intro_preview;
    @BindView(R.id.tv_boss_point_preview) TextView tv_boss_point_preview;
    @BindView(R.id.tv_news_update_time_preview) TextView tv_news_update_time_preview;
    @BindView(R.id.rv_twitter_share_pic_preview) RecyclerView rv_twitter_share_pic_preview;

    /**
     * Stays null when the fragment has no arguments; in that case no view is filled.
     */
    private Twitter mTwitter;

    @Override public int getLayoutId() { return R.layout.twitter_share_bookmark_fragment_2; }

    @Override public void onLayoutCreated() {
        initData();
        initView(getContext());
    }

    public static TwitterShareBookmarkFragment2 newInstance(Twitter twitter) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_EXTRA, twitter);
        TwitterShareBookmarkFragment2 fragment = new TwitterShareBookmarkFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTwitter = (Twitter) bundle.getSerializable(KEY_EXTRA);
        }
    }

    private void initView(Context context) {
        if (mTwitter != null) {
            setTwitter(context, mTwitter);
        }
    }

    private void setTwitter(Context context, Twitter twitter) {
        if (twitter != null) {
            ViewUtils.loadImage(context, iv_twitter_share_head_preview, twitter.getShare_cover_url(), R.mipmap.twitter_share_head);
            ViewUtils.loadImage(context, iv_boss_avatar_preview, twitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(tv_boss_name_preview, twitter.getName());
            ViewUtils.setTextView(tv_boss_intro_preview, twitter.getIntro());
            // TextUtils.isEmpty treats null and "" alike, so a missing intro hides the row
            // entirely.
            tv_boss_intro_preview.setVisibility(TextUtils.isEmpty(twitter.getIntro())? View.GONE: View.VISIBLE);
            ViewUtils.setTextView(tv_boss_point_preview, twitter.getStatement());

            // Stays null if created_at is empty or fails to parse, which leaves the time text
            // empty.
            Date date = null;
            String createAt = twitter.getCreated_at();
            if (!TextUtils.isEmpty(createAt)) {
                // The pattern expects a date, a literal 'T', a time, then a numeric zone offset; a
                // mismatch throws ParseException, which is caught and printed.
                SimpleDateFormat srcSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                try {
                    date = srcSdf.parse(createAt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String formattedTime = "";
            if (date != null) {
                // Only year, month and day are shown, joined by Chinese unit characters; the time
                // of day is dropped.
                SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                formattedTime = targetSdf.format(date);
            }
            ViewUtils.setTextView(tv_news_update_time_preview, formattedTime);

            // The gap between grid cells, converted from 2dp to pixels.
            final int dividerWidth = ViewUtils.dip2px(2f);
            rv_twitter_share_pic_preview.setLayoutManager(new GridLayoutManager(context, 3));
            // Gaps go only on the top and right. The first row (positions 0–2) gets no top gap,
            // and every third column ((position+1)%3==0) gets no right gap. Position 4 gets
            // top=2dp and right=2dp; position 5 gets top=2dp and right=0.
            rv_twitter_share_pic_preview.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    int top;
                    int right;
                    if (position < 3) {
                        top = 0;
                    } else {
                        top = dividerWidth;
                    }
                    if ((position + 1) % 3 == 0) {
                        right = 0;
                    } else {
                        right = dividerWidth;
                    }
                    outRect.set(0, top, right, 0);
                }
            });
            // Turned off so the grid doesn't take part in nested scrolling with its parent.
            rv_twitter_share_pic_preview.setNestedScrollingEnabled(false);

            // Copying into a fresh list turns a null URL list into an empty one, which hides the
            // grid below.
            List<String> picUrlList = new ArrayList<>();
            if (twitter.getGet_fig_url_list() != null) {
                picUrlList.addAll(twitter.getGet_fig_url_list());
            }
            rv_twitter_share_pic_preview.setVisibility(!picUrlList.isEmpty()? View.VISIBLE: View.GONE);
            int margin = ViewUtils.dip2px(16f);
            // Cell height is screen width minus four 16dp margins and two 2dp gaps, divided by
            // three. At 1080px and 3x density: (1080 − 4·48 − 2·6) / 3 = 876 / 3 = 292px.
            int itemHeight = (DisplayUtils.sScreenWidth - margin * 4 - dividerWidth * 2) / 3;
            TwitterSharePictureAdapter mPreviewAdapter = new TwitterSharePictureAdapter(context, picUrlList, itemHeight, false);
            rv_twitter_share_pic_preview.setAdapter(mPreviewAdapter);
        }
    }
}
