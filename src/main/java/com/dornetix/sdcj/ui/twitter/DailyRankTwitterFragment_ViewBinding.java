/*
 * Connects a DailyRankTwitterFragment's view fields to views in a source layout, and routes three
 * click targets to fragment methods through debounced listeners. The constructor looks up each
 * view by id, casts it to the field's type, and assigns it to the fragment. Each clickable view is
 * also kept in a field of this class so that unbind can detach its listener. unbind first clears
 * the target reference, so a second call throws IllegalStateException instead of touching the
 * fragment again.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.dornetix.sdcj.R;

public class DailyRankTwitterFragment_ViewBinding implements Unbinder {
  private DailyRankTwitterFragment target;

  /**
   * Holds the view that triggers gotoNewsWebActivity, so that unbind can remove its listener.
   */
  private View view2131362433;

  private View view2131362523;

  private View view2131362092;

  @UiThread
  public DailyRankTwitterFragment_ViewBinding(final DailyRankTwitterFragment target,
      View source) {
    this.target = target;

    View view;
    target.iv_boss_avatar = Utils.findRequiredViewAsType(source, R.id.iv_boss_avatar, "field 'iv_boss_avatar'", ImageView.class);
    target.tv_boss_name = Utils.findRequiredViewAsType(source, R.id.tv_boss_name, "field 'tv_boss_name'", TextView.class);
    target.tv_boss_intro = Utils.findRequiredViewAsType(source, R.id.tv_boss_intro, "field 'tv_boss_intro'", TextView.class);
    // The view is looked up once with findRequiredView and then cast, because it is both stored in
    // a field and given a click listener. The description string names both uses so a lookup error
    // reports them.
    view = Utils.findRequiredView(source, R.id.tv_boss_point, "field 'tv_boss_point' and method 'gotoNewsWebActivity'");
    target.tv_boss_point = Utils.castView(view, R.id.tv_boss_point, "field 'tv_boss_point'", TextView.class);
    view2131362433 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and forwards the rest to doClick,
    // which passes the clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNewsWebActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_twitter_follow, "field 'tv_twitter_follow' and method 'onTwitterFollowClick'");
    target.tv_twitter_follow = Utils.castView(view, R.id.tv_twitter_follow, "field 'tv_twitter_follow'", TextView.class);
    view2131362523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterFollowClick(p0);
      }
    });
    target.ll_related_search = Utils.findRequiredViewAsType(source, R.id.ll_related_search, "field 'll_related_search'", LinearLayout.class);
    target.tag_group_related_search = Utils.findRequiredViewAsType(source, R.id.tag_group_related_search, "field 'tag_group_related_search'", TagContainerLayout.class);
    // ll_boss_profile has no field in the fragment and is bound only for its click. The view is
    // kept only in this class.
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
    DailyRankTwitterFragment target = this.target;
    // target is cleared just below, so a repeated unbind fails here rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_boss_avatar = null;
    target.tv_boss_name = null;
    target.tv_boss_intro = null;
    target.tv_boss_point = null;
    target.tv_twitter_follow = null;
    target.ll_related_search = null;
    target.tag_group_related_search = null;

    // Removing the listeners stops these views from holding anonymous listeners that still
    // reference the fragment.
    view2131362433.setOnClickListener(null);
    view2131362433 = null;
    view2131362523.setOnClickListener(null);
    view2131362523 = null;
    view2131362092.setOnClickListener(null);
    view2131362092 = null;
  }
}
