/*
 * Stand-in for androidtagview (co.lujun.androidtagview), not served by any registry: the tag
 * views, rewritten on android.widget.TextView.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout.
 */
public class TagView extends TextView {

    /**
     * Clicks on the tags of a TagContainerLayout.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
