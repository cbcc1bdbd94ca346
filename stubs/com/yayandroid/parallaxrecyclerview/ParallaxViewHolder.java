/*
 * Stand-in for ParallaxRecyclerView (com.yayandroid.parallaxrecyclerview), not served by any
 * registry: the parallax list, rewritten on RecyclerView and ImageView.
 */
package com.yayandroid.parallaxrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row whose ParallaxImageView (id from getParallaxImageId) follows the row's place in the list.
 */
public abstract class ParallaxViewHolder extends RecyclerView.ViewHolder {

    private ParallaxImageView mBackgroundImage;

    public ParallaxViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getParallaxImageId();

    public ParallaxImageView getBackgroundImage() {
        if (mBackgroundImage == null) {
            mBackgroundImage = (ParallaxImageView) itemView.findViewById(getParallaxImageId());
        }
        return mBackgroundImage;
    }

    void animateImage() {
        View list = (View) itemView.getParent();
        ParallaxImageView image = getBackgroundImage();
        if (list == null || image == null || list.getHeight() == 0) {
            return;
        }
        float half = list.getHeight() / 2f;
        image.setShift((itemView.getTop() + itemView.getHeight() / 2f - half) / half);
    }
}
