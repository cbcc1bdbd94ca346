/*
 * Runs the share screens without the CompletedShare shadow, so each share ends cancelled. After
 * picking "Wechat", the tests check that nothing that follows a completed share has happened: the
 * server arrays keep their seeded sizes, the share counts keep their seeded values, the install
 * time stays unchanged and no share-count POST is made. The statement test goes there through the
 * feed card, the send icon and the comment dialog; the flash news test starts its screen with no
 * preset platform, so the menu is shown.
 */
package com.dornetix.sdcj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.news.hybrid.BlockNewsDialogFragment;
import com.dornetix.sdcj.ui.twitter.share.FlashNewsShareActivity;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;


/** The share stand-in as it is: every share is cancelled, and nothing that follows a completed share happens. */
public class ShareCancelledTest extends ShareTestCase {

    @Test
    public void cancelledStatementShareKeepsCountsAndInstallTime() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.logInFromMine(main);
        ShareScreens.selectTab(main, MainActivity.MainTab.TWITTER);
        // The install time is read before the share so it can be compared after the cancel.
        long installTime = Hawk.<Long>get("INSTALL_TIME");
        View card = ShareScreens.feedCard(main, "降息周期里");
        card.findViewById(R.id.tv_twitter_share).performClick();
        TwitterShareActivity share = (TwitterShareActivity) AppHost.startNext(main);
        share.findViewById(R.id.iv_send_twitter_share).performClick();
        AppHost.settle();
        // The send icon opens this dialog, found by its class's simple name as the fragment tag.
        // Its finish button leads on to the share menu.
        DialogFragment comment = (DialogFragment) share.getSupportFragmentManager()
                .findFragmentByTag(BlockNewsDialogFragment.class.getSimpleName());
        comment.getDialog().findViewById(R.id.tv_finish).performClick();

        ShareScreens.pickInShareMenu("Wechat");
        assertEquals(0, server.data().getAsJsonArray("bookmarks").size());
        // Three is the seeded number of signs, so no sign was added.
        assertEquals(3, server.data().getAsJsonArray("signs").size());
        assertEquals(0, server.data().getAsJsonArray("twitters").get(0).getAsJsonObject().get("share_number").getAsInt());
        assertEquals(installTime, (long) Hawk.<Long>get("INSTALL_TIME"));
        // server.requests holds "METHOD path" strings for each call made.
        assertTrue(!server.requests.contains("POST /api/deepUpdateCitationNewShareNum"));
        card = ShareScreens.feedCard(main, "降息周期里");
        // The card's share label stays empty, as it is with a zero count.
        assertEquals("", ShareScreens.text(card, R.id.tv_twitter_share));
    }

    @Test
    public void cancelledFlashNewsShareKeepsItsCount() throws Exception {
        Activity main = AppHost.launch();
        JsonObject stored = server.data().getAsJsonArray("share_flash_news").get(0).getAsJsonObject();
        Intent intent = new Intent(main, FlashNewsShareActivity.class);
        // No platform extra is given, so the screen shows the menu and the share goes through
        // pickInShareMenu.
        intent.putExtra("EXTRA_FLASH_NEWS_SHARE", new Gson().fromJson(stored, ListFlashNews.class));
        main.startActivity(intent);
        AppHost.startNext(main);
        ShareScreens.pickInShareMenu("Wechat");
        // 4 is the seeded share_num, unchanged by the cancelled share.
        assertEquals(4, stored.get("share_num").getAsInt());
        assertTrue(!server.requests.contains("POST /api/deepUpdateCitationNewShareNum"));
    }
}
