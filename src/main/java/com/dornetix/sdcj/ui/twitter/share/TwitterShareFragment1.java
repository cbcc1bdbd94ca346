/*
 * Shows one Twitter item as a share card in two copies: a preview copy the user sees and can
 * remove pictures from, and a draw copy rooted at ll_twitter_share that is rendered to a bitmap
 * and shared. newInstance packs the item and options into arguments, and onLayoutCreated reads
 * them, fills both copies, then registers for events. A TwitterShareEvent writes the comment into
 * both copies and, for VIEW_TYPE_1, starts GetBitmapTask, whose share callback may save the item
 * through collectTwitter. Picture removals in the preview grid are mirrored to the draw grid
 * through RemoveTwitterShareImageEvent, so both grids keep the same pictures.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.TwitterSharePictureAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.RefreshMyTwitterEvent;
import com.dornetix.sdcj.bean.event.RemoveTwitterShareImageEvent;
import com.dornetix.sdcj.bean.event.TwitterShareEvent;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.ShareUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.album.util.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推特内容Fragment
 */

public class TwitterShareFragment1 extends BaseFragment {

    /**
     * Root of the draw copy; GetBitmapTask renders this whole layout into the shared bitmap, so
     * anything that should appear in the image must sit inside it.
     */
    @BindView(R.id.ll_twitter_share)
    LinearLayout ll_twitter_share;
    @BindView(R.id.iv_boss_avatar)
    ImageView iv_boss_avatar;
    @BindView(R.id.tv_boss_name)
    TextView tv_boss_name;
    @BindView(R.id.tv_boss_intro)
    TextView tv_boss_intro;
    @BindView(R.id.tv_boss_point)
    TextView tv_boss_point;
    @BindView(R.id.ll_twitter_comment)
    LinearLayout ll_twitter_comment;
    @BindView(R.id.tv_news_update_time)
    TextView tv_news_update_time;
    @BindView(R.id.rv_twitter_share_pic)
    RecyclerView rv_twitter_share_pic;

    /**
     * The preview fields mirror the draw fields above one for one and are filled from the same
     * Twitter object in setTwitter.
     */
    @BindView(R.id.iv_boss_avatar_preview)
    ImageView iv_boss_avatar_preview;
    @BindView(R.id.tv_boss_name_preview)
    TextView tv_boss_name_preview;
    @BindView(R.id.tv_boss_intro_preview)
    TextView tv_boss_intro_preview;
    @BindView(R.id.tv_boss_point_preview)
    TextView tv_boss_point_preview;
    @BindView(R.id.ll_twitter_comment_preview)
    LinearLayout ll_twitter_comment_preview;
    @BindView(R.id.tv_news_update_time_preview)
    TextView tv_news_update_time_preview;
    @BindView(R.id.rv_twitter_share_pic_preview)
    RecyclerView rv_twitter_share_pic_preview;

    /**
     * Latest comment from a TwitterShareEvent; sent as the comments argument when the item is
     * saved after a share.
     */
    private String mComments = "";

    /**
     * Comment views are built on the first non-empty comment and reused afterwards, so each
     * container holds at most one comment view.
     */
    private View mCommentContainer;
    private View mCommentContainerPreView;

    /**
     * Draw-copy grid adapter; it is built on its own copy of the URL list, so removals must be
     * applied to both adapters separately.
     */
    private TwitterSharePictureAdapter mShareAdapter;
    private TwitterSharePictureAdapter mPreviewAdapter;

    private Twitter mTwitter;
    private String mSharePlatform;
    /**
     * Overwritten by initData whenever arguments exist; Bundle.getBoolean returns false for a
     * missing key, so this true default only holds when there are no arguments.
     */
    private boolean mNeedCollectTwitter = true;

    /**
     * 推特在列表中的position
     */
    private int mTwitterPosition = -1;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; use
     * newInstance to supply data.
     */
    public TwitterShareFragment1() {

    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id bound by TwitterShareFragment1_ViewBinding, or
        // binding throws.
        return R.layout.twitter_share_fragment;
    }

    /**
     * initData must run before initView because setTwitter reads mTwitter; registering last means
     * events only arrive once both grids have adapters.
     */
    @Override
    public void onLayoutCreated() {

        // 获取传入的数据
        initData();

        // 初始化view
        initView(getContext());

        EventUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching this fragment after it is destroyed.
        EventUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TwitterShareEvent event) {
        // An empty or null comment hides both comment containers but keeps any existing comment
        // views for later reuse; mComments is still updated to that value.
        if (event != null) {
            mComments = event.getComment();

            if (getContext() != null) {
                String comment = event.getComment();
                if (!TextUtils.isEmpty(comment)) {
                    ll_twitter_comment_preview.setVisibility(View.VISIBLE);
                    // First comment creates the view and adds it; later comments only replace the
                    // text of its tv_twitter_comment child, so repeated events never stack views.
                    if (mCommentContainerPreView == null) {
                        mCommentContainerPreView =
                                ShareUtils.getTwitterShareCommentView(getContext(), event.getComment(),
                                        UserUtils.getUserInfo(), true);
                        ll_twitter_comment_preview.addView(mCommentContainerPreView);
                    } else {
                        TextView tvComment = mCommentContainerPreView.findViewById(R.id.tv_twitter_comment);
                        ViewUtils.setTextView(tvComment, event.getComment());
                    }

                    ll_twitter_comment.setVisibility(View.VISIBLE);
                    if (mCommentContainer == null) {
                        mCommentContainer =
                                ShareUtils.getTwitterShareCommentView(getContext(), event.getComment(),
                                        UserUtils.getUserInfo(), true);
                        ll_twitter_comment.addView(mCommentContainer);
                    } else {
                        TextView tvComment = mCommentContainer.findViewById(R.id.tv_twitter_comment);
                        ViewUtils.setTextView(tvComment, event.getComment());
                    }
                } else {
                    ll_twitter_comment_preview.setVisibility(View.GONE);
                    ll_twitter_comment.setVisibility(View.GONE);
                }

                // The 500 ms delay on the main thread gives the comment views just added time to
                // be measured and drawn before ll_twitter_share is captured.
                if (TwitterShareEvent.VIEW_TYPE_1 == event.getViewType()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new GetBitmapTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }, 500);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveTwitterShareImageEvent event) {
        // The preview grid removes its own item in its click listener before posting, so its
        // adapter is skipped when it is the event's source; the draw grid always removes the same
        // position.
        if (event != null) {
            int position = event.getPosition();

            if (mPreviewAdapter != null) {
                if (mPreviewAdapter != event.getAdapter()) {
                    mPreviewAdapter.remove(position);
                }
            }

            if (mShareAdapter != null) {
                mShareAdapter.remove(position);
            }
        }
    }

    /**
     * 获取传入的数据
     */
    private void initData() {
        // Keys must match those written in newInstance; a missing position reads as 0, not -1.
        Bundle args = getArguments();
        if (args != null) {
            mTwitter = (Twitter) args.getSerializable("EXTRA_TWITTER_SHARE");
            mTwitterPosition = args.getInt("EXTRA_TWITTER_POSITION");

            mSharePlatform = args.getString("EXTRA_TWITTER_SHARE_PLATFORM");

            mNeedCollectTwitter = args.getBoolean("EXTRA_NEED_COLLECT_TWITTER");
        }
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        if (mTwitter != null) {
            setTwitter(context, mTwitter);
        }
    }

    /**
     * Fills the preview copy first, then the draw copy, from the same data; the parsed date and
     * picture list are shared between the two halves.
     */
    private void setTwitter(Context context, Twitter twitter) {
        if (twitter != null) {

            // Preview

            ViewUtils.loadImage(context, iv_boss_avatar_preview, twitter.getGet_cover_url(),
                    R.mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(tv_boss_name_preview, twitter.getName());

            ViewUtils.setTextView(tv_boss_intro_preview, twitter.getIntro());
            // The intro view is hidden when the intro is empty so no blank line takes space in the
            // card.
            tv_boss_intro_preview.setVisibility(TextUtils.isEmpty(twitter.getIntro()) ? View.GONE : View.VISIBLE);

            String content = twitter.getStatement();
            if (!TextUtils.isEmpty(content)) {
                Spanny spanny = new Spanny(content);
                // The preview appends the logo image span aligned to the text baseline; the draw
                // copy below uses ImageSpan's default alignment.
                spanny.append("", new ImageSpan(context, R.mipmap.app_logo_hollowed, ImageSpan.ALIGN_BASELINE));// 占位
                tv_boss_point_preview.setText(spanny);
            }

            // 获取时间
            Date date = null;
            String createAt = twitter.getCreated_at();
            if (!TextUtils.isEmpty(createAt)) {
                // The Z pattern accepts an RFC 822 offset such as +0800 after the seconds; if
                // parsing fails, date stays null and the time text is set to an empty string.
                SimpleDateFormat srcSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                try {
                    date = srcSdf.parse(createAt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            String formattedTime = "";
            if (date != null) {
                SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                formattedTime = targetSdf.format(date);
            }
            ViewUtils.setTextView(tv_news_update_time_preview, formattedTime);

            int dividerWidth = ViewUtils.dip2px(2);
            rv_twitter_share_pic_preview.setLayoutManager(new GridLayoutManager(context, 3));
            rv_twitter_share_pic_preview.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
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
            rv_twitter_share_pic_preview.setNestedScrollingEnabled(false);

            // The list is copied so a null URL list from the item becomes an empty grid, which is
            // then hidden.
            List<String> picUrlList = new ArrayList<>();
            if (twitter.getGet_fig_url_list() != null) {
                picUrlList.addAll(twitter.getGet_fig_url_list());
            }
            rv_twitter_share_pic_preview.setVisibility(picUrlList.isEmpty() ? View.GONE : View.VISIBLE);
            int margin = ViewUtils.dip2px(16);
            // Cell size for three columns after margins and the two column gaps; if dip2px(16)
            // were 48 and dip2px(2) were 6 on a 1080 px screen, this gives (1080 - 192 - 12) / 3 =
            // 292.
            int itemHeight = (DisplayUtils.sScreenWidth - margin * 4 - dividerWidth * 2) / 3;
            mPreviewAdapter = new TwitterSharePictureAdapter(context, picUrlList, itemHeight, true);
            rv_twitter_share_pic_preview.setAdapter(mPreviewAdapter);
            // Deleting a picture in the preview removes it locally, then posts an event so the
            // draw grid drops the same position.
            mPreviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_delete_image: {
                            adapter.remove(position);
                            EventBus.getDefault().post(new RemoveTwitterShareImageEvent(mPreviewAdapter, position));
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

            // Draw

            ViewUtils.loadImage(context, iv_boss_avatar, twitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(tv_boss_name, twitter.getName());

            ViewUtils.setTextView(tv_boss_intro, twitter.getIntro());
            tv_boss_intro.setVisibility(TextUtils.isEmpty(twitter.getIntro()) ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(content)) {
                Spanny spanny = new Spanny(content);
                spanny.append("", new ImageSpan(context, R.mipmap.app_logo_hollowed));// 占位
                tv_boss_point.setText(spanny);
            }

            // Formats the same parsed date again; formattedTime already holds this value from the
            // preview half.
            if (date != null) {
                SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                formattedTime = targetSdf.format(date);
            }
            ViewUtils.setTextView(tv_news_update_time, formattedTime);

            rv_twitter_share_pic.setLayoutManager(new GridLayoutManager(context, 3));
            rv_twitter_share_pic.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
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
            rv_twitter_share_pic.setNestedScrollingEnabled(false);
            rv_twitter_share_pic.setVisibility(picUrlList.isEmpty() ? View.GONE : View.VISIBLE);
            // The draw grid subtracts only two margins, so its cells are larger; with the same
            // numbers as above, (1080 - 96 - 12) / 3 = 324.
            int ShareItemHeight = (DisplayUtils.sScreenWidth - margin * 2 - dividerWidth * 2) / 3;
            // The true/false last argument separates the preview adapter from the draw adapter;
            // the draw one receives its own list copy.
            mShareAdapter = new TwitterSharePictureAdapter(context, new ArrayList<>(picUrlList), ShareItemHeight, false);
            rv_twitter_share_pic.setAdapter(mShareAdapter);
        }
    }

    /**
     * 保存
     */
    private void collectTwitter(String userId, String twitterId, String comments) {
        showProgressDialog();
        Call<ApiResult<Void>> call = ApiServiceFactory.getTwitterApi().collectTwitter(userId, twitterId, comments);
        call.enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                hideProgressDialog();
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    LibToast.show("保存成功");

                    EventBus.getDefault().post(new RefreshMyTwitterEvent());
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Captures ll_twitter_share as a bitmap, then shares it to mSharePlatform; the progress dialog
     * covers the whole capture and compression.
     */
    private class GetBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // The rendered view bitmap is passed through compressImage with 300 before sharing.
            return ViewUtils.compressImage(ViewUtils.createViewBitmap(ll_twitter_share), 300);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            hideProgressDialog();
            BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
            // Nothing is shared if the capture failed or the fragment is no longer attached to an
            // activity.
            if (bitmap != null && activity != null) {
                ShareUtils.shareTwitter(activity, "",
                        bitmap, new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                String userId = UserUtils.getUserId();

                                // Saving needs both the collect option and a signed-in user id;
                                // the item's citation URL is sent as the item id together with the
                                // last comment.
                                if (mNeedCollectTwitter && !TextUtils.isEmpty(userId)) {
                                    collectTwitter(userId, mTwitter.getGet_citation_url(), mComments);
                                }

                                // A position of -1 means the item has no list position, so the
                                // list-specific success call is skipped.
                                if (mTwitterPosition >= 0) {
                                    ShareUtils.twitterShareSuccess(mTwitter.getGet_citation_url(), mTwitterPosition);
                                }
                                // Stores under INSTALL_TIME a timestamp exactly one day
                                // (86,400,000 ms) before now.
                                Hawk.put("INSTALL_TIME", System.currentTimeMillis() - 24 * 60 * 60 * 1000);

                                // Posted on every completed share, in addition to the one
                                // collectTwitter posts when the save succeeds.
                                EventBus.getDefault().post(new RefreshMyTwitterEvent());
                            }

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

    /**
     * sharePlatform may be null; twitterPosition of -1 or less skips the list-position update
     * after a successful share.
     */
    public static TwitterShareFragment1 newInstance(Twitter twitter, int twitterPosition,
                                                    @Nullable String sharePlatform, boolean needCollectTwitter) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_TWITTER_SHARE", twitter);
        args.putInt("EXTRA_TWITTER_POSITION", twitterPosition);
        args.putString("EXTRA_TWITTER_SHARE_PLATFORM", sharePlatform);
        args.putBoolean("EXTRA_NEED_COLLECT_TWITTER", needCollectTwitter);
        TwitterShareFragment1 fragment = new TwitterShareFragment1();
        fragment.setArguments(args);
        return fragment;
    }
}
