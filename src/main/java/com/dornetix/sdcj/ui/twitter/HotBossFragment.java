/*
 * Shows a fixed list of TopicFigure entries, passed in through the fragment arguments, in a
 * vertical RecyclerView, and opens the matching boss screen when a row is tapped. newInstance
 * packs the list into the arguments Bundle. onLayoutCreated reads it back into mHotBossList before
 * initView builds the list, so the adapter gets the data once and never reloads it. The nested
 * HotBossAdapter binds each row's avatar, name, introduction, a count line and an optional up or
 * down trend icon.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ViewUtils;

import java.io.Serializable;
import java.util.List;

public class HotBossFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private HotBossAdapter mAdapter;
    private List<TopicFigure> mHotBossList;

    @Override
    public int getLayoutId() {
        return R.layout.hot_boss_fragment;
    }

    @Override
    public void onLayoutCreated() {
        // initData must run first because initView ends by handing mHotBossList to the adapter; in
        // the other order the adapter would receive null.
        initData(getArguments());
        initView(getContext());
    }

    public static HotBossFragment newInstance(List<TopicFigure> hotBossList) {
        Bundle args = new Bundle();
        // The cast requires the caller's list to implement Serializable, and initData reads the
        // list back under the same key.
        args.putSerializable("SIMPLE_ARGS_KEY", (Serializable) hotBossList);
        HotBossFragment fragment = new HotBossFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData(Bundle bundle) {
        if (bundle != null) {
            // The list stays null when the fragment was created without arguments.
            mHotBossList = (List<TopicFigure>) bundle.getSerializable("SIMPLE_ARGS_KEY");
        }
    }

    private void initView(Context context) {
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets this same top offset, including the first one, so there is also a
                // gap above row 0.
                int top = ViewUtils.dip2px(1);

                outRect.set(0, top, 0, 0);
            }
        });

        // Lets an enclosing scrolling container drive the scrolling instead of this list.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setHasFixedSize(true);

        mAdapter = new HotBossAdapter(context);
        mAdapter.bindToRecyclerView(recycler_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, so the tap is ignored then
                // instead of navigating without a celebrity id.
                TopicFigure topicFigure = mAdapter.getItem(position);
                if (topicFigure != null) {
                    ViewUtils.forwardBossActivity(view.getContext(), topicFigure.getCelebrity_id());
                }
            }
        });

        mAdapter.setNewData(mHotBossList);
    }

    public static class HotBossAdapter extends BaseQuickAdapter<TopicFigure, BaseViewHolder> {
        private Context mContext;

        public HotBossAdapter(Context context) {
            super(R.layout.hot_boss_recycle_item_page_margin);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicFigure item) {
            if (item != null) {
                ViewUtils.loadImage(mContext, helper.getView(R.id.iv_boss_avatar), item.getCover_url(), R.mipmap.ic_default_user_avatar);
                ViewUtils.setTextView(helper.getView(R.id.tv_boss_name), item.getName());
                ViewUtils.setTextView(helper.getView(R.id.tv_boss_intro), item.getIntroduction());
                // A null intro becomes an empty string, so a recycled row never keeps the text of
                // the item it showed before.
                helper.setText(R.id.tv_boss_twitter_count, item.getIntro() == null ? "" : item.getIntro());

                Boolean twitterTrend = item.getAscend();
                // The trend icon is shown only when getAscend is non-null: true picks the ascend
                // image, false picks the descend image, and null hides the view.
                helper.setGone(R.id.iv_twitter_trend, twitterTrend != null);
                if (twitterTrend != null) {
                    helper.setImageResource(R.id.iv_twitter_trend, twitterTrend ? R.mipmap.twitter_trend_ascend : R.mipmap.twitter_trend_descend);
                }
            }
        }
    }
}
