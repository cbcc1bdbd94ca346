/*
 * Stand-in for ExpandableTextView (cn.carbs.android.expandabletextview), not served by any
 * registry: the folding text, rewritten on android.widget.TextView.
 */
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first lines (shrunk) or all of it (expanded); a tap switches and tells
 * the listener.
 */
public class ExpandableTextView extends TextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final int MAX_LINES_ON_SHRINK = 3;

    /**
     * Hears the switches.
     */
    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    private int mExpandState = STATE_SHRINK;
    private OnExpandListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        applyState();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpandState = mExpandState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
                applyState();
                if (mListener != null) {
                    if (mExpandState == STATE_EXPAND) {
                        mListener.onExpand(ExpandableTextView.this);
                    } else {
                        mListener.onShrink(ExpandableTextView.this);
                    }
                }
            }
        });
    }

    private void applyState() {
        setMaxLines(mExpandState == STATE_EXPAND ? Integer.MAX_VALUE : MAX_LINES_ON_SHRINK);
    }

    public void setExpandListener(OnExpandListener listener) {
        mListener = listener;
    }

    public int getExpandState() {
        return mExpandState;
    }

    /**
     * Shows a text in a recycled row, in the row's saved state.
     *
     * @param futureTextViewWidth the row's text width once laid out; the layout measures it here
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        mExpandState = expandState == STATE_EXPAND ? STATE_EXPAND : STATE_SHRINK;
        applyState();
        setText(text);
    }
}
