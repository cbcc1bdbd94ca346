/*
 * Tests the 今日媒体关注度榜 ranking, opened from its row in the Twitter feed, with four extra bosses
 * added after each reset. It checks the ranking's top and section titles and the statement counts
 * on the top cells. It also checks a follow made from the 科技 section's pager and one made from the
 * 财经 section's full list, confirming each in u1's follows on the server.
 */
package com.dornetix.sdcj.twitter;

import static com.dornetix.sdcj.twitter.TwitterScreens.click;
import static com.dornetix.sdcj.twitter.TwitterScreens.list;
import static com.dornetix.sdcj.twitter.TwitterScreens.row;
import static com.dornetix.sdcj.twitter.TwitterScreens.texts;
import static com.dornetix.sdcj.twitter.TwitterScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SharedRoutes;

/** The hot boss ranking from the feed's boss cell, a section's full list, and follows there. */
@RunWith(RobolectricTestRunner.class)
public class HotBossTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
        // Each copy of the first boss changes only the id and name: i = 1 gives 201 and 财经人物1, i =
        // 4 gives 204. Adding them after the reset puts them in the ranking's first load.
        JsonArray bosses = AppHost.server().data().getAsJsonArray("bosses");
        for (int i = 1; i <= 4; i++) {
            JsonObject boss = bosses.get(0).getAsJsonObject().deepCopy();
            boss.addProperty("celebrity_id", "20" + i);
            boss.addProperty("name", "财经人物" + i);
            bosses.add(boss);
        }
    }

    @Test
    public void rankingShowsTopAndSectionsAndFollows() throws Exception {
        // The two added statements bring 王明 to three stored statements, the 3条观点 checked below.
        TwitterFeedTest.addStatements(2);
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        AppHost.settle();
        RecyclerView feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        click(row(feed, "今日媒体关注度榜"));
        Activity ranking = AppHost.startNext(main);
        RecyclerView figures = list(ranking.getWindow().getDecorView(), R.id.rv_topic_figure);
        String shown = texts(ranking.getWindow().getDecorView());
        assertTrue(shown, shown.contains("今日媒体关注度榜") && shown.contains("王明") && shown.contains("李华")
                && shown.contains("张伟") && shown.contains("财经") && shown.contains("科技"));
        // the top's count lines: each boss's stored statements (王明 first, then 李华)
        assertEquals("3条观点", ((TextView) ranking.findViewById(R.id.tv_boss_twitter_count_1)).getText().toString());
        assertEquals("1条观点", ((TextView) ranking.findViewById(R.id.tv_boss_twitter_count_0)).getText().toString());

        // follow the first figure of the 科技 section's pager (张伟)
        TextView follow = (TextView) TwitterScreens.inRow(figures, "科技", R.id.tv_twitter_follow);
        // The row is fetched again after the click because the list may have been rebound, leaving
        // the old TextView stale.
        click(follow);
        figures = list(ranking.getWindow().getDecorView(), R.id.rv_topic_figure);
        follow = (TextView) TwitterScreens.inRow(figures, "科技", R.id.tv_twitter_follow);
        assertEquals("已关注", follow.getText().toString());
        // 张伟, first in the 科技 pager, has id 1003.
        assertTrue(SharedRoutes.follows(AppHost.server(), "u1").contains(new JsonPrimitive("1003")));

        // the section with 3 pages opens its full list, titled with the section
        click(withText(figures, "财经"));
        Activity more = AppHost.startNext(ranking);
        RecyclerView all = list(more.getWindow().getDecorView(), R.id.recycler_view);
        shown = texts(more.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("财经") && shown.contains("财经人物4") && shown.contains("刘洋"));
        // Following 财经人物4 stores 204, the id of the last added copy.
        click(TwitterScreens.inRow(all, "财经人物4", R.id.tv_twitter_follow));
        all = list(more.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals("已关注", ((TextView) TwitterScreens.inRow(all, "财经人物4", R.id.tv_twitter_follow)).getText().toString());
        assertTrue(SharedRoutes.follows(AppHost.server(), "u1").contains(new JsonPrimitive("204")));
    }
}
