/*
 * Checks the Twitter tab's statement feed. Each test starts from AppHost.resetServer and may
 * enlarge or edit the seeded twitters array before launching, since the first load reads it.
 * addStatements appends copies of the first card, each with its own text, citation and an older
 * time stamp, so paging has cards left to fetch; UnstartedScreensTest reuses it. The first test
 * runs as one chain: first page, load more, section popup, filtered list, then the card taps. Each
 * step depends on the state the previous one left. The other tests cover the time label and the
 * like and follow buttons, which need a logged-in user.
 */
package com.dornetix.sdcj.twitter;

import static com.dornetix.sdcj.twitter.TwitterScreens.click;
import static com.dornetix.sdcj.twitter.TwitterScreens.inRow;
import static com.dornetix.sdcj.twitter.TwitterScreens.list;
import static com.dornetix.sdcj.twitter.TwitterScreens.started;
import static com.dornetix.sdcj.twitter.TwitterScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.search.SearchActivity;
import com.dornetix.sdcj.ui.twitter.BossActivity;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.SharedRoutes;

/** The Twitter tab's statement feed: sections, paging, header, card taps, likes and follows. */
@RunWith(RobolectricTestRunner.class)
public class TwitterFeedTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    /** Adds n more boss statements to the feed, older than the seeded ones. */
    static void addStatements(int n) throws Exception {
        JsonArray twitters = AppHost.server().data().getAsJsonArray("twitters");
        JsonObject model = twitters.get(0).getAsJsonObject();
        for (int i = 1; i <= n; i++) {
            JsonObject card = model.deepCopy();
            card.addProperty("statement", "第" + i + "条补充观点");
            card.addProperty("get_citation_url", "citation/extra-" + i + ".html");
            card.addProperty("time_stamp", String.valueOf(1767000000L - i * 60));
            twitters.add(card);
        }
    }

    @Test
    public void feedPagesShowsSectionsAndOpensWhatCardsPointTo() throws Exception {
        addStatements(6);
        JsonArray tags = new JsonArray();
        tags.add("芯片");
        AppHost.server().data().getAsJsonArray("twitters").get(2).getAsJsonObject().add("get_relative_list", tags);
        Activity main = AppHost.launch();
        // 10 cards and the hot boss head + pager on the first page
        // the news tab, kept alive beside, toasts too: the toast is among those shown
        assertTrue(ShadowToast.showedToast("最新观点今天更新12条"));
        RecyclerView feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        String shown = texts(feed);
        assertTrue(shown, shown.contains("降息周期里，债市的机会大于股市。") && shown.contains("王明"));
        // The fifth extra card lies beyond the first page, so it must not appear before any load
        // more.
        assertFalse(shown, shown.contains("第5条补充观点"));
        // header: the banner and the boss thumbnails
        assertTrue(shown, shown.contains("李华"));

        // load more sends the last card's time stamp and appends the older cards
        int before = feed.getAdapter().getItemCount();
        // Scrolls to the last item before asking for more, then lets the request come back before
        // the list is measured again.
        feed.scrollToPosition(before - 1);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) feed.getParent()).autoLoadMore();
        AppHost.settle();
        feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        assertTrue(feed.getAdapter().getItemCount() > before);
        assertTrue(texts(feed).contains("第6条补充观点"));
        // The requests log must hold the citation list route; the test does not check the time
        // stamp parameter.
        assertTrue(AppHost.server().requests.toString(), AppHost.server().requests.contains("GET /api/deep_v2/deepGetCitationNewsList"));

        // the section popup, with 我的关注 added; a section reloads the list with its cards
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView sections = list(popup.getContentView(), R.id.recycler_view);
        // The section names are joined with "|" by texts, so this checks both the entries and
        // their order, with the followed section last.
        assertEquals("财经|科技|我的关注", texts(sections));
        click(TwitterScreens.row(sections, "科技"));
        // this popup opened by itself, without a tab; the tab's label still names the section
        assertEquals("科技", ((TextView) main.findViewById(R.id.tv_twitter_hot_tab)).getText().toString());
        feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        shown = texts(feed);
        // The chip statement appears and the manufacturing one does not, so the list now holds
        // only the chosen section's cards.
        assertTrue(shown, shown.contains("芯片国产化是未来十年的主线。"));
        assertFalse(shown, shown.contains("制造业升级带来结构性机会。"));
        // the head is the section's: its newest statement in the banner, its bosses in the thumbnails
        String banner = texts(feed.findViewById(R.id.head_boss_view_pager));
        assertTrue(banner, banner.contains("芯片国产化是未来十年的主线。") && !banner.contains("王明"));
        String thumbnails = texts(feed.findViewById(R.id.head_boss_rv));
        // The thumbnails must hold only this section's boss and none of the bosses seen in the
        // unfiltered head.
        assertTrue(thumbnails, thumbnails.contains("张伟") && !thumbnails.contains("王明") && !thumbnails.contains("李华"));

        // card taps: name -> boss page, text -> the article, tag -> search with the tag
        click(inRow(feed, "芯片国产化是未来十年的主线。", R.id.ll_boss_profile));
        // started() takes the intent off the queue, so each following check sees only the activity
        // that its own click started.
        assertEquals(BossActivity.class.getName(), started(main));
        click(inRow(feed, "芯片国产化是未来十年的主线。", R.id.tv_boss_point));
        assertEquals(NewsWebActivity.class.getName(), started(main));
        click(TwitterScreens.withText(inRow(feed, "芯片国产化是未来十年的主线。", R.id.tag_group_related_search), "芯片"));
        // Read here instead of through started() because the keyword extra is checked as well.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("芯片", search.getStringExtra("EXTRA_SEARCH_KEYWORDS"));
    }

    @Test
    public void statementOfThisDayLastYearShowsItsDateNotTodaysTime() throws Exception {
        // Only the first card is changed; it is found again below by its own statement text.
        JsonObject card = AppHost.server().data().getAsJsonArray("twitters").get(0).getAsJsonObject();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // Formats the date one year back with a numeric zone offset, using Locale.US so the digits
        // do not depend on the device locale.
        card.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(lastYear.getTime()));
        card.addProperty("time_desc", "去年今日");
        Activity main = AppHost.launch();
        RecyclerView feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        View time = inRow(feed, card.get("statement").getAsString(), R.id.tv_news_update_time);
        // The row must show the time_desc text given to it, not a time of day worked out from
        // created_at.
        assertEquals("去年今日", ((TextView) time).getText().toString());
    }

    @Test
    public void likeAndFollowFromACard() throws Exception {
        Activity main = AppHost.launch();
        // Liking and following both need a user; the server checks below look under u1.
        AppHost.logInFromMine(main);
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        tabs.getTabAt(1).select();
        AppHost.settle();
        RecyclerView feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        String statement = "新能源板块估值已回到合理区间。";
        TextView like = (TextView) inRow(feed, statement, R.id.tv_twitter_like_count);
        // The seeded like count for this statement is 3; one tap must make it 4 and turn the text
        // red.
        assertEquals("3", like.getText().toString());
        click(like);
        feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        like = (TextView) inRow(feed, statement, R.id.tv_twitter_like_count);
        assertEquals("4", like.getText().toString());
        assertEquals(main.getResources().getColor(R.color.red), like.getCurrentTextColor());
        // The like is stored under the card's citation URL, not under its statement text.
        assertTrue(SharedRoutes.likes(AppHost.server(), "u1", "citation/2.html"));

        click(inRow(feed, statement, R.id.tv_twitter_follow));
        feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        assertEquals("已关注", ((TextView) inRow(feed, statement, R.id.tv_twitter_follow)).getText().toString());
        // Following stores the boss's id 1002 in u1's follow list and changes the button's text.
        assertTrue(SharedRoutes.follows(AppHost.server(), "u1").contains(new JsonPrimitive("1002")));
    }
}
