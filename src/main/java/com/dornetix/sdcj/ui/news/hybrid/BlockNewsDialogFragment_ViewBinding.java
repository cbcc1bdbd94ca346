/*
 * Wires BlockNewsDialogFragment to its inflated layout. The constructor finds each annotated view
 * by id, casts it and stores it in the fragment. It also attaches a click listener to the confirm
 * image that calls onConfirmBlockNewsClick. unbind reverses all of this exactly once.
 */
package com.dornetix.sdcj.ui.news.hybrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class BlockNewsDialogFragment_ViewBinding implements Unbinder {
    private BlockNewsDialogFragment target;

    /**
     * Keeps the confirm view so unbind can remove its click listener.
     */
    private View view2131362032;

    @UiThread
    public BlockNewsDialogFragment_ViewBinding(final BlockNewsDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", TextView.class);
        target.iv_news_cover = Utils.findRequiredViewAsType(source, R.id.iv_news_cover, "field 'iv_news_cover'", ImageView.class);
        target.tv_news_summary = Utils.findRequiredViewAsType(source, R.id.tv_news_summary, "field 'tv_news_summary'", TextView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        // findRequiredView throws if the layout lacks this id, so a missing confirm button fails
        // at bind time instead of on click.
        view = Utils.findRequiredView(source, R.id.iv_confirm_block_news, "method 'onConfirmBlockNewsClick'");
        view2131362032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmBlockNewsClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlockNewsDialogFragment target = this.target;
        // A second unbind call throws. After the first call the fragment's view fields are null
        // and the listener is detached, so neither keeps views or the fragment alive.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_block_title = null;
        target.iv_news_cover = null;
        target.tv_news_summary = null;
        target.recycler_view = null;

        view2131362032.setOnClickListener(null);
        view2131362032 = null;
    }
}
