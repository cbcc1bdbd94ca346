/*
 * Shows one shared item as two cards built from the fragment arguments: a preview card whose
 * pictures can be deleted, and a share card under ll_twitter_share that is drawn to a bitmap and
 * sent through ShareUtils. setTwitter fills both cards once, after initData has read the
 * arguments. A TwitterShareEvent then keeps the comment blocks of the two cards in step, and a
 * RemoveTwitterShareImageEvent keeps their picture grids in step. When a comment event has view
 * type 2, a delayed GetBitmapTask captures the share card and shares it. If that share completes,
 * the item may be saved with the latest comment through collectTwitter. Both subscriptions run on
 * the main thread and are registered only after the cards are filled.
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

public class TwitterShareFragment2 extends BaseFragment {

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
    @BindView(R.id.ll_twitter_share)
    View ll_twitter_share;

    /**
     * These comment views are built by the first non-empty comment event and reused after that,
     * with only their tv_twitter_comment text changed. This code therefore adds at most one child
     * to each comment layout.
     */
    private View mCommentContainer;
    private View mCommentContainerPreView;

    /**
     * This is the item read from the arguments. When it is null, both cards stay unfilled and
     * neither adapter is created.
     */
    private Twitter mTwitter;

    /**
     * mPreviewAdapter backs the deletable preview grid, and mShareAdapter backs the grid inside
     * the captured card. A removal must be applied to each adapter separately.
     */
    private TwitterSharePictureAdapter mPreviewAdapter;
    private TwitterSharePictureAdapter mShareAdapter;

    /**
     * A value of -1 means no list position. The share callback calls
     * ShareUtils.twitterShareSuccess only for zero or more.
     */
    private int mTwitterPosition = -1;

    /**
     * Holds the latest comment from TwitterShareEvent, which collectTwitter sends after a
     * completed share. It stays empty until the first event arrives.
     */
    private String mComments = "";
    private String mSharePlatform;

    /**
     * When this is false, a completed share skips collectTwitter.
     */
    private boolean mNeedCollectTwitter = true;

    /**
     * Packs the four values into arguments under the same keys initData reads, so they survive the
     * fragment being recreated. The item must be Serializable to pass through the Bundle.
     */
    public static TwitterShareFragment2 newInstance(Twitter twitter,
                                                    int twitterPosition,
                                                    final String sharePlatform,
                                                    final boolean needCollectTwitter) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_TWITTER_SHARE", twitter);
        args.putInt("EXTRA_TWITTER_POSITION", twitterPosition);
        args.putString("EXTRA_TWITTER_SHARE_PLATFORM", sharePlatform);
        args.putBoolean("EXTRA_NEED_COLLECT_TWITTER",needCollectTwitter);
        TwitterShareFragment2 fragment = new TwitterShareFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.twitter_share_fragment2;
    }

    @Override
    public void onLayoutCreated() {
        // initData must run first because initView reads mTwitter. Registering last means events
        // arrive only after the cards have been filled.
        initData();
        initView(getContext());
        EventUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery, matching the register call in onLayoutCreated.
        EventUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TwitterShareEvent event) {
        if (event != null) {
            // The comment is stored even when the fragment has no context, so a later share still
            // sends it.
            mComments = event.getComment();
            if (getContext() != null) {
                String comment = event.getComment();
                // A non-empty comment shows both comment blocks. An empty or null one hides them
                // but keeps any built child views, so a later comment reuses them.
                if (!TextUtils.isEmpty(comment)) {
                    ll_twitter_comment_preview.setVisibility(View.VISIBLE);
                    // The first comment builds the view and adds it, and later comments only
                    // replace its text.
                    if (mCommentContainerPreView == null) {
                        mCommentContainerPreView = ShareUtils.getTwitterShareCommentView(getContext(), event
                                .getComment(), UserUtils.getUserInfo(), true);

                        ll_twitter_comment_preview.addView(mCommentContainerPreView);
                    } else {
                        TextView tvComment = mCommentContainerPreView.findViewById(R.id
                                .tv_twitter_comment);
                        ViewUtils.setTextView(tvComment, event.getComment());
                    }

                    // The share card repeats the same steps, so the captured image shows the same
                    // comment as the preview.
                    ll_twitter_comment.setVisibility(View.VISIBLE);

                    if (mCommentContainer == null) {
                        mCommentContainer = ShareUtils.getTwitterShareCommentView(getContext(), event.getComment(),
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

                // View type 2: render the share layout to a bitmap and share it after a short delay
                if(TwitterShareEvent.VIEW_TYPE_2 == event.getViewType()) {
                    // The Handler binds to the main looper because this subscriber runs on the
                    // main thread. The 500 ms delay gives the comment view just added or updated
                    // time to be laid out before ll_twitter_share is drawn.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new GetBitmapTask().executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }, 500);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveTwitterShareImageEvent event) {
        if (event != null) {
            int position = event.getPosition();
            // The preview adapter removes the picture itself before posting this event, so it is
            // skipped when it is the event's source. The share adapter removes the same position.
            // For example, deleting the second preview picture posts position 1, and the share
            // grid drops its second picture.
            if (mPreviewAdapter != null && mPreviewAdapter != event.getAdapter()) {
                mPreviewAdapter.remove(position);
            }
            if (mShareAdapter != null) {
                mShareAdapter.remove(position);
            }
        }
    }

    private void initData() {
        // Without arguments, mTwitter stays null and the other fields keep their defaults.
        Bundle args = getArguments();
        if (args != null) {
            mTwitter = (Twitter) args.getSerializable("EXTRA_TWITTER_SHARE");
            mTwitterPosition = args.getInt("EXTRA_TWITTER_POSITION");
            mSharePlatform = args.getString("EXTRA_TWITTER_SHARE_PLATFORM");
            mNeedCollectTwitter = args.getBoolean("EXTRA_NEED_COLLECT_TWITTER");
        }
    }

    private void initView(Context context) {

        if (mTwitter != null) {
            setTwitter(context, mTwitter);
        }
    }

    /**
     * Fills the preview card and then the share card from the same item, reusing the parsed date,
     * statement and picture list for both. Each call adds one more item decoration to each grid;
     * initView calls it once.
     */
    private void setTwitter(Context context, Twitter twitter) {

        if (twitter != null) {
            ViewUtils.loadImage(context, iv_boss_avatar_preview, twitter.getGet_cover_url(), R.mipmap
                    .ic_default_user_avatar);
            ViewUtils.setTextView(tv_boss_name_preview, twitter.getName());
            ViewUtils.setTextView(tv_boss_intro_preview, twitter.getIntro());
            // The intro line takes no space when the intro is empty.
            tv_boss_intro_preview.setVisibility(TextUtils.isEmpty(twitter.getIntro()) ? View.GONE : View.VISIBLE);

            String content = twitter.getStatement();
            if (!TextUtils.isEmpty(content)) {
                Spanny spanny = new Spanny(content);

                // Appends the hollow logo as an ImageSpan after the statement. Flag 1 is
                // ImageSpan.ALIGN_BASELINE, while the share card uses the default bottom
                // alignment. An empty statement leaves the view's text unset.
                spanny.append("", new ImageSpan(context, R.mipmap.app_logo_hollowed, 1));
                tv_boss_point_preview.setText(spanny);
            }

            String createAt = twitter.getCreated_at();
            Date date = null;
            if (!TextUtils.isEmpty(createAt)) {
                // The Z pattern letter reads a numeric offset such as +0800. Text in any other
                // form throws ParseException, which leaves date null and the time label blank.
                SimpleDateFormat srcSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                try {
                    date = srcSdf.parse(createAt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String formattedTime = "";
            if (date != null) {
                // Shows year, month and day with Chinese unit markers. The string stays empty when
                // created_at was empty or could not be parsed.
                SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                formattedTime = targetSdf.format(date);
            }
            ViewUtils.setTextView(tv_news_update_time_preview, formattedTime);

            final int dividerWidth = ViewUtils.dip2px(2);
            rv_twitter_share_pic_preview.setLayoutManager(new GridLayoutManager(context, 3));
            rv_twitter_share_pic_preview.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Spaces a three-column grid: the first row gets no top gap and the last
                    // column no right gap. For example, position 4 gets top = dividerWidth because
                    // 4 >= 3, and right = dividerWidth because (4 + 1) % 3 = 2. Position 5 gets
                    // right = 0 because (5 + 1) % 3 == 0.
                    int position = parent.getChildAdapterPosition(view);
                    int top = position < 3 ? 0 : dividerWidth;
                    int right = (position + 1) % 3 == 0 ? 0 : dividerWidth;
                    outRect.set(0, top, right, 0);
                }
            });
            rv_twitter_share_pic_preview.setNestedScrollingEnabled(false);

            List<String> picUrlList = new ArrayList<>();
            // A null list is treated as empty, which hides the grid on the next line.
            if (twitter.getGet_fig_url_list() != null) {
                picUrlList.addAll(twitter.getGet_fig_url_list());
            }
            rv_twitter_share_pic_preview.setVisibility(picUrlList.isEmpty() ? View.GONE : View.VISIBLE);
            int margin = ViewUtils.dip2px(8 * 2);
            // The preview cell height is the screen width minus four 16 dp margins and two
            // dividers, split over three columns. For example, with dip2px(16) = 48 and dip2px(2)
            // = 6 on a 1080 px screen, the height is (1080 - 192 - 12) / 3 = 292.
            int itemHeight = (DisplayUtils.sScreenWidth - margin * 4 - dividerWidth * 2) / 3;

            mPreviewAdapter = new TwitterSharePictureAdapter(context, picUrlList, itemHeight, true);
            rv_twitter_share_pic_preview.setAdapter(mPreviewAdapter);

            mPreviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_delete_image:
                            // Removes the tapped picture from the preview first. It then posts the
                            // position with this adapter as the source, so the event handler
                            // removes that position only from the share grid.
                            adapter.remove(position);
                            EventBus.getDefault().post(
                                    new RemoveTwitterShareImageEvent(mPreviewAdapter,
                                            position));
                            break;
                    }
                }
            });

            ViewUtils.loadImage(context, iv_boss_avatar, twitter.getGet_cover_url(), R.mipmap
                    .ic_default_user_avatar);
            ViewUtils.setTextView(tv_boss_name, twitter.getName());
            ViewUtils.setTextView(tv_boss_intro, twitter.getIntro());
            tv_boss_intro.setVisibility(TextUtils.isEmpty(twitter.getIntro()) ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(content)) {
                Spanny spanny = new Spanny(content);

                spanny.append("", new ImageSpan(context, R.mipmap.app_logo_hollowed));
                tv_boss_point.setText(spanny);
            }
            ViewUtils.setTextView(tv_news_update_time, formattedTime);

            rv_twitter_share_pic.setLayoutManager(new GridLayoutManager(context, 3));
            rv_twitter_share_pic.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    int top = position < 3 ? 0 : dividerWidth;
                    int right = (position + 1) % 3 == 0 ? 0 : dividerWidth;
                    outRect.set(0, top, right, 0);
                }
            });
            rv_twitter_share_pic.setNestedScrollingEnabled(false);
            rv_twitter_share_pic.setVisibility(picUrlList.isEmpty() ? View.GONE : View.VISIBLE);

            // Share cells subtract only two margins, so they are wider than preview cells. With
            // the same figures, the height is (1080 - 96 - 12) / 3 = 324.
            int ShareItemHeight = (DisplayUtils.sScreenWidth - margin * 2 - dividerWidth * 2) / 3;
            // The share adapter gets a copy of the URL list rather than the list handed to the
            // preview adapter.
            mShareAdapter = new TwitterSharePictureAdapter(context, new ArrayList<>(picUrlList),
                    ShareItemHeight, false);
            rv_twitter_share_pic.setAdapter(mShareAdapter);
        }
    }

    /**
     * Saves the item together with the given comment. The progress dialog is hidden on both the
     * response path and the failure path.
     */
    private void collectTwitter(String userId, String twitterId, String comments) {
        showProgressDialog();
        ApiServiceFactory.getTwitterApi().collectTwitter(userId, twitterId, comments).enqueue(
                new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();
                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                        // Only a result that passes ApiUtils.checkResult shows the saved toast and
                        // posts a refresh; otherwise nothing is shown here.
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
     * Shows a progress dialog, draws ll_twitter_share into a compressed bitmap in doInBackground,
     * then hides the dialog and passes the bitmap to ShareUtils.shareTwitter for mSharePlatform.
     */
    private class GetBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgressDialog();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return ViewUtils.compressImage(ViewUtils.createViewBitmap(ll_twitter_share), 300);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            hideProgressDialog();
            BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
            // Nothing is shared when drawing produced no bitmap or the fragment has left its
            // activity. The dialog has already been hidden in either case.
            if (bitmap != null && activity != null) {
                ShareUtils.shareTwitter(getActivity(), "", bitmap,
                        new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    String userId = UserUtils.getUserId();
                                    // Saves the item only when collection is enabled and a user id
                                    // is stored. The citation URL is passed as the twitterId
                                    // argument.
                                    if(mNeedCollectTwitter && !TextUtils.isEmpty(userId)){
                                        collectTwitter(userId, mTwitter.getGet_citation_url(), mComments);
                                    }
                                    if (mTwitterPosition >= 0) {
                                        ShareUtils.twitterShareSuccess(mTwitter.getGet_citation_url(),
                                                mTwitterPosition);
                                    }
                                    // Stores the current time minus 24 * 60 * 60 * 1000 ms, which
                                    // is 86,400,000 ms or one day earlier, under INSTALL_TIME.
                                    Hawk.put("INSTALL_TIME",System.currentTimeMillis()-24*60*60*1000);
                                    // This refresh is posted even when collectTwitter will post
                                    // its own refresh later, so subscribers can receive two.
                                    EventBus.getDefault().post(new RefreshMyTwitterEvent());
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            },
                        mSharePlatform);
            }

        }
    }
}
