/*
 * Robolectric tests for the 24-hour hot list, reached from the strip on the first row of the 科技
 * column. The first test adds eight articles to the stub server's "news" data. It then checks the
 * first page of ten, a load-more that adds the eleventh row, and a row tap that opens its article.
 * The second test adds one article after the column has loaded and checks that a pull-to-refresh
 * brings it into the strip. Each test starts from a server reset, because both tests write
 * straight into the server's data.
 */
package com.dornetix.sdcj.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.news.hybrid.Hour24HotNewsActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The 24-hour hot list from a column's 24 h strip, paged by page_no. */
@RunWith(RobolectricTestRunner.class)
public class Hour24HotTest {

    @Before
    public void seededServer() throws Exception {
        // Runs before each test, so the articles one test adds are not in the seeded data the next
        // test starts from.
        AppHost.resetServer();
    }

    @Test
    public void hotListFromTheStripPagesOn() throws Exception {
        JsonObject articles = AppHost.server().data().getAsJsonObject("news");
        // Eight copies of news/102.html go in under news/401.html to news/408.html. For example,
        // i=3 gives news/403.html with title 热点3 and read_count "300", stored as a string.
        for (int i = 1; i <= 8; i++) {
            JsonObject article = articles.getAsJsonObject("news/102.html").deepCopy();
            article.addProperty("get_news_url", "news/40" + i + ".html");
            article.addProperty("title", "热点" + i);
            article.addProperty("read_count", String.valueOf(i * 100));
            articles.add("news/40" + i + ".html", article);
        }
        NewsTab news = NewsTab.open();
        RecyclerView column = NewsTab.list(news.select("科技"));
        // Tapping the strip area of row 0 asks main to start the hot screen, and AppHost.startNext
        // builds the activity from that queued intent.
        NewsTab.row(column, 0).findViewById(R.id.ll_24_hour_hot_news).performClick();
        Activity hot = AppHost.startNext(news.main);
        assertEquals(Hour24HotNewsActivity.class, hot.getClass());
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(hot.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("24小时热门"));

        RecyclerView list = (RecyclerView) hot.findViewById(R.id.rv_hour_24_hot_news);
        // the 11 articles of the newest day, most read first, 10 a page
        assertEquals(10, list.getAdapter().getItemCount());
        // Position 0 still holds a seeded article, so at least one seeded article ranks above the
        // eight added ones.
        assertEquals("央行宣布下调存款准备金率", title(list, 0));
        // Lets the earlier refresh footer finish hiding first, since load-more may not start while
        // it is still shown.
        NewsTab.letRefreshEnd();
        ((SmartRefreshLayout) hot.findViewById(R.id.refresh_layout)).autoLoadMore();
        AppHost.settle();
        assertEquals(11, list.getAdapter().getItemCount());
        // 热点1 has the smallest read count of the added copies (100), and it lands on the last
        // position, which is reached only after load-more.
        assertEquals("热点1", title(list, 10));

        NewsTab.row(list, 1).performClick();
        // The article intent is read from the hot activity's shadow, not from main, because the
        // row tap starts it from there.
        assertEquals("news/201.html", shadowOf(hot).getNextStartedActivity().getStringExtra("EXTRA_PART_NEWS_URL"));
    }

    @Test
    public void theStripShowsTheNewHotListAfterARefresh() throws Exception {
        NewsTab news = NewsTab.open();
        Fragment column = news.select("科技");
        // The article is added after the column has been selected, so the column's first load
        // cannot include it.
        JsonObject articles = AppHost.server().data().getAsJsonObject("news");
        JsonObject article = articles.getAsJsonObject("news/102.html").deepCopy();
        article.addProperty("get_news_url", "news/499.html");
        article.addProperty("title", "新的热点");
        // A read count of 999999 is far above every seeded one, so the new article should reach
        // the strip.
        article.addProperty("read_count", "999999");
        articles.add("news/499.html", article);

        NewsTab.letRefreshEnd();
        ((SmartRefreshLayout) column.getView().findViewById(R.id.refresh_layout)).autoRefresh();
        AppHost.settle();
        List<String> strip = new ArrayList<>();
        // Collects only the texts inside the strip's own RecyclerView in row 0, not the texts of
        // the whole column.
        AppHost.visibleTexts(NewsTab.row(NewsTab.list(column), 0).findViewById(R.id.news_24_hour_hot_rv), strip);
        assertTrue(strip.toString(), strip.contains("新的热点"));
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) NewsTab.row(list, position).findViewById(R.id.tv_news_summary)).getText().toString();
    }
}
