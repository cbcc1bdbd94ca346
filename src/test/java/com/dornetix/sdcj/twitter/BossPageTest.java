/*
 * Tests the boss page reached from a feed card, against a server reset before each test. The first
 * test logs in and loads past eleven extra statements. It then toggles follow both on the page and
 * on the relationship screen, bookmarks a statement, and checks the web view's URL and how it
 * handles links. The second test stays logged out with the install time four days back. It checks
 * that the list stops at a members' footer and that bookmarking opens login instead. Both tests
 * confirm each tap by reading u1's follows or the bookmarks in the server's data.
 */
package com.dornetix.sdcj.twitter;

import static com.dornetix.sdcj.twitter.TwitterScreens.click;
import static com.dornetix.sdcj.twitter.TwitterScreens.inRow;
import static com.dornetix.sdcj.twitter.TwitterScreens.list;
import static com.dornetix.sdcj.twitter.TwitterScreens.started;
import static com.dornetix.sdcj.twitter.TwitterScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.twitter.BossActivity;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;
import com.google.gson.JsonPrimitive;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.SharedRoutes;

/** A boss's page from a feed card: header, statements, follow toggle, bookmark, relationship page. */
@RunWith(RobolectricTestRunner.class)
public class BossPageTest {

    /**
     * The text of 王明's first statement; rows are located by it both in the feed and on the boss
     * page.
     */
    private static final String FIRST = "降息周期里，债市的机会大于股市。";

    @Before
    public void seededServer() throws Exception {
        // The counts below assume that the seeded data starts with no follows for u1 and no
        // bookmarks.
        AppHost.resetServer();
    }

    /** The boss page of 王明, opened from his card on the Twitter tab. */
    private static Activity openBossPage(Activity main) {
        // Taps the profile block of the feed row holding FIRST, then returns the activity that tap
        // started.
        RecyclerView feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        click(inRow(feed, FIRST, R.id.ll_boss_profile));
        return AppHost.startNext(main);
    }

    /**
     * The button sits in the header row of the page's list, so callers fetch it again after every
     * tap in case the header was rebound.
     */
    private static TextView followButton(Activity boss) {
        return (TextView) list(boss.getWindow().getDecorView(), R.id.recycler_view).findViewById(R.id.tv_follow_boss);
    }

    @Test
    public void bossPageFollowsUnfollowsBookmarksAndOpensTheRelationshipPage() throws Exception {
        // With eleven extra statements, 第10条 stays off the first page, and a load-more brings in
        // up to 第11条.
        TwitterFeedTest.addStatements(11);
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        AppHost.settle();
        Activity boss = openBossPage(main);
        RecyclerView statements = list(boss.getWindow().getDecorView(), R.id.recycler_view);
        String shown = texts(statements);
        assertTrue(shown, shown.contains("王明") && shown.contains("经济学家") && shown.contains(FIRST));
        assertFalse(shown, shown.contains("第10条补充观点"));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) boss.findViewById(R.id.refresh_layout)).autoLoadMore();
        AppHost.settle();
        assertTrue(texts(list(boss.getWindow().getDecorView(), R.id.recycler_view)).contains("第11条补充观点"));

        // follow, then unfollow: the second tap sends the opposite call
        click(followButton(boss));
        assertEquals("已关注", followButton(boss).getText().toString());
        // A follow stores the boss id 1001 under u1; the unfollow after it empties that list.
        assertTrue(SharedRoutes.follows(AppHost.server(), "u1").contains(new JsonPrimitive("1001")));
        click(followButton(boss));
        assertEquals("+加关注", followButton(boss).getText().toString());
        assertEquals(0, SharedRoutes.follows(AppHost.server(), "u1").size());
        // The third tap leaves the boss followed, which the relationship page must show as 已关注.
        click(followButton(boss));

        // Bookmarking the FIRST row stores citation/1.html and toasts 保存成功.
        click(inRow(list(boss.getWindow().getDecorView(), R.id.recycler_view), FIRST, R.id.tv_twitter_add_bookmark));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("citation/1.html", AppHost.server().data().getAsJsonArray("bookmarks").get(0)
                .getAsJsonObject().get("citation_url").getAsString());

        // the relationship page: the boss's name, and its own follow toggle starting from the follow just made
        click(list(boss.getWindow().getDecorView(), R.id.recycler_view).findViewById(R.id.iv_boss_arrow_down));
        // The relationship page opens from iv_boss_arrow_down in the header.
        Activity relationship = AppHost.startNext(boss);
        assertEquals("王明", ((TextView) relationship.findViewById(R.id.tv_boss_name)).getText().toString());
        TextView follow = relationship.findViewById(R.id.tv_follow_boss);
        assertEquals("已关注", follow.getText().toString());
        click(follow);
        assertEquals("+加关注", follow.getText().toString());
        assertEquals(0, SharedRoutes.follows(AppHost.server(), "u1").size());
        click(follow);
        assertEquals("已关注", follow.getText().toString());
        // This toggle works on the same follows list: 0 after the unfollow, 1 after the refollow.
        assertEquals(1, SharedRoutes.follows(AppHost.server(), "u1").size());

        // its page is the boss's graph; a boss's link there opens his page, other links nothing
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) relationship.findViewById(R.id.web_view)).getChildAt(0);
        // The graph URL is the server host plus dujin-citation-relation with celebrity_id 1001.
        assertEquals(AppHost.server().host() + "dujin-citation-relation?celebrity_id=1001", shadowOf(page).getLastLoadedUrl());
        android.webkit.WebViewClient links = shadowOf(page).getWebViewClient();
        // A celebrityPage deep link with celebrity_id 1002 is consumed and starts BossActivity
        // with a Twitter extra carrying 1002.
        assertTrue(links.shouldOverrideUrlLoading(page, "deep://celebrityPage?params={\"celebrity_id\":\"1002\"}"));
        Intent peer = shadowOf(relationship).getNextStartedActivity();
        assertEquals(BossActivity.class.getName(), peer.getComponent().getClassName());
        assertEquals("1002", ((Twitter) peer.getSerializableExtra("EXTRA_TWITTER")).getCelebrity_id());
        // Emptying the queue of started intents means the null check after the plain link sees
        // only what that link started.
        while (shadowOf(relationship).getNextStartedActivity() != null) {
            // the screens started before
        }
        // A plain https link is also consumed, yet it must start nothing.
        assertTrue(links.shouldOverrideUrlLoading(page, "https://example.com/"));
        assertNull(shadowOf(relationship).getNextStartedActivity());
    }

    @Test
    public void loggedOutBookmarkAsksForLoginAndMembersLimitCutsThePage() throws Exception {
        // Six extra statements with the install time set four days back: the page shows 第2条 but
        // not 第3条, followed by the member footer. INSTALL_TIME is written before the page opens,
        // so the page's load sees it.
        TwitterFeedTest.addStatements(6);
        Activity main = AppHost.launch();
        Hawk.put("INSTALL_TIME", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        Activity boss = openBossPage(main);
        RecyclerView statements = list(boss.getWindow().getDecorView(), R.id.recycler_view);
        String shown = texts(statements);
        assertTrue(shown, shown.contains("第2条补充观点") && !shown.contains("第3条补充观点"));
        assertTrue(shown, shown.contains("开通会员，查看全部观点"));

        // When logged out, the bookmark tap starts UserLoginActivity and the server stores no
        // bookmark.
        click(inRow(statements, FIRST, R.id.tv_twitter_add_bookmark));
        assertEquals(UserLoginActivity.class.getName(), started(boss));
        assertEquals(0, AppHost.server().data().getAsJsonArray("bookmarks").size());
    }
}
