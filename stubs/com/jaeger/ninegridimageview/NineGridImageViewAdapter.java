/*
 * Stand-in for NineGridImageView (com.jaeger.ninegridimageview), not served by any registry: the
 * image grid, rewritten on android.view.ViewGroup.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Loads the images of a NineGridImageView and hears their clicks.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
