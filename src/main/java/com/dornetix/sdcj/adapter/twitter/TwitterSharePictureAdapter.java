/*
 * Shows picture URLs with every item forced to the same height, given at construction. Each
 * picture has a delete control whose taps go to the adapter's item-child click listener.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

public class TwitterSharePictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Drives the delete control's visibility: shown when true, gone when false.
     */
    private boolean isPreview;

    private Context mContext;

    private int mItemHeight;

    public TwitterSharePictureAdapter(Context context, @Nullable List<String> data, int itemHeight, boolean isPreview) {
        super(R.layout.twitter_share_pic_recycle_item, data);

        this.mContext = context;
        this.mItemHeight = itemHeight;
        this.isPreview = isPreview;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ViewGroup.LayoutParams itemLayoutParams = helper.itemView.getLayoutParams();
        // Changes the height on the item's existing layout params, so the item view must already
        // have them; the height is reapplied on every bind.
        itemLayoutParams.height = mItemHeight;

        ImageView ivTwitter = helper.getView(R.id.iv_twitter_image);
        ViewUtils.loadImage(mContext, ivTwitter, item, R.color.font_gray_light);
        // setGone shows the view when its flag is true, so the delete control appears only while
        // isPreview is true. addOnClickListener routes its taps to the OnItemChildClickListener
        // along with this position.
        helper.setGone(R.id.ll_delete_image, isPreview).addOnClickListener(R.id.ll_delete_image);
    }
}
