/*
 * Wires GuideActivity's views through ButterKnife. The constructor finds the topic list and the
 * skip and complete buttons in the source view, stores the list on the activity and routes each
 * button's clicks to an activity method. unbind undoes this by clearing the field and both
 * listeners, and it may run only once per binding.
 */
package com.dornetix.sdcj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

/**
 * Binds 1 view and 2 click targets of GuideActivity.
 */
public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    /**
     * The button views are kept so unbind can detach their listeners.
     */
    private View view2131362725;
    private View view2131362727;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        // With only the activity given, the window's decor view is the root that is searched for
        // the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup fail with an exception, and the quoted text names the
        // field or method in that message.
        target.rv_topic_figure = Utils.findRequiredViewAsType(source, R.id.rv_topic_figure, "field 'rv_topic_figure'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipGuideClick'");
        view2131362725 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap does not skip twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipGuideClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onCompleteClick'");
        view2131362727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompleteClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that a repeated call is caught by the check above.
        this.target = null;

        target.rv_topic_figure = null;

        view2131362725.setOnClickListener(null);
        view2131362725 = null;
        view2131362727.setOnClickListener(null);
        view2131362727 = null;
    }
}
