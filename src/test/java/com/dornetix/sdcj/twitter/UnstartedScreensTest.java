/*
 * Starts screens directly that no flow in the app opens, after the app has been launched, and
 * checks what they load from the seeded server. Activities are built with Robolectric from an
 * intent with extras. Fragments are added over the main activity's content view and made visible,
 * as a pager would do. Some tests edit the twitters array before launch to shape the data: extra
 * statements, a second cited article, a raised like count, or a follow added in advance. The
 * follow tests log in first, because follows are checked on the server under u1.
 */
package com.dornetix.sdcj.twitter;

import static com.dornetix.sdcj.twitter.TwitterScreens.click;
import static com.dornetix.sdcj.twitter.TwitterScreens.list;
import static com.dornetix.sdcj.twitter.TwitterScreens.row;
import static com.dornetix.sdcj.twitter.TwitterScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.DailyRankingTwitter;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.twitter.BossActivity;
import com.dornetix.sdcj.ui.twitter.DailyRankTwitterActivity;
import com.dornetix.sdcj.ui.twitter.DailyRankTwitterFragment;
import com.dornetix.sdcj.ui.twitter.FollowedTwitterFragment;
import com.dornetix.sdcj.ui.twitter.TopicFigureActivity;
import com.dornetix.sdcj.ui.twitter.TopicFigureNewsActivity;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.SharedRoutes;

/**
 * The screens nothing in the app starts, started with their own extras over the launched app:
 * topic figures and their news, the 24-hour ranking (its activity and its fragment), and the
 * followed statements' fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    /**
     * Sets the target class on the caller's intent, so its extras travel with it. setup() runs the
     * activity through create, start and resume, and the settle lets the screen's first requests
     * come back.
     */
    private static Activity start(Activity from, Class<? extends Activity> type, Intent extras) {
        Activity activity = Robolectric.buildActivity(type, extras.setClass(from, type)).setup().get();
        AppHost.settle();
        return activity;
    }

    /** Shows a fragment over the main screen, as a pager would when it becomes visible. */
    private static void show(FragmentActivity main, Fragment fragment) {
        // commitNow adds the fragment at once, so its view exists before the visible hint is set.
        // The hint is what the fragment waits for before loading, as inside a pager.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        AppHost.settle();
    }

    private static JsonArray twitters() throws Exception {
        return AppHost.server().data().getAsJsonArray("twitters");
    }

    @Test
    public void topicFiguresListTheBossesAndOpenOne() throws Exception {
        Activity main = AppHost.launch();
        Activity figures = start(main, TopicFigureActivity.class, new Intent());
        RecyclerView list = list(figures.getWindow().getDecorView(), R.id.rv_topic_figure);
        String shown = texts(list);
        // The figure list holds 8 bosses; the first row's texts must begin with the first boss's
        // name and title.
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(shown, shown.startsWith("王明|经济学家") && shown.contains("赵磊|市场策略师"));
        click(row(list, "陈静"));
        Intent boss = shadowOf(figures).getNextStartedActivity();
        assertEquals(BossActivity.class.getName(), boss.getComponent().getClassName());
        // The boss screen gets the tapped row's data as a Twitter extra, and for this row its
        // celebrity id is 1004.
        assertEquals("1004", ((Twitter) boss.getSerializableExtra("EXTRA_TWITTER")).getCelebrity_id());
    }

    @Test
    public void aFiguresNewsAreTheArticlesHisStatementsCite() throws Exception {
        // Card 2 and its appended copy now cite two different articles, so the figure whose name
        // is passed below has two cited articles.
        twitters().get(2).getAsJsonObject().addProperty("get_news_url", "news/201.html");
        JsonObject second = twitters().get(2).getAsJsonObject().deepCopy();
        second.addProperty("get_news_url", "news/101.html");
        twitters().add(second);
        Activity main = AppHost.launch();
        Activity news = start(main, TopicFigureNewsActivity.class, new Intent().putExtra("EXTRA_TOPIC_FIGURE_NAME", "张伟"));
        RecyclerView list = list(news.getWindow().getDecorView(), R.id.rv_topic_figure_news);
        String shown = texts(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Both articles appear, in this order, and an article cited by no statement of this figure
        // is absent.
        assertTrue(shown, shown.indexOf("央行宣布下调存款准备金率") < shown.indexOf("国产芯片新品发布"));
        assertFalse(shown, shown.contains("三大股指集体收涨"));
        click(row(list, "国产芯片新品发布"));
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());

        // paging on from the last article finds no older one: the list stays as it is
        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        AppHost.settle();
        assertEquals(2, list(news.getWindow().getDecorView(), R.id.rv_topic_figure_news).getAdapter().getItemCount());
        assertTrue(AppHost.server().requests.contains("GET /api/deepGetNewsByPeople"));
    }

    @Test
    public void theDailyRankingPagesTheMostLikedStatementsFirst() throws Exception {
        // Twelve extra statements give the ranking enough cards for more than one page. Raising
        // card 4's like count to 50 changes which statement ranks first.
        TwitterFeedTest.addStatements(12);
        twitters().get(4).getAsJsonObject().addProperty("praise_number", 50);
        Activity main = AppHost.launch();
        Activity ranking = start(main, DailyRankTwitterActivity.class, new Intent());
        assertTrue(texts(ranking.getWindow().getDecorView()).startsWith("24小时观点榜"));
        RecyclerView list = list(ranking.getWindow().getDecorView(), R.id.recycler_view);
        // The first page holds 10 rows, topped by the statement this data makes most liked.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("制造业升级带来结构性机会。",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_boss_point)).getText().toString());
        // Two more loads bring the total to 18; the assertion fixes the total after both loads,
        // not the number each load adds.
        for (int page = 0; page < 2; page++) {
            ((SmartRefreshLayout) list.getParent()).autoLoadMore();
            AppHost.settle();
        }
        assertEquals(18, list(ranking.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void aRankedStatementShowsItsBossAndFollowsAndUnfollows() throws Exception {
        FragmentActivity main = (FragmentActivity) AppHost.launch();
        AppHost.logInFromMine(main);
        // Gson converts seeded card 3 into the ranking bean that newInstance takes, which is the
        // same data the feed reads.
        DailyRankingTwitter ranked = new Gson().fromJson(twitters().get(3), DailyRankingTwitter.class);
        DailyRankTwitterFragment fragment = DailyRankTwitterFragment.newInstance(ranked);
        show(main, fragment);
        String shown = texts(fragment.getView());
        assertTrue(shown, shown.contains("陈静|宏观分析师|+ 关注|消费复苏比预期慢，但方向没有变。"));
        TextView follow = fragment.getView().findViewById(R.id.tv_twitter_follow);
        // One tap follows boss 1004 and a second tap unfollows him, which leaves u1's follow list
        // empty.
        click(follow);
        assertEquals("已关注", follow.getText().toString());
        assertTrue(SharedRoutes.follows(AppHost.server(), "u1").contains(new JsonPrimitive("1004")));
        click(follow);
        assertEquals("+ 关注", follow.getText().toString());
        assertEquals(0, SharedRoutes.follows(AppHost.server(), "u1").size());
    }

    @Test
    public void theFollowedFragmentShowsOnlyFollowedBossesStatements() throws Exception {
        // The follow is added before launch, so the fragment's first load already sees boss 1003
        // as followed.
        SharedRoutes.follows(AppHost.server(), "u1").add("1003");
        FragmentActivity main = (FragmentActivity) AppHost.launch();
        AppHost.logInFromMine(main);
        show(main, new FollowedTwitterFragment());
        String shown = texts(list(main.getWindow().getDecorView(), R.id.rv_followed_twitter));
        assertTrue(shown, shown.contains("我关注的大佬") && shown.contains("芯片国产化是未来十年的主线。"));
        // A statement by a boss who is not followed must not be listed.
        assertFalse(shown, shown.contains("降息周期里，债市的机会大于股市。"));
    }
}
