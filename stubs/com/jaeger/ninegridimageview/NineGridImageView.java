/*
 * Stand-in for NineGridImageView (com.jaeger.ninegridimageview), not served by any registry: the
 * image grid, rewritten on android.view.ViewGroup.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to 9 images in a square grid: one image alone across the full width (its height is
 * the width times the single-image height scale), 2 and 4 images in 2 columns, the others in 3.
 * The adapter loads each image and hears its clicks.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private NineGridImageViewAdapter<T> mAdapter;
    private final List<T> mData = new ArrayList<>();
    private final int mGap;
    private float mSingleImageHeightScale = 1f;
    private int mColumns = 3;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub fixes the gap between cells at 4dp and reads nothing from attrs, unlike the
        // library, where the gap comes from its imgGap XML attribute.
        mGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setSingleImageHeighScale(float scale) {
        mSingleImageHeightScale = scale;
    }

    public void setImagesData(List<T> list) {
        setImagesData(list, 0);
    }

    /**
     * @param spanType layout style; only the plain grid is offered, so it is not read
     */
    public void setImagesData(List<T> list, int spanType) {
        mData.clear();
        if (list != null) {
            mData.addAll(list.subList(0, Math.min(list.size(), MAX_SIZE)));
        }
        int count = mData.size();
        mColumns = count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            // This stub always builds a plain centre-cropped ImageView, whereas the library asks
            // the adapter's generateImageView for each cell's view.
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null) {
                        mAdapter.onItemImageClick(getContext(), imageView, indexOfChild(imageView), mData);
                    }
                }
            });
            addView(imageView);
        }
        for (int i = 0; i < count; i++) {
            if (mAdapter != null) {
                mAdapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), mData.get(i));
            }
        }
        setVisibility(count == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int content = width - getPaddingLeft() - getPaddingRight();
        int cell = (content - mGap * (mColumns - 1)) / mColumns;
        int cellHeight = count == 1 ? (int) (cell * mSingleImageHeightScale) : cell;
        int rows = (count + mColumns - 1) / mColumns;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        int height = rows == 0 ? 0 : rows * cellHeight + (rows - 1) * mGap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % mColumns) * (child.getMeasuredWidth() + mGap);
            int top = getPaddingTop() + (i / mColumns) * (child.getMeasuredHeight() + mGap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
