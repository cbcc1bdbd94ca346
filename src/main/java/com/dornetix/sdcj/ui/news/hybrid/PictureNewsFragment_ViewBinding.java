/*
 * Connects the picture fragment's cover, summary and type views by id and sends cover taps to
 * gotoNewsWebActivity. unbind clears the fields and removes the listener again, and may be called
 * only once.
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

public class PictureNewsFragment_ViewBinding implements Unbinder {
    private PictureNewsFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View ivNewsCoverClickView;

    @UiThread
    public PictureNewsFragment_ViewBinding(final PictureNewsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_news_cover, "field 'iv_news_cover' and method 'gotoNewsWebActivity'");
        // The cover view is looked up once and used both as the field and as the click target.
        target.iv_news_cover = Utils.castView(view, R.id.iv_news_cover, "field 'iv_news_cover'", ImageView.class);
        ivNewsCoverClickView = view;
        // DebouncingOnClickListener limits quick repeat taps, so a double tap does not open the
        // news page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoNewsWebActivity(p0);
            }
        });
        target.tv_news_summary = Utils.findRequiredViewAsType(source, R.id.tv_news_summary, "field 'tv_news_summary'", TextView.class);
        target.tv_picture_news_type = Utils.findRequiredViewAsType(source, R.id.tv_picture_news_type, "field 'tv_picture_news_type'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_news_cover = null;
        target.tv_news_summary = null;
        target.tv_picture_news_type = null;

        // Removing the listener drops its reference to target along with the view.
        ivNewsCoverClickView.setOnClickListener(null);
        ivNewsCoverClickView = null;
    }
}
