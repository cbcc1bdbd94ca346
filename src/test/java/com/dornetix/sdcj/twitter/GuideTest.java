/*
 * Tests GuideActivity, reached through openGuide, where choosing 我的关注 in the Twitter tab's popup
 * while logged in finishes main and starts the guide. Two tests tick two bosses or none, tap
 * complete, and check the follow requests, the server's follows, the Hawk keys
 * CACHE_GUIDE_BOSS_ID_LIST and CACHE_HAS_SHOW_GUIDE, and the return to MainActivity. Two more
 * store picks in CACHE_GUIDE_BOSS_ID_LIST before launch. They check that login sends those picks
 * and clears the key only when u1 has no follows on the server, and otherwise leaves both
 * untouched.
 */
package com.dornetix.sdcj.twitter;

import static com.dornetix.sdcj.twitter.TwitterScreens.click;
import static com.dornetix.sdcj.twitter.TwitterScreens.list;
import static com.dornetix.sdcj.twitter.TwitterScreens.row;
import static com.dornetix.sdcj.twitter.TwitterScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.GuideActivity;
import com.dornetix.sdcj.ui.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.SharedRoutes;

/** The first-run guide: picking bosses to follow, and MainActivity's later sync of the picks. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void seededServer() throws Exception {
        // u1 starts with no follows, which both the counts and the sync rule below depend on.
        AppHost.resetServer();
    }

    /** Logged in, the first pick of 我的关注 opens the guide in place of the main screen. */
    private static Activity openGuide() throws Exception {
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        AppHost.settle();
        RecyclerView sections = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), R.id.recycler_view);
        click(row(sections, "我的关注"));
        // Main finishing shows that the guide replaced it rather than opening on top of it.
        assertTrue(main.isFinishing());
        return AppHost.startNext(main);
    }

    /** Ticks the check box with this id beside the first boss of this name. */
    private static void tick(RecyclerView figures, String name, int checkBox) {
        // Climbs from the first view showing the name until its parent contains the check box id,
        // then clicks the box there. There is no stop at the root, so an id missing from every
        // ancestor ends the climb in an exception.
        View view = withText(figures, name);
        while (((ViewGroup) view.getParent()).findViewById(checkBox) == null) view = (View) view.getParent();
        ((ViewGroup) view.getParent()).findViewById(checkBox).performClick();
    }

    private static JsonArray follows() throws Exception {
        return SharedRoutes.follows(AppHost.server(), "u1");
    }

    @Test
    public void picksFromTheTopAndASectionAreFollowedAndCached() throws Exception {
        Activity guide = openGuide();
        assertEquals(GuideActivity.class, guide.getClass());
        RecyclerView figures = list(guide.getWindow().getDecorView(), R.id.rv_topic_figure);
        String shown = TwitterScreens.texts(figures);
        // The list starts with the top three bosses and their titles, then the 财经 section; the 科技
        // section holds 张伟 and 陈静.
        assertTrue(shown, shown.startsWith("李华|基金经理|王明|经济学家|张伟|科技评论员|财经") && shown.contains("科技|张伟|科技评论员|陈静"));
        tick(figures, "李华", R.id.guide_cb_follow_boss_0);
        tick(figures, "陈静", R.id.guide_cb_follow_boss_0);

        click(guide.findViewById(R.id.tv_complete));
        // Two picks must make exactly two POST /api/deepSetFollow requests, one per boss.
        assertEquals(2, Collections.frequency(AppHost.server().requests, "POST /api/deepSetFollow"));
        assertEquals(2, follows().size());
        assertTrue(follows().contains(new JsonPrimitive("1002")) && follows().contains(new JsonPrimitive("1004")));
        // The picked ids, 1002 and 1004, are also cached as a list in this order.
        assertEquals(Arrays.asList("1002", "1004"), Hawk.get("CACHE_GUIDE_BOSS_ID_LIST"));
        assertTrue(guide.isFinishing());
        Activity main = AppHost.startNext(guide);
        assertEquals(MainActivity.class, main.getClass());
        // Completing marks the guide as seen, the same flag FollowedFeedTest sets by hand to skip
        // it.
        assertTrue(Hawk.get("CACHE_HAS_SHOW_GUIDE", false));
    }

    @Test
    public void completingWithoutPicksFollowsNothing() throws Exception {
        Activity guide = openGuide();
        click(guide.findViewById(R.id.tv_complete));
        assertEquals(0, follows().size());
        // With no picks, the cache key is never written, so Hawk.get returns null.
        assertNull(Hawk.get("CACHE_GUIDE_BOSS_ID_LIST"));
        assertEquals(MainActivity.class.getName(), TwitterScreens.started(guide));
    }

    @Test
    public void cachedPicksAreSyncedAtLoginOnlyWhenTheServerHasNoFollows() throws Exception {
        // The picks are cached before launch, so the login inside logInFromMine is the step that
        // sends them.
        Hawk.put("CACHE_GUIDE_BOSS_ID_LIST", new ArrayList<>(Arrays.asList("1003", "1005")));
        AppHost.logInFromMine(AppHost.launch());
        // The server's follows match the cached ids in order, and the key is removed once they are
        // synced.
        assertEquals("[\"1003\",\"1005\"]", follows().toString());
        assertNull(Hawk.get("CACHE_GUIDE_BOSS_ID_LIST"));
    }

    @Test
    public void cachedPicksStayCachedWhenTheServerHasFollows() throws Exception {
        // Because 1001 is already followed, the cached 1006 is neither sent nor cleared.
        follows().add("1001");
        List<String> picks = new ArrayList<>(Arrays.asList("1006"));
        Hawk.put("CACHE_GUIDE_BOSS_ID_LIST", picks);
        AppHost.logInFromMine(AppHost.launch());
        assertEquals("[\"1001\"]", follows().toString());
        assertEquals(picks, Hawk.get("CACHE_GUIDE_BOSS_ID_LIST"));
    }
}
