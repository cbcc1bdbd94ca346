/*
 * Wires a registration screen's views into an activity's fields and routes their events to its
 * handler methods, and unbind() undoes both. The one-argument constructor looks views up under the
 * activity window's decor view, while the two-argument one accepts any root. The four views that
 * get listeners are also kept in private fields, so that unbind() can detach those exact listeners
 * later. Construct only after the layout is in place, and call unbind() once.
 */
package com.dornetix.sdcj.ui.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

/**
 * Each required lookup throws if the id is absent under source, and the description string names
 * the missing field or method in the message.
 */
public class UserRegisterActivity_ViewBinding implements Unbinder {
  private UserRegisterActivity target;

  /**
   * These are kept apart from the activity's fields because tv_user_agreement has no field there,
   * and because unbind() still needs them after the activity fields are nulled.
   */
  private View sendSmsCaptchaView;
  private View userAgreementCheckBoxView;
  private View finishRegisterView;
  private View userAgreementTextView;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_sms_captcha = Utils.findRequiredViewAsType(source, R.id.et_sms_captcha, "field 'et_sms_captcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms_captcha, "field 'tv_send_sms_captcha' and method 'onSendSMSCaptchaClick'");
    target.tv_send_sms_captcha = Utils.castView(view, R.id.tv_send_sms_captcha, "field 'tv_send_sms_captcha'", TextView.class);
    sendSmsCaptchaView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onSendSMSCaptchaClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSMSCaptchaClick(p0);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.cb_password_visibility = Utils.findRequiredViewAsType(source, R.id.cb_password_visibility, "field 'cb_password_visibility'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_user_agreement, "field 'cb_user_agreement' and method 'onUserAgreementCheckChanged'");
    target.cb_user_agreement = Utils.castView(view, R.id.cb_user_agreement, "field 'cb_user_agreement'", CheckBox.class);
    userAgreementCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onUserAgreementCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_register, "field 'tv_finish_register' and method 'onFinishRegisterClick'");
    target.tv_finish_register = Utils.castView(view, R.id.tv_finish_register, "field 'tv_finish_register'", TextView.class);
    finishRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishRegisterClick(p0);
      }
    });
    // Only a click handler is bound here, and the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onUserAgreementClick'");
    userAgreementTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreementClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second unbind() call fail the null check and throw.
    UserRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_sms_captcha = null;
    target.tv_send_sms_captcha = null;
    target.et_password = null;
    target.cb_password_visibility = null;
    target.cb_user_agreement = null;
    target.tv_finish_register = null;

    // Each anonymous listener holds the activity, so removing them stops the views from keeping it
    // reachable.
    sendSmsCaptchaView.setOnClickListener(null);
    sendSmsCaptchaView = null;
    ((CompoundButton) userAgreementCheckBoxView).setOnCheckedChangeListener(null);
    userAgreementCheckBoxView = null;
    finishRegisterView.setOnClickListener(null);
    finishRegisterView = null;
    userAgreementTextView.setOnClickListener(null);
    userAgreementTextView = null;
  }
}
