/*
 * Binds seven views of the boss banner layout into BossBannerFragment's fields from the supplied
 * root view and nulls them on unbind; no click handlers are attached here, as the fragment sets
 * its own listeners.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class BossBannerFragment_ViewBinding implements Unbinder {
  private BossBannerFragment target;

  @UiThread
  public BossBannerFragment_ViewBinding(BossBannerFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from the root view's hierarchy; the quoted
    // text names the field in that message.
    target.iv_boss_bg = Utils.findRequiredViewAsType(source, R.id.iv_boss_bg, "field 'iv_boss_bg'", ImageView.class);
    // The two layout containers are looked up untyped, as plain View, matching their field types.
    target.ll_boss_profile = Utils.findRequiredView(source, R.id.ll_boss_profile, "field 'll_boss_profile'");
    target.ll_boss_banner = Utils.findRequiredView(source, R.id.ll_boss_banner, "field 'll_boss_banner'");
    target.iv_boss_avatar = Utils.findRequiredViewAsType(source, R.id.iv_boss_avatar, "field 'iv_boss_avatar'", ImageView.class);
    target.tv_boss_name = Utils.findRequiredViewAsType(source, R.id.tv_boss_name, "field 'tv_boss_name'", TextView.class);
    target.tv_boss_intro = Utils.findRequiredViewAsType(source, R.id.tv_boss_intro, "field 'tv_boss_intro'", TextView.class);
    target.tv_twitter_content = Utils.findRequiredViewAsType(source, R.id.tv_twitter_content, "field 'tv_twitter_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BossBannerFragment target = this.target;
    // The first unbind nulls the target, so calling it again throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_boss_bg = null;
    target.ll_boss_profile = null;
    target.ll_boss_banner = null;
    target.iv_boss_avatar = null;
    target.tv_boss_name = null;
    target.tv_boss_intro = null;
    target.tv_twitter_content = null;
  }
}
