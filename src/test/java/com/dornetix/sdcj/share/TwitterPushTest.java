/*
 * Delivers a pushed statement to the running MainActivity as a JPush extra. The push opens
 * TwitterPushReceivedActivity, which shows the statement once its data arrives. The push is opened
 * twice. The first time, "see more" switches MainActivity to the TWITTER tab and finishes the
 * screen. The second time, the share button starts TwitterShareActivity with the pushed statement
 * and finishes the screen.
 */
package com.dornetix.sdcj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.twitter.share.TwitterPushReceivedActivity;
import com.dornetix.sdcj.ui.twitter.share.TwitterShareActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** A pushed statement opened from the notification: shown, shared, and "see more" leads to the twitter tab. */
public class TwitterPushTest extends ShareTestCase {

    @Test
    public void pushedStatementShownSharedAndSeeMoreGoesToTwitterTab() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        // The MEDIA tab is selected first, so the later switch to TWITTER can be seen.
        ShareScreens.selectTab(main, MainActivity.MainTab.MEDIA);

        Activity pushed = openPush(main);
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(pushed.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("今日精选大佬言论"));
        assertTrue(texts.toString(), texts.contains("李华"));
        assertTrue(ShareScreens.text(pushed.getWindow().getDecorView(), R.id.tv_boss_point).startsWith("新能源板块估值已回到合理区间。"));
        pushed.findViewById(R.id.tv_see_more).performClick();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        assertEquals(MainActivity.MainTab.TWITTER, tabs.getTabAt(tabs.getSelectedTabPosition()).getTag());
        assertTrue(pushed.isFinishing());

        pushed = openPush(main);
        pushed.findViewById(R.id.tv_share_twitter).performClick();
        // The share screen is read as a started intent, not brought up.
        Intent share = shadowOf(pushed).getNextStartedActivity();
        assertEquals(TwitterShareActivity.class.getName(), share.getComponent().getClassName());
        // The statement passed on is the one for "news/2.html", whose citation URL the test
        // expects to be "citation/2.html".
        assertEquals("citation/2.html", ((Twitter) share.getSerializableExtra("EXTRA_TWITTER_SHARE")).getGet_citation_url());
        assertTrue(pushed.isFinishing());
    }

    /** The notification of a pushed statement, tapped while the app runs (JPushReceiver's intent to MainActivity). */
    private static Activity openPush(MainActivity main) {
        Intent push = new Intent(main, MainActivity.class);
        push.putExtra("JPUSH_EXTRA", "{\"action\":\"CITATION_NEWS\",\"news_info\":{\"get_news_url\":\"news/2.html\"}}");
        // onNewIntent is protected, so it is called by reflection, with the JSON naming the
        // CITATION_NEWS action and the news URL.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class, push));
        Activity pushed = AppHost.startNext(main);
        assertEquals(TwitterPushReceivedActivity.class, pushed.getClass());
        // The boss name fills only after the statement is loaded, which may come after startNext.
        ShareScreens.await(() -> ShareScreens.text(pushed.getWindow().getDecorView(), R.id.tv_boss_name).length() > 0);
        return pushed;
    }
}
