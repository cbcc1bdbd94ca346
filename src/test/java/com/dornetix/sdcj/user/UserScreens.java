package com.dornetix.sdcj.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.user.MineFragment;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import q.rorbin.badgeview.QBadgeView;

/** Ways into the account screens that the user tests share. */
final class UserScreens {

    private UserScreens() {
    }

    /** Taps MainActivity's MINE tab while logged out and returns the login screen it opens. */
    static Activity openLogin(Activity main) {
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        return AppHost.startNext(main);
    }

    /** Clicks a view and runs what the click posted, so the next click is not swallowed as a double tap. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The SMS code that the server stand-in last sent to a phone. */
    static String smsCode(String phone) throws java.io.IOException {
        return AppHost.server().data().getAsJsonObject("sms_codes").get(phone).getAsString();
    }

    /** The number on one of MineFragment's badges (drawn over its target, so read from the badge itself). */
    static int badge(Activity main, String field) throws ReflectiveOperationException {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                Field badge = MineFragment.class.getDeclaredField(field);
                badge.setAccessible(true);
                return ((QBadgeView) badge.get(fragment)).getBadgeNumber();
            }
        }
        throw new IllegalStateException("no MineFragment");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list (R.id.recycler_view) of a screen's page of the given fragment class. */
    static RecyclerView list(Activity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return fragment.getView().findViewById(R.id.recycler_view);
        }
        throw new IllegalStateException("no " + page.getSimpleName());
    }
}
