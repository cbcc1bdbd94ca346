/*
 * Robolectric tests of push handling. A JPush "notification opened" broadcast, or a Huawei VIEW
 * link, is delivered the way the SDK or the system would deliver it. The tests then follow
 * LauncherActivity through its splash into MainActivity and check which screen MainActivity starts
 * next, or which alert it shows. A further test checks that the JPush registration id is bound to
 * the user's id on the server at login and unbound at logout. openNotification and openLink hold
 * the shared launch sequence, and deliver builds the broadcast.
 */
package com.dornetix.sdcj.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.ui.LauncherActivity;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.media.VideoActivity;
import com.dornetix.sdcj.ui.twitter.share.TwitterPushReceivedActivity;
import com.dornetix.sdcj.ui.user.UserSettingActivity;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.google.gson.JsonArray;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

/** Pushes delivered as the push SDKs deliver them, and the push id that follows the user. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void openedNotificationOpensItsScreen() throws Exception {
        AppHost.launch();
        // A NEWS push carries its article url in news_info. The title check below works because
        // deliver sets the content title to 降准 for any extra containing NEWS".
        Activity main = openNotification("{\"action\":\"NEWS\",\"news_info\":{\"get_news_url\":\"news/101.html\",\"news_id\":101}}");
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        // The article's data URI is ApiServiceFactory.HOST joined to the pushed get_news_url.
        assertEquals(Uri.parse(ApiServiceFactory.HOST + "news/101.html"), article.getData());
        assertEquals("降准", article.getStringExtra("EXTRA_NEWS_TITLE"));

        main = openNotification("{\"action\":\"CITATION_NEWS\",\"news_info\":{\"get_news_url\":\"news/2.html\"}}");
        Intent statement = shadowOf(main).getNextStartedActivity();
        assertEquals(TwitterPushReceivedActivity.class.getName(), statement.getComponent().getClassName());

        // A VIDEO_NEWS push fetches the video detail from the server before VideoActivity starts,
        // so the request log is checked first.
        main = openNotification("{\"action\":\"VIDEO_NEWS\",\"news_info\":{\"news_id\":\"101\"}}");
        assertTrue(AppHost.server().requests.contains("GET /api/deep_v2/deepGetVideoDetail"));
        assertEquals(VideoActivity.class, AppHost.startNext(main).getClass());
    }

    @Test
    public void otherNotificationsShowTheirAlertAndMalformedOnesOpenNothing() throws Exception {
        AppHost.launch();
        // The NOTICE extra does not contain NEWS", so deliver sends an empty content title. The
        // alert title below is therefore the app's own 推送消息, and its message is the ALERT extra.
        Activity main = openNotification("{\"action\":\"NOTICE\"}");
        AlertDialog alert = shownAlert();
        assertEquals("推送消息", ((TextView) alert.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("今晚八点直播", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        Application app = RuntimeEnvironment.getApplication();
        // Clears the application's queue of started activities, so the null check only sees what
        // the malformed delivery itself starts.
        shadowOf(app).clearNextStartedActivities();
        // Truncated JSON; the broadcast must start no activity at all.
        deliver("{\"action\":");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void huaweiLinkOpensItsScreen() throws Exception {
        // Only the server is obtained here. Each link builds LauncherActivity directly from a VIEW
        // intent rather than going through AppHost.launch.
        AppHost.server();
        Activity main = openLink("sdcj://news?get_news_url=news/101.html");
        assertEquals(Uri.parse(ApiServiceFactory.HOST + "news/101.html"), shadowOf(main).getNextStartedActivity().getData());

        // A twitter link passes its get_news_url on unchanged as EXTRA_PUSH_TWITTER.
        main = openLink("sdcj://twitter?get_news_url=news/2.html");
        Intent statement = shadowOf(main).getNextStartedActivity();
        assertEquals(TwitterPushReceivedActivity.class.getName(), statement.getComponent().getClassName());
        assertEquals("news/2.html", statement.getStringExtra("EXTRA_PUSH_TWITTER"));

        // A link whose host matches neither news nor twitter leaves MainActivity starting nothing.
        main = openLink("sdcj://elsewhere?get_news_url=news/101.html");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void registrationIdIsBoundOnLoginAndUnboundOnLogout() throws Exception {
        Activity main = AppHost.launch();
        String regId = JPushInterface.getRegistrationID(main);
        // At launch, the id the SDK reports is already stored in Hawk under JPUSH_REGISTER_ID.
        // Before login, the server has no binding for u1.
        assertEquals(regId, Hawk.get(JPushReceiver.JPUSH_REGISTER_ID));
        assertFalse(AppHost.server().data().getAsJsonObject("push_bindings").has("u1"));

        AppHost.logInFromMine(main);
        // Keeps a reference to the server's array. The size check after logout reads this same
        // object, so the test expects the unbind to empty it in place.
        JsonArray bound = AppHost.server().data().getAsJsonObject("push_bindings").getAsJsonArray("u1");
        assertEquals(regId, bound.get(0).getAsString());

        main.startActivity(new Intent(main, UserSettingActivity.class));
        Activity settings = AppHost.startNext(main);
        settings.findViewById(R.id.ll_user_log_out).performClick();
        // Confirms the logout alert; the settings screen is expected to finish after that.
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals(0, bound.size());
        assertTrue(settings.isFinishing());
    }

    /** The app's last alert on screen. */
    private static AlertDialog shownAlert() {
        // Walks every dialog shown so far and keeps the last AlertDialog that is still showing.
        // The assert fails the test when there is none.
        AlertDialog alert = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) alert = (AlertDialog) shown;
        }
        assertNotNull(alert);
        return alert;
    }

    /**
     * A JPush notification tapped: the broadcast the SDK sends to the app's receiver, which opens
     * LauncherActivity with the push; its splash runs out and MainActivity handles the push.
     */
    private static Activity openNotification(String extra) {
        deliver(extra);
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Advances the main looper five seconds, so the splash delay runs out and the launcher
        // starts MainActivity.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity main = AppHost.startNext(launcher);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    private static void deliver(String extra) {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // Scopes the broadcast to the app's own package, so it goes to the app's receiver.
        opened.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        opened.putExtra("cn.jpush.android.EXTRA", extra);
        // Any extra containing NEWS" gets the title 降准, which covers NEWS, CITATION_NEWS and
        // VIDEO_NEWS. Every other extra gets an empty title.
        opened.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", extra.contains("NEWS\"") ? "降准" : "");
        opened.putExtra("cn.jpush.android.ALERT", "今晚八点直播");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        // Idles the looper so the receiver has run and queued its activity start before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A Huawei push link: Android opens LauncherActivity with it; the splash runs out into MainActivity. */
    private static Activity openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return AppHost.startNext(launcher);
    }
}
