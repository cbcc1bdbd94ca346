/*
 * Checks the message screens reached from MINE against seeded server data: the combined likes and
 * mentions screen with its two tab pages, and three single message screens built directly. Setup
 * resets the server and logs in before every test, so the badge counts and lists come from the
 * same data each time. Lists are read from the rows currently attached to each RecyclerView. Read
 * state is checked on the server's at_messages and like_messages arrays after both pages have been
 * shown.
 */
package com.dornetix.sdcj.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.message.AtMineActivity;
import com.dornetix.sdcj.ui.message.FollowMineActivity;
import com.dornetix.sdcj.ui.message.LikeAtMineActivity;
import com.dornetix.sdcj.ui.message.LikeMineActivity;
import com.dornetix.sdcj.ui.message.UserAtFragment;
import com.dornetix.sdcj.ui.message.UserLikeFragment;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Likes and mentions from MINE, their badges cleared; the single message screens. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Main activity from setup; its MineFragment badges are read again after the messages screen
     * has been opened over it.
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
    public void likesAndMentionsShownAndBothBadgesCleared() throws Exception {
        // Starting counts are 2 mentions and 3 likes; the same badges are read at the end,
        // expecting 0.
        assertEquals(2, UserScreens.badge(main, "mAtMineCountBadgeView"));
        assertEquals(3, UserScreens.badge(main, "mLikeCountBadgeView"));
        main.findViewById(R.id.ll_at_mine).performClick();
        Activity messages = AppHost.startNext(main);
        AppHost.settle();
        assertEquals(LikeAtMineActivity.class, messages.getClass());

        RecyclerView likes = UserScreens.list(messages, UserLikeFragment.class);
        assertEquals(Arrays.asList("@userD赞了你的观点", "@userC赞了你的观点", "@userA赞了你的观点"), contents(likes));
        // Likes are listed in the order userD, userC, userA; the forward button of row 2, userA's
        // like, starts NewsWebActivity for news/1.html.
        likes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_forward).performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), opened.getComponent().getClassName());
        // The host comes from the sdcj.host system property, so the expected URL follows whatever
        // host the test run sets.
        assertEquals(System.getProperty("sdcj.host") + "news/1.html", opened.getDataString());

        ((TabLayout) messages.findViewById(R.id.user_favourite_tab)).getTabAt(1).select();
        AppHost.settle();
        assertEquals(Arrays.asList("@userE点评了你的观点", "@userB点评了你的观点"),
                contents(UserScreens.list(messages, UserAtFragment.class)));

        // Both badges read zero once both pages have been shown, and every entry in both server
        // arrays is marked read.
        assertEquals(0, UserScreens.badge(main, "mAtMineCountBadgeView"));
        assertEquals(0, UserScreens.badge(main, "mLikeCountBadgeView"));
        assertTrue(allRead("at_messages") && allRead("like_messages"));
    }

    @Test
    public void singleMessageScreensStartWithTheirOwnIntents() throws Exception {
        // Each screen is built with an empty Intent, so it must load its list without any extras
        // from MINE.
        Activity at = open(AtMineActivity.class);
        assertEquals(Arrays.asList("@userE点评了你的观点", "@userB点评了你的观点"),
                contents(at.findViewById(R.id.recycler_view)));
        Activity like = open(LikeMineActivity.class);
        assertEquals("@userD赞了你的观点", contents(like.findViewById(R.id.recycler_view)).get(0));
        Activity followers = open(FollowMineActivity.class);
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(followers.getWindow().getDecorView(), texts);
        assertTrue(texts.containsAll(Arrays.asList("粉丝", "暂无数据")));
    }

    /**
     * Builds the activity through its lifecycle instead of tapping through MINE, then settles so
     * its requests finish before the list is read.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        AppHost.settle();
        return activity;
    }

    /** The message line of each row. */
    private static List<String> contents(RecyclerView list) {
        // Only attached rows are read, and rows without tv_message_content are skipped, so
        // off-screen rows and other row types add nothing.
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View line = list.getChildAt(i).findViewById(R.id.tv_message_content);
            if (line != null) lines.add(((android.widget.TextView) line).getText().toString());
        }
        return lines;
    }

    /**
     * Returns false at the first entry whose read flag is false; an empty array counts as all
     * read.
     */
    private static boolean allRead(String key) throws Exception {
        for (JsonElement e : AppHost.server().data().getAsJsonArray(key)) {
            if (!e.getAsJsonObject().get("read").getAsBoolean()) return false;
        }
        return true;
    }
}
