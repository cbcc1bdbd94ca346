/*
 * Shows celebrity lists as ViewPager pages: each entry of the outer list becomes one page holding
 * a vertical RecyclerView driven by its own HotBossAdapter. Tapping a row opens the boss screen
 * for that figure's celebrity id. Tapping its follow button calls the follow or unfollow endpoint
 * of TwitterApi. Only when the server reports success is the figure's flag inverted, the row
 * redrawn and a TwitterSocialChangeEvent posted. The TopicFigure objects in mData are the ones the
 * row adapters mutate, so follow state lives on those shared objects.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.api.TwitterApi;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.TwitterSocialChangeEvent;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotBossPagerAdapter extends PagerAdapter {

    /**
     * One inner list per page; a null outer list yields zero pages.
     */
    private List<List<TopicFigure>> mData;

    @Override
    public int getCount() {
        return (mData == null ? 0 : mData.size());
    }

    @Override
    public float getPageWidth(int position) {
        // With several pages each takes 93% of the pager width, so the next page's edge stays
        // visible; a lone page fills the full width (e.g. 1 page → 1f, 3 pages → 0.93f each).
        return (getCount() == 1 ? 1f : 0.93f);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key object, so reference equality
        // identifies the page.
        return view == object;
    }

    public void setData(List<List<TopicFigure>> data) {
        mData = data;
        // Triggers the ViewPager to query getCount again for the new list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        // attachToRoot is false because the view is attached explicitly by addView below;
        // attaching here as well would add it twice.
        View itemView = LayoutInflater.from(context).inflate(R.layout.hot_boss_fragment, container, false);
        // Only reached when getCount is above zero, so mData is non-null here.
        setView(context, itemView, mData.get(position));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // The object is the View returned by instantiateItem; any failure is logged and
            // swallowed rather than propagated to the pager.
            container.removeView((View) object);
        } catch (Exception e) {
            Logger.e("dev", "destroyItem: failed to destroy item and clear it's used resources", e);
        }
    }

    /**
     * Every instantiated page gets a fresh layout manager, item decoration and row adapter, so
     * pages share no adapter state.
     */
    private void setView(Context context, @NonNull View view, List<TopicFigure> itemData) {
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 1dp gap above every row, converted to pixels for the current density.
                int top = ViewUtils.dip2px(1f);
                outRect.set(0, top, 0, 0);
            }
        });
        recycler_view.setNestedScrollingEnabled(false);
        // Row content updates do not change the RecyclerView's own size, so layout can skip
        // remeasuring it.
        recycler_view.setHasFixedSize(true);
        HotBossAdapter mAdapter = new HotBossAdapter(context);
        mAdapter.bindToRecyclerView(recycler_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem may yield null for a position outside the current list, hence the check
                // before navigating.
                TopicFigure topicFigure = mAdapter.getItem(position);
                if (topicFigure != null) {
                    ViewUtils.forwardBossActivity(view.getContext(), topicFigure.getCelebrity_id());
                }
            }
        });
        // The rows hold the same TopicFigure objects as mData, so follow toggles on a page persist
        // in the pager's data.
        mAdapter.setNewData(itemData);
    }

    /**
     * Row adapter for one page; binds a figure's avatar, texts, trend arrow and follow button.
     */
    public static class HotBossAdapter extends BaseQuickAdapter<TopicFigure, com.chad.library.adapter.base.BaseViewHolder> {

        private Context mContext;

        public HotBossAdapter(Context context) {
            super(R.layout.hot_boss_recycle_item_page_margin_follow);
            mContext = context;
        }

        @Override
        protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final TopicFigure item) {
            if (item != null) {
                ViewUtils.loadImage(mContext, helper.getView(R.id.iv_boss_avatar), item.getCover_url(),
                        R.mipmap.ic_default_user_avatar);
                ViewUtils.setTextView(helper.getView(R.id.tv_boss_name), item.getName());
                ViewUtils.setTextView(helper.getView(R.id.tv_boss_intro), item.getIntroduction());
                helper.setText(R.id.tv_boss_twitter_count, item.getIntro() == null ? "" : item.getIntro());

                Boolean twitterTrend = item.getAscend();
                // The trend icon is visible only when ascend is known; a null value hides it
                // entirely.
                helper.setGone(R.id.iv_twitter_trend, twitterTrend != null);
                if (twitterTrend != null) {
                    // true shows the ascend icon, false the descend icon.
                    helper.setImageResource(R.id.iv_twitter_trend, twitterTrend
                            ? R.mipmap.twitter_trend_ascend
                            : R.mipmap.twitter_trend_descend);
                }

                TextView tv_twitter_follow = helper.getView(R.id.tv_twitter_follow);
                // The listener captures this bind's item and holder; the row position is read when
                // clicked, not when bound.
                tv_twitter_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The follow request runs only when the login check passes.
                        if (UserUtils.checkUserLogin(v.getContext())) {
                            followTwitter(UserUtils.getUserId(), item, HotBossAdapter.this, helper.getAdapterPosition());
                        }
                    }
                });
                // Followed figures show "已关注" in gray with a gray outline; others show "+ 关注" in
                // red with a red outline.
                helper.setText(R.id.tv_twitter_follow, item.isFollow_status() ? "已关注" : "+ 关注")
                        .setTextColor(R.id.tv_twitter_follow, item.isFollow_status()
                                ? mContext.getResources().getColor(R.color.font_gray)
                                : mContext.getResources().getColor(R.color.red))
                        .setBackgroundRes(R.id.tv_twitter_follow, item.isFollow_status()
                                ? R.drawable.round_corner_radius_4_stroke_gray
                                : R.drawable.round_corner_radius_4_stroke_red);
            }
        }

        /**
         * Picks follow or unfollow from the figure's current flag, e.g. false sends followTwitter,
         * true sends unfollowTwitter.
         */
        private void followTwitter(String userId, @NonNull final TopicFigure topicFigure, final BaseQuickAdapter adapter,
                                   final int position) {
            TwitterApi api = ApiServiceFactory.getTwitterApi();
            Call<ApiResult<Void>> call;
            if (!topicFigure.isFollow_status()) {
                call = api.followTwitter(userId, topicFigure.getCelebrity_id());
            } else {
                call = api.unfollowTwitter(userId, topicFigure.getCelebrity_id());
            }
            call.enqueue(new Callback<ApiResult<Void>>() {
                @Override
                public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                    ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                    // A filtered-out (null) or unsuccessful result leaves the flag and the button
                    // unchanged.
                    if (result != null && result.isRequestSuccess()) {
                        // Any non-empty error_info text is shown to the user even on success.
                        String msg = result.getError_info();
                        if (!TextUtils.isEmpty(msg)) {
                            LibToast.show(msg);
                        }
                        // The flag flips only after the server confirms, and the row at the
                        // clicked position is then redrawn with the new style.
                        topicFigure.setFollow_status(!topicFigure.isFollow_status());
                        adapter.notifyItemChanged(position);
                        // Lets other screens know the follow set changed.
                        EventBus.getDefault().post(new TwitterSocialChangeEvent(TwitterSocialChangeEvent.EventSource.OTHER));
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                    // A network failure only shows an error; follow state stays as it was.
                    ApiUtils.showNetError();
                }
            });
        }
    }
}
