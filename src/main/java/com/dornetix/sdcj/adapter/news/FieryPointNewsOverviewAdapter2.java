/*
 * Drives an endless-looking focus-news carousel with a plain RecyclerView.Adapter: it reports
 * Integer.MAX_VALUE items, and onBindViewHolder folds each position back onto the real list with a
 * modulo, so scrolling keeps cycling through the same entries. Each bound row shows the cover,
 * title, section, the latest commenter's avatar and a comment line with a blue nickname prefix. A
 * click on the root view opens the news page via ViewUtils.forwardNewsWebActivity.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.FieryPointNews;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

/**
 * 各栏目：头部【焦点】专用Adapter
 */
public class FieryPointNewsOverviewAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Backing list held by reference and read on every bind, so changes to it show up the next
     * time a row is bound.
     */
    private List<FieryPointNews> mData;
    private Context mContext;
    public FieryPointNewsOverviewAdapter2(Context mContext, List<FieryPointNews> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_fiery_point_overview_recycle_item, parent, false);
        return new BaseViewHolder(view);
    }

    //数量无限大，实现循环滚动
    @Override
    public int getItemCount() {
        // The count stays this large even when mData is null or empty; binds for those cases
        // return without touching the row.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position) {
        if (mData == null || mData.isEmpty()) return;
        // Maps the virtual position onto a real index; e.g. with 3 items, position 7 gives 7 % 3 =
        // 1, the second item. With a non-empty list the result always lies in 0..size-1, so the
        // following check always passes.
        final int itemCount = position % mData.size();
        if (itemCount < mData.size()) {
            final FieryPointNews item = mData.get(itemCount);
            if (item != null) {
                //焦点新闻条目
                View root_view = helper.getView(R.id.root_view);
                // The listener captures this item and is replaced on every bind, so a recycled row
                // opens the page of the entry it now shows.
                root_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.forwardNewsWebActivity(v.getContext(), item.getGet_news_url(), item.getTitle());
                    }
                });
                //焦点新闻封面
                ImageView ivCover = helper.getView(R.id.iv_fiery_point_news);
                ViewUtils.loadImage(mContext, ivCover, item.getGet_cover_url(), R.color.font_gray_light);
                //焦点新闻标题
                helper.setText(R.id.tv_fiery_point_news_title, item.getTitle() == null ? "" : item.getTitle());
                //焦点新闻类别
                helper.setText(R.id.tv_fiery_point_type, item.getSection_name() == null ? "" : item.getSection_name());
                //最新评论用户头像
                ImageView ivAvatar = helper.getView(R.id.iv_fiery_point_avatar);
                ViewUtils.loadImage(mContext, ivAvatar, item.getPhoto(), R.mipmap.ic_default_user_avatar);
                //最新评论内容
                Spanny spanny = new Spanny();
                if (!TextUtils.isEmpty(item.getNick_name())) {
                    spanny.append(item.getNick_name() + "：", new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)));
                }
                spanny.append((item.getContent() == null)? "" : item.getContent());
                helper.setText(R.id.tv_fiery_point_comment, spanny);
            }
        }

    }
}
