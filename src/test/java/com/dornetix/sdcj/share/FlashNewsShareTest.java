package com.dornetix.sdcj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.ui.twitter.share.FlashNewsShareActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import cn.sharesdk.wechat.friends.Wechat;

/** Sharing a flash news as an image, with the share stand-in made to report a completed share. */
public class FlashNewsShareTest extends CompletedShareTestCase {

    @Test
    public void flashNewsSharedOnOpenAndAgainBySendIcon() throws Exception {
        Activity main = AppHost.launch();
        JsonObject stored = server.data().getAsJsonArray("share_flash_news").get(0).getAsJsonObject();
        StringBuilder title = new StringBuilder(stored.get("title").getAsString());
        // a long flash news, in paragraphs: Robolectric's text layout breaks lines only at line breaks
        while (title.length() < 460) title.append("\n释放长期资金约一万亿元。");
        stored.addProperty("title", title.toString());
        // As the flash news list's WeChat button starts it (FlashNewsAdapter2).
        Intent intent = new Intent(main, FlashNewsShareActivity.class);
        intent.putExtra("EXTRA_FLASH_NEWS_SHARE", new Gson().fromJson(stored, ListFlashNews.class));
        intent.putExtra("EXTRA_FLASH_NEWS_SHARE_PLATEFORM", Wechat.NAME);
        main.startActivity(intent);
        Activity share = AppHost.startNext(main);
        assertTrue(ShareScreens.text(share.getWindow().getDecorView(), R.id.tv_news_summary_pre)
                .startsWith("央行宣布下调存款准备金率0.5个百分点"));

        ShareScreens.awaitShares(1);
        assertEquals(5, stored.get("share_num").getAsInt());
        share.findViewById(R.id.iv_send_twitter_share).performClick();
        ShareScreens.awaitShares(2);
        assertEquals(6, stored.get("share_num").getAsInt());
        assertEquals(Arrays.asList(Wechat.NAME, Wechat.NAME), CompletedShare.PLATFORMS);
        ShareScreens.assertWholeCard(CompletedShare.IMAGES.get(1), (ViewGroup) share.findViewById(R.id.ll_twitter_share));
    }
}
