/*
 * Fills each topic-figure row from a TopicFigure: an avatar from the cover URL, the name, the
 * introduction, a summary text taken from getIntro, and an up or down trend arrow.
 * BaseQuickAdapter inflates the layout given in the constructor and calls convert for each bound
 * item.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.util.ViewUtils;

/**
 * Description: 话题人物的适配器<br>
 */
public class TopicFigureAdapter extends BaseQuickAdapter<TopicFigure, BaseViewHolder> {

    public TopicFigureAdapter() {
        super(R.layout.hot_boss_recycle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicFigure item) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item == null) {
            return;
        }

        ImageView ivBossAvatar = helper.getView(R.id.iv_boss_avatar);
        ViewUtils.loadImage(mContext, ivBossAvatar, item.getCover_url(), R.mipmap.ic_default_user_avatar);


        TextView tvBossName = helper.getView(R.id.tv_boss_name);
        ViewUtils.setTextView(tvBossName, item.getName());

        TextView tvBossIntro = helper.getView(R.id.tv_boss_intro);
        ViewUtils.setTextView(tvBossIntro, item.getIntroduction());


        // Null becomes empty so text from a recycled row is cleared.
        String twitterCountTotalDesc = item.getIntro() == null ? "" : item.getIntro();
        helper.setText(R.id.tv_boss_twitter_count, twitterCountTotalDesc);

        Boolean twitterTrend = item.getAscend();
        // A null trend hides the arrow. The icon is set only when the trend is non-null, because
        // the ternary below unboxes the Boolean and would throw a NullPointerException on null.
        helper.setGone(R.id.iv_twitter_trend, twitterTrend != null);
        if (twitterTrend != null) {
            helper.setImageResource(R.id.iv_twitter_trend, twitterTrend ? R.mipmap.twitter_trend_ascend : R.mipmap.twitter_trend_descend);
        }
    }
}
