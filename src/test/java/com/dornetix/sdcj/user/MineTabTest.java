/*
 * Checks what MINE shows after login for the seeded user u1, and how it changes when a test edits
 * the server's data. Tests that change vip_info, signs or the nickname do so before launch and
 * login, so the first load already sees the edited data. resetServer in setup restores the seeded
 * data before each test, so the edits do not leak between tests.
 */
package com.dornetix.sdcj.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SharedRoutes;

/** The MINE tab of a logged-in user: profile, member card, sign days, message badges, own statements. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void mineShowsProfileCardBadgesAndAsksForOwnStatements() throws Exception {
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        AppHost.settle();

        // With the seeded data MINE shows the nickname, the placeholder intro, the plain member
        // label, the gift button instead of the sign row, and badges of 2 and 3.
        assertEquals("读者一号", UserScreens.text(main, R.id.tv_user_nick_name));
        assertEquals("添加签名", UserScreens.text(main, R.id.tv_user_intro));
        assertEquals("普通用户", UserScreens.text(main, R.id.member_type));
        assertEquals(View.VISIBLE, main.findViewById(R.id.member_get_gift).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.member_sign_update).getVisibility());
        assertEquals(2, UserScreens.badge(main, "mAtMineCountBadgeView"));
        assertEquals(3, UserScreens.badge(main, "mLikeCountBadgeView"));
        // The list of own statements is served by the twitter part; here only its request is checked.
        assertTrue(AppHost.server().requests.contains("GET /api/deep_v2/deepGetUserStatementList"));
    }

    @Test
    public void memberCardAndSignDaysFollowTheVipType() throws Exception {
        // The user record is edited in place on the server; vip_type 2 with an expiry date makes
        // MINE show the paid label, the date with its suffix, and the sign row instead of the gift
        // button.
        JsonObject vip = SharedRoutes.user(AppHost.server(), "u1").getAsJsonObject("vip_info");
        vip.addProperty("vip_type", "2");
        vip.addProperty("expire_date", "2027/01/01");
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        AppHost.settle();

        assertEquals("私享会员", UserScreens.text(main, R.id.member_type));
        assertEquals("2027/01/01到期", UserScreens.text(main, R.id.member_expire_date));
        assertEquals(View.GONE, main.findViewById(R.id.member_get_gift).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.member_sign_update).getVisibility());
        // With the seeded signs, slot 1 reads 3 days and slot 6 reads 8 days, while sign7 is
        // hidden but keeps its space.
        assertEquals("3天", UserScreens.text(main, R.id.sign_text1));
        assertEquals("8天", UserScreens.text(main, R.id.sign_text6));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sign7).getVisibility());
    }

    @Test
    public void oneSignDayFillsTheEightSlotsFromOneToEightDays() throws Exception {
        SharedRoutes.user(AppHost.server(), "u1").getAsJsonObject("vip_info").addProperty("vip_type", "2");
        // Entries are removed at index 2 and then at index 1, higher first, so the second removal
        // still hits the intended entry; the slots then run from 1 day up to 8 days.
        AppHost.server().data().getAsJsonArray("signs").remove(2);
        AppHost.server().data().getAsJsonArray("signs").remove(1);
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        AppHost.settle();

        assertEquals("1天", UserScreens.text(main, R.id.sign_text1));
        assertEquals("7天", UserScreens.text(main, R.id.sign_text7));
        assertEquals("8天", UserScreens.text(main, R.id.sign_text8));
    }

    @Test
    public void userWithoutNicknameShowsTheUsername() throws Exception {
        // An empty nickname, not a missing one, makes MINE fall back to the username reader1.
        SharedRoutes.user(AppHost.server(), "u1").addProperty("nickname", "");
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        AppHost.settle();

        assertEquals("reader1", UserScreens.text(main, R.id.tv_user_nick_name));
    }
}
