/*
 * Shares a video from its player page and from its row in the MEDIA list, and an article from its
 * share bar. The CompletedShare shadow records each share's platform and title and reports it
 * completed. Each test opens the screen, taps its share button, picks "Wechat" in the share menu,
 * and in two tests also taps the moments icon for a second share. Each test then checks the
 * recorded platforms in order, the first title, or the video's server count and its row label.
 */
package com.dornetix.sdcj.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.media.VideoActivity;
import com.dornetix.sdcj.util.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import cn.sharesdk.wechat.moments.WechatMoments;

/** Sharing a video from its list row (counted) and its player page, and an article from its share bar; the stand-in reports a completed share. */
public class MediaShareTest extends CompletedShareTestCase {

    @Test
    public void videoSharedFromPlayerPage() throws Exception {
        Activity main = AppHost.launch();
        JsonObject stored = server.data().getAsJsonArray("share_videos").get(0).getAsJsonObject();
        // As a video row starts it (VideoParallaxRecyclerAdapter).
        VideoActivity.startActivity(main, new Gson().fromJson(stored, VideoInfo.class), 0);
        Activity player = AppHost.startNext(main);

        player.findViewById(R.id.tv_share).performClick();
        ShareScreens.pickInShareMenu("Wechat");
        // The moments icon makes a second share, so PLATFORMS ends with two entries in tap order.
        player.findViewById(R.id.iv_share_to_wechat_moments).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList("Wechat", WechatMoments.NAME), CompletedShare.PLATFORMS);
        // The player page shares the video's name as the title, as its list row does.
        assertEquals("一分钟看懂降准", CompletedShare.TITLES.get(0));
    }

    @Test
    public void videoSharedFromListRowIsCounted() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        ShareScreens.selectTab(main, MainActivity.MainTab.MEDIA);
        // The video list comes from a server answer that may land after settle(), hence the wait
        // for the row.
        ShareScreens.await(() -> ShareScreens.rowShowing(main.getWindow().getDecorView(), R.id.tv_share, "芯片产业的下一个十年") != null);
        View row = ShareScreens.rowShowing(main.getWindow().getDecorView(), R.id.tv_share, "芯片产业的下一个十年");
        row.findViewById(R.id.tv_share).performClick();
        ShareScreens.pickInShareMenu("Wechat");
        AppHost.settle();

        assertEquals(Arrays.asList("Wechat"), CompletedShare.PLATFORMS);
        // One completed share from the row raises the first video's share_number on the server to
        // 1.
        assertEquals(1, server.data().getAsJsonArray("videos").get(0).getAsJsonObject().get("share_number").getAsInt());
        // The row is looked up again, so the label is read from the row now on screen.
        row = ShareScreens.rowShowing(main.getWindow().getDecorView(), R.id.tv_share, "芯片产业的下一个十年");
        assertEquals("1", ShareScreens.text(row, R.id.tv_share));
    }

    @Test
    public void articleSharedFromShareBar() throws Exception {
        Activity main = AppHost.launch();
        ViewUtils.forwardNewsWebActivity(main, "news/share-1.html", "");
        Activity article = AppHost.startNext(main);
        // The WebView is the first child of the web_view container.
        WebView page = (WebView) ((ViewGroup) article.findViewById(R.id.web_view)).getChildAt(0);
        // Finishing the page makes the screen ask the page for its share config through evaluated
        // script.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        // The page's getShareConfig() answers (no script runs under Robolectric, so the test answers for it).
        shadowOf(page).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("{\"title\":\"降准落地：释放长期资金一万亿元\",\"newsAbstract\":\"摘要\",\"thumbnail\":\"\"}");

        article.findViewById(R.id.tv_share).performClick();
        ShareScreens.pickInShareMenu("Wechat");
        article.findViewById(R.id.iv_share_to_wechat_moments).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList("Wechat", WechatMoments.NAME), CompletedShare.PLATFORMS);
        // The title shared comes from the answered config, not from the page.
        assertEquals("降准落地：释放长期资金一万亿元", CompletedShare.TITLES.get(0));
    }
}
