package com.dornetix.sdcj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.dornetix.sdcj.ui.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import org.greenrobot.eventbus.EventBus;
import stubserver.StubServer;

/**
 * Runs the app as Android would under Robolectric: the server stand-in in this JVM, LauncherActivity,
 * its 5 s splash, then the activity it starts. Shared by the start (AppStart) and the tests.
 */
public final class AppHost {

    private static StubServer server;

    private AppHost() {
    }

    /**
     * The server stand-in, started once per JVM before the app's API is first used. Its state lives
     * as long as the JVM: a test class resets it in its @Before (resetServer()).
     */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = new StubServer();
            server.startForApp();
        }
        return server;
    }

    /**
     * Before each test: the server back at its seed, and the statics that outlive each test's app
     * afresh. ButterKnife drops clicks until a post of the last click turns them on again, so a
     * test that ended before that post ran would leave every later click dropped; and the screens
     * of earlier tests stay subscribed to the default EventBus, where a login would refresh them.
     * Frames come 1 ms apart instead of a frame interval: the auto-scrolling lists
     * (AutoPollRecyclerView) scroll every 16 ms for ever and ask for a frame each time; with frames
     * that move the clock by 16 ms, each scroll makes the next one due and the looper never idles.
     */
    public static StubServer resetServer() throws IOException {
        server().reset();
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        return server;
    }

    /** Launches LauncherActivity, lets its countdown run out and starts the activity it asks for. */
    public static Activity launch() throws IOException {
        server();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity main = startNext(launcher);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < 150 && tabs != null && tabs.getTabCount() == 0; i++) {
            sleep(100);
            settle();
        }
        return main;
    }

    /** Starts the activity that the given one asked for last, as Android would, and lets it load. */
    @SuppressWarnings("unchecked")
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper until every request the app made has been answered, the answers have
     * reached the screens and nothing more is asked (at most 15 s, for a loaded machine). An answer
     * reaches the looper a moment after the server sent it: the looper must also stay idle a while.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int seen = -1;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.requests.size();
            quiet = now == seen && server.answered.get() >= now ? quiet + 1 : 0;
            if (quiet == 5) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
                sleep(250);
                if (server.requests.size() == now && shadowOf(Looper.getMainLooper()).isIdle()) return;
                quiet = 0;
            }
            seen = now;
            sleep(100);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Types the seeded account (users[0] of seed.json) into a login screen and logs in. */
    public static void logIn(Activity loginScreen) {
        ((EditText) loginScreen.findViewById(R.id.user_login_et_account)).setText("13800000001");
        ((EditText) loginScreen.findViewById(R.id.user_login_et_password)).setText("secret1");
        loginScreen.findViewById(R.id.user_login_ll_login).performClick();
        settle();
    }

    /** Taps MainActivity's MINE tab, which asks a logged-out user to log in, and logs in there. */
    public static void logInFromMine(Activity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        logIn(startNext(main));
    }

    /** The activity's fragment of this class, or null. */
    public static <T extends android.support.v4.app.Fragment> T fragment(Activity activity, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static void visibleTexts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) into.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), into);
        }
    }
}
