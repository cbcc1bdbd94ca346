/*
 * Drives one share of a feed statement as an image against the seeded `server` that
 * CompletedShareTestCase provides. Before launch, the test gives the first statement three picture
 * files and makes u1 a member so that MINE shows the sign row. It reads that row before and after
 * the share. In between, it opens the share screen from the feed card, removes one preview, writes
 * a comment in the dialog and picks a share target. It then reads the server's data back: a
 * bookmark, the statement's share count and a new sign entry, and finally the card's share
 * counter.
 */
package com.dornetix.sdcj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.news.hybrid.BlockNewsDialogFragment;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareFragment2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** Sharing a statement as an image, with the share stand-in made to report a completed share. */
public class TwitterShareTest extends CompletedShareTestCase {

    /**
     * The steps must run in this order: each screen is opened from the one before, and the final
     * server checks read state written by the earlier taps.
     */
    @Test
    public void statementSharedAsImageIsBookmarkedAndCounted() throws Exception {
        // This JsonObject is the same one read at the end for share_number, so the server's update
        // to it is visible here.
        JsonObject statement = server.data().getAsJsonArray("twitters").get(0).getAsJsonObject();
        JsonArray pictures = new JsonArray();
        // The three entries are what server.file returns for /files/p1.png to p3.png with empty
        // content; three is the count the preview list is checked against.
        for (int i = 1; i <= 3; i++) pictures.add(server.file("/files/p" + i + ".png", new byte[0]));
        statement.add("get_fig_url_list", pictures);

        // a member, so that MINE shows the sign row: 3 days signed before today
        stubserver.SharedRoutes.user(server, "u1").getAsJsonObject("vip_info").addProperty("vip_type", "2");
        // Launching after the seeding lets the first load see both the member flag and the
        // pictures.
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.logInFromMine(main);
        AppHost.settle();
        // The row reads 3天 before the share and must read 4天 at the end, so the share has to add
        // exactly one sign day.
        assertEquals("3天", ShareScreens.text(main.getWindow().getDecorView(), R.id.sign_text1));
        ShareScreens.selectTab(main, MainActivity.MainTab.TWITTER);
        View card = ShareScreens.feedCard(main, "降息周期里");
        // An empty counter is the card's zero state; after the share it must read 1.
        assertEquals("", ShareScreens.text(card, R.id.tv_twitter_share));
        card.findViewById(R.id.tv_twitter_share).performClick();

        // The cast fails at once if the tap started some other screen.
        TwitterShareActivity share = (TwitterShareActivity) AppHost.startNext(main);
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(share.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("分享观点"));
        RecyclerView preview = (RecyclerView) share.findViewById(R.id.rv_twitter_share_pic_preview);
        assertEquals(3, preview.getAdapter().getItemCount());
        // Deleting through the first preview cell drops the count from 3 to 2; settle lets the
        // adapter update before the recount.
        preview.getChildAt(0).findViewById(R.id.ll_delete_image).performClick();
        AppHost.settle();
        assertEquals(2, preview.getAdapter().getItemCount());

        share.findViewById(R.id.btn_twitter_share_preview_2).performClick();
        share.findViewById(R.id.iv_send_twitter_share).performClick();
        AppHost.settle();
        // The dialog is found by the tag BlockNewsDialogFragment's simple name; if the send tap
        // showed nothing, the next line throws on null.
        DialogFragment comment = (DialogFragment) ((FragmentActivity) share).getSupportFragmentManager()
                .findFragmentByTag(BlockNewsDialogFragment.class.getSimpleName());
        View dialog = comment.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_twitter_share_comment)).setText("赞");
        // The counter shows the typed length: the one-character comment 赞 gives 1.
        assertEquals("1", ShareScreens.text(dialog, R.id.tv_input_count));
        dialog.findViewById(R.id.tv_finish).performClick();

        // Picking Wechat ends the flow; await waits for the 保存成功 toast before the server state is
        // read.
        ShareScreens.pickInShareMenu("Wechat");
        ShareScreens.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ShareScreens.assertWholeCard(CompletedShare.IMAGES.get(0),
                (ViewGroup) AppHost.fragment(share, TwitterShareFragment2.class).getView().findViewById(R.id.ll_twitter_share));
        // The first bookmark must hold u1, the statement's citation_url and the comment typed in
        // the dialog.
        JsonObject bookmark = server.data().getAsJsonArray("bookmarks").get(0).getAsJsonObject();
        assertEquals("u1", bookmark.get("uid").getAsString());
        assertEquals("citation/1.html", bookmark.get("citation_url").getAsString());
        assertEquals("赞", bookmark.get("comments").getAsString());
        assertEquals(1, statement.get("share_number").getAsInt());
        // Only the last sign entry is checked, since the seeded days come before it.
        JsonArray signs = server.data().getAsJsonArray("signs");
        assertEquals("u1", signs.get(signs.size() - 1).getAsJsonObject().get("uid").getAsString());
        // INSTALL_TIME must lie one day before now, within a minute: if it is now − 86,400,000 −
        // 5,000 ms, dayBack is 5,000 and passes; any value under 0 or at 60,000 or more fails.
        long dayBack = System.currentTimeMillis() - 24 * 60 * 60 * 1000L - Hawk.<Long>get("INSTALL_TIME");
        assertTrue(dayBack >= 0 && dayBack < 60 * 1000);

        // The card is looked up again after the await because the feed may rebind its rows,
        // leaving the earlier reference stale.
        ShareScreens.await(() -> "1".equals(ShareScreens.text(ShareScreens.feedCard(main, "降息周期里"), R.id.tv_twitter_share)));
        card = ShareScreens.feedCard(main, "降息周期里");
        assertEquals("1", ShareScreens.text(card, R.id.tv_twitter_share));

        // today's sign-in moves MINE's sign row once it reloads
        ShareScreens.selectTab(main, MainActivity.MainTab.MINE);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) AppHost.fragment(main, com.dornetix.sdcj.ui.user.MineFragment.class)
                .getView().findViewById(R.id.refresh_layout)).autoRefresh();
        // autoRefresh reloads MINE, and settle lets it finish before the sign row is read.
        AppHost.settle();
        assertEquals("4天", ShareScreens.text(main.getWindow().getDecorView(), R.id.sign_text1));
    }
}
