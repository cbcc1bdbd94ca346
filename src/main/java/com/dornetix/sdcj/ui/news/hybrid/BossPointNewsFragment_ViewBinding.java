/*
 * Attaches BossPointNewsFragment's fields and click handlers to its layout. Three views are looked
 * up and stored as plain fields. The statement text view is both stored and given a click listener
 * that calls gotoNewsWebActivity. The profile container gets only a click listener that calls
 * onBossProfileClick. unbind clears the fields and both listeners.
 */
package com.dornetix.sdcj.ui.news.hybrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class BossPointNewsFragment_ViewBinding implements Unbinder {
    private BossPointNewsFragment target;

    /**
     * The two fields hold the statement view and the profile view so unbind can detach their
     * listeners.
     */
    private View view2131362433;
    private View view2131362092;

    @UiThread
    public BossPointNewsFragment_ViewBinding(final BossPointNewsFragment target, View source) {
        this.target = target;

        View view;
        target.iv_boss_avatar = Utils.findRequiredViewAsType(source, R.id.iv_boss_avatar, "field 'iv_boss_avatar'", ImageView.class);
        target.tv_boss_name = Utils.findRequiredViewAsType(source, R.id.tv_boss_name, "field 'tv_boss_name'", TextView.class);
        target.tv_boss_intro = Utils.findRequiredViewAsType(source, R.id.tv_boss_intro, "field 'tv_boss_intro'", TextView.class);
        // A single lookup serves both as the field and as the click target; castView checks the
        // type before it is stored.
        view = Utils.findRequiredView(source, R.id.tv_boss_point, "field 'tv_boss_point' and method 'gotoNewsWebActivity'");
        target.tv_boss_point = Utils.castView(view, R.id.tv_boss_point, "field 'tv_boss_point'", TextView.class);
        view2131362433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoNewsWebActivity(p0);
            }
        });
        // Only the listener is needed here; the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.ll_boss_profile, "method 'onBossProfileClick'");
        view2131362092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBossProfileClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BossPointNewsFragment target = this.target;
        // Calling unbind twice throws; the first call nulls four fields and removes two listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_boss_avatar = null;
        target.tv_boss_name = null;
        target.tv_boss_intro = null;
        target.tv_boss_point = null;

        view2131362433.setOnClickListener(null);
        view2131362433 = null;
        view2131362092.setOnClickListener(null);
        view2131362092 = null;
    }
}
