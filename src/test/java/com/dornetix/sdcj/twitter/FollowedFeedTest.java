/*
 * Tests the Twitter tab's 我的关注 section. openFollowedFeed reaches it by launching, logging in,
 * selecting tab 1, marking the guide as seen and picking the section in the latest popup. The
 * first test follows only 1001, sets the install time four days back, and loads more twice until
 * the member footer appears instead of the 30th statement. The second test follows seven bosses so
 * the followed-boss pager has three pages, and checks that the pager's title opens the full list
 * with each boss's count of today's statements. It then drops one follow, refreshes, and checks
 * that the title opens nothing.
 */
package com.dornetix.sdcj.twitter;

import static com.dornetix.sdcj.twitter.TwitterScreens.click;
import static com.dornetix.sdcj.twitter.TwitterScreens.list;
import static com.dornetix.sdcj.twitter.TwitterScreens.row;
import static com.dornetix.sdcj.twitter.TwitterScreens.texts;
import static com.dornetix.sdcj.twitter.TwitterScreens.inRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.twitter.BossActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.SharedRoutes;

/**
 * The followed bosses' feed (我的关注) and, past the trial, its member footer at the cap; the
 * followed-boss pager's full list (MoreFollowedBossActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowedFeedTest {

    @Before
    public void seededServer() throws Exception {
        // Each test adds its follows and statements to fresh data before launching.
        AppHost.resetServer();
    }

    /** Launches, logs in and picks 我的关注 in the Twitter tab's section popup (the guide seen). */
    private static Activity openFollowedFeed() throws Exception {
        // Logging in before the tab is selected lets the section popup offer 我的关注.
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        AppHost.settle();
        // The flag is set before the pick because, as GuideTest shows, the first pick of 我的关注
        // otherwise finishes main and opens GuideActivity.
        Hawk.put("CACHE_HAS_SHOW_GUIDE", true);
        // The section list is the content of the latest popup the application showed, which
        // appears once the tab is selected.
        RecyclerView sections = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), R.id.recycler_view);
        click(row(sections, "我的关注"));
        return main;
    }

    @Test
    public void followedFeedShowsOnlyFollowedBossesAndTheMemberFooterAtTheCap() throws Exception {
        // Thirty statements reach past the cap. The follow of 1001 is added before launch so that
        // the first load shows only 王明's statements and none of 李华's.
        TwitterFeedTest.addStatements(30);
        SharedRoutes.follows(AppHost.server(), "u1").add("1001");
        Activity main = openFollowedFeed();
        // Four days back (4 × 86,400,000 ms) puts the user past the trial, so the cap applies to
        // the loads below.
        Hawk.put("INSTALL_TIME", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        RecyclerView feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        String shown = texts(feed);
        assertTrue(shown, shown.contains("第1条补充观点") && shown.contains("王明"));
        assertFalse(shown, shown.contains("李华"));

        // the feed's own refresh layout (the news tab's lists have one of the same id)
        SmartRefreshLayout refresh = (SmartRefreshLayout) feed.getParent();
        // Two load-more rounds reach the cap; each settle lets a page arrive before the next load
        // starts.
        for (int i = 0; i < 2; i++) {
            refresh.autoLoadMore();
            AppHost.settle();
        }
        shown = texts(list(main.getWindow().getDecorView(), R.id.rv_hot_twitter));
        assertTrue(shown, shown.contains("开通会员，查看全部观点"));
        // The footer stands in place of further rows, so 第30条 never appears.
        assertFalse(shown, shown.contains("第30条补充观点"));
    }

    @Test
    public void theFollowedPagerOpensAllFollowedBossesFromThreePagesUp() throws Exception {
        // 7 followed bosses make 3 pages of the pager: its title opens the full list
        JsonObject seventh = AppHost.server().data().getAsJsonArray("bosses").get(0).getAsJsonObject().deepCopy();
        seventh.addProperty("celebrity_id", "1007");
        seventh.addProperty("name", "周敏");
        AppHost.server().data().getAsJsonArray("bosses").add(seventh);
        JsonArray follows = SharedRoutes.follows(AppHost.server(), "u1");
        // Ids 1001 to 1007 are followed, which makes seven bosses, enough for three pager pages.
        for (int id = 1001; id <= 1007; id++) follows.add(String.valueOf(id));
        // 王明: one statement of today among three
        TwitterFeedTest.addStatements(1);
        // The copied statement gets its own citation URL and a time stamp of now in seconds, which
        // makes it today's.
        JsonObject today = AppHost.server().data().getAsJsonArray("twitters").get(0).getAsJsonObject().deepCopy();
        today.addProperty("get_citation_url", "citation/today.html");
        today.addProperty("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
        AppHost.server().data().getAsJsonArray("twitters").add(today);
        Activity main = openFollowedFeed();
        RecyclerView feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        // The pager's title is tapped in the row that shows 我关注的大佬.
        click(inRow(feed, "我关注的大佬", R.id.tv_hot_boss_section));
        Activity more = AppHost.startNext(main);
        assertTrue(texts(more.getWindow().getDecorView()).startsWith("我关注的大佬"));
        RecyclerView bosses = list(more.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(7, bosses.getAdapter().getItemCount());
        String shown = texts(bosses);
        // Rows read name|title|今日观点 : n条: 王明 has 1, from the copy stamped now, and 周敏 has 0.
        assertTrue(shown, shown.contains("王明|经济学家|今日观点 : 1条") && shown.contains("周敏|经济学家|今日观点 : 0条"));
        click(row(bosses, "李华"));
        Intent boss = shadowOf(more).getNextStartedActivity();
        assertEquals(BossActivity.class.getName(), boss.getComponent().getClassName());
        assertEquals("1002", ((Twitter) boss.getSerializableExtra("EXTRA_TWITTER")).getCelebrity_id());

        // below 3 pages the title opens nothing
        follows.remove(new JsonPrimitive("1007"));
        ((SmartRefreshLayout) feed.getParent()).autoRefresh();
        AppHost.settle();
        click(inRow(list(main.getWindow().getDecorView(), R.id.rv_hot_twitter), "我关注的大佬", R.id.tv_hot_boss_section));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
