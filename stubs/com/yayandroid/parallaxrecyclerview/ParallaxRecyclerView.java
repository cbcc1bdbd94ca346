/*
 * Stand-in for ParallaxRecyclerView (com.yayandroid.parallaxrecyclerview), not served by any
 * registry: the parallax list, rewritten on RecyclerView and ImageView.
 */
package com.yayandroid.parallaxrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that moves the parallax image of each visible ParallaxViewHolder row as it
 * scrolls.
 */
public class ParallaxRecyclerView extends RecyclerView {

    public ParallaxRecyclerView(Context context) {
        this(context, null);
    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                for (int i = 0; i < getChildCount(); i++) {
                    ViewHolder holder = getChildViewHolder(getChildAt(i));
                    if (holder instanceof ParallaxViewHolder) {
                        ((ParallaxViewHolder) holder).animateImage();
                    }
                }
            }
        });
    }
}
