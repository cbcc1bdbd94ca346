/*
 * Connects BossRelationshipWebActivity's annotated fields and click handlers to views found under
 * a root view. The constructor looks up each id, casts the view to the field's type and stores it
 * on the activity. For the arrow, the share-message row and the back icon, it also sets a
 * DebouncingOnClickListener that forwards to onArrowUpClick, onBossTwitterCountClick and
 * onHeadBackClick. Those three views are kept in this object so unbind can detach their listeners
 * after nulling the activity's fields.
 */
package com.dornetix.sdcj.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.widget.X5WebView;

public class BossRelationshipWebActivity_ViewBinding implements Unbinder {
  private BossRelationshipWebActivity target;

  private View view2131362022;

  private View view2131362095;

  private View view2131362037;

  @UiThread
  public BossRelationshipWebActivity_ViewBinding(BossRelationshipWebActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BossRelationshipWebActivity_ViewBinding(final BossRelationshipWebActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is missing from
    // the layout, so every listed id must exist.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", X5WebView.class);
    target.ll_boss_relationship_bottom = Utils.findRequiredView(source, R.id.ll_boss_relationship_bottom, "field 'll_boss_relationship_bottom'");
    view = Utils.findRequiredView(source, R.id.iv_boss_arrow_up, "field 'iv_boss_arrow_up' and method 'onArrowUpClick'");
    target.iv_boss_arrow_up = Utils.castView(view, R.id.iv_boss_arrow_up, "field 'iv_boss_arrow_up'", ImageView.class);
    view2131362022 = view;
    // The debouncing listener drops a rapid second tap, so one quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowUpClick(p0);
      }
    });
    target.tv_boss_name = Utils.findRequiredViewAsType(source, R.id.tv_boss_name, "field 'tv_boss_name'", TextView.class);
    target.tv_boss_intro = Utils.findRequiredViewAsType(source, R.id.tv_boss_intro, "field 'tv_boss_intro'", TextView.class);
    target.tv_follow_boss = Utils.findRequiredViewAsType(source, R.id.tv_follow_boss, "field 'tv_follow_boss'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_boss_twitter_count, "field 'll_boss_twitter_count' and method 'onBossTwitterCountClick'");
    target.ll_boss_twitter_count = view;
    view2131362095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBossTwitterCountClick(p0);
      }
    });
    target.tv_boss_twitter_count = Utils.findRequiredViewAsType(source, R.id.tv_boss_twitter_count, "field 'tv_boss_twitter_count'", TextView.class);
    // The back icon gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'onHeadBackClick'");
    view2131362037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BossRelationshipWebActivity target = this.target;
    // target doubles as the bound flag: the first unbind clears it, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
    target.ll_boss_relationship_bottom = null;
    target.iv_boss_arrow_up = null;
    target.tv_boss_name = null;
    target.tv_boss_intro = null;
    target.tv_follow_boss = null;
    target.ll_boss_twitter_count = null;
    target.tv_boss_twitter_count = null;

    // Removing the listeners from the held views stops those views from referencing the activity.
    view2131362022.setOnClickListener(null);
    view2131362022 = null;
    view2131362095.setOnClickListener(null);
    view2131362095 = null;
    view2131362037.setOnClickListener(null);
    view2131362037 = null;
  }
}
