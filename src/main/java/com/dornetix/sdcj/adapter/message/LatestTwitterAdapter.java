/*
 * Renders boss tweet cells in a multi-type list, where each cell's item type selects the layout
 * registered in the constructor. For the default type it fills the boss avatar, name, intro and
 * statement from the cell's Twitter object and wires two taps. The profile block opens the boss
 * screen with the whole Twitter object, and the statement opens its news page. A cell without a
 * Twitter object, or with a type that has no case, is left unbound.
 */
package com.dornetix.sdcj.adapter.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.TwitterCell;
import com.dornetix.sdcj.util.ViewUtils;

public class LatestTwitterAdapter extends BaseMultiItemQuickAdapter<TwitterCell, BaseViewHolder> {

    private Context mContext;

    public LatestTwitterAdapter(@NonNull Context context) {
        // Starts with no data; items arrive later through the base adapter's data methods.
        super(null);

        mContext = context;

        // Add item type->layout mapping
        addItemType(TwitterCell.VIEW_TYPE_DEFAULT,
                R.layout.latest_twitter_cell_recycle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TwitterCell item) {
        if (item != null) {
            // The holder's view type is the one the base class resolved from the cell's item type
            // when it created the row.
            int itemType = helper.getItemViewType();
            switch (itemType) {

                case TwitterCell.VIEW_TYPE_DEFAULT:
                    final Twitter twitter = item.getTwitter();
                    if (twitter != null) {
                        // Set boss profile
                        View bossProfile = helper.getView(R.id.ll_boss_profile);
                        // Listeners are set again on every bind, so a recycled row opens the boss
                        // for the Twitter object it now shows, captured by the final local.
                        bossProfile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtils.forwardBossActivity(v.getContext(), twitter);
                            }
                        });
                        // Avatar
                        ImageView ivBossAvatar = helper.getView(R.id.iv_boss_avatar);
                        ViewUtils.loadImage(mContext, ivBossAvatar, twitter.getGet_cover_url(),
                                R.mipmap.ic_default_user_avatar);

                        // Name
                        TextView tvBossName = helper.getView(R.id.tv_boss_name);
                        ViewUtils.setTextView(tvBossName, twitter.getName());

                        // Intro
                        TextView tvBossIntro = helper.getView(R.id.tv_boss_intro);
                        ViewUtils.setTextView(tvBossIntro, twitter.getIntro());
                        // setGone with true keeps the view visible, so the intro is hidden only
                        // when its text is null or empty; for example, "" gives GONE.
                        helper.setGone(R.id.tv_boss_intro,
                                !TextUtils.isEmpty(twitter.getIntro()));

                        // Boss point statement
                        final TextView tvBossPoint = helper.getView(R.id.tv_boss_point);
                        ViewUtils.setTextView(tvBossPoint, twitter.getStatement());
                        // The statement tap passes the news URL as it is, with an empty title
                        // string.
                        tvBossPoint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtils.forwardNewsWebActivity(v.getContext(),
                                        twitter.getGet_news_url(), "");

                            }
                        });
                    }
                    break;

                // Types with no case here bind nothing.
                default:
                    break;
            }
        }
    }
}
