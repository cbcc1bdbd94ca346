/*
 * Tests that arranging the news columns needs a logged-in user, and that a drag-and-save changes
 * the order the server stores and the order of the main screen's tabs. Each test starts from a
 * freshly reset stub server. The column screen is reached from the main screen's add button. It is
 * then driven through its RecyclerView adapter's ItemTouchHelper.
 */
package com.dornetix.sdcj.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.news.column.CustomNewsColumnActivity;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Arranging the columns by drag; after 保存 the tabs come back in the new order. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeColumnsTest {

    @Before
    public void seededServer() throws Exception {
        // Reset the stub server so that the saved column order from one test does not leak into
        // the next.
        AppHost.resetServer();
    }

    @Test
    public void dragAndSaveReordersTheTabs() throws Exception {
        NewsTab news = NewsTab.openLoggedIn();
        news.main.findViewById(R.id.iv_add_news_column).performClick();
        // startNext returns the activity that the main screen's click asked to start.
        CustomNewsColumnActivity arrange = (CustomNewsColumnActivity) AppHost.startNext(news.main);
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(arrange.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("栏目管理"));
        RecyclerView grid = (RecyclerView) arrange.findViewById(R.id.rv_custom_news_column);
        // the head, then the columns
        assertEquals("财经", name(grid, 1));
        assertEquals("科技", name(grid, 2));

        // a long-press drag of 科技 over 财经, as the ItemTouchHelper reports it
        ItemTouchHelper drag = ReflectionHelpers.getField(grid.getAdapter(), "mItemTouchHelper");
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(drag, "mCallback");
        // Calling the helper's callback directly stands in for a touch drag: moving the holder at
        // position 2 onto position 1 swaps 科技 and 财经 in the adapter.
        callback.onMove(grid, grid.findViewHolderForAdapterPosition(2), grid.findViewHolderForAdapterPosition(1));
        assertEquals("科技", name(grid, 1));

        // Clicking the title bar's right-hand text saves the order and closes the screen once the
        // server answers.
        arrange.getTvRight().performClick();
        AppHost.settle();
        assertTrue(arrange.isFinishing());
        // The order stored for user u1 lists 科技's section id ("3", the id ArticleTest's
        // forwardSection link uses) before 财经's.
        assertEquals("[\"3\",\"2\"]",
                AppHost.server().data().getAsJsonObject("news_section_order").get("u1").toString());
        // 推荐 and 快讯 keep the first two places; only the arranged columns after them move.
        assertEquals(Arrays.asList("推荐", "快讯", "科技", "财经"), news.columnNames());
    }

    @Test
    public void arrangingAsksToLogInFirst() throws Exception {
        NewsTab news = NewsTab.open();
        news.main.findViewById(R.id.iv_add_news_column).performClick();
        // Logged out, the same button leads to the login screen instead of the column screen.
        assertEquals(UserLoginActivity.class, AppHost.startNext(news.main).getClass());
    }

    /**
     * Reads a grid row's column name from the view bound at that adapter position.
     */
    private static String name(RecyclerView grid, int position) {
        return ((TextView) NewsTab.row(grid, position).findViewById(R.id.tv_news_column_name)).getText().toString();
    }
}
