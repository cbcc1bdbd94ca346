/*
 * Robolectric test of the news tab's column bar and one column's list. It opens the tab, checks
 * the column names and which column is selected by default, and then selects 财经. There it checks
 * the first page, the toast, and one load-more call that returns an empty page and ends paging.
 * Finally a row tap must open its article in NewsWebActivity. Server requests are counted to prove
 * that load-more asked for exactly one page.
 */
package com.dornetix.sdcj.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The news tab's columns, a column's list with refresh and load-more, a row opening its article. */
@RunWith(RobolectricTestRunner.class)
public class NewsColumnsTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void browseAColumnAndOpenAnArticle() throws Exception {
        NewsTab news = NewsTab.open();
        // The column tabs appear in this order, and 快讯 is selected as soon as the tab opens, even
        // though 推荐 comes first.
        assertEquals(Arrays.asList("推荐", "快讯", "财经", "科技"), news.columnNames());
        assertEquals("快讯", news.columns().getTabAt(news.columns().getSelectedTabPosition()).getText());

        Fragment finance = news.select("财经");
        RecyclerView list = NewsTab.list(finance);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("央行宣布下调存款准备金率",
                ((TextView) NewsTab.row(list, 0).findViewById(R.id.tv_news_summary)).getText().toString());
        // The toast count matches the three rows the column shows.
        assertTrue(ShadowToast.showedToast("财经今天更新3条"));

        NewsTab.letRefreshEnd();
        SmartRefreshLayout refresh = (SmartRefreshLayout) finance.getView().findViewById(R.id.refresh_layout);
        // Takes the request count before load-more, so the check after settling sees exactly one
        // extra page request.
        int pages = pagesAsked();
        // autoLoadMore returns true here, which shows that paging was still open before the empty
        // page arrived.
        assertTrue(refresh.autoLoadMore());
        AppHost.settle();
        assertEquals(pages + 1, pagesAsked());
        // the empty page after the last row ends paging
        assertEquals(3, list.getAdapter().getItemCount());
        NewsTab.letRefreshEnd();
        // Even after the footer is allowed to finish hiding, autoLoadMore now returns false, so
        // paging stays closed once the empty page has come back.
        assertFalse(refresh.autoLoadMore());

        NewsTab.row(list, 1).performClick();
        Intent article = shadowOf(news.main).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        // Row 1 is the second seeded 财经 article, and its url is passed on as EXTRA_PART_NEWS_URL.
        assertEquals("news/102.html", article.getStringExtra("EXTRA_PART_NEWS_URL"));
    }

    private static int pagesAsked() throws Exception {
        // Counts the request-log entries that equal this method-and-path string, so the result is
        // 0 when the list was never asked for.
        return Collections.frequency(AppHost.server().requests, "GET /api/deep_v2/deepGetNewsByType");
    }
}
