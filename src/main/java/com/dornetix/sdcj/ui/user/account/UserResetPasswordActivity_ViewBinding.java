/*
 * Binds the password-reset screen's views into the activity's fields, hooks four listeners to its
 * handlers, and unbind() reverses both. The constructor expects the layout to be inflated under
 * source, which defaults to the activity's decor view. unbind() works once and then throws.
 */
package com.dornetix.sdcj.ui.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class UserResetPasswordActivity_ViewBinding implements Unbinder {
  private UserResetPasswordActivity target;

  /**
   * These are kept so unbind() can remove the listeners. cb_password_visibility and
   * ll_reset_password have no activity field, so these are the only references held to them.
   */
  private View captchaInputView;
  private View sendSmsCaptchaView;
  private View passwordVisibilityView;
  private View resetPasswordView;

  @UiThread
  public UserResetPasswordActivity_ViewBinding(UserResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserResetPasswordActivity_ViewBinding(final UserResetPasswordActivity target,
                                               View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_sms_captcha, "field 'et_sms_captcha' and method 'onCaptchaInputFocusChanged'");
    target.et_sms_captcha = Utils.castView(view, R.id.et_sms_captcha, "field 'et_sms_captcha'", EditText.class);
    captchaInputView = view;
    // The focus listener is not debounced and fires on both gaining and losing focus, so the
    // handler checks hasFocus itself.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onCaptchaInputFocusChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_sms_captcha, "field 'tv_send_sms_captcha' and method 'onSendSMSCaptchaClick'");
    target.tv_send_sms_captcha = Utils.castView(view, R.id.tv_send_sms_captcha, "field 'tv_send_sms_captcha'", TextView.class);
    sendSmsCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSMSCaptchaClick(p0);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // Only the handler is bound here, and the activity keeps no field for this checkbox.
    view = Utils.findRequiredView(source, R.id.cb_password_visibility, "method 'onPasswordVisibilityChecked'");
    passwordVisibilityView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPasswordVisibilityChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_password, "method 'onResetPasswordClick'");
    resetPasswordView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a quick double
    // tap calls onResetPasswordClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserResetPasswordActivity target = this.target;
    // Nulling this.target right after the check makes any second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_sms_captcha = null;
    target.tv_send_sms_captcha = null;
    target.et_password = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    captchaInputView.setOnFocusChangeListener(null);
    captchaInputView = null;
    sendSmsCaptchaView.setOnClickListener(null);
    sendSmsCaptchaView = null;
    ((CompoundButton) passwordVisibilityView).setOnCheckedChangeListener(null);
    passwordVisibilityView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
