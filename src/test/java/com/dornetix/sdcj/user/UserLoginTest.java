/*
 * Exercises the login screens opened from MINE while logged out: password login, field validation,
 * SMS-code login and a cancelled third-party sign-in. Each test opens login through
 * UserScreens.openLogin, acts on the screen, and settles so server replies and activity finishes
 * run before the asserts. Success is judged by UserUtils holding the user and the login activities
 * finishing. Failure is judged by the user id staying empty and the login screen staying open.
 */
package com.dornetix.sdcj.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.MainActivity.MainTab;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;
import com.dornetix.sdcj.ui.user.account.UserLoginBySMSActivity;
import com.dornetix.sdcj.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the MINE tab with phone and password, with an SMS code, and through a third party. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void passwordLoginShowsTheUserOnMine() throws Exception {
        Activity main = AppHost.launch();
        Activity login = UserScreens.openLogin(main);
        // After AppHost.logIn and settling, login finishes, UserUtils holds u1, and the main
        // activity's selected tab is MINE, showing the user's nickname.
        AppHost.logIn(login);
        AppHost.settle();

        assertTrue(login.isFinishing());
        assertEquals("u1", UserUtils.getUserId());
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals(MainTab.MINE, tabs.getTabAt(tabs.getSelectedTabPosition()).getTag());
        assertEquals("读者一号", ((TextView) main.findViewById(R.id.tv_user_nick_name)).getText().toString());
    }

    @Test
    public void emptyAccountAndWrongPasswordKeepTheLoginScreen() throws Exception {
        Activity login = UserScreens.openLogin(AppHost.launch());
        EditText account = login.findViewById(R.id.user_login_et_account);
        ((EditText) login.findViewById(R.id.user_login_et_password)).setText("secret1");
        // The request count taken before the tap shows the empty account is caught on the screen:
        // the error is set and no request reaches the server.
        int requests = AppHost.server().requests.size();
        UserScreens.click(login.findViewById(R.id.user_login_ll_login));
        assertEquals("请输入账号", account.getError().toString());
        assertEquals(requests, AppHost.server().requests.size());

        // A real account with a wrong password does reach the server; the refusal shows as a
        // toast, login stays open and the user id stays empty.
        account.setText("13800000001");
        ((EditText) login.findViewById(R.id.user_login_et_password)).setText("wrong");
        login.findViewById(R.id.user_login_ll_login).performClick();
        AppHost.settle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", UserUtils.getUserId());
    }

    @Test
    public void smsCodeLoginClosesBothScreens() throws Exception {
        Activity main = AppHost.launch();
        Activity login = UserScreens.openLogin(main);
        login.findViewById(R.id.tv_login_by_sms).performClick();
        Activity sms = AppHost.startNext(login);
        AppHost.settle();
        assertEquals(UserLoginBySMSActivity.class, sms.getClass());
        EditText phone = sms.findViewById(R.id.user_login_et_account);
        TextView send = sms.findViewById(R.id.tv_send_sms_captcha);

        // Ten digits fail the 11-digit check, so the error is set and the send button stays
        // enabled.
        phone.setText("1380000000");
        UserScreens.click(send);
        assertEquals("请输入正确的11位手机号", phone.getError().toString());
        assertTrue(send.isEnabled());

        phone.setText("13800000001");
        // A valid number sends the code and starts the countdown: the button is disabled and its
        // text matches the seconds pattern.
        send.performClick();
        AppHost.settle();
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().matches("\\(\\d+秒\\)重新获取"));
        ((EditText) sms.findViewById(R.id.user_login_et_password)).setText(UserScreens.smsCode("13800000001"));
        sms.findViewById(R.id.user_login_ll_login).performClick();
        AppHost.settle();

        // A successful SMS login finishes both the SMS screen and the password screen beneath it,
        // and MINE then shows the nickname.
        assertTrue(sms.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("读者一号", ((TextView) main.findViewById(R.id.tv_user_nick_name)).getText().toString());
    }

    @Test
    public void cancelledThirdPartySignInStaysOnLogin() throws Exception {
        Activity login = UserScreens.openLogin(AppHost.launch());
        // The QQ button shows a progress dialog at once; after settling the dialog is closed,
        // login stays open and no user is stored.
        login.findViewById(R.id.iv_login_by_qq).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        AppHost.settle();

        assertFalse(progress.isShowing());
        assertFalse(login.isFinishing());
        assertNull(UserUtils.getUserInfo());
    }
}
