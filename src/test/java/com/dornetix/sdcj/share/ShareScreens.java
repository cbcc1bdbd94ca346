package com.dornetix.sdcj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the share tests do on the app's screens: find a feed card, pick a platform in the share menu, wait for a share. */
final class ShareScreens {

    private ShareScreens() {
    }

    /** The row of a list (under root) that holds a view of the given id and shows the given text. */
    static View rowShowing(View root, int id, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                List<String> texts = new ArrayList<>();
                AppHost.visibleTexts(row, texts);
                for (String shown : texts) {
                    if (shown.startsWith(text) && row.findViewById(id) != null) return row;
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View row = rowShowing(group.getChildAt(i), id, text);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** The feed card (on the twitter tab) of the statement that begins with the given text, once the feed shows it. */
    static View feedCard(MainActivity main, String statement) {
        await(() -> rowShowing(main.findViewById(R.id.rv_hot_twitter), R.id.tv_twitter_share, statement) != null);
        return rowShowing(main.findViewById(R.id.rv_hot_twitter), R.id.tv_twitter_share, statement);
    }

    /** Selects a main tab by its tag and lets it load. */
    static void selectTab(MainActivity main, Object tag) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tag.equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).select();
        }
        AppHost.settle();
    }

    /**
     * Lets a share screen draw its card (500 ms, then a background task) until the share stand-in
     * shows its platform menu, and picks the named platform there.
     */
    static void pickInShareMenu(String platform) {
        AlertDialog menu = null;
        for (int i = 0; i < 50 && menu == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            sleep(100);
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.isShowing() && latest.getListView() != null) menu = latest;
        }
        if (menu == null) throw new AssertionError("no share menu shown");
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (platform.equals(items.getItemAtPosition(i))) {
                shadowOf(items).performItemClick(i);
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no " + platform + " in the share menu");
    }

    /** Lets a share screen draw its card and share it on its preset platform, until count shares are done. */
    static void awaitShares(int count) {
        for (int i = 0; i < 50 && CompletedShare.PLATFORMS.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            sleep(100);
        }
        if (CompletedShare.PLATFORMS.size() < count) throw new AssertionError("share " + count + " not made");
        AppHost.settle();
    }

    /** Waits (up to 10 s) until the screen shows what a server answer brings: the answer may come after settle(). */
    static void await(java.util.function.BooleanSupplier shown) {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Real time for the app's background tasks (its card drawing runs on a thread pool). */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The shared image holds the whole card: as tall as the card at its full height, its last line (a text) inside. */
    static void assertWholeCard(Bitmap image, ViewGroup card) {
        View last = card.getChildAt(card.getChildCount() - 1);
        assertFalse(((TextView) last).getText().toString().isEmpty());
        assertEquals(last.getBottom() + card.getPaddingBottom(), image.getHeight());
        card.measure(View.MeasureSpec.makeMeasureSpec(card.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(card.getMeasuredHeight(), image.getHeight());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
