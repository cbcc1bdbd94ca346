/*
 * Tests commenting on an article from its own page, first with an empty input and then with text,
 * and then replying to a comment through a deep link from the page's WebView. Each send goes
 * through a popup input. The test checks the result in the stub server's comments array, which
 * starts empty because setUp only resets the server.
 */
package com.dornetix.sdcj.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Commenting on and replying to an article from the article page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void commentThenReplyFromThePage() throws Exception {
        // Row 0 of 财经 opens the article stored as news/101.html, which is the target the comment
        // must carry.
        Activity article = ArticleTest.open(NewsTab.openLoggedIn(), "财经", 0);
        article.findViewById(R.id.ll_input_comment).performClick();
        // The input is the newest popup, so this read must come right after the click that opens
        // it.
        PopupWindow input = latestPopup();
        input.getContentView().findViewById(R.id.tv_send_comment).performClick();
        AppHost.settle();
        // nothing typed: nothing is sent
        assertFalse(AppHost.server().requests.contains("POST /api/xmSendNewsComment"));

        ((EditText) input.getContentView().findViewById(R.id.et_comment)).setText("好文");
        input.getContentView().findViewById(R.id.tv_send_comment).performClick();
        AppHost.settle();
        // A successful send closes the popup.
        assertFalse(input.isShowing());
        JsonArray comments = AppHost.server().data().getAsJsonArray("comments");
        assertEquals(1, comments.size());
        assertEquals("好文", comments.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("news/101.html", comments.get(0).getAsJsonObject().get("target").getAsString());

        ArticleTest.web(article).getWebViewClient().shouldOverrideUrlLoading(null,
                "deep://replyComment?params={\"comment_id\":\"c1\",\"user_id\":\"u1\",\"user\":\"读者一号\"}");
        PopupWindow reply = latestPopup();
        EditText replyText = (EditText) reply.getContentView().findViewById(R.id.et_comment);
        // The reply popup's hint is built from the user name in the link.
        assertEquals("回复 读者一号", replyText.getHint().toString());
        replyText.setText("同意");
        reply.getContentView().findViewById(R.id.tv_send_comment).performClick();
        AppHost.settle();
        JsonObject stored = comments.get(1).getAsJsonObject();
        assertEquals("同意", stored.get("content").getAsString());
        // The reply is stored after the first comment, and its parent_id comes from the link's
        // comment_id.
        assertEquals("c1", stored.get("parent_id").getAsString());
    }

    /**
     * Robolectric tracks the popup most recently shown anywhere in the application, not per
     * activity.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
