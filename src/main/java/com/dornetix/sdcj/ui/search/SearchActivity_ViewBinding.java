/*
 * Binds SearchActivity's annotated fields to views under the source view and routes clicks on
 * tv_finish to onFinishClick. unbind clears those fields and the click listener, and it can
 * succeed only once.
 */
package com.dornetix.sdcj.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View tvFinishView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view has the wrong type, so
        // all five fields are set before the constructor returns.
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
        target.rv_hot_search = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'rv_hot_search'", RecyclerView.class);
        target.ll_search_result = Utils.findRequiredView(source, R.id.ll_search_result, "field 'll_search_result'");
        target.search_tabs = Utils.findRequiredViewAsType(source, R.id.search_tabs, "field 'search_tabs'", TabLayout.class);
        target.search_fragment_view_pager = Utils.findRequiredViewAsType(source, R.id.search_fragment_view_pager, "field 'search_fragment_view_pager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onFinishClick'");
        tvFinishView = view;
        // The debouncing listener drops rapid repeated clicks before they reach onFinishClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_search_content = null;
        target.rv_hot_search = null;
        target.ll_search_result = null;
        target.search_tabs = null;
        target.search_fragment_view_pager = null;

        // The listener is detached and the view reference dropped so the button no longer reaches
        // the activity.
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
    }
}
