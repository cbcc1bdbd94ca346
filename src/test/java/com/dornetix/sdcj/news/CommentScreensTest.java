/*
 * Tests the comment screens of an article and of a flash item. It opens each list, replies to the
 * seeded comment, and likes that reply. The article screen is opened from the article's comment
 * count. The flash screen is built directly with its item as an Intent extra. Both then go through
 * replyToTheFirstAndLikeIt. stored() reads the reply from the server's comments array, after the
 * two comments seeded in setUp.
 */
package com.dornetix.sdcj.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.ui.news.comment.NewsCommentActivity;
import com.dornetix.sdcj.ui.news.flash.FlashNewsCommentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.SharedRoutes;

/** The comment screens of an article and of a flash item: list, post, reply, like. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
        // One comment each on the article and on the flash item. The reply tests expect their
        // author to be 读者二号.
        NewsTab.storeComment("c1", "news/101.html", "降准利好");
        NewsTab.storeComment("c2", "message/1", "数据不错");
    }

    @Test
    public void articleCommentsFromTheCommentCount() throws Exception {
        Activity article = ArticleTest.open(NewsTab.openLoggedIn(), "财经", 0);
        article.findViewById(R.id.ll_comment_count).performClick();
        Activity comments = AppHost.startNext(article);
        assertEquals(NewsCommentActivity.class, comments.getClass());
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_news_comment);
        // The head row counts the article's comments and counts one more after the reply.
        assertEquals("全部评论（1条）", head(list));
        replyToTheFirstAndLikeIt(comments, list);
        assertEquals("c1", stored(1).get("parent_id").getAsString());
        assertEquals("news/101.html", stored(1).get("target").getAsString());
        assertEquals("全部评论（2条）", head(list));
    }

    @Test
    public void flashCommentsStartedWithTheirItem() throws Exception {
        NewsTab.openLoggedIn();
        ListFlashNews item = new Gson().fromJson(
                AppHost.server().data().getAsJsonArray("flash_news").get(0), ListFlashNews.class);
        Activity comments = Robolectric.buildActivity(FlashNewsCommentActivity.class,
                new Intent().putExtra("EXTRA_LIST_FLASH_NEWS", item)).setup().get();
        AppHost.settle();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_news_comment);
        // On the flash screen, row 0 shows the flash item's summary.
        assertEquals("统计局：5月CPI同比上涨0.3%",
                ((TextView) NewsTab.row(list, 0).findViewById(R.id.tv_news_summary)).getText().toString());
        replyToTheFirstAndLikeIt(comments, list);
        assertEquals("c2", stored(1).get("parent_id").getAsString());
        assertEquals("message/1", stored(1).get("target").getAsString());
    }

    /** Taps row 1 (under the head), replies 同意 to it, then likes the reply's row. */
    private static void replyToTheFirstAndLikeIt(Activity screen, RecyclerView list) throws Exception {
        // Two rows: the head and the one seeded comment.
        assertEquals(2, list.getAdapter().getItemCount());
        NewsTab.row(list, 1).performClick();
        EditText input = (EditText) screen.findViewById(R.id.et_comment);
        // Tapping a comment row turns the input into a reply to its author.
        assertEquals("回复 读者二号", input.getHint().toString());
        input.setText("同意");
        screen.findViewById(R.id.tv_send_comment).performClick();
        AppHost.settle();
        // The reply is inserted at position 1, above the comment it answers, so the list grows
        // from 2 rows to 3.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("同意", text(list, 1, R.id.tv_news_comment_content));

        NewsTab.row(list, 1).findViewById(R.id.tv_news_comment_praise_count).performClick();
        AppHost.settle();
        assertEquals("1", text(list, 1, R.id.tv_news_comment_praise_count));
        // The server numbers the reply c3, after the seeded c1 and c2, and records the like under
        // "comment:c3".
        assertEquals(true, SharedRoutes.likes(AppHost.server(), "u1", "comment:c3"));
    }

    private static String head(RecyclerView list) {
        return text(list, 0, R.id.tv_comment_recycle_header_comment_count);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) NewsTab.row(list, position).findViewById(id)).getText().toString();
    }

    private static JsonObject stored(int index) throws Exception {
        // The array already holds the two seeded comments at 0 and 1, so stored(1) reads entry 2,
        // the reply posted by the test.
        return AppHost.server().data().getAsJsonArray("comments").get(index + 1).getAsJsonObject();
    }
}
