/*
 * Binds related videos to the full-screen player's horizontal strip, showing each entry's cover
 * image, name and duration.
 */
package com.dornetix.sdcj.adapter.media;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.media.RelatedVideo;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

/**
 * 横向的相关视频列表
 */
public class HorizontalRelatedVideoAdapter extends BaseQuickAdapter<RelatedVideo, BaseViewHolder> {
    private Context mContext;

    public HorizontalRelatedVideoAdapter(Context context, List<RelatedVideo> videoList) {
        super(R.layout.horizontal_related_video_recycle_item, videoList);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RelatedVideo item) {
        if (item != null) {
            ImageView iv_video_cover = helper.getView(R.id.iv_video_cover);
            ViewUtils.loadImage(mContext, iv_video_cover, item.getGet_cover_url(),
                    R.color.font_gray_light, R.color.font_gray_light);
            // A null name or duration is replaced by empty text, so a recycled row never keeps the
            // previous item's values.
            helper.setText(R.id.tv_video_name, item.getVideo_name() == null ? "" : item.getVideo_name())
                    .setText(R.id.tv_video_time_length, item.getGet_duration() == null ? "" : item.getGet_duration());
        }
    }
}
