/*
 * Robolectric test of the 推荐 feed. Two 科技 articles are added to the server, and a pull-to-refresh
 * must show them at the top in newest-first order, with a header reporting the count. A second
 * refresh with nothing new must report zero and keep the same number of rows. Tapping a row's
 * section label must then switch the column bar to that row's column. The refresh helper polls the
 * header text in real time, because the header only shows the count for a short while.
 */
package com.dornetix.sdcj.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The recommended feed, its refreshes that add only titles not seen before, the section label. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void refreshesAddOnlyNewTitlesAndTheLabelSwitchesColumn() throws Exception {
        NewsTab news = NewsTab.open();
        Fragment recommend = news.select("推荐");
        RecyclerView list = NewsTab.list(recommend);
        // the flash strip, the ad, the five seeded articles
        assertEquals(7, list.getAdapter().getItemCount());
        // Position 2 holds the first article, because the flash strip and the ad fill positions 0
        // and 1.
        assertEquals("央行宣布下调存款准备金率", summary(list, 2));

        // Both copies are made from news/201.html, so they belong to 科技. Their time stamps are
        // 3600 seconds apart, so news/302.html is the newer one.
        arrive("news/301.html", "芯片设计公司获新一轮融资", 1767319200L);
        arrive("news/302.html", "跨境支付试点扩大", 1767322800L);
        assertEquals("为您更新了2条资讯！", refresh(recommend));
        assertEquals(9, list.getAdapter().getItemCount());
        // The newer arrival, 302, sits above 301, and both sit above the seeded articles, which
        // now start at position 4.
        assertEquals("跨境支付试点扩大", summary(list, 2));
        assertEquals("芯片设计公司获新一轮融资", summary(list, 3));

        // Refreshing again without new arrivals reports 0 and adds no rows, so titles already
        // shown are not added twice.
        assertEquals("为您更新了0条资讯！", refresh(recommend));
        assertEquals(9, list.getAdapter().getItemCount());

        // Row 3 is the 301 copy, whose section is 科技, so its label switches the column bar to 科技.
        NewsTab.row(list, 3).findViewById(R.id.tv_news_section).performClick();
        AppHost.settle();
        assertEquals("科技", news.columns().getTabAt(news.columns().getSelectedTabPosition()).getText());
    }

    /** A new article reaches the server, in 科技. */
    private static void arrive(String url, String title, long timeStamp) throws Exception {
        JsonObject article = AppHost.server().data().getAsJsonObject("news").getAsJsonObject("news/201.html").deepCopy();
        article.addProperty("get_news_url", url);
        article.addProperty("title", title);
        article.addProperty("time_stamp", String.valueOf(timeStamp));
        AppHost.server().data().getAsJsonObject("news").add(url, article);
    }

    /** Pulls the feed down and returns what its header says. */
    private static String refresh(Fragment page) throws InterruptedException {
        // Lets the previous refresh's header finish first, so a new pull can start and the header
        // is not still showing the old count.
        NewsTab.letRefreshEnd();
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.getView().findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        TextView header = (TextView) refresh.findViewById(R.id.header_text);
        // the header shows the count until its finish delay passes; the clock stands still here
        long end = System.currentTimeMillis() + 5000;
        // Idles the main looper every 50 ms of wall-clock time until the header shows the count,
        // giving up after 5 seconds. It returns whatever text is shown by then, so a timeout shows
        // up as a failed text match in the caller.
        while (!header.getText().toString().startsWith("为您更新") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return header.getText().toString();
    }

    private static String summary(RecyclerView list, int position) {
        return ((TextView) NewsTab.row(list, position).findViewById(R.id.tv_news_summary)).getText().toString();
    }
}
