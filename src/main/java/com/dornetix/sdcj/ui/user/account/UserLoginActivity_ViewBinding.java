/*
 * Connects UserLoginActivity to its layout. The constructor fills the activity's three input
 * fields from the view tree and gives eight views a debounced click listener, each forwarding to
 * one of the activity's click handlers. Those views are kept so that unbind can detach the
 * listeners and null the activity's fields. unbind works once; a second call throws.
 */
package com.dornetix.sdcj.ui.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserLoginActivity target;

  /**
   * Each of these holds one clickable view, kept only so unbind can remove its listener.
   */
  private View view2131362502;
  private View view2131362555;
  private View view2131362107;
  private View view2131362040;
  private View view2131362039;
  private View view2131362041;
  private View view2131362477;
  private View view2131362532;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails here with an exception whose text names the field.
    target.user_login_et_account = Utils.findRequiredViewAsType(source, R.id.user_login_et_account, "field 'user_login_et_account'", EditText.class);
    target.user_login_et_password = Utils.findRequiredViewAsType(source, R.id.user_login_et_password, "field 'user_login_et_password'", EditText.class);
    target.cb_password_visibility = Utils.findRequiredViewAsType(source, R.id.cb_password_visibility, "field 'cb_password_visibility'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_password, "method 'onResetPasswordClick'");
    view2131362502 = view;
    // The debouncing listener collapses rapid repeated clicks into one, so a double tap does not
    // start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_login_ll_login, "method 'onLoginByAccountClick'");
    view2131362555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginByAccountClick(p0);
      }
    });
    // This and the next binding both lead to the Wechat flow, from the bar and from the icon.
    view = Utils.findRequiredView(source, R.id.ll_login_by_wechat, "method 'onLoginByWechatBarClick'");
    view2131362107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginByWechatBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_by_wechat, "method 'onLoginByWechatClick'");
    view2131362040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginByWechatClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_by_qq, "method 'onLoginByQQClick'");
    view2131362039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginByQQClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_by_weibo, "method 'onLoginByWeiboClick'");
    view2131362041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginByWeiboClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_sms, "method 'onLoginBySMSClick'");
    view2131362477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBySMSClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_register, "method 'onUserRegisterClick'");
    view2131362532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserRegisterClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at the old views.
    target.user_login_et_account = null;
    target.user_login_et_password = null;
    target.cb_password_visibility = null;

    // Removing each listener drops its reference to the activity before the view reference is
    // cleared.
    view2131362502.setOnClickListener(null);
    view2131362502 = null;
    view2131362555.setOnClickListener(null);
    view2131362555 = null;
    view2131362107.setOnClickListener(null);
    view2131362107 = null;
    view2131362040.setOnClickListener(null);
    view2131362040 = null;
    view2131362039.setOnClickListener(null);
    view2131362039 = null;
    view2131362041.setOnClickListener(null);
    view2131362041 = null;
    view2131362477.setOnClickListener(null);
    view2131362477 = null;
    view2131362532.setOnClickListener(null);
    view2131362532 = null;
  }
}
