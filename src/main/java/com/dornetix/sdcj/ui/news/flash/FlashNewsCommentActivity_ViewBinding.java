/*
 * Connects FlashNewsCommentActivity to its layout. The constructor looks up the list and the
 * comment field by id, stores them in the activity's fields and wires the send view to
 * onSendCommentClick; unbind undoes all of this.
 */
package com.dornetix.sdcj.ui.news.flash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class FlashNewsCommentActivity_ViewBinding implements Unbinder {
    private FlashNewsCommentActivity target;
    private View sendCommentView;

    @UiThread
    public FlashNewsCommentActivity_ViewBinding(FlashNewsCommentActivity target) {
        // The activity form searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlashNewsCommentActivity_ViewBinding(final FlashNewsCommentActivity target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the message names the field.
        target.rv_news_comment = Utils.findRequiredViewAsType(source, R.id.rv_news_comment, "field 'rv_news_comment'", RecyclerView.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_send_comment, "method 'onSendCommentClick'");
        // The send view is kept so that unbind can detach its listener.
        sendCommentView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // quick double tap on send gives one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSendCommentClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashNewsCommentActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_news_comment = null;
        target.et_comment = null;

        sendCommentView.setOnClickListener(null);
        sendCommentView = null;
    }
}
