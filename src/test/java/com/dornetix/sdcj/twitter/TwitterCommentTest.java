/*
 * Checks the comment screen opened from a feed card's comment count. Before each test, two
 * top-level comments are added to the seeded data for the citation that STATEMENT's card points
 * to. The test logs in, opens the Twitter tab and follows the comment count to the comment screen.
 * It then posts, replies and likes in order, and each step builds on the count the previous step
 * left. After each action the list is fetched again through list() so that newly added rows are
 * laid out and bound before their texts are read.
 */
package com.dornetix.sdcj.twitter;

import static com.dornetix.sdcj.twitter.TwitterScreens.click;
import static com.dornetix.sdcj.twitter.TwitterScreens.inRow;
import static com.dornetix.sdcj.twitter.TwitterScreens.list;
import static com.dornetix.sdcj.twitter.TwitterScreens.row;
import static com.dornetix.sdcj.twitter.TwitterScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Comments on a statement: listed from a card's comment count, posted, replied to, liked. */
@RunWith(RobolectricTestRunner.class)
public class TwitterCommentTest {

    private static final String STATEMENT = "降息周期里，债市的机会大于股市。";

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
        // Both comments target citation/1.html, so the card for STATEMENT shows a count of 2;
        // another target would leave that count at 0.
        JsonArray comments = AppHost.server().data().getAsJsonArray("comments");
        String[][] seeded = {{"c1", "老股民", "说得对"}, {"c2", "小散", "不同意"}};
        for (String[] c : seeded) {
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", c[0]);
            comment.addProperty("target", "citation/1.html");
            comment.addProperty("parent_id", "");
            comment.addProperty("uid", "u9");
            comment.addProperty("nickname", c[1]);
            comment.addProperty("photo", "");
            comment.addProperty("content", c[2]);
            comment.addProperty("time_stamp", "1767247200");
            comments.add(comment);
        }
    }

    /**
     * Fills the comment box and taps send; click settles afterwards, so the server's answer is
     * already applied when this returns.
     */
    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_comment)).setText(text);
        click(screen.findViewById(R.id.tv_send_comment));
    }

    @Test
    public void commentsAreListedPostedRepliedToAndLiked() throws Exception {
        Activity main = AppHost.launch();
        // Logs in first, because the like at the end is checked on the server under user u1.
        AppHost.logInFromMine(main);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        AppHost.settle();
        RecyclerView feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        TextView count = (TextView) inRow(feed, STATEMENT, R.id.tv_twitter_comment_count);
        assertEquals("2", count.getText().toString());
        click(count);
        Activity screen = AppHost.startNext(main);
        RecyclerView comments = list(screen.getWindow().getDecorView(), R.id.rv_news_comment);
        String shown = texts(comments);
        assertTrue(shown, shown.contains("全部评论（2条）") && shown.contains("说得对") && shown.contains(STATEMENT));

        // an empty comment sends nothing
        int requests = AppHost.server().requests.size();
        send(screen, "");
        assertEquals(requests, AppHost.server().requests.size());

        // After a successful post the header count goes from 2 to 3, and the new row shows the
        // text and the name it was posted under.
        send(screen, "好");
        comments = list(screen.getWindow().getDecorView(), R.id.rv_news_comment);
        shown = texts(comments);
        assertTrue(shown, shown.contains("全部评论（3条）") && shown.contains("好") && shown.contains("读者一号"));

        // Tapping the second seeded comment's row makes the next send a reply to it, which the
        // input's hint confirms.
        click(row(comments, "不同意"));
        assertEquals("回复 小散", ((EditText) screen.findViewById(R.id.et_comment)).getHint().toString());
        send(screen, "为什么");
        comments = list(screen.getWindow().getDecorView(), R.id.rv_news_comment);
        shown = texts(comments);
        // The reply raises the count to 4, and its row quotes the parent as nickname, a full-width
        // colon, then content.
        assertTrue(shown, shown.contains("全部评论（4条）") && shown.contains("小散：不同意"));

        // The like control of the first seeded comment shows 1 after one tap. The server then
        // records the like under the key comment:c1 for u1.
        click(inRow(comments, "说得对", R.id.tv_news_comment_praise_count));
        comments = list(screen.getWindow().getDecorView(), R.id.rv_news_comment);
        assertEquals("1", ((TextView) inRow(comments, "说得对", R.id.tv_news_comment_praise_count)).getText().toString());
        assertTrue(stubserver.SharedRoutes.likes(AppHost.server(), "u1", "comment:c1"));
    }
}
