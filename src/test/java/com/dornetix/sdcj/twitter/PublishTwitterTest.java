/*
 * Tests publishing a statement from the Mine screen's publish button, against a server reset
 * before the test. The text-only half checks that an empty text sends no request. It then checks
 * that a typed text toasts 发布成功, closes the screen and appears in rv_my_twitter. The picture half
 * grants storage permissions, opens Album's picker and hands it two PNGs made by picture() through
 * onAlbumResult. It then checks that the server stores the statement with two picture URLs and two
 * media entries, and that Mine lists it above the text-only one.
 */
package com.dornetix.sdcj.twitter;

import static com.dornetix.sdcj.twitter.TwitterScreens.click;
import static com.dornetix.sdcj.twitter.TwitterScreens.list;
import static com.dornetix.sdcj.twitter.TwitterScreens.texts;
import static com.dornetix.sdcj.twitter.TwitterScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Publishing a statement from Mine: text only, and with pictures picked through Album. */
@RunWith(RobolectricTestRunner.class)
public class PublishTwitterTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    /**
     * Taps iv_publish_twitter on main and returns the screen that tap starts; both halves of the
     * test reopen the screen through it.
     */
    private static Activity openPublish(Activity main) {
        click(main.findViewById(R.id.iv_publish_twitter));
        return AppHost.startNext(main);
    }

    /**
     * Writes a 200×200 ARGB_8888 bitmap as a PNG at quality 100 under this name in the app's cache
     * dir. It then wraps the path in an AlbumFile marked as an image, so the publish screen
     * receives it as a picture.
     */
    private static AlbumFile picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile albumFile = new AlbumFile();
        albumFile.setPath(file.getPath());
        albumFile.setMimeType("image/png");
        albumFile.setMediaType(AlbumFile.TYPE_IMAGE);
        return albumFile;
    }

    @Test
    public void publishTextThenPicturesAndSeeThemInMine() throws Exception {
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);

        // text only: one multipart call; an empty text sends nothing
        Activity publish = openPublish(main);
        assertTrue(texts(publish.getWindow().getDecorView()).contains("发布新观点"));
        // The request count taken before the empty send must stay the same, showing nothing was
        // sent.
        int requests = AppHost.server().requests.size();
        click(withText(publish.getWindow().getDecorView(), "发送"));
        assertEquals(requests, AppHost.server().requests.size());
        ((EditText) publish.findViewById(R.id.et_twitter_input)).setText("测试观点");
        click(withText(publish.getWindow().getDecorView(), "发送"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The screen finishes right after success; settle then lets Mine reload its list.
        assertTrue(publish.isFinishing());
        AppHost.settle();
        assertTrue(texts(list(main.getWindow().getDecorView(), R.id.rv_my_twitter)), texts(list(main.getWindow().getDecorView(), R.id.rv_my_twitter)).contains("测试观点"));

        // with pictures: the picker opens (no media here) and hands back two pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions are granted before the screen opens because the picker is started
        // from it.
        publish = openPublish(main);
        click(publish.findViewById(R.id.publish_twitter_image_entry));
        AlbumActivity picker = (AlbumActivity) AppHost.startNext(publish);
        assertTrue(texts(picker.getWindow().getDecorView()).contains("图片"));
        ArrayList<AlbumFile> chosen = new ArrayList<>();
        chosen.add(picture("one.png"));
        chosen.add(picture("two.png"));
        // The picker receives the two files directly through onAlbumResult, since the gallery has
        // no media to choose from.
        picker.onAlbumResult(chosen);
        AppHost.settle();
        assertTrue(picker.isFinishing());
        ((EditText) publish.findViewById(R.id.et_twitter_input)).setText("有图观点");
        click(withText(publish.getWindow().getDecorView(), "发送"));
        AppHost.settle();
        assertTrue(publish.isFinishing());
        // Index 1 is the second stored statement, the one with pictures; index 0 holds the
        // text-only one.
        JsonObject stored = AppHost.server().data().getAsJsonArray("statements").get(1).getAsJsonObject();
        assertEquals("有图观点", stored.get("statement").getAsString());
        assertEquals(2, stored.getAsJsonArray("get_fig_url_list").size());
        // twitter_media holds one entry per uploaded picture, so two.
        assertEquals(2, AppHost.server().data().getAsJsonObject("twitter_media").size());
        String mine = texts(list(main.getWindow().getDecorView(), R.id.rv_my_twitter));
        assertTrue(mine, mine.contains("有图观点") && mine.contains("测试观点"));
        // 有图观点 must not come after 测试观点, so the newer statement is listed first.
        assertFalse(mine, mine.indexOf("有图观点") > mine.indexOf("测试观点"));
    }
}
