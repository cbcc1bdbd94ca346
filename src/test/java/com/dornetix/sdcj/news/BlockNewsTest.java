/*
 * Tests blocking a news row with a reason. The block dialog shows the item's summary and one
 * checkbox per reason. Confirming with nothing checked shows a toast and keeps the dialog open.
 * Once a reason is checked, the block is stored on the server and the row is removed from the 财经
 * list only, while the 科技 list keeps its three rows.
 */
package com.dornetix.sdcj.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Blocking a news item with a reason; only the list it was blocked from loses the row. */
@RunWith(RobolectricTestRunner.class)
public class BlockNewsTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void blockARowWithAReason() throws Exception {
        NewsTab news = NewsTab.openLoggedIn();
        RecyclerView technology = NewsTab.list(news.select("科技"));
        RecyclerView finance = NewsTab.list(news.select("财经"));
        assertEquals(3, technology.getAdapter().getItemCount());
        // Both columns start with three rows, so any change in the count below comes from the
        // block.
        assertEquals(3, finance.getAdapter().getItemCount());

        // Row 1 of 财经 is the item stored as news/102.html.
        NewsTab.row(finance, 1).findViewById(R.id.iv_news_block).performClick();
        AppHost.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("一季度社会消费品零售额增长", ((TextView) dialog.findViewById(R.id.tv_news_summary)).getText().toString());
        RecyclerView reasons = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        CheckBox first = (CheckBox) NewsTab.row(reasons, 0).findViewById(R.id.checkbox_block_reason);
        assertEquals("不想看：消费", first.getText().toString());
        // Each reason checkbox reads "不想看：" followed by one of the item's topics.
        assertEquals("不想看：数据", ((CheckBox) NewsTab.row(reasons, 1).findViewById(R.id.checkbox_block_reason)).getText().toString());

        dialog.findViewById(R.id.iv_confirm_block_news).performClick();
        AppHost.settle();
        // Confirming with no reason checked only shows a toast, and the dialog stays open.
        assertTrue(ShadowToast.showedToast("请选择屏蔽理由"));
        assertTrue(dialog.isShowing());

        first.performClick();
        // The dialog title counts the checked reasons.
        assertEquals("已选择1个理由", ((TextView) dialog.findViewById(R.id.tv_block_title)).getText().toString());
        dialog.findViewById(R.id.iv_confirm_block_news).performClick();
        AppHost.settle();
        assertFalse(dialog.isShowing());
        JsonObject block = AppHost.server().data().getAsJsonArray("news_blocks").get(0).getAsJsonObject();
        assertEquals("news/102.html", block.get("html_url").getAsString());
        // The stored block carries the item's URL and only the checked topic, 消费.
        assertEquals("[\"消费\"]", block.get("topic_list").toString());
        // 财经 drops from 3 rows to 2, and the row that followed the blocked one moves up to
        // position 1.
        assertEquals(2, finance.getAdapter().getItemCount());
        assertEquals("三大股指集体收涨",
                ((TextView) NewsTab.row(finance, 1).findViewById(R.id.tv_news_summary)).getText().toString());
        // The 科技 list, loaded separately, still has all three rows.
        assertEquals(3, technology.getAdapter().getItemCount());
    }
}
