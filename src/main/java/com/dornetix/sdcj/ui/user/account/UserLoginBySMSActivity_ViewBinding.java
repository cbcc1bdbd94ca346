/*
 * Connects UserLoginBySMSActivity's fields and click handlers to its views. The constructor looks
 * up the three fields in the source view and attaches debouncing click listeners to the captcha
 * button and the login layout, and unbind undoes all of it. Only one unbind is allowed per
 * binding.
 */
package com.dornetix.sdcj.ui.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class UserLoginBySMSActivity_ViewBinding implements Unbinder
{
    private UserLoginBySMSActivity target;

    private View view2131362507;
    private View view2131362555;

    @UiThread
    public UserLoginBySMSActivity_ViewBinding(UserLoginBySMSActivity target)
    {
        // Without an explicit source view the activity's decor view is searched, so the bound ids
        // must be in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLoginBySMSActivity_ViewBinding(final UserLoginBySMSActivity target, View source)
    {
        this.target = target;

        View view;
        target.user_login_et_account = Utils.findRequiredViewAsType(source, R.id.user_login_et_account, "field 'user_login_et_account'", EditText.class);
        target.user_login_et_password = Utils.findRequiredViewAsType(source, R.id.user_login_et_password, "field 'user_login_et_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_sms_captcha, "field 'tv_send_sms_captcha' and method 'onSendSMSCaptchaClick'");
        target.tv_send_sms_captcha = Utils.castView(view, R.id.tv_send_sms_captcha, "field 'tv_send_sms_captcha'", TextView.class);
        // The clicked views are kept in fields so unbind can remove their listeners.
        view2131362507 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onSendSMSCaptchaClick(clickedView);
            }
        });
        // The login layout has no bound field; it is looked up only to route its clicks to
        // onLoginByAccountClick.
        view = Utils.findRequiredView(source, R.id.user_login_ll_login, "method 'onLoginByAccountClick'");
        view2131362555 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onLoginByAccountClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UserLoginBySMSActivity target = this.target;
        // A second call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.user_login_et_account = null;
        target.user_login_et_password = null;
        target.tv_send_sms_captcha = null;

        view2131362507.setOnClickListener(null);
        view2131362507 = null;
        view2131362555.setOnClickListener(null);
        view2131362555 = null;
    }
}
