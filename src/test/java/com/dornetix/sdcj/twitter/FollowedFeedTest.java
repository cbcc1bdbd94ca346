package com.dornetix.sdcj.twitter;

import static com.dornetix.sdcj.twitter.TwitterScreens.click;
import static com.dornetix.sdcj.twitter.TwitterScreens.list;
import static com.dornetix.sdcj.twitter.TwitterScreens.row;
import static com.dornetix.sdcj.twitter.TwitterScreens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.SharedRoutes;

/** The followed bosses' feed (我的关注) and, past the trial, its member footer at the cap. */
@RunWith(RobolectricTestRunner.class)
public class FollowedFeedTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void followedFeedShowsOnlyFollowedBossesAndTheMemberFooterAtTheCap() throws Exception {
        TwitterFeedTest.addStatements(30);
        SharedRoutes.follows(AppHost.server(), "u1").add("1001");
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        AppHost.settle();
        Hawk.put("CACHE_HAS_SHOW_GUIDE", true);
        Hawk.put("INSTALL_TIME", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);

        RecyclerView sections = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), R.id.recycler_view);
        click(row(sections, "我的关注"));
        RecyclerView feed = list(main.getWindow().getDecorView(), R.id.rv_hot_twitter);
        String shown = texts(feed);
        assertTrue(shown, shown.contains("第1条补充观点") && shown.contains("王明"));
        assertFalse(shown, shown.contains("李华"));

        // the feed's own refresh layout (the news tab's lists have one of the same id)
        SmartRefreshLayout refresh = (SmartRefreshLayout) feed.getParent();
        for (int i = 0; i < 2; i++) {
            refresh.autoLoadMore();
            AppHost.settle();
        }
        shown = texts(list(main.getWindow().getDecorView(), R.id.rv_hot_twitter));
        assertTrue(shown, shown.contains("开通会员，查看全部观点"));
        assertFalse(shown, shown.contains("第30条补充观点"));
    }
}
