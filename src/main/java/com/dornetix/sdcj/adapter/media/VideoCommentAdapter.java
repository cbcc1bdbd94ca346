/*
 * Renders the comments under a video: avatar, nickname, time, like count and content. Reply and
 * like taps are exposed as child clicks for whoever owns the adapter. Each comment row holds a
 * nested list of its replies. That list gets a new VideoReplyAdapter on every bind and shows each
 * reply as a nickname, a full-width colon and the reply text.
 */
package com.dornetix.sdcj.adapter.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.media.VideoComment;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

public class VideoCommentAdapter extends BaseQuickAdapter<VideoComment, BaseViewHolder> {
    private Context mContext;

    public VideoCommentAdapter(Context context) {
        super(R.layout.video_comment_recycle_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoComment item) {
        if (item != null) {
            // 用户头像
            ImageView iv_comment_avatar = helper.getView(R.id.iv_comment_avatar);
            ViewUtils.loadImage(mContext, iv_comment_avatar, item.getUser_photo(),
                    R.color.font_gray_light, R.mipmap.ic_default_user_avatar);
            // 用户昵称
            helper.setText(R.id.tv_news_comment_user_nick_name,
                    TextUtils.isEmpty(item.getNick_name()) ? "" : item.getNick_name());
            // 评论发表时间
            helper.setText(R.id.tv_news_comment_post_time,
                    TextUtils.isEmpty(item.getComment_time()) ? "" : item.getComment_time());
            // 对评论进行回复
            helper.addOnClickListener(R.id.tv_reply_to);
            // 对这条评论点赞或取消点赞
            TextView tvPraiseCount = helper.getView(R.id.tv_news_comment_praise_count);
            // Registered child clicks are delivered to the adapter's OnItemChildClickListener,
            // where the owner handles liking.
            helper.addOnClickListener(R.id.tv_news_comment_praise_count);
            Resources resources = tvPraiseCount.getResources();
            // A count of 0 shows only the icon, with no number.
            tvPraiseCount.setText(item.getPraise_number() == 0 ? "" : String.valueOf(item.getPraise_number()));
            int praiseCountColor = resources.getColor(item.isPraise_status() ? R.color.red : R.color.font_gray);
            tvPraiseCount.setTextColor(praiseCountColor);
            Drawable drawableRight = resources.getDrawable(item.isPraise_status() ? R.mipmap.ic_news_like_true : R.mipmap.ic_news_like_false);
            tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            // 评论内容
            helper.setText(R.id.tv_news_comment_content,
                    TextUtils.isEmpty(item.getContent()) ?
                            "" : item.getContent());

            // 一条评论下的对应的回复列表
            List<VideoComment> replyList = item.getComments_list();
            helper.setGone(R.id.reply_parent, replyList != null && !replyList.isEmpty()); // 如果有回复，则展示，否则不展示
            RecyclerView recycler_view = helper.getView(R.id.recycler_view);
            // A new layout manager is set on every bind, including on recycled rows.
            recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
            final VideoReplyAdapter adapter = new VideoReplyAdapter(replyList);
            // The count check keeps a recycled row from stacking another decoration on each bind,
            // which would add the spacing again.
            if (recycler_view.getItemDecorationCount() == 0) {
                recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int bottom = ViewUtils.dip2px(8);
                        // 最后一项无底间距
                        int pos = parent.getChildAdapterPosition(view);
                        // 复用的列表会绑定新的适配器，取当前绑定的适配器的条目数
                        RecyclerView.Adapter currentAdapter = parent.getAdapter();
                        // With 3 replies, the item at position 2 gets 0 and the other two get 8dp
                        // at the bottom.
                        if (currentAdapter != null && pos == currentAdapter.getItemCount() - 1) {
                            bottom = 0;
                        }
                        outRect.set(0, 0, 0, bottom);
                    }
                });
            }
            // On a recycled row this replaces the adapter from the previously bound comment, which
            // is why the decoration reads the count from parent.getAdapter().
            adapter.bindToRecyclerView(recycler_view);
        }
    }

    private static class VideoReplyAdapter extends BaseQuickAdapter<VideoComment, BaseViewHolder> {

        public VideoReplyAdapter(List<VideoComment> data) {
            super(R.layout.video_comment_reply_recycle_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoComment item) {
            if (item != null) {
                // 评论人的昵称：评论人的评论
                String userName = item.getNick_name();
                if (userName == null) {
                    userName = "";
                }
                // The colon is added even when the nickname is null, so a nameless reply still
                // starts with it.
                userName += "：";
                String content = item.getContent();
                if (content == null) {
                    content = "";
                }
                String wholeContent = userName + content;
                // 回复的视频评论
                TextView tv_reply = helper.getView(R.id.tv_reply);
                // The name prefix, including the colon, is passed as the part to emphasize within
                // the whole text. For example, nickname abc and content ok give abc：ok, with abc：
                // as that part.
                ViewUtils.setBoldEmphasisTextView(
                        tv_reply,
                        wholeContent,
                        userName);
            }
        }
    }
}
