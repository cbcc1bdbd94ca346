package com.dornetix.sdcj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.news.hybrid.BlockNewsDialogFragment;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The share stand-in as it is: every share is cancelled, and nothing that follows a completed share happens. */
@RunWith(RobolectricTestRunner.class)
public class ShareCancelledTest {

    private StubServer server;

    @Before
    public void seededServer() throws Exception {
        server = AppHost.server();
        server.reset();
    }

    @Test
    public void cancelledStatementShareKeepsCountsAndInstallTime() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.logInFromMine(main);
        ShareScreens.selectTab(main, MainActivity.MainTab.TWITTER);
        long installTime = Hawk.<Long>get("INSTALL_TIME");
        View card = ShareScreens.rowShowing(main.findViewById(R.id.rv_hot_twitter), R.id.tv_twitter_share, "降息周期里");
        card.findViewById(R.id.tv_twitter_share).performClick();
        TwitterShareActivity share = (TwitterShareActivity) AppHost.startNext(main);
        share.findViewById(R.id.iv_send_twitter_share).performClick();
        AppHost.settle();
        DialogFragment comment = (DialogFragment) share.getSupportFragmentManager()
                .findFragmentByTag(BlockNewsDialogFragment.class.getSimpleName());
        comment.getDialog().findViewById(R.id.tv_finish).performClick();

        ShareScreens.pickInShareMenu("Wechat");
        assertEquals(0, server.data().getAsJsonArray("bookmarks").size());
        assertEquals(0, server.data().getAsJsonArray("signs").size());
        assertEquals(0, server.data().getAsJsonArray("twitters").get(0).getAsJsonObject().get("share_number").getAsInt());
        assertEquals(installTime, (long) Hawk.<Long>get("INSTALL_TIME"));
        assertTrue(!server.requests.contains("POST /api/deepUpdateCitationNewShareNum"));
        card = ShareScreens.rowShowing(main.findViewById(R.id.rv_hot_twitter), R.id.tv_twitter_share, "降息周期里");
        assertEquals("", ShareScreens.text(card, R.id.tv_twitter_share));
    }
}
