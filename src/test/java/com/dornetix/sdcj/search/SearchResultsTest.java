/*
 * Runs keyword searches in SearchActivity, reached from the MEDIA tab, against a server whose data
 * is reset before each test. Before opening the screen, a test can add copies of a seeded search
 * item so that one result type holds more than one page. The tests check four things: the tab
 * titles, the red span on the keyword in a row, the adapter's data count before and after
 * scrolling to the last row, and what a load-more with nothing left to send does to the list.
 */
package com.dornetix.sdcj.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A keyword search gives one tab per result type, the keyword in red, each tab paging on its own. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    @Before
    public void seededServer() throws Exception {
        // addCopies changes the server's data in place, so the reset keeps one test's copies from
        // reaching the next test.
        AppHost.resetServer();
    }

    @Test
    public void oneTabPerTypeKeywordInRedAndEachTabPages() throws Exception {
        // The copies go under type "3" and are keyed by "title". The test then expects them on the
        // tab at index 2: 10 rows after the first page and 12 after the next.
        addCopies("3", 10, "title");
        Activity search = SearchScreens.openFromMedia();
        SearchScreens.search(search, "钠电池");
        TabLayout tabs = (TabLayout) search.findViewById(R.id.search_tabs);
        // titles() compares the raw tab text, so the second title must match with its line break.
        assertEquals(Arrays.asList("观点", "动态\n报道", "资讯", "视频", "快讯", "研报"), titles(tabs));

        RecyclerView statements = SearchScreens.shownResults(search);
        TextView point = (TextView) SearchScreens.row(statements, "看好钠电池在两轮车上的替代。").findViewById(R.id.tv_boss_point);
        Spanned text = (Spanned) point.getText();
        // There must be exactly one colour span, covering exactly the searched keyword.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("钠电池", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(search.getResources().getColor(R.color.red), spans[0].getForegroundColor());

        // Only the selected tab's page is read. settle() lets it load its first page before
        // shownResults looks for it.
        tabs.getTabAt(2).select();
        AppHost.settle();
        RecyclerView news = SearchScreens.shownResults(search);
        assertTrue(SearchScreens.texts(news).contains("钠电池行业深度：从实验室到量产"));
        assertEquals(10, data(news).size());
        // Scrolling to the last row asks that tab for its next page. 10 to 12 means only this tab
        // grew by the remaining items.
        news.scrollToPosition(news.getAdapter().getItemCount() - 1);
        AppHost.settle();
        assertEquals(12, data(news).size());
    }

    @Test
    public void aVideoFirstSearchListsItsVideos() throws Exception {
        Activity search = SearchScreens.openFromMedia();
        SearchScreens.search(search, "氢燃料");
        // This keyword matches videos alone, so the screen shows a single tab.
        assertEquals(Arrays.asList("视频"), titles((TabLayout) search.findViewById(R.id.search_tabs)));
        List<String> shown = SearchScreens.texts(SearchScreens.shownResults(search));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("氢燃料重卡上路实测", "一分钟看懂氢燃料电池")));

        // an empty next page ends the list; the videos stay, without the "no result" view
        View page = (View) SearchScreens.shownResults(search).getParent().getParent();
        ((SmartRefreshLayout) page.findViewById(R.id.refresh_layout)).autoLoadMore();
        // The load-more is answered with an empty page. The list must keep its rows and keep the
        // empty view hidden.
        AppHost.settle();
        assertEquals(View.GONE, page.findViewById(R.id.search_result_empty).getVisibility());
        assertEquals(shown, SearchScreens.texts(SearchScreens.shownResults(search)));
    }

    @Test
    public void pastTheTrialANonMemberSeesOnePageOfStatementsAndTheMemberFooter() throws Exception {
        // Twelve statement copies, more than the one page of 10 that the test expects a non-member
        // to get.
        addCopies("1", 12, "statement");
        Activity search = SearchScreens.openFromMedia();
        // The install time is moved back 4 × 24 × 3600 × 1000 ms, four days, before the search
        // runs. The search then meets the member limit the test name speaks of.
        Hawk.put("INSTALL_TIME", System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
        SearchScreens.search(search, "钠电池");
        RecyclerView statements = SearchScreens.shownResults(search);
        assertEquals(10, data(statements).size());
        statements.scrollToPosition(statements.getAdapter().getItemCount() - 1);
        AppHost.settle();
        // The scroll brings no second page: the count stays at 10 and the member footer shows
        // instead.
        assertEquals(10, data(statements).size());
        assertTrue(statements.findViewById(R.id.image_member_share).isShown());
    }

    /** Adds copies of the first seeded item of a type, older than the seeded ones and each with its own title. */
    private static void addCopies(String type, int count, String titleField) throws Exception {
        // This is the server's live array, so items added here are served from then on.
        JsonArray items = AppHost.server().data().getAsJsonObject("search_items").getAsJsonArray(type);
        JsonObject first = items.get(0).getAsJsonObject();
        for (int i = 0; i < count; i++) {
            JsonObject copy = first.deepCopy();
            // Each title gets a letter from 'A' (i = 0) to 'J' (i = 9) and the keyword, so every
            // copy matches and no two titles are equal.
            copy.addProperty(titleField, "第" + (char) ('A' + i) + "篇钠电池" + first.get(titleField).getAsString());
            // The time stamps count down by one per copy: copy 0 has 1767000000 and copy 9 has
            // 1766999991.
            copy.addProperty("time_stamp", String.valueOf(1767000000 - i));
            // The news URL is made from type and index, for example "news/copy3-0.html", so rows
            // don't collide.
            copy.addProperty("get_news_url", "news/copy" + type + "-" + i + ".html");
            if (first.has("get_citation_url")) copy.addProperty("get_citation_url", "citation/copy" + i + ".html");
            items.add(copy);
        }
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    private static List<?> data(RecyclerView list) {
        // getData is the adapter's loaded list, so a footer row is not counted.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
