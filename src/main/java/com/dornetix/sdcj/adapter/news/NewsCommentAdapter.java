/*
 * Binds one news comment per row: the avatar, with a default-avatar placeholder, the nickname, the
 * post time, the praise count with a liked or unliked color and icon, an optional block quoting
 * the comment being replied to, and the body text. The praise count view is registered for child
 * clicks, so the liking action belongs to a listener set on this adapter. This adapter only shows
 * praise_status and praise_number as the item gives them.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.NewsComment;
import com.dornetix.sdcj.util.ViewUtils;

public class NewsCommentAdapter extends BaseQuickAdapter<NewsComment, BaseViewHolder> {
    private Context mContext;

    public NewsCommentAdapter(Context context) {
        super(R.layout.news_comment_recycle_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsComment item) {
        // A null item returns early, so the recycled row keeps what it showed before.
        if(item == null) return;

        final ImageView iv = helper.getView(R.id.iv_comment_avatar);

        ViewUtils.loadImage(mContext, iv, item.getUser_photo(), R.mipmap.ic_default_user_avatar);

        helper.setText(R.id.tv_news_comment_user_nick_name,
                                        TextUtils.isEmpty(item.getNick_name()) ? "" : item.getNick_name());
        helper.setText(R.id.tv_news_comment_post_time,
                                        TextUtils.isEmpty(item.getComment_time()) ? "" : item.getComment_time());

        final TextView tvPraiseCount = helper.getView(R.id.tv_news_comment_praise_count);
        helper.addOnClickListener(R.id.tv_news_comment_praise_count);
        Resources resources = tvPraiseCount.getResources();
        // A count of 0 shows empty text instead of "0", while a count of 12 shows "12".
        tvPraiseCount.setText(item.getPraise_number() == 0 ? "" : String.valueOf(item.getPraise_number()));
        // praise_status selects both the text color and the right-hand icon. When it is true the
        // row shows red with the liked icon, and otherwise gray with the unliked icon.
        int praiseCountColor = resources.getColor(item.isPraise_status() ? R.color.red : R.color.font_gray);
        tvPraiseCount.setTextColor(praiseCountColor);
        Drawable drawableRight = resources.getDrawable(item.isPraise_status() ? R.mipmap.ic_news_like_true : R.mipmap.ic_news_like_false);
        tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);

        String replyTo = item.getComment();
        // The reply-to block collapses when comment is null or empty; otherwise it becomes visible
        // and shows the quoted text.
        boolean hideReplyTo = TextUtils.isEmpty(replyTo);
        View llReplyTo = helper.getView(R.id.ll_news_comment_reply_to);
        llReplyTo.setVisibility(hideReplyTo ? View.GONE : View.VISIBLE);
        replyTo = hideReplyTo ? "" : replyTo;
        helper.setText(R.id.news_comment_tv_reply_to, replyTo);

        helper.setText(R.id.tv_news_comment_content,
                                TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());

	}
}
