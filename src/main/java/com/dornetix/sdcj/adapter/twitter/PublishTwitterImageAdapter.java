/*
 * Shows the images picked for a new twitter plus an "add" placeholder cell. The placeholder is a
 * single AlbumFile whose mime type is set to "hint". convert draws the add icon for it and loads
 * the real image with a delete control for any other file. refreshPhotoHint keeps the placeholder
 * in the list only while the count stays within PublishTwitterActivity.IMAGE_SIZE_LIMIT.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.twitter.PublishTwitterActivity;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

public class PublishTwitterImageAdapter extends BaseQuickAdapter<AlbumFile, BaseViewHolder> {

    private Context mContext;
    private int mItemHeight;
    /**
     * The one placeholder instance that refreshPhotoHint adds and removes.
     */
    private AlbumFile mHintItem;

    public PublishTwitterImageAdapter(Context context, int height) {
        super(R.layout.publish_twitter_image_recycle_item);
        mContext = context;
        mItemHeight = height;

        mHintItem = new AlbumFile();
        mHintItem.setMimeType("hint");
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumFile item) {
        // Every cell takes the height given to the constructor, the placeholder included.
        helper.itemView.getLayoutParams().height = mItemHeight;

        if (item != null) {
            String mimeType = item.getMimeType();
            if ("hint".equals(mimeType)) {
                helper.setImageResource(R.id.publish_twitter_iv, R.mipmap.twitter_publish_add);
                helper.setGone(R.id.ll_delete_image, false);
            } else {
                Album.getAlbumConfig().getAlbumLoader().loadAlbumFile((ImageView) helper.getView(R.id.publish_twitter_iv), item, 0, 0);
                helper.setGone(R.id.ll_delete_image, true);
                // Taps on the delete control go to the adapter's item child click listener; the
                // placeholder has no delete control.
                helper.addOnClickListener(R.id.ll_delete_image);
            }
        }
    }


    public void refreshPhotoHint() {
        //是否需要与图片相加
        if (!mData.contains(mHintItem) && mData.size() < PublishTwitterActivity.IMAGE_SIZE_LIMIT) {
            addData(mHintItem);
        }
        // Once the items exceed the limit, for example a full set of images plus the placeholder,
        // the placeholder is removed and the whole list is redrawn.
        if (mData.contains(mHintItem) && mData.size() > PublishTwitterActivity.IMAGE_SIZE_LIMIT) {
            mData.remove(mHintItem);
            notifyDataSetChanged();
        }
    }
}
