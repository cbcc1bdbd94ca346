/*
 * Stand-in for ParallaxRecyclerView (com.yayandroid.parallaxrecyclerview), not served by any
 * registry: the parallax list, rewritten on RecyclerView and ImageView.
 */
package com.yayandroid.parallaxrecyclerview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image drawn taller than its view (by the scale ratio, at least 1.2 by default), filling the
 * width, and shifted up or down as its row moves through the list.
 */
public class ParallaxImageView extends ImageView {

    private float mScaleRatio = 1.2f;
    private float mShift;

    public ParallaxImageView(Context context) {
        this(context, null);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setScaleRatio(float scaleRatio) {
        mScaleRatio = Math.max(1f, scaleRatio);
        updateMatrix();
    }

    /**
     * Resets the shift, for a recycled row.
     */
    public void reuse() {
        mShift = 0;
        updateMatrix();
    }

    /**
     * @param shift -1 (row at the top of the list) to 1 (row at the bottom)
     */
    void setShift(float shift) {
        mShift = Math.max(-1f, Math.min(1f, shift));
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float scale = Math.max(width / dw, height * mScaleRatio / dh);
        float extra = dh * scale - height;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - dw * scale) / 2f, -extra / 2f - mShift * extra / 2f);
        setImageMatrix(matrix);
    }
}
