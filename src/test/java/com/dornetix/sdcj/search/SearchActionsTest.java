/*
 * Robolectric tests of acting on search results for statements. The first test searches a person
 * and then follows (logging in first), likes, opens the article and the boss page, comments and
 * shares. It checks both the screen and the stub server's stored follows and likes. The second
 * test logs in, publishes from an empty result, and checks that the result page searches again
 * through EventBus and is unregistered once a new search replaces it. started peeks at the queued
 * intent and builds that activity, while startedIntent takes the intent off the queue without
 * building anything.
 */
package com.dornetix.sdcj.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.search.SearchActivity;
import com.dornetix.sdcj.ui.search.SearchResultFragment;
import com.dornetix.sdcj.ui.twitter.BossActivity;
import com.dornetix.sdcj.ui.twitter.PublishTwitterActivity;
import com.dornetix.sdcj.ui.twitter.TwitterCommentActivity;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.google.gson.JsonPrimitive;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.SharedRoutes;

/** Acting on a result (article, boss page, follow, like, share, comment) and publishing from an empty one. */
@RunWith(RobolectricTestRunner.class)
public class SearchActionsTest {

    /**
     * The statement text used to pick out its row in the result list.
     */
    private static final String FIRST = "钠电池成本优势明显，储能会先用起来。";

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void actOnAStatementResult() throws Exception {
        Activity search = SearchScreens.openFromMedia();
        SearchScreens.search(search, "孙明");
        RecyclerView list = SearchScreens.shownResults(search);
        // The first four texts of the first child are the person's header: name, title, follow
        // label and circle count.
        assertEquals(Arrays.asList("孙明", "电池产业分析师", "+ 关注", "TA的圈子(1)"),
                SearchScreens.texts(list.getChildAt(0)).subList(0, 4));

        // Following while logged out opens the login screen instead. started builds that screen so
        // AppHost.logIn can complete, and the second tap then follows.
        SearchScreens.row(list, FIRST).findViewById(R.id.tv_twitter_follow).performClick();
        AppHost.logIn(started(search, UserLoginActivity.class));
        SearchScreens.row(list, FIRST).findViewById(R.id.tv_twitter_follow).performClick();
        AppHost.settle();
        // Every visible row that has a follow button must show 已关注 after the follow, not only the
        // row that was tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView follow = (TextView) list.getChildAt(i).findViewById(R.id.tv_twitter_follow);
            if (follow != null) assertEquals("已关注", follow.getText().toString());
        }
        // The server stores the follow as the celebrity id 2001, a JSON string primitive, under
        // user u1.
        assertTrue(SharedRoutes.follows(AppHost.server(), "u1").contains(new JsonPrimitive("2001")));

        SearchScreens.row(list, FIRST).findViewById(R.id.tv_twitter_like_count).performClick();
        AppHost.settle();
        // The like count goes from its seeded value to 2, and the server records the like against
        // citation/s101.html.
        assertEquals("2", ((TextView) SearchScreens.row(list, FIRST).findViewById(R.id.tv_twitter_like_count)).getText().toString());
        assertTrue(SharedRoutes.likes(AppHost.server(), "u1", "citation/s101.html"));

        SearchScreens.row(list, FIRST).performClick();
        // Tapping the row itself opens the statement's article at HOST joined to news/s101.html.
        assertEquals(ApiServiceFactory.HOST + "news/s101.html",
                startedIntent(search, NewsWebActivity.class).getDataString());
        SearchScreens.row(list, FIRST).findViewById(R.id.ll_boss_profile).performClick();
        Activity boss = started(search, BossActivity.class);
        // The boss page receives the row's Twitter object, carrying celebrity id 2001, and lists
        // the person's name and title.
        assertEquals("2001", ((Twitter) boss.getIntent().getSerializableExtra("EXTRA_TWITTER")).getCelebrity_id());
        assertTrue(SearchScreens.texts(boss.findViewById(R.id.recycler_view)).containsAll(Arrays.asList("孙明", "电池产业分析师")));
        SearchScreens.row(list, FIRST).findViewById(R.id.tv_twitter_comment_count).performClick();
        assertEquals(FIRST, ((Twitter) startedIntent(search, TwitterCommentActivity.class).getSerializableExtra("EXTRA_TWITTER")).getStatement());

        TextView share = (TextView) SearchScreens.row(list, FIRST).findViewById(R.id.tv_twitter_share);
        share.performClick();
        assertEquals(FIRST, ((Twitter) startedIntent(search, TwitterShareActivity.class).getSerializableExtra("EXTRA_TWITTER_SHARE")).getStatement());
        // The share label shows no text after the share screen has been started.
        assertEquals("", share.getText().toString());
    }

    /**
     * Publishing ends in a RefreshMyTwitterEvent, which the result page must be registered to hear
     * (and unregistered once the page goes): it searches again and finds the published statement.
     */
    @Test
    public void anEmptyStatementResultOffersToPublishAndFindsThePublishedOne() throws Exception {
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        // The cast is needed to reach getSupportFragmentManager and the result fragment.
        SearchActivity search = (SearchActivity) SearchScreens.openFromMedia(main);
        SearchScreens.search(search, "黄金");
        RecyclerView list = SearchScreens.shownResults(search);
        // The empty result for 黄金 offers the publish button inside the result list.
        list.findViewById(R.id.tv_publish_twitter).performClick();
        PublishTwitterActivity publish = (PublishTwitterActivity) started(search, PublishTwitterActivity.class);
        ((EditText) publish.findViewById(R.id.et_twitter_input)).setText("黄金避险需求正在回升");
        // The right-hand title button submits the statement; settling lets the publish event
        // trigger a new search.
        publish.getTvRight().performClick();
        AppHost.settle();
        assertTrue(SearchScreens.texts(SearchScreens.shownResults(search)).contains("黄金避险需求正在回升"));
        // The first fragment in the manager is the result page that must be registered on
        // EventBus.
        Fragment page = search.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof SearchResultFragment);
        assertTrue(EventBus.getDefault().isRegistered(page));

        // A new search replaces the page, and the old page must then be unregistered from
        // EventBus.
        SearchScreens.search(search, "钠电池");
        assertFalse(EventBus.getDefault().isRegistered(page));
    }

    private static Intent startedIntent(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from the queue, so each call checks a
        // different start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Activity started(Activity from, Class<? extends Activity> type) {
        // Peeking leaves the intent queued, so AppHost.startNext can build the activity from it.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppHost.startNext(from);
    }
}
