/*
 * Tests the flash-news column. Items are grouped by day, with a date head row before each new day.
 * The first page holds ten items, and a load-more appends the rest without repeating a head. The
 * test then checks that tapping an item starts the article screen with that item as an extra. The
 * seeded flash_news array is extended before the main screen opens, so the page loads the longer
 * data.
 */
package com.dornetix.sdcj.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Flash news by day, a date head before each new day, load-more by the last item. */
@RunWith(RobolectricTestRunner.class)
public class FlashNewsTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void flashNewsByDayWithLoadMore() throws Exception {
        JsonArray flash = AppHost.server().data().getAsJsonArray("flash_news");
        // Nine copies of seeded item 2, dated 04-29 from 10:00 to 18:00, each with its own title
        // and URL.
        for (int hour = 10; hour < 19; hour++) {
            JsonObject item = flash.get(2).getAsJsonObject().deepCopy();
            item.addProperty("title", "4月29日" + hour + "点快讯");
            item.addProperty("time_stamp", "2024-04-29 " + hour + ":00:00 +0800");
            item.addProperty("url_path", "flash/" + (100 + hour) + ".html");
            flash.add(item);
        }
        NewsTab news = NewsTab.open();
        Fragment page = news.page("快讯");
        RecyclerView list = NewsTab.list(page);
        // 10 items of 05-01 (2), 04-30 (1) and 04-29 (7), each day under its date head
        assertEquals(13, list.getAdapter().getItemCount());
        // The first load reports how many items it brought in.
        assertTrue(ShadowToast.showedToast("快讯今天更新10条"));
        assertEquals("01", text(list, 0, R.id.tv_day));
        assertEquals("统计局：5月CPI同比上涨0.3%", text(list, 1, R.id.tv_news_summary));
        // Rows are newest first: head 01 at 0, two items, head 30 at 3, one item at 4, then head
        // 29 at 5.
        assertEquals("30", text(list, 3, R.id.tv_day));
        assertEquals("29", text(list, 5, R.id.tv_day));

        NewsTab.letRefreshEnd();
        ((SmartRefreshLayout) page.getView().findViewById(R.id.refresh_layout)).autoLoadMore();
        AppHost.settle();
        // the two older items of 04-29 follow without a second head
        assertEquals(15, list.getAdapter().getItemCount());
        // The last row is the 10:00 copy, the oldest 04-29 item.
        assertEquals("4月29日10点快讯", text(list, 14, R.id.tv_news_summary));

        // Row 4 is the single 04-30 item. Tapping its summary starts NewsWebActivity with that
        // item attached.
        NewsTab.row(list, 4).findViewById(R.id.tv_news_summary).performClick();
        Intent article = shadowOf(news.main).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("美联储维持利率不变", ((ListFlashNews) article.getSerializableExtra("EXTRA_FLASH_NEWS")).getTitle());
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) NewsTab.row(list, position).findViewById(id)).getText().toString();
    }
}
