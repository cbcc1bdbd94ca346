/*
 * Pages through groups of figures. Each page is a vertical RecyclerView that lists one inner list
 * of the data. instantiateItem inflates the page, setView wires its RecyclerView to a new nested
 * HotBossAdapter, and the page view itself is returned as the key that isViewFromObject matches by
 * identity. When there is more than one page, each page is slightly narrower than the pager so the
 * edge of the next page shows.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

/**
 * 推荐明星的pagerAdapter，这里是嵌套的item
 */

public class GuideBossPagerAdapter extends PagerAdapter {
    /**
     * The outer list holds one entry per page and each inner list holds that page's figures. The
     * list is kept by reference, and null means no pages.
     */
    private List<List<TopicFigure>> mData;

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public float getPageWidth(int position) {
        // A lone page fills the full width; otherwise each page takes 93% of it.
        return getCount() == 1 ? 1 : 0.93f;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    public void setData(List<List<TopicFigure>> data) {
        // Notifies so the pager asks for getCount again and rebuilds its pages from the new list.
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.hot_boss_fragment, container, false);
        // The pager only asks for positions below getCount, so mData is non-null whenever this
        // runs.
        setView(context, view, mData.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // A failed removal is logged and swallowed, so the pager keeps running.
            container.removeView((View) object);
        } catch (Exception e) {
            Logger.e("leo", "destroyItem: failed to destroy item and clear it's used resources", e);
        }
    }

    private void setView(Context context, @NonNull View view, List<TopicFigure> itemData) {
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        // Every row gets a 1dp top offset, which acts as a thin divider between figures.
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int top = ViewUtils.dip2px(1);
                outRect.set(0, top, 0, 0);
            }
        });
        // Nested scrolling is turned off so the inner list does not take part in its parent's
        // nested scrolling.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setHasFixedSize(true);

        final HotBossAdapter mAdapter = new HotBossAdapter(context);
        // Binding attaches the adapter to this page's RecyclerView; setNewData then supplies the
        // page's figures.
        mAdapter.bindToRecyclerView(recycler_view);
        mAdapter.setNewData(itemData);
    }


    /**
     * Inside this class the simple name HotBossAdapter refers to this nested class, not to the
     * top-level adapter of the same name. It binds one figure per row with a follow checkbox.
     */
    public static class HotBossAdapter extends BaseQuickAdapter<TopicFigure, BaseViewHolder> {
        private Context mContext;

        public HotBossAdapter(Context context) {
            super(R.layout.guide_boss_recycle_item_page_margin_follow);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final TopicFigure item) {
            if (item != null) {
                ImageView iv_boss_avatar = helper.getView(R.id.iv_boss_avatar);
                ViewUtils.loadImage(mContext, iv_boss_avatar, item.getCover_url(), R.color.font_gray_light, R.mipmap
                        .ic_default_user_avatar);
                TextView tv_boss_name = helper.getView(R.id.tv_boss_name);
                ViewUtils.setTextView(tv_boss_name, item.getName());
                TextView tv_boss_intro = helper.getView(R.id.tv_boss_intro);
                ViewUtils.setTextView(tv_boss_intro, item.getIntroduction());
                // With this library's setGone, the introduction view is shown only when the text
                // is non-empty and is GONE otherwise.
                helper.setGone(R.id.tv_boss_intro, !TextUtils.isEmpty(item.getIntroduction()));
                CheckBox checkBox = helper.getView(R.id.guide_cb_follow_boss_0);
                // The listener is cleared before restoring the checked state, so a recycled row
                // cannot write into the figure it showed before.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isChoose_status());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setChoose_status(isChecked);
                    }
                });
            }
        }
    }

}
