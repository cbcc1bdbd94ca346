package com.dornetix.sdcj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper that starts flipping by itself once attached and tells its listener the index of
 * each child it moves to.
 */
public class MyViewFlipper extends ViewFlipper {

    private OnShowNextListener mOnShowNextListener;

    public MyViewFlipper(Context context) {
        super(context);
        setAutoStart(true);
    }

    public MyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoStart(true);
    }

    public void setOnShowNextListener(OnShowNextListener listener) {
        mOnShowNextListener = listener;
    }

    @Override
    public void showNext() {
        super.showNext();
        if (mOnShowNextListener != null) {
            mOnShowNextListener.onShowNext(getDisplayedChild());
        }
    }

    public interface OnShowNextListener {
        void onShowNext(int nextChild);
    }
}
