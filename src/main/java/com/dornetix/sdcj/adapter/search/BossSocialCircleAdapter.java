/*
 * Binds each BossSocialCircleInfo to one row of the boss_social_circle_recycle_item layout and
 * shows only its cover image in the avatar view. The context given to the constructor is kept for
 * that image loading.
 */
package com.dornetix.sdcj.adapter.search;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.BossSocialCircleInfo;
import com.dornetix.sdcj.util.ViewUtils;

public class BossSocialCircleAdapter extends BaseQuickAdapter<BossSocialCircleInfo, BaseViewHolder> {
    private Context mContext = null;

    public BossSocialCircleAdapter(Context context) {
        super(R.layout.boss_social_circle_recycle_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BossSocialCircleInfo item) {
        if(item != null) {
            ImageView ivBossAvatar = helper.getView(R.id.iv_boss_avatar);
            // A null cover URL or a failed load is left to ViewUtils.loadImage, with the default
            // user avatar passed as the fallback image.
            ViewUtils.loadImage(mContext, ivBossAvatar, item.getCover_url(), R.mipmap.ic_default_user_avatar);
        }
    }
}
