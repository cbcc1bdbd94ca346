/*
 * Opens both bookmark screens after a login from the Mine tab. The first pages bookmarks from the
 * server and opens the album gallery on a tap; the second pages Twitter items put in Hawk under
 * "u1". Each waits for the "position/total" indicator to fill, since the data comes after the
 * first layout.
 */
package com.dornetix.sdcj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.user.TwitterShareBookmarkActivity;
import com.dornetix.sdcj.ui.user.TwitterShareBookmarkActivity2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The bookmark screens, which nothing in the app starts: started with their own (empty) extras once logged in. */
public class ShareBookmarkTest extends ShareTestCase {

    @Test
    public void bookmarksPagedFromServerOpenTheGallery() throws Exception {
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        main.startActivity(new Intent(main, TwitterShareBookmarkActivity.class));
        Activity bookmarks = AppHost.startNext(main);
        // The indicator stays empty until the bookmarks arrive, which can be after settle().
        ShareScreens.await(() -> ShareScreens.text(bookmarks.getWindow().getDecorView(), R.id.tv_bookmark_indicator).length() > 0);
        // The view starts on the first of two server bookmarks.
        assertEquals("1/2", ShareScreens.text(bookmarks.getWindow().getDecorView(), R.id.tv_bookmark_indicator));

        View pager = bookmarks.findViewById(R.id.view_pager);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap on the pager, which starts the
        // gallery for the current image.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent gallery = shadowOf(bookmarks).getNextStartedActivity();
        // The gallery belongs to the album library, so it is matched by its class name.
        assertEquals("com.yanzhenjie.album.ui.GalleryActivity", gallery.getComponent().getClassName());
        // The extras are checked through their text for the second bookmark's image URL.
        assertTrue(gallery.getExtras().toString().contains("http://127.0.0.1/uploads/mark-2.png"));
    }

    @Test
    public void bookmarksPagedFromLocalStorage() throws Exception {
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        List<Twitter> kept = new ArrayList<>();
        for (JsonElement e : AppHost.server().data().getAsJsonArray("twitters")) kept.add(new Gson().fromJson(e, Twitter.class));
        // Only the first three seeded items are stored, and the test expects the screen to page
        // exactly those three.
        Hawk.put("u1", kept.subList(0, 3));
        main.startActivity(new Intent(main, TwitterShareBookmarkActivity2.class));
        Activity bookmarks = AppHost.startNext(main);
        ShareScreens.await(() -> ShareScreens.text(bookmarks.getWindow().getDecorView(), R.id.tv_bookmark_indicator).length() > 0);
        assertEquals("1/3", ShareScreens.text(bookmarks.getWindow().getDecorView(), R.id.tv_bookmark_indicator));
        // The preview shows the first stored item's name.
        assertEquals("王明", ShareScreens.text(bookmarks.getWindow().getDecorView(), R.id.tv_boss_name_preview));
    }
}
