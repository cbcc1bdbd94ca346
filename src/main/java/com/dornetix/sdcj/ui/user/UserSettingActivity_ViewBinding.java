/*
 * Connects UserSettingActivity to its layout. The constructor looks up four display views into the
 * activity's fields and attaches click listeners to six row views that forward to the activity's
 * @OnClick methods; unbind reverses all of it and can run once.
 */
package com.dornetix.sdcj.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null value is what makes a second unbind throw.
   */
  private UserSettingActivity target;

  /**
   * The six row views are kept so unbind can remove the listeners attached to them.
   */
  private View userNameView;
  private View userNickNameView;
  private View userAvatarView;
  private View userIntroView;
  private View changePasswordView;
  private View logOutView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing or of the wrong type,
   * naming the field or method in the description string.
   */
  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tv_user_nick_name'", TextView.class);
    target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
    target.tv_user_intro = Utils.findRequiredViewAsType(source, R.id.tv_user_intro, "field 'tv_user_intro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_name, "method 'onUserNameClick'");
    userNameView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
    // re-enables them, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_nick_name, "method 'onUserNickNameClick'");
    userNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserNickNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_avatar, "method 'onUserAvatarClick'");
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAvatarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_intro, "method 'onUserIntroClick'");
    userIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserIntroClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_change_password, "method 'onChangePasswordClick'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_log_out, "method 'onLogOutClick'");
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingActivity target = this.target;
    // A second call fails here instead of hitting the already nulled row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_user_nick_name = null;
    target.iv_user_avatar = null;
    target.tv_user_intro = null;

    // Listeners are removed before the references are dropped, so the row views no longer lead
    // back to the activity.
    userNameView.setOnClickListener(null);
    userNameView = null;
    userNickNameView.setOnClickListener(null);
    userNickNameView = null;
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    userIntroView.setOnClickListener(null);
    userIntroView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
  }
}
