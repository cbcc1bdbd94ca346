/*
 * Follows the register and reset-password screens opened from login, each against a freshly seeded
 * server. Both flows request an SMS code first, then type the code the server stored for that
 * phone, read back through UserScreens.smsCode. After registering, the server's new user record is
 * looked up by the id that UserUtils now holds. After resetting, the credentials AppHost.logIn
 * uses are refused before the new password succeeds.
 */
package com.dornetix.sdcj.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.user.account.UserRegisterActivity;
import com.dornetix.sdcj.ui.user.account.UserResetPasswordActivity;
import com.dornetix.sdcj.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.SharedRoutes;

/** Registering a new phone, and resetting a password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterResetTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void registerEnablesOnlyForAFullInputAndLogsIn() throws Exception {
        Activity login = UserScreens.openLogin(AppHost.launch());
        login.findViewById(R.id.tv_user_register).performClick();
        Activity register = AppHost.startNext(login);
        AppHost.settle();
        assertEquals(UserRegisterActivity.class, register.getClass());
        EditText phone = register.findViewById(R.id.et_account);

        // A ten-digit phone keeps the finish button disabled even with the code, the password and
        // the agreement all filled.
        phone.setText("1380013800");
        ((EditText) register.findViewById(R.id.et_sms_captcha)).setText("123456");
        ((EditText) register.findViewById(R.id.et_password)).setText("newpass");
        ((CheckBox) register.findViewById(R.id.cb_user_agreement)).setChecked(true);
        assertFalse(register.findViewById(R.id.tv_finish_register).isEnabled());

        // With eleven digits the send tap requests a code; once the code the server stored is
        // typed, the finish button is enabled.
        phone.setText("13800138000");
        UserScreens.click(register.findViewById(R.id.tv_send_sms_captcha));
        AppHost.settle();
        ((EditText) register.findViewById(R.id.et_sms_captcha)).setText(UserScreens.smsCode("13800138000"));
        assertTrue(register.findViewById(R.id.tv_finish_register).isEnabled());
        register.findViewById(R.id.tv_finish_register).performClick();
        AppHost.settle();

        assertTrue(ShadowToast.showedToast("注册成功"));
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("13800138000", UserUtils.getUserInfo().getUsername());
        // The password is read from the server record for the id the app now holds, showing the
        // typed password reached the new account.
        assertEquals("newpass", SharedRoutes.user(AppHost.server(), UserUtils.getUserId()).get("password").getAsString());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        Activity login = UserScreens.openLogin(AppHost.launch());
        login.findViewById(R.id.tv_reset_password).performClick();
        Activity reset = AppHost.startNext(login);
        AppHost.settle();
        assertEquals(UserResetPasswordActivity.class, reset.getClass());
        ((EditText) reset.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) reset.findViewById(R.id.et_password)).setText("secret2");
        EditText code = reset.findViewById(R.id.et_sms_captcha);
        // Counting requests before the reset tap shows the missing code is caught on the screen
        // and nothing is sent.
        int requests = AppHost.server().requests.size();
        UserScreens.click(reset.findViewById(R.id.ll_reset_password));
        assertEquals("请输入短信验证码", code.getError().toString());
        assertEquals(requests, AppHost.server().requests.size());

        UserScreens.click(reset.findViewById(R.id.tv_send_sms_captcha));
        AppHost.settle();
        // The phone typed above is 13800000001, so the code is read for that number.
        code.setText(UserScreens.smsCode("13800000001"));
        reset.findViewById(R.id.ll_reset_password).performClick();
        AppHost.settle();
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // The login screen beneath reset is still open; AppHost.logIn's credentials are now
        // refused, then the new password secret2 logs in as u1.
        AppHost.logIn(login);
        AppHost.settle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserUtils.getUserId());
        ((EditText) login.findViewById(R.id.user_login_et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.user_login_et_password)).setText("secret2");
        login.findViewById(R.id.user_login_ll_login).performClick();
        AppHost.settle();
        assertEquals("u1", UserUtils.getUserId());
    }
}
