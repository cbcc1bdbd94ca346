/*
 * Checks that tapping a picture in a feed card opens the gallery screen at that picture, and what
 * the gallery shows with and without storage permission. tapSecondPicture is shared by both tests.
 * It edits the seeded server data before launch, finds the card's picture grid, checks the gallery
 * intent's extras and then starts the gallery activity. The first test grants both storage
 * permissions first and pages through the pictures. The second grants none and answers the
 * gallery's own permission request with a denial.
 */
package com.dornetix.sdcj.twitter;

import static com.dornetix.sdcj.twitter.TwitterScreens.click;
import static com.dornetix.sdcj.twitter.TwitterScreens.find;
import static com.dornetix.sdcj.twitter.TwitterScreens.inRow;
import static com.dornetix.sdcj.twitter.TwitterScreens.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.twitter.MyGalleryActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A statement's pictures seen full screen (MyGalleryActivity, started through MyAlbum). */
@RunWith(RobolectricTestRunner.class)
public class StatementPicturesTest {

    private static final String STATEMENT = "新能源板块估值已回到合理区间。";

    @Before
    public void seededServer() throws Exception {
        // Runs before each test, so every test edits the data from AppHost.resetServer and not
        // what an earlier test left behind.
        AppHost.resetServer();
    }

    /** Gives the second seeded statement three served pictures, launches and taps the 2nd picture. */
    private static Activity tapSecondPicture() throws Exception {
        JsonArray pictures = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            // Registers a one-byte file per picture, p1 to p3, and drops the first character of
            // the path that file returns before joining it to host(), giving three picture URLs.
            pictures.add(AppHost.server().host() + AppHost.server().file("/files/p" + i + ".png", new byte[] {1}).substring(1));
        }
        // Index 1 is the second seeded card, the one that shows STATEMENT. The URLs must be set
        // before AppHost.launch so the first feed load already carries them.
        AppHost.server().data().getAsJsonArray("twitters").get(1).getAsJsonObject().add("get_fig_url_list", pictures);
        Activity main = AppHost.launch();
        ViewGroup grid = (ViewGroup) inRow(list(main.getWindow().getDecorView(), R.id.rv_hot_twitter), STATEMENT,
                R.id.nine_grid_image_view);
        // One grid child per served picture; a different count means the card was bound from other
        // data.
        assertEquals(3, grid.getChildCount());
        click(grid.getChildAt(1));
        Intent gallery = shadowOf(main).peekNextStartedActivity();
        assertEquals(MyGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Child 1 was tapped, and the position extra is zero-based, so the second picture sends 1.
        assertEquals(1, gallery.getIntExtra("KEY_INPUT_CURRENT_POSITION", -1));
        assertEquals(STATEMENT, ((Twitter) gallery.getSerializableExtra("EXTRA_TWITTER")).getStatement());
        // peekNextStartedActivity leaves the intent queued, so AppHost.startNext can still start
        // it here.
        return AppHost.startNext(main);
    }

    @Test
    public void aTappedPictureOpensFullScreenAtItsPlace() throws Exception {
        // Without these grants the gallery requests permission itself, which the second test
        // relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity gallery = tapSecondPicture();
        ViewPager pager = find(gallery.getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The subtitle is the current item plus one over the count: item 1 of 3 reads "2 / 3".
        assertEquals("2 / 3", find(gallery.getWindow().getDecorView(), Toolbar.class).getSubtitle().toString());
        // Moving the pager to item 2 must update the subtitle as well, to "3 / 3".
        pager.setCurrentItem(2);
        assertEquals("3 / 3", find(gallery.getWindow().getDecorView(), Toolbar.class).getSubtitle().toString());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void withoutStorageAccessTheGallerySaysSoAndShowsNoPictures() throws Exception {
        Activity gallery = tapSecondPicture();
        // the gallery asks for storage access; the user refuses
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A null adapter shows that the pager was never filled after the denial.
        assertEquals(null, find(gallery.getWindow().getDecorView(), ViewPager.class).getAdapter());
    }
}
