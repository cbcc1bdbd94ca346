/*
 * Binds one focus-news entry per row of a BaseQuickAdapter list using the
 * news_fiery_point_overview_recycle_item layout. For each non-null item, convert loads the cover
 * and the latest commenter's avatar through ViewUtils.loadImage, each with its own placeholder,
 * fills the title and section text, and builds the latest-comment line.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.FieryPointNews;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

/**
 * 各栏目：头部【焦点】专用Adapter
 */
public class FieryPointNewsOverviewAdapter extends BaseQuickAdapter<FieryPointNews, BaseViewHolder> {
    /**
     * Context passed in by the caller, used in convert for image loading and for looking up the
     * nickname colour.
     */
    private Context mContext;
    public FieryPointNewsOverviewAdapter(@NonNull Context context, @Nullable List<FieryPointNews> data) {
        super(R.layout.news_fiery_point_overview_recycle_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FieryPointNews item) {
        // A null item is skipped entirely, so none of the row's views are touched.
        if (item != null) {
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
            // The nickname prefix is added only when it is non-empty, in blue with a full-width
            // colon; e.g. nickname "A" and content "hi" give "A：hi" with only "A：" coloured, while
            // an empty nickname leaves just "hi".
            if (!TextUtils.isEmpty(item.getNick_name())) {
                spanny.append(item.getNick_name() + "：", new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)));
            }
            spanny.append((item.getContent() == null)? "" : item.getContent());
            helper.setText(R.id.tv_fiery_point_comment, spanny);
        }
    }
}
