/*
 * Exercises the profile settings screen opened from MINE's nickname: text edits through input
 * dialogs, an avatar upload from the album picker, refusal of an empty nickname, and the logout
 * confirmation. Setup resets the server and logs in before every test. Each edit is checked in
 * three places: the server's user record, the settings rows, and MINE together with UserUtils. The
 * type helper fills one dialog per row and settles, so the server update finishes before any
 * assertion.
 */
package com.dornetix.sdcj.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.user.UserSettingActivity;
import com.dornetix.sdcj.util.UserUtils;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.SharedRoutes;

/** Editing the profile from the MINE tab's settings, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {

    /**
     * Main activity from setup; MINE's texts and the selected tab are read on it after changes
     * made in settings.
     */
    private Activity main;

    @Before
    public void loggedInOnMine() throws Exception {
        AppHost.resetServer();
        main = AppHost.launch();
        AppHost.logInFromMine(main);
        AppHost.settle();
    }

    @Test
    public void editedNamesAndBioReachServerSettingsAndMine() throws Exception {
        Activity setting = openSetting();
        // The three edits run one after another, and each settles before the next row is tapped.
        type(setting, R.id.ll_user_name, "reader9");
        type(setting, R.id.ll_user_nick_name, "Bob");
        type(setting, R.id.ll_user_intro, "只看长期");

        // The server record holds all three saves, and the settings rows, the cached user and MINE
        // show the same values without a relaunch.
        JsonObject user = SharedRoutes.user(AppHost.server(), "u1");
        assertEquals("reader9", user.get("username").getAsString());
        assertEquals("Bob", user.get("nickname").getAsString());
        assertEquals("只看长期", user.get("description").getAsString());
        assertEquals("reader9", UserScreens.text(setting, R.id.tv_user_name));
        assertEquals("Bob", UserScreens.text(setting, R.id.tv_user_nick_name));
        assertEquals("只看长期", UserScreens.text(setting, R.id.tv_user_intro));
        assertEquals("Bob", UserUtils.getUserInfo().getNickname());
        assertEquals("Bob", UserScreens.text(main, R.id.tv_user_nick_name));
        assertEquals("只看长期", UserScreens.text(main, R.id.tv_user_intro));
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        Activity setting = openSetting();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserScreens.click(setting.findViewById(R.id.ll_user_avatar));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Both storage permissions are granted before this point; item 1 of the choice dialog
        // starts AlbumActivity, which is taken as the next started screen.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        AlbumActivity picker = (AlbumActivity) AppHost.startNext(setting);

        // A real 120 by 120 PNG is written to the cache directory, so the upload has an existing
        // file to read.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile chosen = new AlbumFile();
        chosen.setPath(picture.getPath());
        chosen.setMimeType("image/png");
        chosen.setMediaType(AlbumFile.TYPE_IMAGE);
        // The picker's result is delivered by calling onAlbumResult directly with a one-item list
        // instead of choosing in its UI.
        picker.onAlbumResult(new ArrayList<>(Collections.singletonList(chosen)));
        AppHost.settle();

        // The stored photo URL starts with the host's uploads path and matches the cached user's
        // photo, and the updateUserInfos request was made.
        String photo = SharedRoutes.user(AppHost.server(), "u1").get("photo").getAsString();
        assertTrue(photo, photo.startsWith(System.getProperty("sdcj.host") + "uploads/"));
        assertEquals(photo, UserUtils.getUserInfo().getPhoto());
        assertTrue(AppHost.server().requests.contains("POST /api/deep/updateUserInfos"));
    }

    @Test
    public void emptyNicknameIsRefusedInTheDialog() throws Exception {
        Activity setting = openSetting();
        // The request count and the unchanged seeded nickname show the empty name never left the
        // dialog.
        int requests = AppHost.server().requests.size();
        AlertDialog dialog = type(setting, R.id.ll_user_nick_name, "");

        // The positive button leaves the dialog open, with the error set on its input.
        assertTrue(dialog.isShowing());
        assertEquals("昵称不能为空", ((EditText) dialog.findViewById(R.id.et_input)).getError().toString());
        assertEquals(requests, AppHost.server().requests.size());
        assertEquals("读者一号", SharedRoutes.user(AppHost.server(), "u1").get("nickname").getAsString());
    }

    @Test
    public void logOutAsksFirstThenLeavesMine() throws Exception {
        Activity setting = openSetting();
        // The negative button first: the screen stays open and u1 stays logged in. The positive
        // button then finishes settings, clears the cached user and leaves the main activity on
        // tab 0.
        setting.findViewById(R.id.ll_user_log_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        assertFalse(setting.isFinishing());
        assertEquals("u1", UserUtils.getUserId());

        setting.findViewById(R.id.ll_user_log_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(setting.isFinishing());
        assertNull(UserUtils.getUserInfo());
        assertEquals(0, ((TabLayout) main.findViewById(R.id.main_tabs)).getSelectedTabPosition());
    }

    /** MINE's nickname opens the settings screen. */
    private Activity openSetting() {
        // Tapping MINE's nickname starts the settings screen; the class check fails early if any
        // other screen opened.
        main.findViewById(R.id.tv_user_nick_name).performClick();
        Activity setting = AppHost.startNext(main);
        AppHost.settle();
        assertEquals(UserSettingActivity.class, setting.getClass());
        return setting;
    }

    /** Opens a row's input dialog, types the text and confirms. */
    private static AlertDialog type(Activity setting, int row, String text) {
        // The row tap goes through UserScreens.click, so the dialog it posts exists before
        // getLatestDialog reads it.
        UserScreens.click(setting.findViewById(row));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // The dialog is returned for callers that check it stayed open, as with the refused empty
        // nickname.
        return dialog;
    }
}
