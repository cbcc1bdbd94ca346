/*
 * Binds each FollowedBoss to a list row: the avatar is loaded from the photo URL with a default
 * avatar as placeholder, then the name, the introduction and the message count, placed into a
 * fixed format string.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.FollowedBoss;
import com.dornetix.sdcj.util.ViewUtils;

public class FollowedBossAdapter extends BaseQuickAdapter<FollowedBoss, BaseViewHolder> {
    /**
     * The %d placeholder needs an integer message count; any other type makes String.format throw.
     */
    private String TWITTER_COUNT_FORMAT = "今日观点 : %d条";
    private Context mContext;

    public FollowedBossAdapter(Context context) {
        super(R.layout.followed_boss_recycle_item_page_margin);
        mContext  = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowedBoss item) {
        // A null item skips binding, so a recycled row keeps the contents of its previous item.
        if (item!=null) {

            ViewUtils.loadImage(mContext, helper.getView(R.id.iv_boss_avatar), item.getPhoto_url(), R.mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(helper.getView(R.id.tv_boss_name),item.getName());
            ViewUtils.setTextView(helper.getView(R.id.tv_boss_intro),item.getIntroduction());
            helper.setText(R.id.tv_boss_twitter_count,String.format(TWITTER_COUNT_FORMAT,item.getMessage_count()));
        }
    }


}
