/*
 * Fills two sets of views from one post, a preview set and a share set, then renders the
 * ll_twitter_share view into a bitmap and hands it to a sharing call. Arguments stored by
 * newInstance are read back in initData. After that, setTwitter fills both sets with the same
 * avatar, name, intro, statement, date and picture grid. Comment text and image removals arrive
 * later as EventBus events and are applied to both sets, which keeps them in step. A
 * TwitterShareEvent of VIEW_TYPE_3 starts GetBitmapTask, and after a completed share the post may
 * be saved through collectTwitter and refresh events are posted.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

public class TwitterShareFragment3 extends BaseFragment {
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
     * GetBitmapTask draws this view into a bitmap; it is typed as a plain View because it is only
     * drawn, not changed.
     */
    @BindView(R.id.ll_twitter_share)
    View ll_twitter_share;

    /**
     * Set from the arguments in initData; when there are no arguments it stays null and initView
     * leaves every view unfilled.
     */
    private Twitter mTwitter;

    /**
     * Both adapters show the same picture URLs. The preview adapter gets deletions from its
     * child-click listener, while the share adapter only mirrors them through
     * RemoveTwitterShareImageEvent.
     */
    private TwitterSharePictureAdapter mPreviewAdapter;
    private TwitterSharePictureAdapter mShareAdapter;

    /**
     * Each comment view is inflated on the first non-empty comment and reused after that, so later
     * events change only its text instead of adding another child.
     */
    private View mCommentContainerPreView;
    private View mCommentContainer;
    /**
     * -1 means no list position was given, and twitterShareSuccess is called only when it is 0 or
     * more; initData overwrites it, and a missing key reads as 0.
     */
    private int mTwitterPosition = -1;

    private String mSharePlatform;
    /**
     * Holds the latest comment from a TwitterShareEvent and is sent with collectTwitter; an event
     * without a comment can make it null or empty again.
     */
    private String mComments = "";

    /**
     * Defaults to true, but initData replaces it with the argument, and Bundle.getBoolean gives
     * false for a missing key.
     */
    private boolean mNeedCollectTwitter = true;

    /**
     * Stores the four values under the same keys that initData reads, so any key change must be
     * made in both places.
     */
    public static TwitterShareFragment3 newInstance(Twitter twitter, int twitterPosition, String
            sharePlatform, boolean needCollectTwitter) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_TWITTER_SHARE", twitter);
        bundle.putInt("EXTRA_TWITTER_POSITION", twitterPosition);
        bundle.putString("EXTRA_TWITTER_SHARE_PLATFORM", sharePlatform);
        bundle.putBoolean("EXTRA_NEED_COLLECT_TWITTER", needCollectTwitter);

        TwitterShareFragment3 twitterShareFragment = new TwitterShareFragment3();
        twitterShareFragment.setArguments(bundle);

        return twitterShareFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.twitter_share_fragment3;
    }

    /**
     * initData must run before initView, because initView only acts when mTwitter is set; events
     * are registered last, once the views hold data.
     */
    @Override
    public void onLayoutCreated() {
        initData();
        initView(getContext());

        EventUtils.register(this);
    }

    /**
     * Unregisters to match the register in onLayoutCreated, so no event reaches the fragment after
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventUtils.unregister(this);
    }

    /**
     * Runs on the main thread because it changes views. The comment is stored even without a
     * context; with a context, a non-empty comment is shown in both comment containers and an
     * empty one hides both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TwitterShareEvent event) {
        if (event != null) {
            mComments = event.getComment();
            if (getContext() != null) {
                String comment = event.getComment();
                if (!TextUtils.isEmpty(comment)) {
                    ll_twitter_comment_preview.setVisibility(View.VISIBLE);
                    if (null == mCommentContainerPreView) {
                        mCommentContainerPreView = ShareUtils.getTwitterShareCommentView(getContext
                                (), event.getComment(), UserUtils.getUserInfo(), false);
                        ll_twitter_comment_preview.addView(mCommentContainerPreView);
                    } else {
                        TextView tvComment = mCommentContainerPreView.findViewById(R.id
                                .tv_twitter_comment);
                        ViewUtils.setTextView(tvComment, event.getComment());
                    }

                    ll_twitter_comment.setVisibility(View.VISIBLE);
                    if (null == mCommentContainer) {
                        mCommentContainer = ShareUtils.getTwitterShareCommentView(getContext(),
                                event
                                        .getComment(), UserUtils.getUserInfo(), false);
                        ll_twitter_comment.addView(mCommentContainer);
                    } else {
                        TextView tvComment = mCommentContainer.findViewById(R.id
                                .tv_twitter_comment);
                        ViewUtils.setTextView(tvComment, event.getComment());
                    }

                } else {
                    // Hiding keeps any comment view already added to the container, so a later
                    // non-empty comment updates it instead of inflating a new one.
                    ll_twitter_comment_preview.setVisibility(View.GONE);
                    ll_twitter_comment.setVisibility(View.GONE);
                }

                int viewType = event.getViewType();
                // new Handler() uses the calling thread's looper, which is the main thread here,
                // so the task is started from the main thread as AsyncTask requires. The delay
                // gives the text and visibility changes above a chance to be laid out before the
                // view is drawn.
                if (TwitterShareEvent.VIEW_TYPE_3 == viewType) {
                    // capture the share view as a bitmap after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing
                            // it behind other AsyncTasks on the default serial executor.
                            new GetBitmapTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Removes the same position from both picture lists. The preview's click handler has already
     * removed its own item before posting, so when the event names mPreviewAdapter only the share
     * adapter changes. Example: deleting the second preview picture removes index 1 there, then
     * this removes index 1 from the share list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveTwitterShareImageEvent event) {
        if (event != null) {
            int position = event.getPosition();

            if (null != mPreviewAdapter) {
                if (mPreviewAdapter != event.getAdapter()) {
                    mPreviewAdapter.remove(position);
                }
            }

            if (null != mShareAdapter) {
                mShareAdapter.remove(position);
            }
        }
    }

    /**
     * Reads back the values stored by newInstance; with no arguments, every field keeps its
     * default.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTwitter = (Twitter) bundle.getSerializable("EXTRA_TWITTER_SHARE");
            mTwitterPosition = bundle.getInt("EXTRA_TWITTER_POSITION");
            mSharePlatform = bundle.getString("EXTRA_TWITTER_SHARE_PLATFORM");
            mNeedCollectTwitter = bundle.getBoolean("EXTRA_NEED_COLLECT_TWITTER");
        }
    }

    private void initView(Context context) {
        if (mTwitter != null) {
            setTwitter(context, mTwitter);
        }
    }

    /**
     * Fills the preview set and then the share set from the same post. The statement text, intro
     * visibility, formatted date and URL list are worked out once and reused for both sets.
     */
    private void setTwitter(final Context context, Twitter twitter) {
        if (twitter != null) {
            //预览

            ViewUtils.loadImage(context, iv_boss_avatar_preview, twitter.getGet_cover_url(), R
                    .mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(tv_boss_name_preview, twitter.getName());
            ViewUtils.setTextView(tv_boss_intro_preview, twitter.getIntro());
            // An empty intro hides the view so that it takes no space.
            tv_boss_intro_preview.setVisibility(TextUtils.isEmpty(twitter.getIntro()) ? View
                    .GONE : View.VISIBLE);

            String content = twitter.getStatement();
            // When the statement is empty, the text view keeps its inflated text and no logo is
            // added.
            if (!TextUtils.isEmpty(content)) {
                Spanny spanny = new Spanny(content);
                // Appending an empty string that carries an ImageSpan places the logo right after
                // the statement. Here it is aligned to the baseline, while the share copy below
                // uses the ImageSpan default, bottom alignment.
                spanny.append("", new ImageSpan(context, R.mipmap.app_logo_hollowed, ImageSpan
                        .ALIGN_BASELINE));
                tv_boss_point_preview.setText(spanny);
            }

            Date date = null;
            String createAt = twitter.getCreated_at();
            if (!TextUtils.isEmpty(createAt)) {
                // The pattern expects a numeric offset such as +0800 after the seconds. A string
                // that does not match leaves date null, so formattedTime stays empty and both date
                // views are blank.
                SimpleDateFormat srcSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",
                        Locale.getDefault());
                try {
                    date = srcSdf.parse(createAt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String formattedTime = "";
            if (null != date) {
                // Keeps only year, month and day, with literal characters placed between them.
                SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5",
                        Locale.getDefault());
                formattedTime = targetSdf.format(date);
            }
            ViewUtils.setTextView(tv_news_update_time_preview, formattedTime);

            final int dividerWidth = ViewUtils.dip2px(2f);
            rv_twitter_share_pic_preview.setLayoutManager(new GridLayoutManager(context, 3));
            rv_twitter_share_pic_preview.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                        RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    // The first row (positions 0 to 2) gets no top gap and the third column gets
                    // no right gap. Example: position 4 gets a top gap and a right gap of
                    // dividerWidth, while position 5 gets only the top gap because (5 + 1) % 3 ==
                    // 0.
                    outRect.set(0, position < 3 ? 0 : dividerWidth, (position + 1) % 3 == 0 ? 0 :
                            dividerWidth, 0);
                }
            });
            rv_twitter_share_pic_preview.setNestedScrollingEnabled(false);

            // A fresh list turns a null URL list into an empty one, which hides the grid below
            // instead of failing.
            List<String> picUrlList = new ArrayList<>();
            if (twitter.getGet_fig_url_list() != null) {
                picUrlList.addAll(twitter.getGet_fig_url_list());
            }
            rv_twitter_share_pic_preview.setVisibility(picUrlList.isEmpty() ? View.GONE : View
                    .VISIBLE);

            int margin = ViewUtils.dip2px(16f);
            // Each cell is the screen width minus four margins and the two gaps between three
            // columns, divided by three. Example: a 1080 px screen with a 48 px margin and a 6 px
            // gap gives (1080 - 192 - 12) / 3 = 292.
            int itemHeight = (DisplayUtils.sScreenWidth - margin * 4 - dividerWidth * 2) / 3;

            mPreviewAdapter = new TwitterSharePictureAdapter(context, picUrlList, itemHeight,
                    true);
            rv_twitter_share_pic_preview.setAdapter(mPreviewAdapter);
            // A delete tap removes the item from the preview first, then posts the event so the
            // share grid drops the same position.
            mPreviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter
                    .OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_delete_image:
                            adapter.remove(position);
                            EventBus.getDefault().post(new RemoveTwitterShareImageEvent
                                    (mPreviewAdapter, position));
                            break;
                    }
                }
            });

            //分享
            ViewUtils.loadImage(context, iv_boss_avatar, twitter.getGet_cover_url(), R.mipmap
                    .ic_default_user_avatar);
            ViewUtils.setTextView(tv_boss_name, twitter.getName());
            ViewUtils.setTextView(tv_boss_intro, twitter.getIntro());
            tv_boss_intro.setVisibility(TextUtils.isEmpty(twitter.getIntro()) ? View.GONE : View
                    .VISIBLE);

            if (!TextUtils.isEmpty(content)) {
                Spanny spanny = new Spanny(content);
                spanny.append("", new ImageSpan(context, R.mipmap.app_logo_hollowed));
                tv_boss_point.setText(spanny);
            }
            ViewUtils.setTextView(tv_news_update_time, formattedTime);

            rv_twitter_share_pic.setLayoutManager(new GridLayoutManager(context, 3));
            rv_twitter_share_pic.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                        RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    outRect.set(0, position < 3 ? 0 : dividerWidth, (position + 1) % 3 == 0 ? 0 :
                            dividerWidth, 0);
                }
            });
            rv_twitter_share_pic.setNestedScrollingEnabled(false);

            rv_twitter_share_pic.setVisibility(picUrlList.isEmpty() ? View.GONE : View.VISIBLE);

            // The share grid subtracts only two margins, so its cells are larger: with the same
            // numbers, (1080 - 96 - 12) / 3 = 324.
            int ShareItemHeight = (DisplayUtils.sScreenWidth - margin * 2 - dividerWidth * 2) / 3;

            // new ArrayList copies the URLs, so the share adapter does not hold the same list
            // object as the preview adapter; removals reach it only through the event handler.
            mShareAdapter = new TwitterSharePictureAdapter(context, new ArrayList<>(picUrlList),
                    ShareItemHeight, false);
            rv_twitter_share_pic.setAdapter(mShareAdapter);
        }
    }

    /**
     * Saves the post for the user along with the latest comment. The progress dialog is hidden
     * when the call ends either way. Only a result that passes the ApiUtils checks shows a toast
     * and posts RefreshMyTwitterEvent; a network failure shows nothing.
     */
    private void collectTwitter(String userId, String twitterId, String comment) {
        showProgressDialog();
        ApiServiceFactory.getTwitterApi().collectTwitter(userId, twitterId, comment).enqueue(new
                Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>>
                            response) {
                        hideProgressDialog();

                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result)) {
                            LibToast.show("\u4fdd\u5b58\u6210\u529f");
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
     * Draws ll_twitter_share into a bitmap away from the main thread, then starts the share; the
     * progress dialog stays up for the whole capture.
     */
    private class GetBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgressDialog();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // The view is drawn and then passed with the value 300 to compressImage; a null result
            // skips the share in onPostExecute.
            return ViewUtils.compressImage(ViewUtils.createViewBitmap(ll_twitter_share), 300);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            hideProgressDialog();

            // getActivity is null if the fragment was detached while the task ran; in that case,
            // or when no bitmap was made, nothing is shared.
            BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
            if (null != bitmap && activity != null) {
                // Only onComplete acts; errors and cancels do nothing, so they trigger no save and
                // no refresh.
                ShareUtils.shareTwitter(getActivity(), "", bitmap, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object>
                            hashMap) {
                        String userId = UserUtils.getUserId();
                        // The post is saved only when the argument asked for it and a user id
                        // exists, and the citation URL is passed as the post id.
                        if (mNeedCollectTwitter && !TextUtils.isEmpty(userId)) {
                            collectTwitter(userId, mTwitter.getGet_citation_url(), mComments);
                        }

                        // twitterShareSuccess receives the list position only when newInstance was
                        // given one.
                        if (mTwitterPosition >= 0) {
                            ShareUtils.twitterShareSuccess(mTwitter.getGet_citation_url(),
                                    mTwitterPosition);
                        }

                        // Stores a time exactly one day before now: 24 * 3600 * 1000 = 86,400,000
                        // ms subtracted from the current millis.
                        Hawk.put("INSTALL_TIME", System.currentTimeMillis() - 24 * 3600 *
                                1000L);
                        // Posted after every completed share, so a successful save posts
                        // RefreshMyTwitterEvent twice, once here and once in collectTwitter.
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
}
