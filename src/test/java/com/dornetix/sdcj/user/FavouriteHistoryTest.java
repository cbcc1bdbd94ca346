/*
 * Checks the collection screen opened from MINE: the favourites tab and the reading-history tab,
 * with opening, deleting and clearing. Before each test a history entry stamped now is added for
 * u1, so the history has a today group. The test then logs in and follows the collection entry to
 * the activity kept in collection. Each test checks both what the list shows and, through kept,
 * what the server still stores for u1 after each deletion.
 */
package com.dornetix.sdcj.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.user.favourite.UserFavouriteActivity;
import com.dornetix.sdcj.ui.user.favourite.UserFavouriteFragment;
import com.dornetix.sdcj.ui.user.favourite.UserReadHistoryFragment;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The favourites and the reading history of MINE's collection screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteHistoryTest {

    private Activity collection;

    @Before
    public void collectionFromMine() throws Exception {
        AppHost.resetServer();
        JsonObject today = new JsonObject();
        today.addProperty("uid", "u1");
        today.addProperty("html_url", "news/u-fav1.html");
        // The time stamp is in seconds, the current time divided by 1000, so this entry falls
        // under today's header.
        today.addProperty("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
        AppHost.server().data().getAsJsonArray("reading_history").add(today);
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        AppHost.settle();
        main.findViewById(R.id.ll_user_collection).performClick();
        collection = AppHost.startNext(main);
        AppHost.settle();
        // Fails early if the tap opened some other screen.
        assertEquals(UserFavouriteActivity.class, collection.getClass());
    }

    @Test
    public void favouritesListOpenDeleteAndClear() throws Exception {
        RecyclerView list = UserScreens.list(collection, UserFavouriteFragment.class);
        // Each row contributes two texts, a title followed by a second label, so two favourites
        // give four entries.
        assertEquals(Arrays.asList("央行年内第二次降准落地", "宏观", "光伏龙头三季度利润回升", "公司"), texts(list));

        row(list, 0).findViewById(R.id.content).performClick();
        Intent opened = shadowOf(collection).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), opened.getComponent().getClassName());
        // The article is opened with the sdcj.host system property followed by the favourite's
        // relative URL.
        assertEquals(System.getProperty("sdcj.host") + "news/u-fav1.html", opened.getDataString());

        row(list, 0).findViewById(R.id.tv_delete_favourite).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList("光伏龙头三季度利润回升", "公司"), texts(list));
        assertEquals(Arrays.asList("news/u-fav2.html"), kept("favourites", "target"));

        // Cancelling the confirmation must leave both the list and the server as they were.
        clearAll(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("光伏龙头三季度利润回升", "公司"), texts(list));
        clearAll(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, kept("favourites", "target").size());
    }

    @Test
    public void historyUnderDayHeadersDeleteAndClear() throws Exception {
        ((TabLayout) collection.findViewById(R.id.user_favourite_tab)).getTabAt(1).select();
        AppHost.settle();
        RecyclerView list = UserScreens.list(collection, UserReadHistoryFragment.class);
        List<String> shown = texts(list);
        // Position 0 is the today header and the row added in setup follows it; further groups
        // start at index 3.
        assertEquals(Arrays.asList("今天", "央行年内第二次降准落地", "宏观"), shown.subList(0, 3));
        assertEquals("港股科技板块午后走强", shown.get(4));

        // Adapter position 1 is today's single row; position 0 is its header.
        row(list, 1).findViewById(R.id.tv_delete_favourite).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList("news/u-read1.html", "news/u-fav2.html"), kept("reading_history", "html_url"));
        // today's only row is gone, and with it today's header
        assertEquals(shown.subList(3, 5), texts(list).subList(0, 2));

        clearAll(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, kept("reading_history", "html_url").size());
    }

    private static View row(RecyclerView list, int position) {
        // Positions count header rows as well. The view holder is null for a position that is not
        // laid out, and this line would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(list, texts);
        // Drops every "删除" text, which is the same on every row, so the lists compare only the
        // rows' own content.
        texts.removeIf("删除"::equals);
        return texts;
    }

    /**
     * Taps clear and then the given button of the latest dialog, so the button decides whether the
     * clearing goes ahead.
     */
    private void clearAll(int button) {
        collection.findViewById(R.id.tv_clear_favourite_history).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppHost.settle();
    }

    /** The html_urls the server still keeps for u1 in a list. */
    private static List<String> kept(String key, String urlField) throws Exception {
        // Keeps only u1's entries and reads the named field: target for favourites, html_url for
        // reading history.
        List<String> urls = new ArrayList<>();
        for (JsonElement e : AppHost.server().data().getAsJsonArray(key)) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("uid").getAsString().equals("u1")) urls.add(entry.get(urlField).getAsString());
        }
        return urls;
    }
}
