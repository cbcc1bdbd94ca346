/*
 * Drives the membership recharge screen, reached from the MINE tab's member card, against a
 * freshly reset server, then checks the order the server recorded and what the app shows
 * afterward. Each test logs in, opens recharge, taps pay and settles so the server round trip
 * finishes before the server's data and the views are read. Both tests read entry 0 of the orders
 * array, so they rely on the new order being the first one stored.
 */
package com.dornetix.sdcj.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.user.MyTwitterMemberRechargeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.SharedRoutes;

/** Buying a membership from MINE's member card; billing answers unpaid, so nothing changes. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    /**
     * Logs in from MINE and settles so the member card is loaded before its recharge button is
     * clicked; the class check fails the test early if the click opened any other screen.
     */
    private static Activity openRecharge(Activity main) throws Exception {
        AppHost.logInFromMine(main);
        AppHost.settle();
        main.findViewById(R.id.member_recharge_update).performClick();
        Activity recharge = AppHost.startNext(main);
        AppHost.settle();
        assertEquals(MyTwitterMemberRechargeActivity.class, recharge.getClass());
        return recharge;
    }

    @Test
    public void unpaidForeverMembershipShowsTheFailureAndKeepsTheCard() throws Exception {
        Activity main = AppHost.launch();
        Activity recharge = openRecharge(main);
        assertEquals("￥198", UserScreens.text(recharge, R.id.price_year_member_discount));
        assertEquals("￥388", UserScreens.text(recharge, R.id.price_forever_member_discount));

        // The plan tap goes through UserScreens.click rather than performClick, so its posted work
        // runs before the pay button is pressed.
        UserScreens.click(recharge.findViewById(R.id.forever_member));
        recharge.findViewById(R.id.recharge_go_to_pay).performClick();
        AppHost.settle();

        // The forever plan orders the product id ending in 388, its discount price; paid stays
        // false, and the app shows a dialog whose message starts with the failure prefix.
        JsonObject order = AppHost.server().data().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("com.dornetix.sdcj388", order.get("product_id").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.startsWith("支付失败："));
        assertEquals("0", SharedRoutes.user(AppHost.server(), "u1").getAsJsonObject("vip_info").get("vip_type").getAsString());
        assertEquals("普通用户", UserScreens.text(main, R.id.member_type));
    }

    @Test
    public void theYearPlanThatPayingWithoutATapOrdersIsTheOneMarked() throws Exception {
        Activity recharge = openRecharge(AppHost.launch());
        // an underlined label is an unchosen plan
        assertFalse(underlined(recharge, R.id.select_year_member));
        assertTrue(underlined(recharge, R.id.select_quarter_member));
        assertTrue(underlined(recharge, R.id.select_forever_member));

        // No plan was tapped, so the order records the plan the screen selected on opening, the
        // year plan with product id ending in 198.
        recharge.findViewById(R.id.recharge_go_to_pay).performClick();
        AppHost.settle();
        JsonObject order = AppHost.server().data().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("com.dornetix.sdcj198", order.get("product_id").getAsString());
    }

    /**
     * Masks the paint flags with the underline bit, so other flags set on the label do not change
     * the result.
     */
    private static boolean underlined(Activity activity, int id) {
        return (((TextView) activity.findViewById(id)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0;
    }
}
